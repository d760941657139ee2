// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
	public static ResourceLocation tryParse(String id) {
		String[] parts = id.contains(":") ? id.split(":", 2) : new String[] {"minecraft", id};
		return parts[0].matches("[a-z0-9_.-]+") && parts[1].matches("[a-z0-9_./-]+") ? new ResourceLocation(parts[0], parts[1]) : null;
	}

	public String toString() { return namespace + ":" + path; }
}
