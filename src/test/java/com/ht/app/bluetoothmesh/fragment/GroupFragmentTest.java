/*
 * Drives MainActivity's group page under Robolectric against a gateway whose four nodes are spread
 * over groups 10, 2 and 3. It checks that the page lists each group once, in numeric order, and
 * that a row's lamp switch sends a group lamp frame and changes every member's lamp. setUp builds
 * the gateway, starts the activity and connects before clearing recorded frames, so the test sees
 * only frames its own touches cause. groupRows must run before any row lookup, because it forces
 * the layout that creates the view holders.
 */
package com.ht.app.bluetoothmesh.fragment;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.TestSupport;
import com.ht.app.bluetoothmesh.activity.MainActivity;
import com.ht.app.bluetoothmesh.utils.Utils;
import com.ht.app.bluetoothmesh.utils.Utils.Mesh;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import meshdevice.MeshGateway;
import meshdevice.MeshNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The group page's rows and their group lamp switches. */
@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {
    private ActivityController<MainActivity> controller;
    private MeshGateway g;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Nodes come sorted by name, so groups first appear in the order 10, 2, 3.
        g = TestSupport.gateway("Multi0100", "C0:FF:EE:00:00:01", -50, 1,
                new MeshNode(1, 2, 1, 0, 0, 0).name("1").group(10), new MeshNode(2, 2, 1, 0, 0, 0).name("2").group(2),
                new MeshNode(3, 2, 1, 0, 0, 0).name("3").group(10), new MeshNode(4, 2, 1, 0, 0, 0).name("4").group(3));
        controller = TestSupport.startMain();
        TestSupport.connectScanned();
        // Frames sent while connecting would otherwise be counted in the two-frame assertion
        // below.
        g.clearReceivedFrames();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void oneRowPerGroupAndItsSwitchDrivesTheGroup() {
        RecyclerView rows = groupRows();
        // Numeric order, one row per group id.
        assertEquals(Arrays.asList("2", "3", "10"), names(rows));
        // Position 2 holds the group 10 row, whose members are nodes 1 and 3.
        SwitchCompat lamp = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switch_lamp);
        TestSupport.touch(lamp);
        // Only the first and third nodes belong to group 10, so only their lamps turn on: "1010".
        assertEquals("1010", lamps());
        TestSupport.touch(lamp);
        assertEquals("0000", lamps());
        List<byte[]> frames = g.getReceivedFrames();
        // Exactly one frame per touch, both addressed to group 10: on first, then off.
        assertEquals(2, frames.size());
        assertArrayEquals(Utils.buildFrame(10, Mesh.GROUP_LAMP, (byte) 1), frames.get(0));
        assertArrayEquals(Utils.buildFrame(10, Mesh.GROUP_LAMP, (byte) 0), frames.get(1));
    }

    /** The gateway nodes' lamps, nodes 1 to 4. */
    private String lamps() {
        // One digit per node in getNodes order, so "1010" means the first and third nodes are on.
        return g.getNodes().stream().map(n -> String.valueOf(n.lamp)).collect(Collectors.joining());
    }

    /** A press and release on a switch, as a touch would do it. */

    /** The group page's RecyclerView, laid out so that its rows exist. */
    private RecyclerView groupRows() {
        RecyclerView rows = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupFragment) {
                rows = f.requireView().findViewById(R.id.recyclerView);
            }
        }
        // Without a measure and layout, the RecyclerView has bound no rows and
        // findViewHolderForAdapterPosition returns null; an exact 1080 by 1920 size gives it room
        // to bind the rows read below.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Reads each row's name label, relying on groupRows having laid out every row.
            TextView name = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name);
            names.add(name.getText().toString());
        }
        return names;
    }
}
