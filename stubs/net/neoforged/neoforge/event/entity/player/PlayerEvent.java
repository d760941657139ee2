// Stand-in for NeoForge.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public interface PlayerEvent {
	class PlayerLoggedInEvent extends Event {
		private final Player entity;

		public PlayerLoggedInEvent(Player entity) { this.entity = entity; }

		public Player getEntity() { return entity; }
	}
}
