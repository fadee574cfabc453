/*
 * Fetches a translation of one sentence over HTTP on a background thread and passes the text to a
 * listener on the main thread. A caller constructs it with a listener, calls
 * getTranslation(sentence, from, to) to store the inputs, then execute(); doInBackground ignores
 * its parameters and reads those fields. The URL template in Constant.dataProvider is loaded
 * through FileIOUtils only while it is still empty and is shared by every instance. Any failure
 * yields an empty string.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;

public class Translator extends AsyncTask<String, Void, String> {

    public interface TranslateListener {
        void onGetTranslation(String translation);
    }

    private TranslateListener mTranslateListener;
    private String mSentence = "";
    private String mFromLang = "";
    private String mToLang = "";

    public Translator(Context context, TranslateListener listener) {

        mTranslateListener = listener;
        // Only the first instance created while the template is still empty loads it; later
        // instances reuse the shared value.
        if( Constant.dataProvider.equals("")){
            Constant.dataProvider = FileIOUtils.getData(context);
        }
    }

    /**
     * Only stores the inputs, so it must be called before execute(), because doInBackground reads
     * these fields.
     */
    public void getTranslation(String sentence, String fromLang, String toLang) {
        mSentence = sentence;
        mFromLang = fromLang;
        mToLang = toLang;
    }

    private String getTranslation() throws Exception {
        // "##" and "**" in the provider URL stand for the source and target languages
        String temp =  Constant.dataProvider.replace("##", mFromLang);
        temp =  temp.replace("**", mToLang);
        // The sentence is URL-encoded as UTF-8 and appended last, so the template must end where
        // the query value begins.
        String query = temp + URLEncoder.encode(mSentence, "UTF-8");

        URL url = new URL(query);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();

        // optional default is GET
        con.setRequestProperty("User-Agent", "Mozilla/5.0");

        String inputLine;
        StringBuffer response = new StringBuffer();
        // readLine drops the line breaks and the lines are concatenated; the connection is
        // disconnected even when reading throws.
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(con.getInputStream()))) {
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
        } finally {
            con.disconnect();
        }

        return parseResult(response.toString());
    }

    private String parseResult(String inputJson) throws Exception {


        // Expects an array whose first element is an array of segments, each holding its text
        // first; for [[["Hello","x"],["world","y"]]] the loop builds " Hello world" and trim
        // returns "Hello world".
        JSONArray jArray = new JSONArray(inputJson);
        JSONArray jArray2 = jArray.getJSONArray(0);

        String result = "";
        for (int i = 0; i < jArray2.length(); i++) {
            String text = jArray2.getJSONArray(i).getString(0);
            // Segments whose text reads as "null" are skipped rather than added to the result.
            if(text != null && ! text.equals("null")) {
                result = result + " " + text;
            }
        }
        return result.trim();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return getTranslation();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // Runs on the main thread; the listener gets "" after a failure or when every segment was
        // skipped.
        mTranslateListener.onGetTranslation(s);
    }
}
