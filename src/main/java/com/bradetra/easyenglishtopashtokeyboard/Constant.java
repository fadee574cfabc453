package com.bradetra.easyenglishtopashtokeyboard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Values shared between the keyboard, its screens and the translator.
 */
public class Constant {
    /** 1 when ThemeActivity was opened from the keyboard, so a tap also closes it. */
    static int themeCheck;
    /** The provider URL template, read once from provider.txt by Translator. */
    static String dataProvider = "";
    /** First half of the provider.txt key; the string resource image is the second. */
    static String subjectD = "Pk3yB0rd";

    static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
