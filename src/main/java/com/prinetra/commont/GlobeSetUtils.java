/*
 * Lazily created singleton that stores two device identifier strings in the preference store
 * "wy_globel_set".
 */
package com.prinetra.commont;

import org.elrivex.mini.utils.PreferenceUtils;

public class GlobeSetUtils {
	private static GlobeSetUtils mInstance;
	PreferenceUtils mUtils;
	private static final String KEY_IMIE = "key_imie";
	private static final String KEY_IMSI = "key_imsi";
	private GlobeSetUtils() {
		mUtils = new PreferenceUtils("wy_globel_set");
	}

	public static final GlobeSetUtils getInstance() {
		if (mInstance == null) {
			mInstance = new GlobeSetUtils();
		}
		return mInstance;
	}
	
	
	public String getImie(){
		// Returns an empty string until setImie has stored a value; getImsi behaves the same for
		// its own key.
		return mUtils.getString(KEY_IMIE, "");
	}
	public void setImie(String imie){
		mUtils.putString(KEY_IMIE, imie);
	}
	
	public String getImsi(){
		return mUtils.getString(KEY_IMSI, "");
	}
	public void setImsi(String imsi){
		mUtils.putString(KEY_IMSI, imsi);
	}
}
