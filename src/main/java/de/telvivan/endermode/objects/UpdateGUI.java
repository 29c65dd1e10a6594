/*
 * Builds a one-off inventory menu listing every known update, each shown as a block coloured by
 * how it compares with the running version. The constructor registers this object as a listener
 * and opens the menu. A click on an item in the menu reads the version ID back out of the item's
 * lore and passes the matching Update to the UpdateManager to install.
 */
package de.telvivan.endermode.objects;

import de.telvivan.endermode.Main;
import de.telvivan.endermode.strings.Version;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UpdateGUI implements Listener{
	
	Player p;
	Inventory inv;
	
	public UpdateGUI(Player p){
		Main.pm.registerEvents(this, Main.main);
		this.p = p;
		ArrayList<Update> updates = Main.um.getUpdates();
		int size = updates.size();
		// Rounds the size up to a whole number of 9-slot rows, because inventory sizes go in rows:
		// 10 updates give 18 and 9 give 9.
		size = ((size + 8)/9)*9;
	
		this.inv = Main.main.getServer().createInventory(null, size, "§dUpdate §5Ender§dmode");
		
		for (Update u: updates){
			ItemStack item;	
			// Emerald means newer than the running version, redstone means older and gold means
			// the same.
			if (u.getVersionID() > Version.versionID){
				item = new ItemStack(Material.EMERALD_BLOCK);
			}
			else if (u.getVersionID() < Version.versionID){
				item = new ItemStack(Material.REDSTONE_BLOCK);
			}
			else{	
				item = new ItemStack(Material.GOLD_BLOCK);
			}
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName("§6" + u.getVersion());
			meta.setLore(Arrays.asList("§cVersionID:" + u.getVersionID(), "§a" + u.getDescription()));
			item.setItemMeta(meta);
			this.inv.addItem(item);
		}
		this.p.openInventory(this.inv);
		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 10);
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		if (!(e.getWhoClicked() instanceof Player)){
			return;
		}
		Player clicked = (Player) e.getWhoClicked();
		if (!clicked.equals(p)){
			return;
		}
		// Only clicks by this menu's player inside this inventory are handled.
		if (!e.getInventory().equals(this.inv)){
			return;
		}
		if (e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)){
			return;
		}
		ItemStack item = e.getCurrentItem();
		ItemMeta meta = item.getItemMeta();
		// Cancelled so the player cannot take the item out of the menu.
		e.setCancelled(true);
		// A click in the player's own inventory below the menu is only cancelled.
		if (!this.inv.equals(e.getClickedInventory())){
			return;
		}
		// Takes the text after the colon, so "§cVersionID:12" becomes 12, which is then
		// decremented to 11 before the lookup.
		int id = Integer.parseInt(meta.getLore().get(0).split(":")[1]);
		id--;
		Update u = Main.um.getUpdate(id);
		clicked.closeInventory();
		
		clicked.sendMessage(Main.PLPrefix + "Updating...");
		try {
			Main.um.update(u);
			clicked.sendMessage(Main.PLPrefix + "Successfully updated! Reload to apply changes.");
		} catch (IOException ex) {
			Main.um.print("Error : " + ex.getMessage());
			clicked.sendMessage(Main.PLPrefix + "§cError : " + ex.getMessage());
		}

	}

	// The menu is one-off, so it stops listening once it is closed.
	@EventHandler
	public void onInvClose(InventoryCloseEvent e){
		if (e.getInventory().equals(this.inv)){
			HandlerList.unregisterAll(this);
		}
	}

}
