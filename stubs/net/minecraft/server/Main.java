// Stand-in for Minecraft's server start: Main MOD_CLASS WORLD.
package net.minecraft.server;

import java.io.*;
import java.nio.file.Path;
import net.neoforged.fml.ModContainer;

public final class Main {
	private Main() {}

	/**
	 * Takes the mod class and the world folder, and ticks every 50 ms between console reads.
	 */
	public static void main(String[] args) throws Exception {
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
		System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
		MinecraftServer server = new MinecraftServer(Path.of(args[1]), ModContainer.load(args[0]));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		System.out.println("Started.");
		while (true) {
			while (console.ready()) {
				try {
					if (!server.console(console.readLine().trim())) return;
				} catch (RuntimeException exception) {
					System.out.println("Not run: " + exception);
				}
			}
			server.tick();
			Thread.sleep(50L);
		}
	}
}
