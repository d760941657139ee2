// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public record Registry<T>(Map<ResourceLocation, T> entries) {
	public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(entries.get(id)); }
}
