package de.telvivan.endermode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.junit.jupiter.api.BeforeEach;

import de.telvivan.endermode.strings.Permissions;

/** Starts the stand-in server with the plugin on an empty plugins/ folder, as a server loads it. */
abstract class ServerTest {

	Server server;

	@BeforeEach
	void startServer() throws Exception {
		deleteAll(new File("plugins"));
		System.setProperty("endermode.updateData", updateData());
		server = new Server();
		server.start();
	}

	/** Stops the server and starts it again, as an admin does. */
	void restart() throws Exception {
		server.stop();
		server = new Server();
		server.start();
	}

	/** Where the update list is read from; by default a file that isn't there. */
	String updateData() throws IOException {
		return new File("target/no-update-list").toURI().toString();
	}

	/** Alex, who has used /em toggle holding the use permission and these. */
	Player disguised(String... permissions) {
		String[] all = Stream.concat(Stream.of(Permissions.USE), Stream.of(permissions)).toArray(String[]::new);
		Player p = server.join("Alex", all);
		server.dispatchCommand(p, "/em toggle");
		return p;
	}

	/** Fires the event as the server does; true when a listener cancelled it. */
	boolean call(Event event) {
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	static void deleteAll(File dir) throws IOException {
		if (dir.exists()) {
			try (Stream<java.nio.file.Path> paths = Files.walk(dir.toPath())) {
				paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}
}
