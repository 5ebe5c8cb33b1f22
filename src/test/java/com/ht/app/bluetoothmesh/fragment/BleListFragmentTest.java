/*
 * Tests the node-list page: its refresh button and title, the pull-to-refresh re-sort and the
 * empty view. start builds a gateway with the given nodes, starts the main screen, connects as the
 * app does, then takes BleListFragment's view and list. rowNames lays the list out before reading,
 * because rows only exist after layout. The refresh button stays disabled until a non-empty node
 * list arrives or an 8-second timer ends, whichever comes first.
 */
package com.ht.app.bluetoothmesh.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.TestSupport;
import com.ht.app.bluetoothmesh.activity.DeviceListActivity;
import com.ht.app.bluetoothmesh.activity.MainActivity;
import com.ht.app.bluetoothmesh.event.GetNodeEvent;
import com.ht.app.bluetoothmesh.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meshdevice.MeshGateway;
import meshdevice.MeshNode;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The node-list page's refresh button, its title, the pull re-sort and the empty view. */
@RunWith(RobolectricTestRunner.class)
public class BleListFragmentTest {
    private ActivityController<MainActivity> controller;
    /**
     * Set by start() to BleListFragment's root view.
     */
    private View page;
    /**
     * Set by start(); read by layoutRows and rowNames.
     */
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void refreshShowsSortedRowsAndTitle() {
        MeshGateway g = start(new MeshNode(2, 2, 1, 0, 0, 0).name("12"),
                new MeshNode(3, 2, 1, 0, 0, 0).name("5"));
        // A node joins after the connect's own query: only a new query shows it.
        g.addNode(new MeshNode(4, 2, 1, 0, 0, 0).name("300"));
        // Clears the connect's frames, so get(0) below is the frame the refresh sends.
        g.clearReceivedFrames();
        View refresh = page.findViewById(R.id.iv_refresh);
        refresh.performClick();
        // While the query is pending, a loading dialog shows and the button takes no clicks.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(refresh.isClickable());

        TestSupport.idle();
        // The refresh sends one NODE_LIST query addressed to 0.
        assertArrayEquals(Utils.buildFrame(0, Utils.Mesh.NODE_LIST), g.getReceivedFrames().get(0));
        // Shorter names first: plain text order would give 12, 300, 5.
        assertEquals(Arrays.asList("5", "12", "300"), rowNames());
        // The title is the name string followed by the row count in parentheses, e.g. "(3)" for
        // three nodes.
        assertEquals(page.getContext().getString(R.string.name) + "(3)",
                ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(loading.isShowing());
        // Re-enabled by the GetNodeEvent, long before the 8 s timer.
        assertTrue(refresh.isClickable());

        // An answer without a list empties the page.
        EventBus.getDefault().post(new GetNodeEvent(null));
        assertEquals(page.getContext().getString(R.string.name) + "(0)",
                ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void emptyListWaitsForTimerAndEmptyViewOpensDeviceList() {
        // A gateway with no nodes, so the query's answer is empty.
        start();
        View refresh = page.findViewById(R.id.iv_refresh);
        refresh.performClick();
        TestSupport.idle();
        // An empty answer does not re-enable the button; only the 8 s timer does.
        TestSupport.idleFor(7_900);
        // At 7,900 ms after the click, the button is still disabled.
        assertFalse(refresh.isClickable());
        TestSupport.idleFor(100);
        // At 8,000 ms the timer fires and re-enables it.
        assertTrue(refresh.isClickable());

        // The empty view sits inside the list, so it must be laid out before its btn_connect can
        // be found under rows.
        layoutRows();
        rows.findViewById(R.id.btn_connect).performClick();
        assertEquals(DeviceListActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullRefreshResortsHeldRowsWithoutQuery() {
        MeshGateway g = start(new MeshNode(2, 2, 1, 0, 0, 0).name("12"),
                new MeshNode(3, 2, 1, 0, 0, 0).name("5"), new MeshNode(4, 2, 1, 0, 0, 0).name("300"));
        // Renaming "5" leaves the rows held out of order.
        layoutRows();
        // Row 0 is "5", the shortest name.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name).performClick();
        TestSupport.idle();
        Dialog d = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("this")).getDialog();
        ((EditText) d.findViewById(R.id.ce_name)).setText("400");
        d.findViewById(R.id.tv_complete).performClick();
        TestSupport.idle();
        // The renamed row keeps its place, so "400" stays first and the rows are held out of
        // order.
        assertEquals(Arrays.asList("400", "12", "300"), rowNames());

        g.clearReceivedFrames();
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        TestSupport.idleFor(3_000);
        // The held rows are re-sorted shorter first, and no query frame is sent.
        assertEquals(Arrays.asList("12", "300", "400"), rowNames());
        assertTrue(g.getReceivedFrames().isEmpty());
    }

    /** Main screen connected, as the app connects, to a gateway with these nodes. */
    private MeshGateway start(MeshNode... nodes) {
        // The gateway the main screen will scan and connect to, holding the given nodes.
        MeshGateway g = TestSupport.gateway("Multi0100", "C0:FF:EE:00:00:01", -50, 1, nodes);
        controller = TestSupport.startMain();
        TestSupport.connectScanned();
        // Finds the node-list page among the activity's fragments; page stays null if it is
        // absent.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof BleListFragment) {
                page = f.requireView();
            }
        }
        rows = page.findViewById(R.id.recyclerView);
        return g;
    }

    /** Lays the rows out so that their view holders exist. */
    private void layoutRows() {
        // A fixed 1080x1920 layout makes the RecyclerView bind its rows so their view holders
        // exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    private List<String> rowNames() {
        // Laid out again each time, so rows changed by earlier steps are bound before they are
        // read.
        layoutRows();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView name = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name);
            names.add(name.getText().toString());
        }
        return names;
    }
}
