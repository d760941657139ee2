// Stand-in for Minecraft.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.*;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
	private final Path world;
	private final PlayerList players = new PlayerList(new HashMap<>(), new HashMap<>());
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	private final Set<String> operators = new HashSet<>();

	public MinecraftServer(Path world, ModContainer mod) throws IOException {
		this.world = world;
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		mod.loadConfigs(Files.createDirectories(world.resolve("serverconfig")));
		NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
	}

	public PlayerList getPlayerList() { return players; }
	public Path getWorldPath(LevelResource resource) { return world.resolve(resource.id()); }
	public void tick() { NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this)); }

	/**
	 * Reads scripted lines, not Minecraft commands: join NAME IP, leave, op, stop and as NAME
	 * COMMAND act on test players, and any other line runs as a level-4 console command. Returns
	 * false only for stop.
	 */
	public boolean console(String line) {
		String[] words = line.split(" ", 3);
		String name = words.length > 1 ? words[1] : "";
		// UUIDs come from the name bytes, so a rejoin keeps its id.
		UUID id = UUID.nameUUIDFromBytes(name.getBytes());
		ServerPlayer player = players.getPlayer(id);
		switch (words[0]) {
			case "join" -> {
				player = new ServerPlayer(new NameAndId(id, name), words[2]);
				players.online().put(id, player);
				players.profiles().put(name, player.nameAndId());
				NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
			}
			case "leave" -> players.online().remove(id);
			case "op" -> operators.add(name);
			case "stop" -> NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
			case "as" -> run(new CommandSourceStack(this, Objects.requireNonNull(player), operators.contains(name) ? 4 : 0), words[2]);
			default -> run(new CommandSourceStack(this, null, 4), line);
		}
		return !line.equals("stop");
	}

	private void run(CommandSourceStack source, String command) {
		try {
			dispatcher.execute(command, source);
		} catch (Exception exception) {
			source.sendFailure(Component.literal(exception.getMessage()));
		}
	}
}
