// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import java.util.function.Predicate;

public interface Commands {
	int LEVEL_GAMEMASTERS = 2;

	static ArgumentBuilder<CommandSourceStack> literal(String name) { return new ArgumentBuilder<>(name, null); }
	static ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<?> type) { return new ArgumentBuilder<>(name, type); }
	static Predicate<CommandSourceStack> hasPermission(int level) { return source -> source.level() >= level; }
}
