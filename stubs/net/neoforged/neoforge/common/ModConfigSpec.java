// Stand-in for NeoForge.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private FileConfig config;

	public void load(Path file) {
		config = FileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
		config.load();
		defaults.forEach(config::add);
		save();
	}

	public void save() { config.save(); }

	public static class Builder {
		private final ModConfigSpec spec = new ModConfigSpec();
		private String group = "";

		public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) { return Pair.of(consumer.apply(this), spec); }
		public Builder push(String name) { group += name + "."; return this; }
		public Builder pop() { group = group.replaceAll("[^.]*\\.$", ""); return this; }
		/**
		 * Comments are dropped here; NeoForge writes them to the file.
		 */
		public Builder comment(String comment) { return this; }
		public <T> ConfigValue<T> define(String name, T defaultValue) { return add(name, defaultValue, new ConfigValue<>()); }
		/**
		 * min and max are ignored, so out-of-range values are neither rejected nor corrected.
		 */
		public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(name, defaultValue, new IntValue()); }
		public LongValue defineInRange(String name, long defaultValue, long min, long max) { return add(name, defaultValue, new LongValue()); }

		private <V extends ConfigValue<?>> V add(String name, Object defaultValue, V value) {
			value.spec = spec;
			value.path = group + name;
			spec.defaults.put(value.path, defaultValue);
			return value;
		}
	}

	@SuppressWarnings("unchecked")
	public static class ConfigValue<T> {
		ModConfigSpec spec;
		String path;

		public T get() {
			Object raw = spec.config.get(path);
			return (T) (this instanceof LongValue ? (Object) ((Number) raw).longValue() : raw);
		}

		public void set(T value) { spec.config.set(path, value); }
	}

	public static final class IntValue extends ConfigValue<Integer> {}

	public static final class LongValue extends ConfigValue<Long> {}
}
