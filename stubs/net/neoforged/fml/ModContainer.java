// Stand-in for FML's ModContainer.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, Map<String, ModConfigSpec> configs) {
	/** Constructs the mod class with its own bus, as FML does. */
	public static ModContainer load(String modClassName) throws ReflectiveOperationException {
		Class<?> modClass = Class.forName(modClassName);
		ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), new HashMap<>());
		modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(BusBuilder.builder().build(), container);
		return container;
	}

	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.put(modId + "-" + type.name().toLowerCase() + ".toml", spec); }

	public void loadConfigs(Path folder) { configs.forEach((fileName, spec) -> spec.load(folder.resolve(fileName))); }
}
