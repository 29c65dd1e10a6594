/*
 * Tests the updater against an update list made of local files. It covers reading the list on
 * enable, telling UPDATE holders in /em help and a second after they join, the /em updater menu,
 * installing a clicked version over the plugin's jar, and emptying Update-Data on disable. The
 * override below builds the list before each start; a test that changes it sets the system
 * property again and restarts.
 */
package de.telvivan.endermode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import de.telvivan.endermode.strings.Permissions;

/** The update list is a file here, listing versions 1 to n whose downloads are files too; 2 is the running one. */
class UpdaterTest extends ServerTest {

	/**
	 * How many versions the list holds; a test changes it before rebuilding, since the start
	 * before each test has already used 3.
	 */
	int versions = 3;

	@Override
	String updateData() throws IOException {
		File dir = new File("target/update-server");
		dir.mkdirs();
		String list = "";
		for (int id = 1; id <= versions; id++) {
			File jar = new File(dir, "EnderMode-" + id + ".jar");
			Files.write(jar.toPath(), ("jar " + id).getBytes(StandardCharsets.UTF_8));
			// Each version has a jar that holds the text jar plus its id, and a comma-joined
			// entry; id 3 gives a link to EnderMode-3.jar, the desc Version 3, the version 1.2 and
			// the versionID 3.
			list += (id > 1 ? "," : "") + "{\"link\":\"" + jar.toURI() + "\",\"desc\":\"Version " + id + "\",\"version\":\"1." + (id - 1) + "\",\"versionID\":" + id + "}";
		}
		File data = new File(dir, "data.txt");
		Files.write(data.toPath(), ("{\"updates\":[" + list + "]}").getBytes(StandardCharsets.UTF_8));
		return data.toURI().toString();
	}

	@Test
	void enableReadsTheListAndAnUpdateIsAvailableOnlyWhenItHasANewerVersion() throws Exception {
		// Three entries are read, and versionID 3 is above the running 2, so an update counts as
		// available.
		assertEquals(3, Main.um.getUpdates().size());
		assertTrue(Main.um.isUpdateAvailable());

		versions = 2;
		System.setProperty("endermode.updateData", updateData());
		restart();
		assertFalse(Main.um.isUpdateAvailable());

		// A list that can't be read leaves the updates empty without stopping enable.
		System.setProperty("endermode.updateData", new File("target/no-update-list").toURI().toString());
		restart();
		assertTrue(Main.um.getUpdates().isEmpty());
		assertFalse(Main.um.isUpdateAvailable());
	}

	@Test
	void helpTellsOnlyUpdateHoldersOfTheUpdate() {
		Player alex = server.join("Alex", Permissions.UPDATE);
		Player guest = server.join("Guest", Permissions.USE);
		server.dispatchCommand(alex, "/em help");
		server.dispatchCommand(guest, "/em help");

		// The notice follows the help text as the second line, and only for holders of UPDATE.
		assertEquals(Main.PLPrefix + "§cAn update is available! Use §4/em updater §cto update", alex.messages.get(1));
		assertEquals(1, guest.messages.size());
	}

	@Test
	void updaterOpensAMenuOfEveryVersionColouredByAgeForUpdateHoldingPlayersOnly() {
		Player alex = server.join("Alex", Permissions.UPDATE);
		Player guest = server.join("Guest", Permissions.USE);
		server.dispatchCommand(alex, "/em updater");
		server.dispatchCommand(guest, "/em updater");
		server.dispatchCommand(server.console, "/em updater");

		Inventory menu = alex.getOpenInventory();
		// Each version takes one slot of the nine, in list order. The newest is named with its
		// version in gold and has its ID in red and its description in green as lore. Emerald
		// marks a newer version, gold the running one and redstone an older one.
		assertEquals(9, menu.getSize());
		assertEquals(Arrays.asList("§cVersionID:3", "§aVersion 3"), menu.getItem(2).getItemMeta().getLore());
		assertEquals("§61.2", menu.getItem(2).getItemMeta().getDisplayName());
		assertEquals(Material.EMERALD_BLOCK, menu.getItem(2).getType());
		assertEquals(Material.GOLD_BLOCK, menu.getItem(1).getType());
		assertEquals(Material.REDSTONE_BLOCK, menu.getItem(0).getType());
		assertNull(guest.getOpenInventory());
		// Without UPDATE the subcommand only gets the usage line, and the console is refused as a
		// non-player.
		assertEquals(Arrays.asList("/em [help|toggle|skill <name>|updater]"), guest.messages);
		assertEquals(Arrays.asList(Main.PLPrefix + "You are not a player"), server.console.messages);
	}

