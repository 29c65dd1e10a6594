// Stand-in for LibsDisguises' DisguiseType (not served here): the mob disguises in use.
package me.libraryaddict.disguise.disguisetypes;

public enum DisguiseType {
	ENDERMAN
}
