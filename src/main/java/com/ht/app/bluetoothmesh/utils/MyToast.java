/*
 * Shows short toasts: it checks whether the caller runs on the main looper and, if not, posts the
 * same show call to a handler bound to that looper.
 */
package com.ht.app.bluetoothmesh.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ht.app.bluetoothmesh.MyApp;

/**
 * Short toasts with the application context. Safe to call from any thread: the toast is always
 * shown on the main thread.
 */
public class MyToast {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showMsg(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            // A posted toast appears only once the main thread reaches the message, so this call
            // returns before anything is shown.
            sMainHandler.post(() -> show(msg));
        }
    }

    private static void show(String msg) {
        Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
