/*
 * Data holder for one update entry: its link, description, display version and numeric version ID.
 * UpdateGUI compares that ID with Version.versionID to colour the entry.
 */
package de.telvivan.endermode.objects;

public class Update {
	
	String link;
	String desc;
	String ver;
	int verid;
	
	public Update(String link, String desc, String ver, int verID){
		this.link = link;
		this.desc = desc;
		this.ver = ver;
		this.verid = verID;
	}
	
	public String getLink(){
		return this.link;
	}
	
	public String getDescription(){
		return this.desc;
	}
	
	public String getVersion(){
		return this.ver;
	}
	
	public int getVersionID(){
		return this.verid;
	}

}
