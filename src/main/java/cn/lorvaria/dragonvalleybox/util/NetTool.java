/*
 * Asks the ConnectivityManager for the active network and reports whether it is connected,
 * counting no active network as offline.
 */
package cn.lorvaria.dragonvalleybox.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetTool {
    /**
     * True while the active network is connected.
     */
    public static boolean isConnecting(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network.
        return info != null && info.isConnected();
    }
}
