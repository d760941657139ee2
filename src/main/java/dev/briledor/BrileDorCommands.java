/*
 * Registers the player-facing moneytime command and the operator-only briledor command tree, then
 * turns each subcommand into calls on the service held by BrileDorMod. Each handler except help
 * fetches that service when it runs, so the commands only work while a server has loaded it.
 * Handlers that take a player argument loop over every resolved profile, report per profile, and
 * return how many succeeded, which Brigadier uses as the command result. Status text for any
 * player comes from one shared formatter that compares the stored next-reward time with the
 * service clock.
 */
package dev.briledor;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class BrileDorCommands {
	private BrileDorCommands() {}

	@SubscribeEvent
	public static void register(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
		// moneytime has no permission check, so any player can view their own timer; the same
		// statusSelf handler is also reachable as briledor status.
		dispatcher.register(Commands.literal("moneytime").executes(BrileDorCommands::statusSelf));
		// The root requires gamemaster level, so every subcommand below it is already gated; the
		// requires calls on each branch restate that same gate.
		dispatcher.register(Commands.literal("briledor")
				.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
				.executes(BrileDorCommands::help)
				.then(Commands.literal("status")
						.executes(BrileDorCommands::statusSelf)
						.then(Commands.argument("player", GameProfileArgument.gameProfile())
								.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
								.executes(BrileDorCommands::statusTarget)))
				.then(Commands.literal("list")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.executes(BrileDorCommands::list))
				.then(Commands.literal("reset")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.argument("player", GameProfileArgument.gameProfile()).executes(BrileDorCommands::reset)))
				.then(Commands.literal("give")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.argument("player", GameProfileArgument.gameProfile()).executes(BrileDorCommands::give)))
				.then(Commands.literal("link")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.argument("player", GameProfileArgument.gameProfile()).executes(BrileDorCommands::link)))
				.then(Commands.literal("unlink")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.argument("player", GameProfileArgument.gameProfile()).executes(BrileDorCommands::unlink)))
				.then(Commands.literal("item")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.argument("item_id", StringArgumentType.greedyString()).executes(BrileDorCommands::item)))
				.then(Commands.literal("amount")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.argument("amount", IntegerArgumentType.integer(1)).executes(BrileDorCommands::amount)))
				.then(Commands.literal("test")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.executes(BrileDorCommands::test)));
	}

	/**
	 * Prints a one-line usage summary when briledor is run with no subcommand.
	 */
	private static int help(CommandContext<CommandSourceStack> context) {
		context.getSource().sendSuccess(() -> Component.literal(
				"Daily Money: /briledor status | list | link/unlink/give/reset <player> | item <namespace:item> | amount <number> | test"), false);
		return 1;
	}

	/**
	 * Resolves the sender as a player; console or command-block senders get a failure message and
	 * result 0 instead of an exception.
	 */
	private static int statusSelf(CommandContext<CommandSourceStack> context) {
		ServerPlayer player;
		try {
			player = context.getSource().getPlayerOrException();
		} catch (Exception exception) {
			context.getSource().sendFailure(Component.literal("This command must be used by a player."));
			return 0;
		}
		return sendStatus(BrileDorMod.service(), player);
	}

	/**
	 * The player argument can resolve to several profiles; one status line is sent per profile and
	 * the number of lines is returned. Offline players work too, because state is looked up by
	 * UUID alone.
	 */
	private static int statusTarget(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		BrileDorService service = BrileDorMod.service();
		int count = 0;
		for (NameAndId profile : profiles(context)) {
			PlayerMoneyData state = service.state(profile.id());
			context.getSource().sendSuccess(() -> Component.literal(
					"Daily Money for " + profile.name() + ": " + statusText(service, state)), false);
			count++;
		}
		return count;
	}

	/**
	 * Sends the status straight to the player as a system message rather than through the command
	 * source.
	 */
	private static int sendStatus(BrileDorService service, ServerPlayer player) {
		PlayerMoneyData state = service.state(player.getUUID());
		player.sendSystemMessage(Component.literal(statusText(service, state)));
		return 1;
	}

	/**
	 * Checks in order: no record or an unlinked record, then a due reward, then the remaining
	 * time. The due check and the remaining-time text each read service.now() on their own.
	 */
	private static String statusText(BrileDorService service, PlayerMoneyData state) {
		if (state == null || !state.linked()) {
			return "You are not linked to Daily Money.";
		}
		if (BrileDorTimer.isDue(state.nextRewardAt(), service.now())) {
			return "Your Daily Money reward is ready now.";
		}
		return "Time until next reward: "
				+ BrileDorTimer.formatRemaining(state.nextRewardAt(), service.now()) + ".";
	}

	/**
	 * Returns 0 when nobody is linked, so the command counts as not run, otherwise the number of
	 * players listed.
	 */
	private static int list(CommandContext<CommandSourceStack> context) {
		BrileDorService service = BrileDorMod.service();
		List<BrileDorService.LinkedPlayer> linkedPlayers = service.linkedPlayers();
		if (linkedPlayers.isEmpty()) {
			context.getSource().sendSuccess(() -> Component.literal("No players are linked to Daily Money."), false);
			return 0;
		}

		context.getSource().sendSuccess(() -> Component.literal("Linked Daily Money players:"), false);
		for (BrileDorService.LinkedPlayer linkedPlayer : linkedPlayers) {
			context.getSource().sendSuccess(() -> Component.literal(
					linkedPlayer.name() + " - " + statusText(service, linkedPlayer.state())), false);
		}
		return linkedPlayers.size();
	}

	/**
	 * A false result from the service is reported as a missing linked registration; it sends a
	 * failure but does not stop the loop. The true flag on sendSuccess lets the message also reach
	 * other operators and the server log.
	 */
	private static int reset(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		BrileDorService service = BrileDorMod.service();
		int count = 0;
		for (NameAndId profile : profiles(context)) {
			if (service.reset(profile.id())) {
				context.getSource().sendSuccess(
						() -> Component.literal("Reset Daily Money timer for " + profile.name() + "."), true);
				count++;
			} else {
				context.getSource().sendFailure(Component.literal(
						"No linked Daily Money registration exists for " + profile.name() + "."));
			}
		}
		return count;
	}

	/**
	 * Delivering items needs a live ServerPlayer, so each profile is looked up in the online
	 * player list by UUID and offline ones are skipped with a failure.
	 */
	private static int give(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		BrileDorService service = BrileDorMod.service();
		int count = 0;
		for (NameAndId profile : profiles(context)) {
			ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayer(profile.id());
			if (player == null) {
				context.getSource().sendFailure(Component.literal(
						profile.name() + " must be online for /briledor give."));
				continue;
			}
			if (service.giveNow(player)) {
				context.getSource().sendSuccess(
						() -> Component.literal("Gave one Daily Money reward to " + profile.name() + "."), true);
				count++;
			} else {
				context.getSource().sendFailure(Component.literal(
						"Could not give Daily Money to " + profile.name() + "; check the link and reward item."));
			}
		}
		return count;
	}

	/**
	 * The online player may be null here; the service decides whether that is enough and answers
	 * with a LinkResult. Only the two linked outcomes add to the returned count.
	 */
	private static int link(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		BrileDorService service = BrileDorMod.service();
		int count = 0;
		for (NameAndId profile : profiles(context)) {
			ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayer(profile.id());
			BrileDorService.LinkResult result = service.link(profile.id(), profile.name(), player);
			switch (result) {
				case LINKED -> {
					context.getSource().sendSuccess(() -> Component.literal("Linked " + profile.name() + " to Daily Money."), true);
					count++;
				}
				case LINKED_SHARED_IP -> {
					context.getSource().sendSuccess(
							() -> Component.literal("Linked " + profile.name() + " with a shared-IP override."), true);
					count++;
				}
				case NEEDS_ONLINE_PLAYER -> context.getSource().sendFailure(Component.literal(
						profile.name() + " must be online so the server can read and link the current IP."));
				case NO_IP_ADDRESS -> context.getSource().sendFailure(Component.literal(
						"The server could not read an IP address for " + profile.name() + "."));
			}
		}
		return count;
	}

	/**
	 * Removes each profile's link; profiles the service reports as not linked get a failure but do
	 * not abort the rest.
	 */
	private static int unlink(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		BrileDorService service = BrileDorMod.service();
		int count = 0;
		for (NameAndId profile : profiles(context)) {
			if (service.unlink(profile.id())) {
				context.getSource().sendSuccess(
						() -> Component.literal("Unlinked " + profile.name() + " from Daily Money."), true);
				count++;
			} else {
				context.getSource().sendFailure(Component.literal(
						"No Daily Money link exists for " + profile.name() + "."));
			}
		}
		return count;
	}

	/**
	 * greedyString takes the rest of the input, spaces included, and trim drops surrounding
	 * whitespace before the service validates the ID.
	 */
	private static int item(CommandContext<CommandSourceStack> context) {
		String itemId = StringArgumentType.getString(context, "item_id").trim();
		if (BrileDorMod.service().setRewardItem(itemId)) {
			context.getSource().sendSuccess(
					() -> Component.literal("Daily Money reward changed to " + itemId + "."), true);
			return 1;
		}
		context.getSource().sendFailure(Component.literal(
				"Unknown or invalid item ID: " + itemId + ". Use namespace:item_name, for example minecraft:iron_ingot."));
		return 0;
	}

	/**
	 * The parser already rejects values below 1, so the failure branch runs only when
	 * setRewardCount returns false.
	 */
	private static int amount(CommandContext<CommandSourceStack> context) {
		int amount = IntegerArgumentType.getInteger(context, "amount");
		if (BrileDorMod.service().setRewardCount(amount)) {
			context.getSource().sendSuccess(
					() -> Component.literal("Daily Money reward amount changed to " + amount + "."), true);
			return 1;
		}
		context.getSource().sendFailure(Component.literal("Reward amount must be at least 1."));
		return 0;
	}

	/**
	 * Unlike statusSelf, a non-player sender makes getPlayerOrException throw and Brigadier
	 * reports that error; the reward goes to the sender themself.
	 */
	private static int test(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		ServerPlayer player = context.getSource().getPlayerOrException();
		if (BrileDorMod.service().giveNow(player)) {
			player.sendSystemMessage(Component.literal("Test reward delivered."));
			return 1;
		}
		context.getSource().sendFailure(Component.literal(
				"Test reward failed; the player must be linked and rewardItem must resolve."));
		return 0;
	}

	/**
	 * Reads the shared player argument, which may resolve to several profiles, for example through
	 * a selector.
	 */
	private static Collection<NameAndId> profiles(CommandContext<CommandSourceStack> context)
			throws CommandSyntaxException {
		return GameProfileArgument.getGameProfiles(context, "player");
	}
}
