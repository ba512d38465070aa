/*
 * Stores whether the intro dialog should be skipped as one boolean in the private preferences file
 * xbmc_pref, defaulting to false until set.
 */
package app.alvazo.photoeditor4;

import android.content.Context;
import android.content.SharedPreferences;

public class Store_pref {
	SharedPreferences pref_master;
	
	Context c;

	SharedPreferences.Editor editor_pref_master;
	
	public Store_pref(Context con) {
		c = con;

		pref_master = c.getSharedPreferences("xbmc_pref",	Context.MODE_PRIVATE);

		
	}
	
public Boolean get_skip_dialog() { 
		
		return pref_master.getBoolean("skip_memory_space_dialog", false);
	}
	public void open_editor() {
		editor_pref_master = pref_master.edit();
	}

	/**
	 * Opens a fresh editor on each call and commits synchronously.
	 */
	public void set_skip_dialog(Boolean skip) {
		open_editor();
		editor_pref_master.putBoolean("skip_memory_space_dialog",skip);
		editor_pref_master.commit();

	}

}
