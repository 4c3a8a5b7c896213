/*
 * Answers whether the device has a connected active network, and whether that network is Wi-Fi,
 * using the ConnectivityManager of the context given to getInstance.
 */
package org.elrivex.mini.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	private Context mContext;

	private NetworkUtils(Context context) {
		mContext = context;
	}

	public static NetworkUtils getInstance(Context context) {
		// Each call makes a new object holding this context; nothing is cached.
		return new NetworkUtils(context);
	}

	public boolean isConnectInternet() {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isConnectWifi() {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// Mobile data or any other network type gives false, even when connected.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
