package com.alroro.avvnlvigilance.mUtils;

import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

public class CheckIsUpdateReady extends AsyncTask<Void, String, String> {
    private UrlResponse mUrlResponse;
    String appURL;

    @Override
    public String doInBackground(Void... voids) {
        String newVersion = null;
        try {

            HttpConnection con = HttpConnection.a(appURL);
            con.a.e = 20000;
            con.d();
            con.c();
            Document document = con.b();
            Elements element = Collector.a(new Evaluator.ContainsOwnText("Current Version"), document);
            for (Element ele : element) {

                for (Element webelement : ele.v()) {
                    newVersion = webelement.w();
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
