/*
 * Runs BleService's connection flow end to end against simulated gateways. After a connect, the
 * service asks for the node list, then for each listed node's info in turn, posting a progress
 * event per node and a node event plus a group event when the pass ends. RxJava's io work runs in
 * place, and its computation scheduler is replaced by a TestScheduler, so the 15 second per-node
 * timeout fires only when a test advances timers; TestSupport.idle then runs the main-looper work
 * the timeout triggers. EventBus subscribers on this class collect every event, including handler
 * exceptions, for the assertions. ScriptedGateway overrides chosen request frames to force silence
 * or odd answers.
 */
package com.ht.app.bluetoothmesh.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.wandersnail.ble.Device;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.TestSupport;
import com.ht.app.bluetoothmesh.activity.MainActivity;
import com.ht.app.bluetoothmesh.entity.DeviceNode;
import com.ht.app.bluetoothmesh.event.GetDeviceInfoProgressEvent;
import com.ht.app.bluetoothmesh.event.GetNodeEvent;
import com.ht.app.bluetoothmesh.event.GroupNodeEvent;
import com.ht.app.bluetoothmesh.utils.Utils;
import com.ht.app.bluetoothmesh.utils.Utils.Mesh;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import meshdevice.MeshGateway;
import meshdevice.MeshNode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** BleService's node query (F5/F6 parsing), reconnect to the strongest gateway of the group, characteristic read. */
@RunWith(RobolectricTestRunner.class)
public class BleServiceFlowTest {
    /**
     * Virtual clock for the node timeout; it moves only through advanceTimeBy.
     */
    private final TestScheduler timers = new TestScheduler();
    private final List<String> progress = new ArrayList<>();
    private final List<List<DeviceNode>> nodeEvents = new ArrayList<>();
    private final List<List<DeviceNode>> groupEvents = new ArrayList<>();
    /**
     * EventBus posts exceptions thrown inside subscribers as SubscriberExceptionEvent instead of
     * failing the test, so they are gathered here and asserted empty.
     */
    private final List<Throwable> handlerErrors = new ArrayList<>();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestSupport.reset();
        // The 15 s node timeout runs on this test clock.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        EventBus.getDefault().register(this);
        main = TestSupport.startMain();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        main.destroy();
        // Restores the default schedulers, so later tests in the same JVM get real ones.
        RxJavaPlugins.reset();
    }

    @Subscribe
    public void on(GetDeviceInfoProgressEvent e) {
        progress.add(e.getCurrIndex() + "/" + e.getTotalCount());
    }

    @Subscribe
    public void on(GetNodeEvent e) {
        nodeEvents.add(e.getDeviceNodeList());
    }

    @Subscribe
    public void on(GroupNodeEvent e) {
        groupEvents.add(e.getDeviceNodeList());
    }

    @Subscribe
    public void on(SubscriberExceptionEvent e) {
        handlerErrors.add(e.throwable);
    }

    @Test
    public void nodeQueryCapsCountSkipsSilentNodeAndSortsNames() {
        ScriptedGateway gw = new ScriptedGateway("MultiFFFF", "00:00:00:00:00:01", 1);
        // Nodes 2 and 3 answer normally. The scripted NODE_LIST reply below lists nodes 2, 3, 4
        // and 5 in 7-byte records after a count byte of 10, so the count must be capped at the 4
        // records present, which is why progress totals read /4.
        gw.addNode(new MeshNode(2, 2, 1, 0, 0, 0).name("12"), new MeshNode(3, 2, 1, 0, 0, 0).name("5"));
        // The list claims 10 nodes but carries 4 records; node 4 never answers; node 5's name
        // bytes are FF 'A' 00 FF.
        gw.replies.put(Utils.byteToHex(Utils.buildFrame(0, Mesh.NODE_LIST)), Utils.buildFrame(0xFFFF, Mesh.NODE_LIST,
                (byte) 10, (byte) 0, (byte) 2, (byte) 0, (byte) 2, (byte) 1, (byte) 0, (byte) 0, (byte) 0,
                (byte) 3, (byte) 0, (byte) 2, (byte) 1, (byte) 0, (byte) 0, (byte) 0,
                (byte) 4, (byte) 0, (byte) 2, (byte) 1, (byte) 0, (byte) 0, (byte) 0,
                (byte) 5, (byte) 0, (byte) 2, (byte) 1, (byte) 0, (byte) 0, (byte) 0));
        // A null reply makes node 4 silent, so only the timeout can move the query past it.
        gw.replies.put(Utils.byteToHex(Utils.buildFrame(4, Mesh.NODE_INFO)), null);
        // Node 5's reply puts 0xFF and 0 bytes in its name field; its group byte is 3, as asserted
        // below.
        gw.replies.put(Utils.byteToHex(Utils.buildFrame(5, Mesh.NODE_INFO)), Utils.buildFrame(5, Mesh.NODE_INFO,
                (byte) 0xFF, (byte) 'A', (byte) 0, (byte) 0xFF, (byte) 1, (byte) 0, (byte) 3, (byte) 10, (byte) 80,
                (byte) 30, (byte) 2));
        gw.advertise();

        connect(gw);
        // 0/4 is posted before node 2 is asked, then one step follows per answer from nodes 2 and
        // 3; the query now waits on node 4.
        assertEquals(List.of("0/4", "1/4", "2/4"), progress);
        // At 14 seconds the timeout has not fired, so no node event exists yet.
        timers.advanceTimeBy(14, TimeUnit.SECONDS);
        TestSupport.idle();
        assertTrue(nodeEvents.isEmpty());

        // After 15 s node 4 is skipped and node 5 is asked.
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        TestSupport.idle();
        // The fourth step asks node 5 once node 4 has been skipped; node 4 is absent from the
        // result.
        assertEquals(List.of("0/4", "1/4", "2/4", "3/4"), progress);
        assertEquals(1, nodeEvents.size());
        // "5" before "12" shows names are ordered by numeric value, not as strings; the name built
        // from node 5's bytes sorts last.
        assertEquals(List.of("5", "12", "FAF"), names(nodeEvents.get(0)));
        assertEquals(3, nodeEvents.get(0).get(2).getGroup());
        // The same list instance is posted in both the node event and the group event.
        assertSame(nodeEvents.get(0), groupEvents.get(0));
    }

    // A node list asked again mid-collection restarts it: the earlier request's timeout skips nothing.
    @Test
    public void newNodeListRestartsTheTimeout() {
        ScriptedGateway gw = new ScriptedGateway("MultiFFFF", "00:00:00:00:00:01", 1);
        gw.addNode(new MeshNode(2, 2, 1, 0, 0, 0).name("A"), new MeshNode(3, 2, 1, 0, 0, 0).name("B"));
        // Node 2 stays silent, so finishing the list depends on the timeout.
        gw.replies.put(Utils.byteToHex(Utils.buildFrame(2, Mesh.NODE_INFO)), null);
        gw.advertise();
        connect(gw);
        timers.advanceTimeBy(5, TimeUnit.SECONDS);
        // Asks for the node list again 5 seconds in; the first request's timeout would otherwise
        // fire 10 seconds after this and skip node 2 early.
        Utils.getAllNode();
        TestSupport.idle();

        timers.advanceTimeBy(14, TimeUnit.SECONDS);
        TestSupport.idle();
        // 19 seconds after the first request and 14 after the second, nothing is reported, so the
        // first timeout was dropped.
        assertTrue(nodeEvents.isEmpty());
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        TestSupport.idle();
        // Fifteen seconds after the restart node 2 is skipped, and only B is reported.
        assertEquals(List.of("B"), names(nodeEvents.get(0)));
    }

    @Test
    public void dropReconnectsStrongestGatewayOfSameGroup() {
        // All gateways but d share group id 7; a is the weakest at -80 and is connected first.
        MeshGateway a = TestSupport.gateway("Multi0100", "00:00:00:00:00:0A", -80, 7);
        connect(a);
        MeshGateway b = TestSupport.gateway("Multi0200", "00:00:00:00:00:0B", -40, 7);
        MeshGateway c = TestSupport.gateway("Multi0300", "00:00:00:00:00:0C", -70, 7);
        MeshGateway d = TestSupport.gateway("Multi0400", "00:00:00:00:00:0D", -30, 9);

        a.dropLink();
        // The reconnect waits: at 9 seconds nothing is connected yet, and by 10 seconds it is.
        TestSupport.idleFor(9000);
        assertFalse(b.isConnected());
        TestSupport.idleFor(1000);
        TestSupport.idle();

        // b at -40 beats c at -70 in group 7; d is stronger at -30 but in group 9, so it is not
        // chosen.
        assertTrue(b.isConnected());
        assertFalse(a.isConnected() || c.isConnected() || d.isConnected());
        // A group reconnect asks no node list.
        assertTrue(b.getReceivedFrames().isEmpty());
        // The main screen's device name follows the gateway actually connected.
        assertEquals("Multi0200", ((TextView) main.get().findViewById(R.id.tv_device_name)).getText().toString());
    }

    // A second drop picks from its own rescan only; a scan record too short for a group id is skipped.
    @Test
    public void secondDropPicksFromItsOwnRescan() {
        MeshGateway a = TestSupport.gateway("Multi0100", "00:00:00:00:00:0A", -80, 7);
        connect(a);
        MeshGateway b = TestSupport.gateway("Multi0200", "00:00:00:00:00:0B", -40, 7);
        // Strongest at -20 and in group 7, but its 10-byte scan record is too short to read a
        // group id, so it must be skipped without an exception.
        new MeshGateway("Multi0300", "00:00:00:00:00:0C", -20, 7) {
            @Override
            public byte[] scanRecord() {
                return new byte[10];
            }
        }.advertise();
        a.dropLink();
        TestSupport.idleFor(10000);
        assertTrue(b.isConnected());

        // Removing b drops the link and starts a new scan; a is then the only usable group 7
        // gateway, which shows the choice comes from this scan and not the first one.
        b.remove();
        TestSupport.idleFor(10000);
        TestSupport.idle();
        assertTrue(a.isConnected());
        // An exception from a scan record that could not be read inside a subscriber would land
        // here.
        assertTrue(handlerErrors.isEmpty());
    }

    @Test
    public void readNotifyCharacteristicToastsLastReply() {
        connect(TestSupport.gateway("Multi0100", "00:00:00:00:00:0A", -50, 3,
                new MeshNode(2, 2, 1, 0, 0, 0).name("A").group(3).settings(10, 80, 30, 2)));
        // A single node event means the connect's node query completed.
        assertEquals(1, nodeEvents.size());

        // Reads the notify characteristic directly, and the toast shows the gateway's last reply
        // in hex: 41 is 'A', 03 is the group, and 0A 50 1E 02 are the settings 10, 80, 30 and 2
        // given to node A.
        MainActivity.mService.readCharacteristic(BleService.UUID_MY_SERVICE, BleService.UUID_NOTIFY_CHARACTERISTIC);
        TestSupport.idle();

        // The gateway's last reply: node 2's F6 info.
        assertEquals("读取到特征值：A5 02 00 F6 41 00 00 00 00 00 03 0A 50 1E 02", ShadowToast.getTextOfLatestToast());
    }

    /** Connects through the service as the device list does, and lets the node query run. */
    private static void connect(MeshGateway gw) {
        // Builds the Device from the gateway's own name, address, RSSI and scan record, the data a
        // scan result would carry.
        MainActivity.mService.connect(new Device(gw.getName(), gw.getAddress(), gw.getRssi(), gw.scanRecord()), false);
        TestSupport.idle();
    }

    private static List<String> names(List<DeviceNode> nodes) {
        List<String> names = new ArrayList<>();
        for (DeviceNode n : nodes) {
            names.add(n.getName());
        }
        return names;
    }

    /** A gateway whose answer to a given request (hex) is replaced; a null answer is silence. */
    private static final class ScriptedGateway extends MeshGateway {
        /**
         * Keyed by hex text because byte arrays compare by identity, so an array key would never
         * match an incoming frame.
         */
        final Map<String, byte[]> replies = new HashMap<>();
        /**
         * Kept from attach, so receive can push a scripted reply through the same link.
         */
        private Link link;

        ScriptedGateway(String name, String address, int groupId) {
            super(name, address, -50, groupId);
        }

        @Override
        public void attach(Link link) {
            this.link = link;
            // The base attach still runs, so unscripted requests get normal answers.
            super.attach(link);
        }

        @Override
        public void receive(byte[] frame) {
            String key = Utils.byteToHex(frame);
            // Three cases: an unscripted frame goes to the normal gateway, a non-null script is
            // sent as a notification, and a null script sends nothing.
            if (!replies.containsKey(key)) {
                super.receive(frame);
            } else if (replies.get(key) != null) {
                link.notify(SERVICE, NOTIFY_CHARACTERISTIC, replies.get(key));
            }
        }
    }
}
