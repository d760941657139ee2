// Stand-in for Minecraft's NameAndId.
package net.minecraft.server.players;

public record NameAndId(java.util.UUID id, String name) {}
