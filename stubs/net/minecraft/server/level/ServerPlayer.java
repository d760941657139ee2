// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public record ServerPlayer(NameAndId nameAndId, String getIpAddress) implements Player {
	public UUID getUUID() { return nameAndId.id(); }
	public String getScoreboardName() { return nameAndId.name(); }
	public void sendSystemMessage(Component message) { System.out.println("[" + nameAndId.name() + "] " + message.getString()); }
	/**
	 * Always succeeds and prints the stack; Minecraft returns false when the inventory is full.
	 */
	public boolean addItem(ItemStack stack) { sendSystemMessage(Component.literal("(got " + stack + ")")); return true; }
	public void drop(ItemStack stack, boolean randomly) { addItem(stack); }
}
