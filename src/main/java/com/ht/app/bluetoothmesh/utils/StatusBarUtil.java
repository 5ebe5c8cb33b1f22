/*
 * Window tweaks for an Activity's status bar. transparencyBar and setStatusBarColor both clear
 * translucency and ask the window to draw the bar background before setting a colour.
 * setLightStatusBar edits only the light-bar bit of the decor view's system UI flags. Because
 * transparencyBar replaces all system UI flags, calling it after setLightStatusBar drops the light
 * bar, so setLightStatusBar has to come last.
 */
package com.ht.app.bluetoothmesh.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar helpers: transparent bar, bar colour and light (dark icons) mode.
 */
public class StatusBarUtil {

    /**
     * Makes the status bar transparent and lays the content out behind it.
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // The window ignores setStatusBarColor while FLAG_TRANSLUCENT_STATUS is set or
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is missing, hence both flag changes before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Sets the status bar colour from a colour resource.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Turns dark status bar icons on (light bar) or off, keeping the other system UI flags.
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23; on older devices the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The current flags are read and only one bit is changed, so LAYOUT_FULLSCREEN and
            // LAYOUT_STABLE from transparencyBar survive.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
