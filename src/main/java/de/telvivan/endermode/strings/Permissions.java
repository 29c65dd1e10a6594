/*
 * The permission nodes that Main, Ender and UpdateJoinListener check.
 */
package de.telvivan.endermode.strings;

public class Permissions {

	public static final String USE = "endermode.use";
	public static final String UPDATE = "endermode.update";

	/**
	 * Each skill node gates one skill, but toggling needs USE as well: a skill node alone is
	 * refused, and USE alone owns no skill.
	 */
	public static final String TELEPORT = "endermode.skill.teleport";
	public static final String BLOCKGRAB = "endermode.skill.blockgrab";
	public static final String SHOCKWAVE = "endermode.skill.shockwave";
	public static final String SPHERE = "endermode.skill.sphere";
	public static final String ARROWSHOOT = "endermode.skill.arrowshoot";

}
