/*
 * Hosts three tabbed pages in a view pager and binds to BleService to keep a link to a mesh
 * device. Connection and scan results arrive through EventBus on the main thread. On CONNECTED the
 * device is remembered and its name is shown. On DISCONNECTED the activity drops the link and
 * scans for ten seconds, keeping only results whose group id matches the remembered device. It
 * then connects to the candidate with the strongest RSSI. The static mService is null until
 * binding completes, and the rescan path calls into it.
 */
package com.ht.app.bluetoothmesh.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.wandersnail.ble.ConnectionState;
import cn.wandersnail.ble.Device;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.adapter.MainFragmentPagerAdapter;
import com.ht.app.bluetoothmesh.base.BaseMvvmActivity;
import com.ht.app.bluetoothmesh.databinding.ActivityMainBinding;
import com.ht.app.bluetoothmesh.entity.MyDevice;
import com.ht.app.bluetoothmesh.entity.TabEntity;
import com.ht.app.bluetoothmesh.event.ConnectEvent;
import com.ht.app.bluetoothmesh.event.ScanEvent;
import com.ht.app.bluetoothmesh.fragment.BleListFragment;
import com.ht.app.bluetoothmesh.fragment.GroupFragment;
import com.ht.app.bluetoothmesh.fragment.SettingsFragment;
import com.ht.app.bluetoothmesh.service.BleService;
import com.ht.app.bluetoothmesh.utils.DialogUtils;
import com.ht.app.bluetoothmesh.utils.MyLog;
import com.ht.app.bluetoothmesh.utils.Tools;
import com.ht.app.bluetoothmesh.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.loader.autohideime.HideIMEUtil;

