/*
 * Reports connectivity: true only when the system ConnectivityManager exists and its active
 * network says it is connected; a missing manager or no active network gives false.
 */
package com.alroro.avvnlvigilance.mUtils;

import android.content.Context;
import android.net.ConnectivityManager;

public class CheckInternetUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected()) {
                return true;
            } else return false;
        } else
            return false;
    }
}
