package com.alroro.avvnlvigilance.mUtils;

import android.content.Context;
import android.util.Log;

/** Debug trace of the requests and replies of the VCR uploads. */
public class LogUtil {
    public static void logText(Context context, String text) {
        Log.d("Vigilance", String.valueOf(text));
    }
}
