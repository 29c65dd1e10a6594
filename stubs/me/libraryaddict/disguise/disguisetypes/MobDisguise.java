// Stand-in for LibsDisguises' MobDisguise (not served here): a mob disguise with its settings.
package me.libraryaddict.disguise.disguisetypes;

public class MobDisguise {
	final DisguiseType type;
	boolean hearSelfDisguise, replaceSounds, viewSelfDisguise;

	public MobDisguise(DisguiseType type) {
		this.type = type;
	}

	public DisguiseType getType() {
		return type;
	}

	/**
	 * Only stores the flags; in LibsDisguises they change how the disguise is seen and heard.
	 */
	public void setHearSelfDisguise(boolean hearSelfDisguise) {
		this.hearSelfDisguise = hearSelfDisguise;
	}

	public void setReplaceSounds(boolean replaceSounds) {
		this.replaceSounds = replaceSounds;
	}

	public void setViewSelfDisguise(boolean viewSelfDisguise) {
		this.viewSelfDisguise = viewSelfDisguise;
	}

	@Override
	public String toString() {
		return type + " (hearSelf " + hearSelfDisguise + ", replaceSounds " + replaceSounds + ", viewSelf " + viewSelfDisguise + ")";
	}
}
