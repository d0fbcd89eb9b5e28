/*
 * Fetches a web page in the background, pulls out the text shown beside a "Current Version" label,
 * and hands it to a caller-supplied callback on the main thread. The constructor stores the URL
 * and the callback, execute runs doInBackground, and onPostExecute delivers the result only when a
 * non-empty one was found.
 */
package com.alroro.avvnlvigilance.mUtils;

import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.Connection;
import org.jsoup.select.Elements;
import org.jsoup.Jsoup;

public class CheckIsUpdateReady extends AsyncTask<Void, String, String> {
    private UrlResponse mUrlResponse;
    String appURL;

    @Override
    public String doInBackground(Void... voids) {
        String newVersion = null;
        try {

            Connection con = Jsoup.connect(appURL);
            con.timeout(20000);
            con.userAgent(HttpConnection.DEFAULT_UA);
            Document document = con.get();
            // Each sibling of every matching element overwrites newVersion, so the last sibling of
            // the last match wins; no match, or an IOException, leaves null.
            Elements element = document.getElementsContainingOwnText("Current Version");
            for (Element ele : element) {

                for (Element webelement : ele.siblingElements()) {
                    newVersion = webelement.text();
                }
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
        return newVersion;
    }


    @Override
    public void onPostExecute(String newString) {
        super.onPostExecute(newString);
        if (newString != null && !newString.isEmpty()) {
            mUrlResponse.onReceived(newString);
        }
    }


    public CheckIsUpdateReady(String url, UrlResponse urlResponse) {
        appURL = url;
        mUrlResponse = urlResponse;

    }
    public static abstract class UrlResponse {
        public abstract void onReceived(String s);
    }
}
