/*
 * Gathers request paths, service hosts, a preference key and factories for HTTP clients, plus an
 * encrypted timestamp used as an API key. getAPIKey runs convertLongDateTimeToString on the
 * current time and removes the line breaks that Base64 encoding adds.
 */
package com.alroro.avvnlvigilance.mUtils;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Constants {

    /**
     * Relative to a host; the record id is appended directly after id=.
     */
    public static final String PDF_API = "vcrSheetPdf.aspx?ismobile=1&id=";
    /**
     * The trailing '?' lets query parameters be appended for GET calls; API_URL_POST is the same
     * path without it.
     */
    public static final String API_URL = "mobilelistener.aspx?";
    public static final String API_URL_POST = "mobilelistener.aspx";
    /** The fixed hosts of the start-up call (method 48) and the meter-reading call (method 25); a run may point them elsewhere. */
    public static String SERVICE_HOST = System.getProperty("vigilance.serviceHost", "https://service-host.example/");
    public static String READING_HOST = System.getProperty("vigilance.readingHost", "https://api.example/");

    public interface Preferences {
        String PREF_LOGGED_IN = "PREF_LOGGED_IN";
    }

    private static byte[] key_Array = new byte[]{};

    /**
     * Same steps as AppApiKey.convertLongDateTimeToString: the current minute, formatted as
     * MM/dd/yyyy HH:mm, is AES-encrypted with key_Array and Base64-encoded, and any exception
     * yields null.
     */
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

    public static String convertLongDateToString(long date) {
        Date d = new Date(date);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("");
        String sDate = formatter.format(d);
        return sDate;
    }

    public static String getAPIKey() {
        String apikey = "";
        try {
            long date = System.currentTimeMillis();
            String currentDate = convertLongDateTimeToString(date);
            // A null from the encryption step makes replaceAll throw; the catch then returns an
            // empty key.
            apikey = currentDate.replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apikey;
    }

    /**
     * Asynchronous client with a 200 s connect timeout, a 500 s response timeout, and one retry
     * after a 50 s wait.
     */
    public static AsyncHttpClient getClient() {
        @SuppressLint("NewApi") AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(200000);
        client.setTimeout(500000);
        client.setMaxRetriesAndTimeout(1, 50000);
        return client;
    }

    /**
     * SyncHttpClient runs each request on the calling thread, so it belongs off the main thread;
     * it uses 100 s timeouts and one retry after 10 s.
     */
    public static SyncHttpClient getSyncClient() {
        @SuppressLint("NewApi") SyncHttpClient client = new SyncHttpClient();
        client.setConnectTimeout(100000);
        client.setTimeout(100000);
        client.setMaxRetriesAndTimeout(1, 10000);
        return client;
    }

}
