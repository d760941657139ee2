// Stand-in for brigadier: a node of the command tree, a literal when type is null.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
	private final String name;
	private final ArgumentType<?> type;
	private final List<ArgumentBuilder<S>> children = new ArrayList<>();
	private Predicate<S> requirement = source -> true;
	private Command<S> command;

	public ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

	public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }
	public ArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
	public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

	/**
	 * Takes the first child that passes its requirement and matches, with an argument child
	 * matching any word. Unlike Brigadier, it never tries another branch after a failed parse.
	 */
	public int run(S source, String[] words, int index, Map<String, Object> arguments) throws CommandSyntaxException {
		if (index == words.length && command != null) return command.run(new CommandContext<>(source, arguments));
		for (ArgumentBuilder<S> child : children) {
			if (index < words.length && child.requirement.test(source) && (child.type != null || child.name.equals(words[index]))) {
				int end = child.type instanceof StringArgumentType ? words.length : index + 1;
				if (child.type != null) arguments.put(child.name, child.type.parse(String.join(" ", Arrays.copyOfRange(words, index, end))));
				return child.run(source, words, end, arguments);
			}
		}
		throw new CommandSyntaxException("Unknown or incomplete command");
	}
}