public class MainActivity extends BaseMvvmActivity<ActivityMainBinding, MainViewModel> {
    /**
     * Parallel to fragments: the tab at index i selects the page at index i, so both lists must
     * keep the same order.
     */
    private ArrayList<CustomTabEntity> tabEntities;
    private ArrayList<Fragment> fragments;
    /**
     * Tracks the page chosen through the tab bar; it is set at start and on each tab selection.
     */
    private Fragment mCurFragment;
    /**
     * Candidates gathered during one rescan cycle, unique by address, read once the scan window
     * closes.
     */
    private List<MyDevice> deviceList = new ArrayList<>();
    /**
     * Assigned when the binding completes and shared statically, so it stays null if the service
     * has not connected yet.
     */
    public static BleService mService;
    /**
     * The last device reported CONNECTED; while it is null, scan results are ignored.
     */
    private Device currDevice;

    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            MyLog.d(TAG, "onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder returned by BleService is cast to its MyBinder to reach the service
            // instance directly.
            mService = ((BleService.MyBinder) service).getService();
            // Bluetooth is set up in the service once per successful binding, before any scan or
            // connect call from this activity.
            mService.initBlueTooth();
            MyLog.d(TAG, "onServiceConnected   service:  " + service);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mService is still null when the activity ends before the binding completes.
        if (mService != null) {
            mService.onDestroy();
        }
        // Unregistering from EventBus here stops connection and scan events from reaching a
        // finished activity.
        unbindService(mConnection);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewpager();
        Intent bindIntent = new Intent(MainActivity.this, BleService.class);
        // Binding is asynchronous, and BIND_AUTO_CREATE starts the service if it is not running;
        // mService is set later in onServiceConnected.
        bindService(bindIntent, mConnection, BIND_AUTO_CREATE);
        // Registration lets both message handlers receive ConnectEvent and ScanEvent on the main
        // thread.
        EventBus.getDefault().register(this);
        HideIMEUtil.wrap(this);
        mBinding.tvDeviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void initViewpager() {
        fragments = new ArrayList<>();
        fragments.add(new BleListFragment());
        fragments.add(new GroupFragment());
        fragments.add(new SettingsFragment());
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mBinding.viewpager.setAdapter(adapter);
        // A limit of 30 is above the three pages, so every fragment stays alive and keeps its
        // state when tabs switch.
        mBinding.viewpager.setOffscreenPageLimit(30);

        tabEntities = new ArrayList<>();
        // Each tab shows only icons, with an empty title; the order matches the fragments list.
        tabEntities.add(new TabEntity("", R.mipmap.list1, R.mipmap.list2));
        tabEntities.add(new TabEntity("", R.mipmap.group1, R.mipmap.group2));
        tabEntities.add(new TabEntity("", R.mipmap.settings1, R.mipmap.settings2));

        mBinding.tableLayout.setTabData(tabEntities);
        mBinding.tableLayout.setIconHeight(60);
        mBinding.tableLayout.setIconWidth(60);
        mBinding.tableLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without scroll animation.
                mBinding.viewpager.setCurrentItem(position, false);
                mCurFragment = fragments.get(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Tab bar, pager and mCurFragment are all set to the first page so they agree at start.
        mBinding.tableLayout.setCurrentTab(0);
        mBinding.viewpager.setCurrentItem(0);
        mCurFragment = fragments.get(0);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the activity finishes only after the user confirms
        // the exit dialog.
        DialogUtils.showSimpleDialog(this, getString(R.string.exit_hint), new DialogUtils.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(ConnectEvent connectEvent) {
        // Only CONNECTED and DISCONNECTED change anything; the other states are logged only.
        switch (connectEvent.getStatus()) {
            case SCANNING_FOR_RECONNECTION:
                MyLog.d(TAG, "SCANNING_FOR_RECONNECTION");
                break;
            case CONNECTING:
                MyLog.d(TAG, "CONNECTING");
                break;
            case CONNECTED:
                MyLog.d(TAG, "CONNECTED");
                mBinding.tvDeviceName.setText(connectEvent.getDevice().getName());
                // Kept for the group-id filter on scan results and for the disconnect at the start
                // of a rescan.
                currDevice = connectEvent.getDevice();
                break;
            case DISCONNECTED:
                MyLog.d(TAG, "DISCONNECTED name: " + connectEvent.getDevice().getName());
                // Each disconnect starts a new scan-and-pick cycle toward a device in the same
                // group.
                reScanAndConnect();
               break;
        }
    }

    private void reScanAndConnect() {
        // Disconnects the remembered device, then starts a fresh scan through reScanDevice.
        mService.disconnect(currDevice);
        reScanDevice();
    }

    private void  reScanDevice(){
        // The service's current connection is released before scanning starts again.
        mService.getConnection().releaseNoEvent();
        // Each cycle collects afresh, so devices from an earlier cycle are no candidates.
        deviceList.clear();
        mService.startScan();
        // The main looper runs the pick on the same thread as the event handlers that fill
        // deviceList.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getStrongSignalDevice();
            }
        }, 10000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(ScanEvent scanEvent) {
        if (scanEvent.getStatus() == 5) {
            if (currDevice == null) return;// 未连接上时，不处理
            // A result is kept only if its address is new, its address and name are non-empty, and
            // its group id equals the current device's.
            Device device = scanEvent.getDevice();
            if(deviceIsExist(device))return;
            if (Tools.isEmpty(device.getAddress()) || Tools.isEmpty(device.getName())) return;
            // getReceiverGroupId returns -1 when there is no scan record or it is too short, so a
            // device without a group id matches a current device that also has none.
            if(getReceiverGroupId(scanEvent.getDevice()) != getReceiverGroupId(currDevice)) return;
            // Candidates are stored as DISCONNECTED until one is picked and connected.
            deviceList.add(new MyDevice(ConnectionState.DISCONNECTED,device));
        }
    }

    /**
     * Linear search by address; the list holds one entry per address because duplicates are
     * rejected here.
     */
    private boolean deviceIsExist(Device device){
        for (MyDevice myDevice : deviceList) {
            if(device.getAddress().equals(myDevice.getDevice().getAddress())){
                return true;
            }
        }
        return false;
    }

    private void getStrongSignalDevice() {
        // Stopping the scan first stops deviceList from changing during the pick.
        mService.stopScan();
        MyDevice device = null;
        for (MyDevice myDevice : deviceList) {
            MyLog.d(TAG, "设备信号强度 ： " + myDevice.getDevice().getName() + "   rssi: " + myDevice.getDevice().getRssi());
            if(device == null){
                device  = myDevice;
            }else {
                // Strict comparison keeps the earliest on ties: RSSI values -70, -55, -55 pick the
                // first -55 device.
                if(device.getDevice().getRssi() < myDevice.getDevice().getRssi()){
                    device  = myDevice;
                }
            }
        }
        // With no candidates nothing is connected, and no further scan is started here.
        if(device != null){
            MyLog.d(TAG, "------------最强信号设备： " + device.getDevice().getName() + " rssi: " + device.getDevice().getRssi());
            mService.connect(device.getDevice(),true);
        }
    }

    /**
     * byteToHex gives two characters per byte, so characters 30 and 31 are the byte at index 15.
     * A scan record shorter than 16 bytes holds no group id and counts as none.
     */
    private int getReceiverGroupId(Device device) {
        byte[] scanRecord = device.getScanRecord();
        if (scanRecord == null || scanRecord.length < 16) return -1;
        String data = Utils.byteToHex(scanRecord);
        return Utils.HexToInteger(data.substring(30, 32));// 30-31: 组ID
    }
}
