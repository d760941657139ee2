// Stand-in for NeoForge.
package net.neoforged.neoforge.event.server;

public class ServerAboutToStartEvent extends ServerLifecycleEvent {
	public ServerAboutToStartEvent(net.minecraft.server.MinecraftServer server) { super(server); }
}
