// Stand-in for NeoForge.
package net.neoforged.neoforge.event.server;

public class ServerStoppedEvent extends ServerLifecycleEvent {
	public ServerStoppedEvent(net.minecraft.server.MinecraftServer server) { super(server); }
}
