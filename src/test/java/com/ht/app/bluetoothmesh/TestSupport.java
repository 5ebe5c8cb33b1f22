/*
 * Static helpers the Robolectric tests call in a fixed order. reset comes first, then gateway
 * advertises devices, then startMain binds BleService before MainActivity exists, and
 * connectScanned or touch follow where needed. Main-looper tasks run only when idle or idleFor is
 * called, so the helpers that act idle afterwards, before a test checks results.
 */
package com.ht.app.bluetoothmesh;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ht.app.bluetoothmesh.activity.MainActivity;
import com.ht.app.bluetoothmesh.service.BleService;

import java.time.Duration;

import cn.wandersnail.ble.Device;
import cn.wandersnail.ble.EasyBLE;
import cn.wandersnail.ble.callback.ScanListener;
import meshdevice.MeshGateway;
import meshdevice.MeshNode;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared test plumbing: the host's part of binding BleService, the stand-ins' reset and looper idling. */
public final class TestSupport {
    private TestSupport() {
    }

    public static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        // Runs every main-looper task that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the main looper's clock forward by millis, running the delayed tasks that fall due
        // along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Forgets the BLE stand-in's and the gateways' state and the service left by an earlier test. */
    public static void reset() {
        EasyBLE.resetInstance();
        MeshGateway.reset();
        // Clearing the static service makes Utils commands throw until a new service is bound,
        // instead of reaching a service left by an earlier test.
        MainActivity.mService = null;
    }

    /** Plays the host's part of bindService: Robolectric runs no bound service by itself. */
    public static void bindBleService() {
        Intent intent = new Intent(app(), BleService.class);
        // From here on, a bindService for BleService receives this service's binder. The
        // registration must come before the activity that binds is started.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), BleService.class),
                Robolectric.buildService(BleService.class, intent).create().get().onBind(intent));
    }

    /** MainActivity started with its service bound, as after a login. */
    public static ActivityController<MainActivity> startMain() {
        bindBleService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Connects the bound service, as the app does, to the Device a scan finds. */
    public static void connectScanned() {
        Device[] found = new Device[1];
        // The one-slot array is a holder the callback can write into; the last reported result
        // wins.
        EasyBLE.getInstance().addScanListener(new ScanListener() {
            public void onScanStart() { }
            public void onScanStop() { }
            public void onScanError(int code, String msg) { }
            public void onScanResult(Device d, boolean bySys) { found[0] = d; }
        });
        MainActivity.mService.startScan();
        idle();
        MainActivity.mService.stopScan();
        // If the scan found nothing, found[0] is still null when it is passed to connect.
        MainActivity.mService.connect(found[0], false);
        idle();
    }

    /** Clicks a view as a touch does, pressed during the click (the switches send only then). */
    public static void touch(View view) {
        view.setPressed(true);
        // performClick runs the click listeners while isPressed() still returns true.
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** An advertising gateway in group {@code groupId} with the given nodes. */
    public static MeshGateway gateway(String name, String address, int rssi, int groupId, MeshNode... nodes) {
        return new MeshGateway(name, address, rssi, groupId).addNode(nodes).advertise();
    }
}
