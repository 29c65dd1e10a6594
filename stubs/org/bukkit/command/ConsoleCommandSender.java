// Stand-in for Bukkit's ConsoleCommandSender (no Minecraft server can be had here): the server console, which holds
// every permission; what it is sent is printed as "[CONSOLE] ..." and kept for the tests.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
	public final List<String> messages = new ArrayList<>();

	@Override
	public void sendMessage(String text) {
		messages.add(text);
		for (String line : text.split("\n")) {
			System.out.println("[CONSOLE] " + line);
		}
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
