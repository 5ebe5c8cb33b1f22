/*
 * Each test resets shared state, advertises MeshGateway devices and opens MainActivity and then
 * DeviceListActivity through open(). It then clicks the row buttons and checks what each gateway
 * received, its connection and node id, the row status in DeviceAdapter, and any dialogs and
 * toasts. Rows exist as views only after rows() measures and lays out the RecyclerView, so every
 * row assertion goes through it. setUp replaces the Rx io and computation schedulers, and tearDown
 * restores them and destroys both activities.
 */
package com.ht.app.bluetoothmesh.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.ble.ConnectionState;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.TestSupport;
import com.ht.app.bluetoothmesh.adapter.DeviceAdapter;
import com.ht.app.bluetoothmesh.utils.Utils;
import com.ht.app.bluetoothmesh.utils.Utils.Mesh;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import meshdevice.MeshGateway;
import meshdevice.MeshNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scan and connect, reset / provision, from the scanned device list. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
    /**
     * Kept as fields so tearDown can destroy them even when a test fails midway.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<DeviceListActivity> list;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Node-query timeouts: subscribed in place, fired only when a test says so.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Each request for the computation scheduler gets a new TestScheduler, whose clock never
        // moves unless advanceTimeBy is called on it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
    }

    @After
    public void tearDown() {
        if (list != null) {
            list.destroy();
        }
        if (main != null) {
            main.destroy();
        }
        // Restores the default schedulers so these overrides do not reach other test classes.
        RxJavaPlugins.reset();
    }

    @Test
    public void connectRowRunsNodeQueryAndCloses() {
        MeshGateway gw = TestSupport.gateway("MultiFFFF", "00:00:00:00:00:01", -50, 1,
                new MeshNode(2, 2, 1, 0, 0, 0).name("L1"), new MeshNode(3, 2, 1, 0, 0, 0).name("L2"));
        DeviceListActivity activity = open();
        View row = rows(activity).get(0);

        // The click opens the loading dialog at once; the node query runs only when the looper
        // idles below.
        row.findViewById(R.id.tv_operate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestSupport.idle();

        // Node list, then one info query per node; the last progress was 1/2.
        assertEquals(3, gw.getReceivedFrames().size());
        // Compared byte for byte with what Utils.buildFrame produces, so the frame layout is
        // checked here as well.
        assertArrayEquals(Utils.buildFrame(0, Mesh.NODE_LIST), gw.getReceivedFrames().get(0));
        assertEquals(activity.getString(R.string.loading) + "...1/2",
                ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // Once every node has answered, the dialog closes and the activity finishes by itself,
        // with no further idling.
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listFiltersUnassignedNamesAndFlagsRepeatedNames() {
        // Never listed, not even with the switch on, although its name ends in FFFF.
        TestSupport.gateway("OtherFFFF", "00:00:00:00:00:09", -50, 1);
        TestSupport.gateway("Multiffff", "00:00:00:00:00:0A", -50, 1);
        String[] names = {"Multi0100", "Multi0100", "Multi0100", "Multi0200", "Multi0200", "Multi0300",
                "MultiFFFF", "MultiFFFF", "MultiFFFF"};
        for (int i = 0; i < names.length; i++) {
            // The addresses run from 00:00:00:00:01:00 to 01:08, one per name, so the nine devices
            // stay distinct where names repeat.
            TestSupport.gateway(names[i], "00:00:00:00:01:0" + i, -50, 1);
        }
        DeviceListActivity activity = open();
        // Only unassigned names, either case.
        assertEquals(List.of("Multiffff", "MultiFFFF", "MultiFFFF", "MultiFFFF"), names(activity));

        ((SwitchCompat) activity.findViewById(R.id.sw)).setChecked(true);
        List<View> rows = rows(activity);
        // With the switch on, the rows follow advertising order: Multiffff first, then the nine
        // loop names.
        assertEquals(List.of("Multiffff", "Multi0100", "Multi0100", "Multi0100", "Multi0200", "Multi0200",
                "Multi0300", "MultiFFFF", "MultiFFFF", "MultiFFFF"), names(activity));
        // Reset only for a name on 2+ devices that is not unassigned.
        for (View row : rows) {
            // Multi0100 (3 devices) and Multi0200 (2 devices) get the reset button. Multi0300 has
            // one device and the three MultiFFFF are unassigned, so they keep the connect button.
            boolean reset = ((TextView) row.findViewById(R.id.name)).getText().toString().matches("Multi0[12]00");
            assertEquals(reset, row.findViewById(R.id.tv_reset_node).getVisibility() == View.VISIBLE);
            assertEquals(!reset, row.findViewById(R.id.tv_operate).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void secondConnectIsRefusedAndConnectedRowDisconnects() {
        // The first gateway never answers the node list, so the screen stays open.
        MeshGateway a = new MeshGateway("MultiFFFF", "00:00:00:00:00:01", -50, 1) {
            @Override
            public void receive(byte[] frame) {
                // Byte 3 of a frame is the opcode; every other frame still reaches the normal
                // handling.
                if ((frame[3] & 0xFF) != Mesh.NODE_LIST) {
                    super.receive(frame);
                }
            }
        }.advertise();
        MeshGateway b = TestSupport.gateway("MultiFFFF", "00:00:00:00:00:02", -50, 1);
        DeviceListActivity activity = open();
        rows(activity).get(0).findViewById(R.id.tv_operate).performClick();
        TestSupport.idle();
        // Cancelling the loading dialog leaves the connection to a in place, as the next assertion
        // shows.
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(a.isConnected());

        rows(activity).get(1).findViewById(R.id.tv_operate).performClick();
        TestSupport.idle();
        // The refusal comes as a toast, and b never connects.
        assertEquals("已连接到一台设备!", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isConnected());

        View rowA = rows(activity).get(0);
        rowA.findViewById(R.id.tv_operate).performClick();
        TestSupport.idle();
        assertFalse(a.isConnected());
        // Clicking the connected row's button disconnects it; the row then reports RELEASED, not
        // DISCONNECTED, and offers to connect again.
        assertEquals(ConnectionState.RELEASED, adapter(activity).getData().get(0).getStatus());
        assertEquals(activity.getString(R.string.go_to_connect),
                ((TextView) rows(activity).get(0).findViewById(R.id.tv_operate)).getText().toString());

        // Connected again, a pull to refresh lists both anew and the connection still counts.
        rows(activity).get(0).findViewById(R.id.tv_operate).performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().cancel();
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        // idleFor(3000) gives the refresh the same time that open() gives the first scan.
        TestSupport.idleFor(3000);
        rows(activity).get(1).findViewById(R.id.tv_operate).performClick();
        TestSupport.idle();
        // After the refresh, the click on row 1 is still refused: a stays connected and b does not
        // connect.
        assertTrue(a.isConnected());
        assertFalse(b.isConnected());
    }

    @Test
    public void failedConnectClosesLoadingDialog() {
        MeshGateway gw = TestSupport.gateway("MultiFFFF", "00:00:00:00:00:01", -50, 1);
        DeviceListActivity activity = open();
        // Removed after listing, so the row exists but the connect has no device to reach.
        gw.remove();
        rows(activity).get(0).findViewById(R.id.tv_operate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ten seconds of looper time let the connect attempt give up. The dialog closes and the
        // row shows DISCONNECTED rather than RELEASED.
        TestSupport.idleFor(10000);
        assertFalse(dialog.isShowing());
        assertEquals(ConnectionState.DISCONNECTED, adapter(activity).getData().get(0).getStatus());
    }

    @Test
    public void resetAndProvisionSendNodeIdCommands() {
        // Three devices named with node id 0x1234 (little-endian in the name) get the reset button.
        MeshGateway[] gws = new MeshGateway[3];
        for (int i = 0; i < 3; i++) {
            // The same name on three devices gives each row the reset button once the switch lists
            // assigned names.
            gws[i] = TestSupport.gateway("Multi3412", "00:00:00:00:00:0" + i, -50, 1);
        }
        DeviceListActivity activity = open();
        ((SwitchCompat) activity.findViewById(R.id.sw)).setChecked(true);

        rows(activity).get(0).findViewById(R.id.tv_reset_node).performClick();
        TestSupport.idle();
        // Only the reset frame: no node query; the write ends the connection.
        assertEquals(1, gws[0].getReceivedFrames().size());
        // Expected bytes A5 34 12 0C: the reset goes to the old id 0x1234 and carries no payload.
        assertArrayEquals(Utils.buildFrame(0x1234, Mesh.RESET_NODE_ID), gws[0].getReceivedFrames().get(0));
        // The gateway now reports the unassigned id 0xFFFF, and the row goes to RELEASED, as after
        // a manual disconnect.
        assertEquals(Mesh.UNASSIGNED_NODE_ID, gws[0].getNodeId());
        assertFalse(gws[0].isConnected());
        assertEquals(ConnectionState.RELEASED, adapter(activity).getData().get(0).getStatus());

        // tv_set1 is hidden but its handler still provisions the device as node 1.
        rows(activity).get(1).findViewById(R.id.tv_set1).performClick();
        TestSupport.idle();
        assertEquals(1, gws[1].getReceivedFrames().size());
        // Expected bytes A5 34 12 0B 01 00: the old id in the id field and the new id 1,
        // little-endian, in the payload.
        assertArrayEquals(Utils.buildFrame(0x1234, Mesh.SET_NODE_ID, (byte) 1, (byte) 0),
                gws[1].getReceivedFrames().get(0));
        assertEquals(1, gws[1].getNodeId());
        assertFalse(gws[1].isConnected());
    }

    /** MainActivity with its service, then the device list with its auto refresh (scan) done. */
    private DeviceListActivity open() {
        main = TestSupport.startMain();
        list = Robolectric.buildActivity(DeviceListActivity.class).setup();
        // Three seconds of looper time let the automatic refresh scan finish before any rows are
        // read.
        TestSupport.idleFor(3000);
        return list.get();
    }

    private static DeviceAdapter adapter(DeviceListActivity activity) {
        // The adapter's data holds the per-row connection status that the tests compare.
        return (DeviceAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** The list's row views, laid out. */
    private static List<View> rows(DeviceListActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // An exact 1080 by 10000 size is measured and laid out here so that all rows, not just one
        // screenful, become child views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        List<View> rows = new ArrayList<>();
        // Children come in layout order, so index 0 is the first adapter position.
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(DeviceListActivity activity) {
        List<String> names = new ArrayList<>();
        // Each call lays the list out again, so the names always reflect the current adapter data.
        for (View row : rows(activity)) {
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }
}
