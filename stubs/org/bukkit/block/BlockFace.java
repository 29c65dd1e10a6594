// Stand-in for Bukkit's BlockFace (no Minecraft server can be had here): the faces in use.
package org.bukkit.block;

public enum BlockFace {
	UP(1), DOWN(-1);

	final int modY;

	BlockFace(int modY) {
		this.modY = modY;
	}
}