	@Test
	void aClickOnAVersionInstallsItsDownloadInPlaceOfTheOldJar() throws Exception {
		File old = new File("plugins/EnderMode-1.1.jar");
		Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
		Player alex = server.join("Alex", Permissions.UPDATE);
		server.dispatchCommand(alex, "/em updater");
		Inventory menu = alex.getOpenInventory();
		alex.getInventory().addItem(new ItemStack(Material.STONE));
		// A click on an item in the player's own inventory is cancelled, and the menu stays open.
		assertTrue(call(new InventoryClickEvent(alex, menu, alex.getInventory(), alex.getInventory().getItem(0))), "an own item stays put");
		assertEquals(menu, alex.getOpenInventory());

		// With version 3's download gone the install fails, keeping the old jar and ending in an
		// error line.
		new File("target/update-server/EnderMode-3.jar").delete();
		call(new InventoryClickEvent(alex, menu, menu, menu.getItem(2)));
		assertTrue(old.exists(), "a failed download keeps the old jar");
		assertTrue(alex.messages.get(alex.messages.size() - 1).startsWith(Main.PLPrefix + "§cError : "));

		server.dispatchCommand(alex, "/em updater");
		menu = alex.getOpenInventory();
		// An older version installs too: the click is cancelled, the menu closes, the old jar is
		// deleted and the download is saved as plugins/EnderMode.jar.
		InventoryClickEvent click = new InventoryClickEvent(alex, menu, menu, menu.getItem(0));
		server.getPluginManager().callEvent(click);

		assertTrue(click.isCancelled());
		assertNull(alex.getOpenInventory());
		assertFalse(old.exists());
		assertEquals("jar 1", new String(Files.readAllBytes(new File("plugins/EnderMode.jar").toPath()), StandardCharsets.UTF_8));
		assertEquals(Main.PLPrefix + "Successfully updated! Reload to apply changes.", alex.messages.get(alex.messages.size() - 1));
	}

	@Test
	void updateHoldersWhoJoinAreToldASecondLaterWithALinkToTheUpdater() {
		Player alex = server.join("Alex", Permissions.UPDATE);
		Player guest = server.join("Guest", Permissions.USE);
		// The notice comes 20 ticks after the join and not at 19, with a level-up sound, and never
		// to a player without UPDATE.
		server.tick(19);
		assertTrue(alex.messages.isEmpty());

		server.tick(1);
		assertEquals(Arrays.asList(Main.PLPrefix + "\nAn update is available!", "§b§lClick here to update (click: /em updater)"), alex.messages);
		assertTrue(alex.heard.contains(Sound.ENTITY_PLAYER_LEVELUP));
		assertTrue(guest.messages.isEmpty());
	}

	@Test
	void disableEmptiesUpdateData() throws Exception {
		File left = new File("plugins/EnderMode/Update-Data/EnderMode.jar");
		// Files.write needs the folder to exist, so enable must already have created Update-Data;
		// stopping must then delete the leftover download.
		Files.write(left.toPath(), "partial download".getBytes(StandardCharsets.UTF_8));
		server.stop();
		assertEquals(0, left.getParentFile().list().length);
	}
}
