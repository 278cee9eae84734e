/*
 * Tells whether the device has an active Wi-Fi or mobile connection, judging only by the
 * connection type and not by whether a server is reachable. hasNetwork picks the API by platform
 * level and falls back to hasInternetAccess before Android 6.0.
 */
package biz.obvadex.timetrackingmeals.retrofit.utils;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {

    public static boolean hasInternetAccess(ConnectivityManager connectivityManager) {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean connected = false;
        if (networkInfo != null) {
            // A connection that is still being set up also counts as connected here.
            connected = networkInfo.isConnectedOrConnecting();
            if (connected) {
                // Only Wi-Fi and mobile connections count
                connected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                        networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }
        return connected;
    }

    public static boolean hasNetwork(ConnectivityManager connectivityManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            // A null capabilities object, as when there is no active network, gives false. Any
            // transport other than Wi-Fi or cellular, Ethernet for example, also gives false.
            return capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        } else {
            return hasInternetAccess(connectivityManager);
        }
    }
}
