/*
 * Reports whether the active network is connected, reading it from the system connectivity service
 * through the application context.
 */
package com.drarilio.mobileextension.android.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarilio.mobileextension.android.App;

public class NetworkUtil {
    public static boolean isInternetAccess() {
        ConnectivityManager manager = (ConnectivityManager) App.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service or no active network counts as no access.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
