// Stand-in for Minecraft.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
	/**
	 * Never returns null here; Minecraft returns null for invalid ids.
	 */
	public static ResourceLocation tryParse(String id) {
		String[] parts = (id.contains(":") ? id : "minecraft:" + id).split(":", 2);
		return new ResourceLocation(parts[0], parts[1]);
	}

	public String toString() { return namespace + ":" + path; }
}
