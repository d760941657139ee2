/*
 * Defines the server config section holding the reward item, reward size, reward interval and
 * player check frequency, built once into a spec and a values instance.
 */
package dev.briledor;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Simple single-item reward configuration.
 */
public final class BrileDorConfig {
	public static final ModConfigSpec SPEC;
	public static final BrileDorConfig VALUES;

	public final ModConfigSpec.ConfigValue<String> rewardItem;
	public final ModConfigSpec.IntValue rewardCount;
	public final ModConfigSpec.LongValue rewardIntervalSeconds;
	public final ModConfigSpec.IntValue onlineCheckIntervalTicks;

	static {
		// configure runs the constructor on the builder and returns the values together with the
		// finished spec.
		Pair<BrileDorConfig, ModConfigSpec> pair = new ModConfigSpec.Builder()
				.configure(BrileDorConfig::new);
		VALUES = pair.getLeft();
		SPEC = pair.getRight();
	}

	private BrileDorConfig(ModConfigSpec.Builder builder) {
		builder.push("daily_money");
		rewardItem = builder
				.comment("Registry ID of an existing item to give. Defaults to diamonds for the test setup. Leave empty to disable rewards.")
				.define("rewardItem", "minecraft:diamond");
		rewardCount = builder
				.comment("Number of configured items in each reward.")
				.defineInRange("rewardCount", 5, 1, Integer.MAX_VALUE);
		rewardIntervalSeconds = builder
				.comment("Real-world seconds between rewards.")
				.defineInRange("rewardIntervalSeconds", 86_400L, 1L, Long.MAX_VALUE / 1000L);
		onlineCheckIntervalTicks = builder
				.comment("How often online players are checked for an expired deadline.")
				.defineInRange("onlineCheckIntervalTicks", 20, 1, Integer.MAX_VALUE);
		builder.pop();
	}

	/**
	 * Converts the interval to milliseconds, so 86,400 seconds becomes 86,400,000; the seconds
	 * range caps at Long.MAX_VALUE / 1000 so the product fits, and an overflow would yield 0.
	 */
	public long rewardIntervalMillis() {
		try {
			return Math.multiplyExact(rewardIntervalSeconds.get(), 1000L);
		} catch (ArithmeticException ignored) {
			return 0L;
		}
	}
}
