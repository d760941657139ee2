// Stand-in for brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;

public class CommandDispatcher<S> extends ArgumentBuilder<S> {
	public CommandDispatcher() { super("", null); }

	public void register(ArgumentBuilder<S> command) { then(command); }

	/**
	 * Splits on spaces; Brigadier's parser also reads quoted strings.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		return run(source, input.split(" +"), 0, new HashMap<>());
	}
}
