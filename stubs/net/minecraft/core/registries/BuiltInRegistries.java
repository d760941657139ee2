// Stand-in for Minecraft.
package net.minecraft.core.registries;

import java.util.stream.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public interface BuiltInRegistries {
	/**
	 * Holds only three items, so stone is unknown here.
	 */
	Registry<Item> ITEM = new Registry<>(Stream.of("diamond", "emerald", "iron_ingot")
			.map(ResourceLocation::tryParse).collect(Collectors.toMap(id -> id, Item::new)));
}
