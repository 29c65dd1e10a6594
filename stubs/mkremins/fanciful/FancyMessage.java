// Stand-in for Fanciful's FancyMessage (not served here): builds a chat component with BungeeCord's chat API and
// sends it to a player.
package mkremins.fanciful;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FancyMessage {
	final String text;
	String format = "";
	String tooltip, command;

	public FancyMessage(String text) {
		this.text = text;
	}

	/**
	 * Takes any code without Fanciful's checks, which throw for a non-colour given to color and
	 * for a non-format given to style.
	 */
	public FancyMessage color(ChatColor color) {
		format += color;
		return this;
	}

	public FancyMessage style(ChatColor... styles) {
		for (ChatColor style : styles) {
			format += style;
		}
		return this;
	}

	public FancyMessage tooltip(String tooltip) {
		this.tooltip = tooltip;
		return this;
	}

	public FancyMessage command(String command) {
		this.command = command;
		return this;
	}

	public void send(Player player) {
		BaseComponent[] components = TextComponent.fromLegacyText(format + text);
		for (BaseComponent c : components) {
			if (tooltip != null) {
				c.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText(tooltip)));
			}
			if (command != null) {
				c.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
			}
		}
		player.spigot().sendMessage(components);
	}
}
