// Stand-in for FML.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, List<ModConfigSpec> configs) {
	public static ModContainer load(String modClassName) throws ReflectiveOperationException {
		Class<?> modClass = Class.forName(modClassName);
		ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), new ArrayList<>());
		modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(BusBuilder.builder().build(), container);
		return container;
	}

	/**
	 * The type is ignored, and every spec loads from modId-server.toml.
	 */
	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.add(spec); }

	public void loadConfigs(Path folder) { configs.forEach(spec -> spec.load(folder.resolve(modId + "-server.toml"))); }
}
