/*
 * Forwards tag and message unchanged to Log.d and Log.e, adding no level filtering or formatting.
 */
package com.ht.app.bluetoothmesh.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class MyLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
