/*
 * Runs one translation per task instance: onPreExecute tells the listener that work started,
 * doInBackground requests the endpoint and joins the translated pieces, and onPostExecute hands
 * over either the text or the exception kept in the error field. The listener has to be set before
 * execute, since onPreExecute is the first callback to read it. Failures never throw out of the
 * task; they are caught in the background and reported through onError.
 */
package com.drarilio.mobileextension.android.helpers;

import android.os.AsyncTask;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Translates a text with Google's public translate endpoint, off the main thread. The base URL is
 * the system property translator.url (default https://translate.googleapis.com). Results and
 * errors reach the listener on the main thread.
 */
public class IntegrationGoogleTranslator extends AsyncTask<String, Void, String> {

    public interface OnTranslationCompleteListener {
        void onStartTranslation();

        void onCompleted(String translation);

        void onError(Exception e);
    }

    private OnTranslationCompleteListener listener;
    private Exception error;

    public void setOnTranslationCompleteListener(OnTranslationCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) listener.onStartTranslation();
    }

    /** params: text, source language, target language. */
    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            String base = System.getProperty("translator.url", "https://translate.googleapis.com");
            URL url = new URL(base + "/translate_a/single?client=gtx&sl=" + params[1] + "&tl=" + params[2]
                    + "&dt=t&q=" + URLEncoder.encode(params[0], "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("Translation failed: HTTP " + connection.getResponseCode());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            }
            // The reply is a JSON array whose first element lists the translated segments; each
            // segment's first element is its text, and the pieces are appended in order, so a text
            // split into two sentences comes back as their two translations joined.
            JSONArray segments = new JSONArray(body.toString("UTF-8")).getJSONArray(0);
            StringBuilder translation = new StringBuilder();
            for (int i = 0; i < segments.length(); i++)
                translation.append(segments.getJSONArray(i).getString(0));
            return translation.toString();
        } catch (Exception e) {
            // Kept for onPostExecute, which picks onError over onCompleted whenever this is set;
            // the null result is then ignored.
            error = e;
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String translation) {
        if (listener == null) return;
        if (error != null) listener.onError(error);
        else listener.onCompleted(translation);
    }
}
