package dev.briledor;

/** A player's IP fingerprint, link and next reward time. */
public record PlayerMoneyData(String fingerprint, boolean linked, long nextRewardAt) {
	public static PlayerMoneyData registered(String fingerprint, long nextRewardAt) {
		return new PlayerMoneyData(fingerprint, true, nextRewardAt);
	}

	/**
	 * Keeps the fingerprint so the IP stays tied to this player.
	 */
	public static PlayerMoneyData blocked(String fingerprint) {
		return new PlayerMoneyData(fingerprint, false, 0L);
	}
}
