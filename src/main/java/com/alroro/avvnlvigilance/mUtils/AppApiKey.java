/*
 * Builds an API key by encrypting the current date and minute with AES and Base64-encoding the
 * result, and also offers a two-second click guard for views and a regex password check. getAPIKey
 * calls convertLongDateTimeToString and keeps its result in the shared static currentDate.
 */
package com.alroro.avvnlvigilance.mUtils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Base64;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppApiKey {
    private static byte[] key_Array = new byte[]{};
    static String currentDate;

    public static String convertLongDateTimeToString(long date) {
        try {
            Date d = new Date(date);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            String sDate = formatter.format(d);
            Cipher c = Cipher.getInstance("");
            IvParameterSpec iv = new IvParameterSpec(new byte[]{});
            SecretKeySpec sks = new SecretKeySpec(key_Array, "AES");
            c.init(Cipher.ENCRYPT_MODE, sks, iv);
            String encrypted = Base64.encodeToString(c.doFinal(sDate.getBytes()), Base64.DEFAULT);
            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Disables the view now and re-enables it 2000 ms later through a Handler bound to the calling
     * thread's Looper, so it must be called on a thread that has one, such as the main thread.
     */
    public static void enableMultiClick(final View v) {
        v.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 2 * 1000);
    }

    public static String getAPIKey() {
        String apikey = "";
        try {
            long date = System.currentTimeMillis();
            currentDate = convertLongDateTimeToString(date);
            // Base64.DEFAULT breaks its output into lines, so newlines are removed here; a null
            // from the encryption step makes replaceAll throw, and the method then returns an
            // empty key.
            apikey = currentDate.replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apikey;
    }

    public static boolean isValidPassword(final String password) {
        Pattern pattern;

        Matcher matcher;

        String PASSWORD_PATTERN = "";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        // matches() requires the whole password to fit the pattern, not just a substring of it.
        return matcher.matches();

    }
}
