/*
 * Tests each skill, the cooldowns, the action bar and the config switches on a fresh server from
 * ServerTest, driving its events by hand. A test disguises a player with chosen skill nodes and
 * fires the events a client would cause: left clicks, sneaks, double jumps, moves and hotbar
 * changes. It then advances time with server.tick, or lands falling entities with server.land, and
 * checks positions, health, effects, heard sounds and the action bar text. Config values are set
 * in Main.config before the disguise or the cast that reads them.
 */
package de.telvivan.endermode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.libraryaddict.disguise.DisguiseAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import de.telvivan.endermode.strings.Permissions;

class SkillsTest extends ServerTest {

	/**
	 * A left click in the air with an empty hand, which casts Teleport, Shockwave and Sphere.
	 */
	void click(Player p) {
		call(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR, null));
	}

	/**
	 * Sets the pitch through a teleport, so that the plugin sees the new facing in the player's
	 * location.
	 */
	void look(Player p, float pitch) {
		Location l = p.getLocation();
		l.setPitch(pitch);
		p.teleport(l);
	}

	LivingEntity mob(double x, double y, double z) {
		return server.world.spawn(new Location(server.world, x, y, z), LivingEntity.class);
	}

	<T extends Entity> T the(Class<T> type) {
		// Gives the first entity of the type in the world's order, or null when there is none,
		// which lets a test check that an entity was removed.
		for (Entity e : server.world.getEntities()) {
			if (type.isInstance(e)) {
				return type.cast(e);
			}
		}
		return null;
	}

	@Test
	void teleportOnClickAndDoubleJumpThenFlightOnAMoveOnceReadyAndTheOwnFlightBackOnUndisguise() {
		Player p = server.join("Alex", Permissions.USE, Permissions.TELEPORT);
		p.setAllowFlight(true);
		server.dispatchCommand(p, "/em toggle");

		// A double jump is cancelled and instead teleports the player onto the faced block at z
		// 30, at the same height, with the Enderman teleport sound.
		assertTrue(call(new PlayerToggleFlightEvent(p)));
		assertEquals(30, p.getLocation().getZ(), "onto the faced block");
		assertEquals(64, p.getLocation().getY());
		assertTrue(p.heard.contains(Sound.ENTITY_ENDERMEN_TELEPORT));
		// A move during the cooldown takes flight away, so no second double jump can fire until
		// 100 ticks have passed.
		call(new PlayerMoveEvent(p));
		assertFalse(p.getAllowFlight(), "no flight while Teleport cools down");

		server.tick(100);
		call(new PlayerMoveEvent(p));
		assertTrue(p.getAllowFlight());
		click(p);
		assertEquals(59, p.getLocation().getZ(), 1);
		// In the cooldown that the click started, a double jump neither moves the player nor
		// leaves flight on.
		call(new PlayerToggleFlightEvent(p));
		assertFalse(p.getAllowFlight());
		assertEquals(59, p.getLocation().getZ(), 1);

		// Undisguising gives back the flight the player had before the toggle.
		server.dispatchCommand(p, "/em toggle");
		assertTrue(p.getAllowFlight());
	}

	@Test
	void blockgrabLiftsTheFacedBlockShootsItAndHurtsWhatIsNearWhereItLandsThenRepairsIt() {
		Player p = disguised(Permissions.BLOCKGRAB);
		// Looking 30 degrees down faces the block at 0, 63, 3, which the sneak lifts out of the
		// world and, after 20 ticks, floats as a FallingBlock one above the block faced within 4.
		look(p, 30);
		call(new PlayerToggleSneakEvent(p, true));
		assertEquals(Material.AIR, server.world.getType(0, 63, 3));
		server.tick(20);
		assertEquals(0, the(FallingBlock.class).getLocation().distance(p.getTargetBlock(null, 4).getLocation().add(0, 1, 0)), 0.5);

		call(new PlayerToggleSneakEvent(p, false));
		server.tick(1);
		LivingEntity mob = mob(0.5, 64, 4.5);
		server.land();
		// The mob next to the landing loses 3.5 health and is thrown up by at least 0.25, while
		// the caster, more than 2 blocks away, is untouched and the shot block is not placed.
		assertEquals(20 - 3.5, mob.getHealth());
		assertTrue(mob.getVelocity().getY() >= 0.25);
		assertEquals(20, p.getHealth(), "the caster is farther than 2 blocks");
		assertNull(the(FallingBlock.class));
		assertEquals(Material.AIR, server.world.getType(0, 64, 4), "the shot block isn't placed");

		// 120 ticks later the lifted block is stone again.
		server.tick(120);
		assertEquals(Material.STONE, server.world.getType(0, 63, 3));
	}

	@Test
	void shockwavePushesEveryOtherEntityAway() {
		Player p = disguised(Permissions.SHOCKWAVE);
		LivingEntity mob = mob(3.5, 64, 0.5);
		click(p);
		server.tick(20);
		assertTrue(mob.getLocation().getX() > 5);
		assertEquals(0, p.getVelocity().length());
	}

	@Test
	void sphereHurtsWithersAndSlowsEachSecondWhoIsInItButTheCasterUntilItsTime() {
		// With Time at 2 the sphere hits twice, at the first tick and 20 ticks later; the next 100
		// ticks bring no further hit, and the wither is gone.
		Main.config.set("Skills.Sphere.Time", 2);
		Player p = disguised(Permissions.SPHERE);
		Player bo = server.join("Bo");
		bo.teleport(new Location(server.world, 0.5, 64, 4.5));
		LivingEntity mob = mob(3.5, 64, 2.5);
		LivingEntity far = mob(20.5, 64, 0.5);
		look(p, 45);
		click(p);
		server.tick(1);
		// The first tick already costs the mob 6 and the other player 4, while the caster and the
		// mob 20 blocks away keep 20.
		assertEquals(14, mob.getHealth());
		assertEquals(16, bo.getHealth());
		assertTrue(mob.hasPotionEffect(PotionEffectType.WITHER) && bo.hasPotionEffect(PotionEffectType.SLOW));
		assertEquals(20, p.getHealth());
		assertEquals(20, far.getHealth());

		server.tick(20);
		assertEquals(8, mob.getHealth());
		server.tick(100);
		assertEquals(8, mob.getHealth(), "the sphere is gone after Time");
		assertFalse(mob.hasPotionEffect(PotionEffectType.WITHER));
	}

	@Test
	void arrowshootFloatsAGlowingArrowAndShootsItCriticalWithTheLaunchspeedOnReleaseOrHit() {
		Main.config.set("Skills.Arrowshoot.Launchspeed", 3);
		Player p = disguised(Permissions.ARROWSHOOT);
		// Sneaking spawns a glowing arrow that floats still near the block faced within 7; release
		// makes it critical, with knockback equal to Launchspeed 3 and a velocity of 2 along z.
		call(new PlayerToggleSneakEvent(p, true));
		Arrow arrow = the(Arrow.class);
		assertTrue(arrow.isGlowing());
		server.tick(40);
		assertEquals(0, arrow.getLocation().distance(p.getTargetBlock(null, 7).getLocation()), 0.3);
		assertEquals(0, arrow.getVelocity().length());

		call(new PlayerToggleSneakEvent(p, false));
		assertTrue(arrow.isCritical());
		assertEquals(3, arrow.getKnockbackStrength());
		assertEquals(2, arrow.getVelocity().getZ(), 0.01);

		server.tick(100);
		call(new PlayerToggleSneakEvent(p, true));
		// After the 100-tick cooldown, the new arrow is the third entity, after the player and the
		// first arrow, and a hit on landing shoots it as a release would.
		Arrow second = (Arrow) server.world.getEntities().get(2);
		server.land();
		assertTrue(second.isCritical(), "a hit shoots it");
	}

	@Test
	void aUsedSkillCoolsDownForItsCooldownThenPings() {
		Player p = disguised(Permissions.SHOCKWAVE);
		// The first cast starts a 200-tick cooldown: a click at tick 190 does nothing, the ping
		// sounds only at tick 200, and then a click works again.
		click(p);
		server.tick(190);
		LivingEntity mob = mob(3.5, 64, 0.5);
		click(p);
		server.tick(9);
		assertEquals(0, mob.getVelocity().length(), "no shockwave during the cooldown");
		assertFalse(p.heard.contains(Sound.BLOCK_NOTE_PLING));

		server.tick(1);
		assertTrue(p.heard.contains(Sound.BLOCK_NOTE_PLING));
		click(p);
		server.tick(9);
		assertTrue(mob.getVelocity().length() > 0);
	}

	boolean selected(Player p, String skill) {
		// Ticks once so that the bar is redrawn, then looks for the skill between gold markers in
		// underlined aqua.
		server.tick(1);
		return p.actionBar.contains("<>§r§b§n" + skill + "§r§6<>");
	}

	void scroll(Player p, int from, int to) {
		call(new PlayerItemHeldEvent(p, from, to));
	}

	@Test
	void theHotbarMovesTheSelectionOneStepOrJumpsToTheSlotWithinTheSkillsAndLetsGoOfAHeldArrow() {
		Player p = disguised(Permissions.TELEPORT, Permissions.BLOCKGRAB, Permissions.ARROWSHOOT);
		// Skills run Teleport, Blockgrab, Arrowshoot. Going from slot 0 to 8 steps back and stays
		// on the first skill, and 8 to 0 steps forward. A jump to slot 6, past the last skill,
		// lands on Arrowshoot, and a step forward from there stays put.
		assertTrue(selected(p, "Teleport"));
		scroll(p, 0, 8);
		assertTrue(selected(p, "Teleport"));
		scroll(p, 8, 0);
		assertTrue(selected(p, "Blockgrab"));
		scroll(p, 1, 0);
		assertTrue(selected(p, "Teleport"));
		scroll(p, 0, 1);
		assertTrue(selected(p, "Blockgrab"));
		// Only a real change of skill flaps, so the jump adds one flap and the final step adds
		// none.
		int flaps = java.util.Collections.frequency(p.heard, Sound.ENTITY_ENDERDRAGON_FLAP);
		scroll(p, 1, 6);
		assertTrue(selected(p, "Arrowshoot"));
		scroll(p, 6, 7);
		assertTrue(selected(p, "Arrowshoot"));
		assertEquals(flaps + 1, java.util.Collections.frequency(p.heard, Sound.ENTITY_ENDERDRAGON_FLAP), "a flap for each switch");

		// Switching skills while an arrow is held shoots it.
		call(new PlayerToggleSneakEvent(p, true));
		scroll(p, 7, 0);
		assertTrue(selected(p, "Teleport"));
		assertTrue(the(Arrow.class).isCritical());
	}

	@Test
	void theActionBarColoursSelectedReadyAndCoolingSkillsUnlessDisabled() {
		Player p = disguised(Permissions.TELEPORT, Permissions.SHOCKWAVE);
		server.tick(1);
		// The selected skill sits between gold markers, a ready one is green and a cooling one
		// red, so casting Shockwave turns it red and leaves Teleport green.
		assertTrue(p.actionBar.endsWith("§r§6<>§r§b§nTeleport§r§6<>§r §r§aShockwave§r "), p.actionBar);
		scroll(p, 0, 1);
		click(p);
		server.tick(1);
		assertTrue(p.actionBar.endsWith("§r§aTeleport§r §r§6<>§r§cShockwave§r§6<>§r "), p.actionBar);

		Main.config.set("Actionbar.Enabled", false);
		Player bo = server.join("Bo", Permissions.USE, Permissions.SPHERE);
		server.dispatchCommand(bo, "/em toggle");
		server.tick(1);
		assertEquals("", bo.actionBar);
	}

	@Test
	void theConfigDecidesPickupCastingWithAnItemAndUndisguiseOnRespawn() {
		Player p = disguised(Permissions.TELEPORT);
		// By default a held item blocks casting, and a respawn keeps the disguise, so the toggle's
		// line is still the last message.
		call(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR, new ItemStack(Material.DIAMOND_SWORD)));
		assertEquals(0.5, p.getLocation().getZ(), "no cast with an item in hand");
		call(new PlayerRespawnEvent(p));
		assertEquals(Main.PLPrefix + "Disguised", p.messages.get(p.messages.size() - 1));

		// With the three switches on, pickups go through, the sword hand casts, and a respawn
		// undisguises with its own message.
		Main.config.set("Skills.CanPickupItems", true);
		Main.config.set("Skills.CanCastWithItemInHand", true);
		Main.config.set("Disguise.UndisguiseOnDeath", true);
		Player bo = disguised(Permissions.TELEPORT);
		assertFalse(call(new PlayerPickupItemEvent(bo)));
		call(new PlayerInteractEvent(bo, Action.LEFT_CLICK_AIR, new ItemStack(Material.DIAMOND_SWORD)));
		assertTrue(bo.getLocation().getZ() > 20);
		call(new PlayerRespawnEvent(bo));
		assertNull(DisguiseAPI.getDisguise(bo));
		assertEquals(Main.PLPrefix + "Undisguised due to death", bo.messages.get(bo.messages.size() - 1));
	}
}
