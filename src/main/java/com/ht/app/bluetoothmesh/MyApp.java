/*
 * Records the running Application in a static field, initialises the utilcode Utils with it, and
 * fills a shared list of spinner strings once when the class loads.
 */
package com.ht.app.bluetoothmesh;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Application entry: initialises the utilcode library and keeps the group spinner's entries.
 */
public class MyApp extends Application {

    /**
     * Group spinner entries. The entry at index i reads i, for every group a node can report
     * (one byte: 0..255), so an index and the parsed entry text always agree.
     */
    public static List<String> spinnerList = new ArrayList<>();

    private static MyApp sInstance;

    static {
        // The inclusive bound gives 256 entries, "0" to "255".
        for (int i = 0; i <= 255; i++) {
            spinnerList.add(String.valueOf(i));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before Utils.init, so getInstance is non-null from this point on.
        sInstance = this;
        com.blankj.utilcode.util.Utils.init(this);
    }

    /**
     * The running application, or null before onCreate.
     */
    public static MyApp getInstance() {
        return sInstance;
    }
}
