/*
 * Exercises the settings page's four set buttons (two PWM values, a time and an off time) and the
 * device-list query against a two-node gateway. FIELDS ties each index to its edit text, button,
 * empty and range tips and opcode, and OUT and LIMITS line up with FIELDS row by row. set() types
 * a value, taps the button and idles, so every check reads toasts or gateway state after the click
 * is handled. Tests call TestSupport.connectScanned only where they need a link; without it, each
 * button shows the connect tip.
 */
package com.ht.app.bluetoothmesh.fragment;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.TestSupport;
import com.ht.app.bluetoothmesh.activity.MainActivity;
import com.ht.app.bluetoothmesh.utils.Utils;
import com.ht.app.bluetoothmesh.utils.Utils.Mesh;


import java.util.List;

import meshdevice.MeshGateway;
import meshdevice.MeshNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings page's four set buttons and the device-list query. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    // Per field: edit text, set button, empty tip, range tip, opcode.
    private static final int[][] FIELDS = {
            {R.id.et_pwm_h, R.id.tv_set_pwm_h, R.string.input_pwmh_tip, R.string.input_pwmh_range_tip, Mesh.PWM_H},
            {R.id.et_pwm_l, R.id.tv_set_pwm_l, R.string.input_pwml_tip, R.string.input_pwml_range_tip, Mesh.PWM_L},
            {R.id.et_time, R.id.tv_set_time, R.string.input_time_tip, R.string.input_time_range_tip, Mesh.TIME},
            {R.id.et_off_time, R.id.tv_set_off_time, R.string.input_off_time_tip, R.string.input_off_time_range_tip,
                    Mesh.OFF_TIME}};
    // Per field: values out of range, then the inclusive limits.
    private static final int[][] OUT = {{9, 100}, {51}, {14, 256}, {11}};
    /**
     * Field 0 rejects 9 and 100 but accepts 10 and 99; fields 1 and 3 have only an upper outside
     * value, because their lower limit is 0.
     */
    private static final int[][] LIMITS = {{10, 99}, {0, 50}, {15, 255}, {0, 10}};

    private ActivityController<MainActivity> controller;
    private View page;
    private MeshGateway g;

    @Before
    public void setUp() {
        TestSupport.reset();
        g = TestSupport.gateway("Multi0100", "C0:FF:EE:00:00:01", -50, 1,
                new MeshNode(2, 2, 1, 0, 0, 0).name("12").settings(1, 11, 21, 1),
                new MeshNode(3, 2, 1, 0, 0, 0).name("5").settings(20, 80, 30, 5));
        controller = TestSupport.startMain();
        // Finds the settings page's root view, so findViewById reaches its fields and buttons.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                page = f.requireView();
            }
        }
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void getDevListFillsFieldsAndSetButtonsReachEveryNode() {
        TestSupport.connectScanned();
        page.findViewById(R.id.tv_get_dev_list).performClick();
        // The query shows a loading dialog until the answer arrives; idling lets the gateway reply
        // and the dialog close.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestSupport.idle();
        assertFalse(loading.isShowing());
        // The first node of the sorted answer is "5".
        assertEquals("80", text(R.id.et_pwm_h));
        assertEquals("20", text(R.id.et_pwm_l));
        assertEquals("30", text(R.id.et_time));
        assertEquals("5", text(R.id.et_off_time));

        set(0, "60");
        set(1, "25");
        set(2, "100");
        set(3, "7");
        // Each value was sent once, yet every node holds it, so the set buttons reach all nodes
        // rather than only the node shown.
        for (MeshNode n : g.getNodes()) {
            assertArrayEquals(new int[] {25, 60, 100, 7}, new int[] {n.pwmL, n.pwmH, n.time, n.offTime});
        }
    }

    @Test
    public void withoutConnectionEveryButtonAsksToConnect() {
        for (int i = 0; i < FIELDS.length; i++) {
            // Reset so each iteration reads its own toast, not one left from the previous field.
            ShadowToast.reset();
            set(i, "12");
            assertEquals(string(R.string.connect_device_tip), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void emptyAndOutOfRangeShowTipsAndLimitsAreInclusive() {
        TestSupport.connectScanned();
        for (int i = 0; i < FIELDS.length; i++) {
            set(i, "");
            // The empty check comes before the range check, so "" gives the empty tip rather than
            // the range tip.
            assertEquals(string(FIELDS[i][2]), ShadowToast.getTextOfLatestToast());
            for (int v : OUT[i]) {
                ShadowToast.reset();
                set(i, String.valueOf(v));
                assertEquals(string(FIELDS[i][3]), ShadowToast.getTextOfLatestToast());
            }
            // Clearing here leaves only the two frames of the accepted limit values to count.
            g.clearReceivedFrames();
            ShadowToast.reset();
            for (int v : LIMITS[i]) {
                set(i, String.valueOf(v));
            }
            assertEquals(0, ShadowToast.shownToastCount());
            List<byte[]> frames = g.getReceivedFrames();
            assertEquals(2, frames.size());
            // Both limits are accepted and sent to address 0 with the field's opcode; for field 2,
            // 255 cast to byte is -1, which carries the same eight bits.
            assertArrayEquals(Utils.buildFrame(0, FIELDS[i][4], (byte) LIMITS[i][0]), frames.get(0));
            assertArrayEquals(Utils.buildFrame(0, FIELDS[i][4], (byte) LIMITS[i][1]), frames.get(1));
        }
    }

    /** Types the value into field i and taps its set button. */
    private void set(int i, String value) {
        ((TextView) page.findViewById(FIELDS[i][0])).setText(value);
        page.findViewById(FIELDS[i][1]).performClick();
        // Runs the click's queued work, so the toast or frame exists before the caller asserts.
        TestSupport.idle();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String string(int id) {
        return controller.get().getString(id);
    }

}
