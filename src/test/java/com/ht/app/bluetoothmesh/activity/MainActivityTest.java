/*
 * Robolectric tests of MainActivity: its three-page pager under a tab bar, binding of BleService
 * and display of the connected device, teardown before the binding arrives, and the back-key exit
 * dialog. A ScanCatcher is registered on the default EventBus before each test and unregistered
 * after it, so a test can capture the device its scan reports and then connect to it.
 * TestSupport.startMain builds and starts the activity, and TestSupport.gateway provides the
 * device that the service's scan reports.
 */
package com.ht.app.bluetoothmesh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.wandersnail.ble.Device;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.TestSupport;
import com.ht.app.bluetoothmesh.adapter.MainFragmentPagerAdapter;
import com.ht.app.bluetoothmesh.event.ScanEvent;
import com.ht.app.bluetoothmesh.fragment.BleListFragment;
import com.ht.app.bluetoothmesh.fragment.GroupFragment;
import com.ht.app.bluetoothmesh.fragment.SettingsFragment;
import com.ht.app.bluetoothmesh.service.BleService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    /**
     * One catcher per test instance, shared by the scan and connect steps of
     * serviceBoundAndConnectedDeviceNameShown.
     */
    private final ScanCatcher scans = new ScanCatcher();

    /** Keeps the last device a scan reported. */
    public static class ScanCatcher {
        /**
         * Null until a matching scan event arrives; package-private so the test reads it directly.
         */
        Device device;

        @Subscribe
        public void on(ScanEvent event) {
            // Only events with status 5 carry the device kept here; every other status is ignored.
            if (event.getStatus() == 5) {
                device = event.getDevice();
            }
        }
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        // Registered before any activity starts, so no scan event can be missed.
        EventBus.getDefault().register(scans);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is process-wide; without this unregister, one test's catcher would
        // still be on the bus during the next test.
        EventBus.getDefault().unregister(scans);
        if (controller != null) {
            controller.destroy();
        }
    }

    // Three pages under the tab bar, tabs switch the page.
    @Test
    public void tabsSwitchThreePages() {
        controller = TestSupport.startMain();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        MainFragmentPagerAdapter pages = (MainFragmentPagerAdapter) pager.getAdapter();
        // The adapter must hold exactly these three fragments, in this order.
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof BleListFragment);
        assertTrue(pages.getItem(1) instanceof GroupFragment);
        assertTrue(pages.getItem(2) instanceof SettingsFragment);
        assertEquals(0, pager.getCurrentItem());

        // Child 0 of the tab layout is the strip that holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.table_layout)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        // Each tab shows its page's icon: the node list first, then the groups.
        assertEquals(R.mipmap.list1, shadowOf(icon(tabs.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.group2, shadowOf(icon(tabs.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // Idling after each click lets the pager settle on the new page.
        tabs.getChildAt(2).performClick();
        TestSupport.idle();
        assertEquals(2, pager.getCurrentItem());
        tabs.getChildAt(1).performClick();
        TestSupport.idle();
        assertEquals(1, pager.getCurrentItem());
    }

    // BleService bound and initialised (scan listener and connection observer registered);
    // a CONNECTED event shows the device name.
    @Test
    public void serviceBoundAndConnectedDeviceNameShown() {
        // The gateway the service's scan reports; its name is what the connected device should
        // show.
        TestSupport.gateway("MultiFFFF", "C0:FF:EE:00:00:01", -50, 1);
        controller = TestSupport.startMain();
        // mService is static and is set once the binding completes inside startMain.
        assertNotNull(MainActivity.mService);

        MainActivity.mService.startScan();
        TestSupport.idle();
        // A captured device shows that the service's scan listener posts ScanEvents on the bus.
        assertNotNull("scan listener not registered", scans.device);
        MainActivity.mService.stopScan();

        // Connecting to the scanned device makes the connection event fill tv_device_name.
        MainActivity.mService.connect(scans.device, true);
        TestSupport.idle();
        TextView name = controller.get().findViewById(R.id.tv_device_name);
        assertEquals("MultiFFFF", name.getText().toString());
    }

    // Leaving while the service binding has not arrived still unbinds and unregisters.
    @Test
    public void destroyBeforeServiceBindingArrives() {
        // Makes binding to BleService fail, so the service connection never arrives before
        // destroy.
        shadowOf(TestSupport.app()).declareComponentUnbindable(new ComponentName(TestSupport.app(), BleService.class));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.destroy();
        // Even without a service, onDestroy must have removed the activity from the bus.
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
        // Already destroyed, so the field is cleared to stop tearDown destroying it a second time.
        controller = null;
    }

    // Back asks first; confirm finishes.
    @Test
    public void backShowsExitDialogAndConfirmFinishes() {
        controller = TestSupport.startMain();
        MainActivity activity = controller.get();
        // A full press is sent, down then up, as the key would arrive.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.idle();
        // The first back press only shows the dialog; it does not finish the activity.
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.exit_hint),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        dialog.findViewById(R.id.btn_confirm).performClick();
        TestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search for the first ImageView under a view, returning null when there is none.
     */
    private static ImageView icon(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        ImageView found = null;
        // The loop stops as soon as a match is found, and the instanceof check guards the cast; a
        // view that is neither an image nor a group gives null.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = icon(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
