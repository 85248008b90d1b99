/*
 * Reads the Play Store and version-check addresses from string resources, so callers need only a
 * Context to obtain either address.
 */
package com.renleren.galeriaimagenes.bussines;

import android.content.Context;

import com.renleren.galeriaimagenes.R;

import java.io.IOException;

public class AssetsProperties {

	public static String getUrlPlayStore(Context contexto) throws IOException {
		
		return contexto.getString(R.string.urlPlayStore);
		
	}
	
	public static String getUrlVersion(Context contexto) throws IOException {
		
		return contexto.getString(R.string.urlVersion);
		
	}

}
