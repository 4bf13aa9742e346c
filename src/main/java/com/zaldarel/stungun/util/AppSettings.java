/*
 * Gives typed access to the app's default SharedPreferences for a default taser number and sound,
 * vibration and light flags. Setters only stage values on one editor, so nothing is stored until
 * save() runs, and getters see only stored values.
 */
package com.zaldarel.stungun.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings {
	private Context _context;
	private SharedPreferences _prefs;
	/**
	 * Made once in the constructor and shared by every setter, so staged changes build up until
	 * save().
	 */
	private SharedPreferences.Editor _editor;

	/*
	 * Define all key names here
	 */
	private final String DEFAULT_TASER = "defaultTaser";
	private final String SOUND = "sound";
	private final String VIBRATION = "vibration";
	private final String LIGHT = "light";

	/**
	 * Constructor
	 */
	public AppSettings(Context context) {
		_context = context;
		_prefs = PreferenceManager.getDefaultSharedPreferences(_context);
		_editor = _prefs.edit();
	}

	/**
	 * Save the settings permanently
	 */
	public void save() {
		// commit() writes all staged values at once, on the calling thread.
		_editor.commit();
	}

	/*
	 * 
	 * Define Setter's and Getter's of all preferences below.
	 */

	public void setDefaultTaser(int defaultTaser) {
		_editor.putInt(DEFAULT_TASER, defaultTaser);
	}

	public int getDefaultTaser() {
		// Returns 0 when nothing has been saved under this key.
		return _prefs.getInt(DEFAULT_TASER, 0);
	}

	public void setSound(boolean sound) {
		_editor.putBoolean(SOUND, sound);
	}

	public boolean isSound() {
		// Sound, vibration and light each read as true until saved as false.
		return _prefs.getBoolean(SOUND, true);
	}

	public void setVibration(boolean vibration) {
		_editor.putBoolean(VIBRATION, vibration);
	}

	public boolean isVibration() {
		return _prefs.getBoolean(VIBRATION, true);
	}

	public void setLight(boolean light) {
		_editor.putBoolean(LIGHT, light);
	}

	public boolean isLight() {
		return _prefs.getBoolean(LIGHT, true);
	}

}
