/*
 * Puts a text on a player's action bar.
 */
package de.telvivan.endermode.objects;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class ActionBarMessager {

	public static void message(Player p, String text){
		p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(text));
	}

}
