/*
 * Tests enabling, the /em command (also /endermode) and disabling, each against a server that
 * ServerTest starts afresh on an empty plugins folder. A test joins players holding chosen
 * permission nodes, dispatches commands as them or as the console, and compares the chat lines
 * each one received, most of them behind Main.PLPrefix. Disguises are read back from DisguiseAPI.
 * Whether the plugin handles a player's events is probed by firing a PlayerPickupItemEvent, which
 * the default config cancels while the player is disguised.
 */
package de.telvivan.endermode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.junit.jupiter.api.Test;

import de.telvivan.endermode.strings.Permissions;

class MainTest extends ServerTest {

	@Test
	void enableWritesEveryDefaultUnderTheHeaderAndKeepsTheUsersValues() throws Exception {
		File file = new File("plugins/EnderMode/config.yml");
		// Only Skills.Teleport.Range is given, as 40, so enabling must fill in every missing
		// default around it without overwriting the user's value.
		Files.write(file.toPath(), "Skills:\n  Teleport:\n    Range: 40\n".getBytes(StandardCharsets.UTF_8));
		// The start before each test already wrote a config, so restarting is what makes enable
		// read this hand-written file.
		restart();

		// The saved file must keep the plugin's header comment as its first line, above the
		// values.
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("# EnderMode v1.1 by ExampleDev\n"));
		FileConfiguration written = new FileConfiguration();
		written.load(file);
		assertEquals(40, written.getInt("Skills.Teleport.Range"));
		assertEquals(40, Main.config.getInt("Skills.Teleport.Range"));
		// Keys from each section: each must reach the file with the same value Main.config holds,
		// so the defaults are saved to disk and not only kept in memory.
		for (String key : Arrays.asList("Disguise.ViewSelf", "Skills.CanPickupItems", "Skills.Teleport.Cooldown", "Skills.Sphere.Radius",
				"Skills.Arrowshoot.Glowing", "Skills.Shockwave.Range", "Skills.Blockgrab.Damage", "Actionbar.Enabled", "Actionbar.Selected.Color")) {
			assertEquals(Main.config.get(key), written.get(key), key);
		}
	}

	@Test
	void emTellsVersionAndAuthorAndTheHelpHintOnlyToUsers() {
		Player guest = server.join("Guest");
		Player user = server.join("User", Permissions.USE);
		// Both command names reach the same handler, and the help hint is added only for holders
		// of USE.
		server.dispatchCommand(guest, "/em");
		server.dispatchCommand(user, "/endermode");

		assertEquals(Arrays.asList(Main.PLPrefix + "EnderMode version 1.1 by ExampleDev"), guest.messages);
		assertEquals(Arrays.asList(Main.PLPrefix + "EnderMode version 1.1 by ExampleDev", Main.PLPrefix + "/EM help for help"), user.messages);
	}

	@Test
	void helpListsTheSubcommandsAndUnknownOnesGetTheUsage() {
		Player p = server.join("Alex", Permissions.UPDATE);
		// Subcommands match in any case, and an unknown one gets the bare usage line without the
		// prefix, so exactly two lines arrive.
		server.dispatchCommand(p, "/em HELP");
		server.dispatchCommand(p, "/em fly");

		assertEquals(2, p.messages.size());
		assertTrue(p.messages.get(0).contains("/EM Toggle - Toggles Endermode\n/EM Skill <name>"));
		assertEquals("/em [help|toggle|skill <name>|updater]", p.messages.get(1));
	}

	@Test
	void toggleDisguisesAsEndermanAndBackAndIsRefusedToConsoleAndWithoutPermission() {
		Player p = disguised(Permissions.TELEPORT);
		assertEquals(DisguiseType.ENDERMAN, DisguiseAPI.getDisguise(p).getType());
		assertTrue(call(new PlayerPickupItemEvent(p)), "the Ender gets the player's events");

		// A second toggle undoes the disguise and the event handling, and each toggle sends its
		// own line.
		server.dispatchCommand(p, "/em toggle");
		assertNull(DisguiseAPI.getDisguise(p));
		assertFalse(call(new PlayerPickupItemEvent(p)));
		assertEquals(Arrays.asList(Main.PLPrefix + "Disguised", Main.PLPrefix + "Undisguised"), p.messages);

		Player guest = server.join("Guest", Permissions.TELEPORT);
		Player user = server.join("User", Permissions.USE);
		// A skill node without USE gives No permissions, USE without any skill node gives the
		// no-skill line, the console can't toggle at all, and none of the three ends up disguised.
		server.dispatchCommand(guest, "/em toggle");
		server.dispatchCommand(user, "/em toggle");
		server.dispatchCommand(server.console, "/em toggle");
		assertNull(DisguiseAPI.getDisguise(guest));
		assertNull(DisguiseAPI.getDisguise(user));
		assertEquals(Arrays.asList(Main.PLPrefix + "No permissions"), guest.messages);
		assertEquals(Arrays.asList(Main.PLPrefix + "You dont own any skill"), user.messages);
		assertEquals(Arrays.asList(Main.PLPrefix + "You cant do that as a console"), server.console.messages);
	}

	@Test
	void skillDescribesAnOwnedSkillOfADisguisedPlayer() {
		Player guest = server.join("Guest", Permissions.USE, Permissions.SPHERE);
		// The disguise check comes before the skill lookup, so an owned skill is still refused to
		// an undisguised player.
		server.dispatchCommand(guest, "/em skill sphere");
		assertEquals(Arrays.asList(Main.PLPrefix + "You must be disguised"), guest.messages);

		Player p = disguised(Permissions.SPHERE);
		p.messages.clear();
		// No name gives the usage hint and an unowned skill gives the invalid-skill line, while an
		// owned one, named in any case, returns its title and description.
		server.dispatchCommand(p, "/em skill");
		server.dispatchCommand(p, "/em skill teleport");
		server.dispatchCommand(p, "/em skill SPHERE");
		assertEquals(Arrays.asList(Main.PLPrefix + "Use /endermode skill <name>", Main.PLPrefix + "Invalid skill or you dont own that skill",
				Main.PLPrefix + "     Sphere\n§bCreates a sphere that damages and slows entities in it"), p.messages);
	}

	@Test
	void disableUndisguisesEveryDisguisedPlayer() {
		Player alex = disguised(Permissions.SHOCKWAVE);
		Player bo = server.join("Bo", Permissions.USE, Permissions.ARROWSHOOT);
		server.dispatchCommand(bo, "/em toggle");
		// Stopping the server disables the plugin, which undisguises both disguised players and
		// sends each of them that as their last message.
		server.stop();

		for (Player p : Arrays.asList(alex, bo)) {
			assertNull(DisguiseAPI.getDisguise(p));
			assertEquals(Main.PLPrefix + "Undisguised due to relaod", p.messages.get(p.messages.size() - 1));
		}
	}
}
