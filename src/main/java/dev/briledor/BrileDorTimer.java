/*
 * Does pure arithmetic on epoch-millisecond deadlines, rounding the remaining time up to whole
 * seconds.
 */
package dev.briledor;

/** Real-time deadlines, in epoch milliseconds. */
public final class BrileDorTimer {
	private BrileDorTimer() {}

	public static long startAt(long now, long intervalMillis) {
		return now + intervalMillis;
	}

	public static boolean isDue(long nextRewardAt, long now) {
		return now >= nextRewardAt;
	}

	public static String formatRemaining(long nextRewardAt, long now) {
		// Adding 999 rounds up: 90_061_500 ms gives 90_062 s, printed as 25h 1m 2s. A deadline
		// already past gives 0h 0m 0s.
		long seconds = Math.max(0L, nextRewardAt - now + 999L) / 1000L;
		return (seconds / 3600L) + "h " + (seconds / 60L % 60L) + "m " + (seconds % 60L) + "s";
	}
}
