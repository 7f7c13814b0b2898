/*
 * Reads the active network from the connectivity service on every call and turns it into a short
 * name, so the answer reflects the connection at the moment of asking.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    // Gives "NONE" when no network is connected, else the connected network's type name, such as
    // "WIFI" or "MOBILE".
    public static String getNetworkStateName(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network (nothing available) and one that is present but not connected,
        // such as one still connecting, both give NONE, so callers never get null.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NONE";
        }
        return networkInfo.getTypeName();
    }
}
