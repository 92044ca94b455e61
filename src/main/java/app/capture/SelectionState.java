/*
 * Holds mutable selection values shared by the selection span and the grow and shrink listeners.
 */
package app.capture;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

/**
 * Class to maintain the current selection state
 */
public class SelectionState implements LogAdapter.OnEntrySelectedListener {

	public final WebPlayerActivity activity;

	public int visibleLength;
	public int selectionStart;
	/**
	 * Not set by the constructor, so null until assigned.
	 */
	public String text;

	// Constructor
	public SelectionState(final WebPlayerActivity activity) {
		this.activity = activity;
		visibleLength = 2;
		selectionStart = 0;
	}

}
