/*
 * Reports whether the device has a network connection, and whether the GPS location provider is
 * enabled.
 */
package com.zenviLio.Utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetwork {

    /**
     * Checks Wi-Fi, then mobile data, then the active network, returning true at the first one
     * that is connected or connecting. A missing network type is skipped. Any exception, such as
     * no ConnectivityManager, is logged and gives false.
     */
    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                if (wifiNetworkInfo.isConnectedOrConnecting()) {
                    return true;
                }
            }


            NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetworkInfo != null) {
                if (mobileNetworkInfo.isConnectedOrConnecting()) {
                    return true;
                }
            }


            NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isConnectedOrConnecting()) {
                    return true;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean isGPSTurnOn(Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Reports only whether the GPS provider is switched on, not whether a location fix exists.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
