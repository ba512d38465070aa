/*
 * Static Uri slots shared app-wide; MainActivity stores the editor's result in uri.
 */
package app.alvazo.photoeditor4;

import android.net.Uri;

public class Appdata {
	public static Uri uri = null;
	public static Uri newUri=null;

}
