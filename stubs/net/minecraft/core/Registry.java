// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public record Registry<T>(Map<ResourceLocation, T> entries) {
	public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(id == null ? null : entries.get(id)); }
}
