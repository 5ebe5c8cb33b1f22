/*
 * Robolectric entry point. It resets shared BLE state, advertises one MeshGateway holding a single
 * named node and launches LoginActivity through its full setup. It then runs the posted
 * main-thread work and prints the visible text of the activity window and of any dialog still
 * showing.
 */
package com.ht.app.bluetoothmesh;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ht.app.bluetoothmesh.activity.LoginActivity;

import meshdevice.MeshNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (mvn test -Pstart): launches LoginActivity as the host would, with a
 * mesh gateway stand-in advertising, and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestSupport.reset();
        TestSupport.gateway("MultiFFFF", "C0:FF:EE:00:00:01", -48, 1,
                new MeshNode(2, 2, 1, 0, 0, 0).name("L1").group(1).settings(10, 80, 30, 2));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without idling, work the activity posted during setup would not have run, and its texts
        // could be missing from the dump.
        TestSupport.idle();
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("==== dialog ====");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so nothing beneath it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty fields print their hint in brackets; Button and EditText are TextViews, so
            // they print too.
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
