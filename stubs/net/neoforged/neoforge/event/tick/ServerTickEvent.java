// Stand-in for NeoForge.
package net.neoforged.neoforge.event.tick;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.event.server.ServerLifecycleEvent;

public interface ServerTickEvent {
	class Post extends ServerLifecycleEvent {
		public Post(MinecraftServer server) { super(server); }
	}
}
