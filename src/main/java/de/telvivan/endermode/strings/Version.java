/*
 * The numeric ID of the running version (1.1 in plugin.yml). UpdateManager and UpdateGUI compare
 * each update's versionID with it.
 */
package de.telvivan.endermode.strings;

public class Version {

	public static int versionID = 2;

}
