/*
 * Tests a node row's controls on the node list, checking both the screen and the frames the
 * gateway receives. setUp builds a gateway with two nodes, starts the main screen, connects to the
 * scanned gateway, then clears the frames the connect produced, so each test sees only what its
 * own actions send. pageRows finds a page's RecyclerView and lays it out so its rows exist; row
 * and names read from it. assertFrames compares the gateway's received frames, in order, with
 * frames built by Utils.buildFrame.
 */
package com.ht.app.bluetoothmesh.adapter;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.TestSupport;
import com.ht.app.bluetoothmesh.activity.MainActivity;
import com.ht.app.bluetoothmesh.fragment.BleListFragment;
import com.ht.app.bluetoothmesh.fragment.GroupFragment;
import com.ht.app.bluetoothmesh.utils.Utils;
import com.ht.app.bluetoothmesh.utils.Utils.Mesh;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meshdevice.MeshGateway;
import meshdevice.MeshNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A node row's rename dialog, group spinner, lamp/radar switches and buttons. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListAdapterTest {
    private ActivityController<MainActivity> controller;
    /**
     * The gateway each test checks for sent frames and for changed node state.
     */
    private MeshGateway g;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Rows after the connect's query: "5" (id 3, group 1, lamp on), "12" (id 2, group 2, radar on).
        MeshNode radarOn = new MeshNode(2, 2, 1, 0, 0, 0).name("12").group(2);
        // The radar and lamp states are set on the fields after construction.
        radarOn.radar = 1;
        MeshNode lampOn = new MeshNode(3, 2, 1, 0, 0, 0).name("5").group(1);
        lampOn.lamp = 1;
        // The list sorts shorter names first, so row 0 is node 3 ("5") and row 1 is node 2 ("12"),
        // even though they are passed here in the other order.
        g = TestSupport.gateway("Multi0100", "C0:FF:EE:00:00:01", -50, 1, radarOn, lampOn);
        controller = TestSupport.startMain();
        TestSupport.connectScanned();
        // Drops the frames from the connect's query, so assertFrames sees only what each test
        // sends.
        g.clearReceivedFrames();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void renameChecksTheNameThenSendsIt() {
        // Tapping row 0's name opens the rename dialog for node 3.
        row(pageRows(BleListFragment.class), 0).findViewById(R.id.name).performClick();
        TestSupport.idle();
        // The rename dialog is a DialogFragment added under the tag "this".
        Dialog d = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("this")).getDialog();
        EditText input = d.findViewById(R.id.ce_name);
        // An empty name is rejected with a toast.
        input.setText("");
        d.findViewById(R.id.tv_complete).performClick();
        assertEquals(controller.get().getString(R.string.input_name), ShadowToast.getTextOfLatestToast());
        // "12" already belongs to node 2, so it is rejected; the dialog stays open and nothing is
        // sent.
        input.setText("12");
        d.findViewById(R.id.tv_complete).performClick();
        assertEquals(controller.get().getString(R.string.name_exist), ShadowToast.getTextOfLatestToast());
        TestSupport.idle();
        assertTrue(d.isShowing());
        assertTrue(g.getReceivedFrames().isEmpty());

        input.setText("7");
        d.findViewById(R.id.tv_complete).performClick();
        TestSupport.idle();
        // The name is sent padded with zeros to four bytes: "7" becomes '7', 0, 0, 0.
        assertFrames(Utils.buildFrame(3, Mesh.SET_NAME, new byte[] {'7', 0, 0, 0}));
        assertEquals("7", g.getNode(3).name);
        // With the new name, "7" still sorts ahead of "12".
        assertEquals(Arrays.asList("7", "12"), names(pageRows(BleListFragment.class)));
        assertFalse(d.isShowing());
    }

    @Test
    public void groupPickSendsGroupAndRegroupsGroupPage() {
        // The group page starts with one row for each group in use, 1 and 2.
        assertEquals(Arrays.asList("1", "2"), names(pageRows(GroupFragment.class)));
        TextView spinner = row(pageRows(BleListFragment.class), 0).findViewById(R.id.spinner);
        // The spinner shows the node's group.
        assertEquals("1", spinner.getText().toString());
        spinner.performClick();
        // Clicking list position 7 picks group 7.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 7, 7);
        TestSupport.idle();
        assertFrames(Utils.buildFrame(3, Mesh.SET_GROUP, (byte) 7));
        assertEquals(7, g.getNode(3).group);
        // Group 1 has no node left once node 3 moves, so the page shows 2 and 7.
        assertEquals(Arrays.asList("2", "7"), names(pageRows(GroupFragment.class)));
    }

    @Test
    public void lampAndRadarExcludeEachOther() {
        RecyclerView rows = pageRows(BleListFragment.class);
        // "12" has its radar on: its lamp switch is locked.
        assertTrue(((SwitchCompat) row(rows, 1).findViewById(R.id.switch_radar)).isChecked());
        // Row 1 is node 2, whose radar is on, so its lamp switch does not take clicks.
        assertFalse(row(rows, 1).findViewById(R.id.switch_lamp).isClickable());

        SwitchCompat lamp = row(rows, 0).findViewById(R.id.switch_lamp);
        SwitchCompat radar = row(rows, 0).findViewById(R.id.switch_radar);
        // Radar on turns the lit lamp off on screen and locks it.
        assertTrue(lamp.isChecked());
        // TestSupport.touch gives a press and a release, so the switch's own listener runs as it
        // would for a user.
        TestSupport.touch(radar);
        assertFalse(lamp.isChecked());
        assertFalse(lamp.isClickable());
        TestSupport.touch(radar);
        assertTrue(lamp.isClickable());
        TestSupport.touch(lamp);
        assertTrue(lamp.isChecked());
        assertFalse(radar.isChecked());
        assertFalse(radar.isClickable());
        // The switches set each other from code without sending.
        assertFrames(Utils.buildFrame(3, Mesh.RADAR, (byte) 1), Utils.buildFrame(3, Mesh.RADAR, (byte) 0),
                Utils.buildFrame(3, Mesh.LAMP, (byte) 1));
        // The gateway's node 3 ends with its lamp on, matching the last frame.
        assertEquals(1, g.getNode(3).lamp);
    }

    @Test
    public void rowButtonsSendForTheirRow() {
        // Row 1 is node 2, so every frame below is addressed to node 2.
        View row = row(pageRows(BleListFragment.class), 1);
        row.findViewById(R.id.btn_set_group).performClick();
        row.findViewById(R.id.btn_get_info).performClick();
        row.findViewById(R.id.btn_reset).performClick();
        // The frames are expected in click order.
        TestSupport.idle();
        assertFrames(Utils.buildFrame(2, Mesh.SET_GROUP, (byte) 50), Utils.buildFrame(2, Mesh.NODE_INFO),
                Utils.buildFrame(2, Mesh.RESET));
        // The reset node has left the mesh.
        assertNull(g.getNode(2));
    }

    /** A press and release on a switch, as a touch would do it. */

    private void assertFrames(byte[]... expected) {
        // The count is checked first so a missing or extra frame fails clearly; byte arrays need
        // assertArrayEquals to compare contents.
        List<byte[]> got = g.getReceivedFrames();
        assertEquals(expected.length, got.size());
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals(expected[i], got.get(i));
        }
    }

    /** The page's RecyclerView, laid out so that its rows exist. */
    private RecyclerView pageRows(Class<? extends Fragment> page) {
        // The last fragment of the given class wins; if none exists, rows stays null and the
        // measure below throws.
        RecyclerView rows = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                rows = f.requireView().findViewById(R.id.recyclerView);
            }
        }
        // Measuring and laying out at a fixed 1080x1920 size makes the RecyclerView bind its rows;
        // without it, findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private static View row(RecyclerView rows, int position) {
        // Works only for positions that were laid out, so it depends on pageRows having run.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        // Every adapter item is read, which assumes all rows fit inside the 1920-pixel layout.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(rows, i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }
}
