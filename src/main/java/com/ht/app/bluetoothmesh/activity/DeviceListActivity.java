/*
 * Lists BLE devices found by a scan and lets the user connect, provision or reset one through
 * MainActivity.mService. Results arrive as EventBus events on the main thread: scan events grow
 * deviceList, connect events update the matching rows, and progress and node events drive and
 * close the loading dialog. deviceList holds every device seen. refreshData builds the shown list
 * from it, filtered by the showAll switch, and marks devices whose name is shared. Registration in
 * onCreate is undone in onDestroy.
 */
package com.ht.app.bluetoothmesh.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.wandersnail.ble.ConnectionState;
import cn.wandersnail.ble.Device;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.adapter.DeviceAdapter;
import com.ht.app.bluetoothmesh.base.BaseMvvmActivity;
import com.ht.app.bluetoothmesh.databinding.ActivityDeviceListBinding;
import com.ht.app.bluetoothmesh.dialog.LoadingDialog;
import com.ht.app.bluetoothmesh.entity.MyDevice;
import com.ht.app.bluetoothmesh.event.ConnectEvent;
import com.ht.app.bluetoothmesh.event.GetDeviceInfoProgressEvent;
import com.ht.app.bluetoothmesh.event.GetNodeEvent;
import com.ht.app.bluetoothmesh.event.ScanEvent;
import com.ht.app.bluetoothmesh.utils.DialogUtils;
import com.ht.app.bluetoothmesh.utils.MyLog;
import com.ht.app.bluetoothmesh.utils.MyToast;
import com.ht.app.bluetoothmesh.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* @ClassName: DeviceListActivity
* @Description: 扫描到的设备列表
*/

public class DeviceListActivity extends BaseMvvmActivity<ActivityDeviceListBinding, MainViewModel> {
    // 设备列表
    private List<MyDevice> deviceList = new ArrayList<>();
    /**
     * Holds only the filtered subset built by refreshData, so getData() reads the shown rows, not
     * deviceList.
     */
    private DeviceAdapter deviceAdapter;
    // loading弹窗
    private LoadingDialog dialog;
    // 是否显示所有蓝牙设备
    private boolean showAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initViews() {
        deviceAdapter = new DeviceAdapter();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's shown list, which can differ from deviceList when
                // the filter is on.
                MyDevice myDevice = deviceAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_operate:
                        // A device with discovered services is disconnected; its stored status has
                        // not changed yet, so the connect branch below is skipped on this click.
                        if (myDevice.getStatus() == ConnectionState.SERVICE_DISCOVERED) {
                            MainActivity.mService.disconnect(myDevice.getDevice());
                        }
                        if (myDevice.getStatus() == ConnectionState.DISCONNECTED || myDevice.getStatus() == ConnectionState.RELEASED) {// 连接
                            // Only one connection at a time is allowed; the check reads the
                            // library's live state for the shown rows.
                            if (deviceHasConnected()) {
                                MyToast.showMsg("已连接到一台设备!");
                                return;
                            }
                            // 显示loading弹窗
                            dialog = (LoadingDialog) DialogUtils.loadingDialog(DeviceListActivity.this);
                            dialog.show();
                            // Scanning stops and the refresh spinner closes before connecting. The
                            // dialog stays open until a ConnectEvent with DISCONNECTED or a
                            // GetNodeEvent closes it.
                            MainActivity.mService.stopScan();
                            mBinding.refreshLayout.finishRefresh();
                            MainActivity.mService.connect(myDevice.getDevice(), false);
                        }
                        break;
                    case R.id.tv_set1:// 配网
                        MainActivity.mService.setNodeId(myDevice.getDevice(), true, true);
                        break;
                    case R.id.tv_reset_node:// 重置
                        MainActivity.mService.resetNodeId(myDevice.getDevice(), true);
                        break;
                }
            }
        });
        // 刷新设备列表
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Both lists are emptied, so the scan lists again every device it finds.
            deviceList.clear();
            deviceAdapter.replaceData(new ArrayList<>());
            MainActivity.mService.startScan();
        });
        mBinding.refreshLayout.setEnableLoadMore(false);
        // Starts the refresh, which runs the listener above, so the first scan begins when the
        // screen opens.
        mBinding.refreshLayout.autoRefresh();

        mBinding.sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            showAll = isChecked;
            // Rebuilds from deviceList, so toggling the switch never loses devices the filter had
            // hidden.
            deviceAdapter.setNewData(refreshData());
        });
    }

    /**
     * 扫描事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(ScanEvent event) {
        // Codes 3 and 4 only stop the refresh spinner, 5 carries a found device, and any other
        // value is ignored.
        switch (event.getStatus()) {
            case 3:
            case 4:
                mBinding.refreshLayout.finishRefresh();
                break;
            case 5:// 找到设备
                Device device = event.getDevice();
                // A device is added once per address, and only if both its address and name are
                // non-empty. This lets refreshData and countSameName call methods on the name.
                if (!deviceIsExist(device) && !Tools.isEmpty(device.getAddress()) && !Tools.isEmpty(device.getName())) {
                    MyLog.e(TAG, "添加设备  address: " + device.getAddress() + "   name: " + device.getName());
                    deviceList.add(new MyDevice(ConnectionState.DISCONNECTED, device));
                    deviceAdapter.setNewData(refreshData());
                }
                break;
        }
    }

    /**
     * 配网完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(GetNodeEvent event) {
        // 隐藏loading弹窗
        dialog.dismiss();
        // Provisioning has finished, so the dialog closes and the screen is left.
        finish();
    }

    /**
     * 配网进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(GetDeviceInfoProgressEvent event) {
        // For currIndex 2 and totalCount 5 the message is the loading string followed by "...2/5".
        dialog.setMessage(getString(R.string.loading) + "..." + event.getCurrIndex() + "/" + event.getTotalCount());
    }

    /**
     * 连接事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(ConnectEvent event) {
        switch (event.getStatus()) {
            case DISCONNECTED:// 未连接
                MyLog.d(TAG, "DISCONNECTED");
                // A failed connect ends here, so its loading dialog closes.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case CONNECTED:// 连接
                MyLog.d(TAG, "CONNECTED");
                break;
            case CONNECTING:// 连接中
                MyLog.d(TAG, "CONNECTING");
                break;
        }
        // Rows are matched by address, and every shown row with that address takes the event's
        // status. The rows are the same objects as in deviceList, but devices hidden by the filter
        // are not in the adapter, so they keep their old status.
        for (MyDevice myDevice : deviceAdapter.getData()) {
            if (myDevice.getDevice().getAddress().equals(event.getDevice().getAddress())) {
                myDevice.setStatus(event.getStatus());
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 判断设备是否已经连接
     *
     * @return true, 已连接
     */
    public boolean deviceHasConnected() {
        // Uses each Device's own connection state from the library, not the MyDevice status field,
        // and only among the rows shown now.
        for (MyDevice myDevice : deviceAdapter.getData()) {
            Device device = myDevice.getDevice();
            if (device.getConnectionState() == ConnectionState.CONNECTED
                    || device.getConnectionState() == ConnectionState.CONNECTING
                    || device.getConnectionState() == ConnectionState.SERVICE_DISCOVERED
                    || device.getConnectionState() == ConnectionState.SERVICE_DISCOVERING) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a new list on each call. Without showAll, only names ending in "ffff" or "FFFF" pass,
     * so a name ending in "Ffff" is hidden. The multiple flag is checked for every device in
     * deviceList, shown or not.
     */
    private List<MyDevice> refreshData() {
        List<MyDevice> filteredList = new ArrayList<>();
        for (MyDevice device : deviceList) {
            if (showAll) {
                filteredList.add(device);
            } else {
                if (device.getDevice().getName().endsWith("ffff") || device.getDevice().getName().endsWith("FFFF")) {
                    filteredList.add(device);
                }
            }

            // Needs one or more other devices with the same name, e.g. two devices named "A"
            // give 1 each and are both flagged. The flag is only ever set, never cleared.
            if (countSameName(device) > 0) {
                device.setMultiple(true);
            }
        }
        return filteredList;
    }

    /**
     * Names are compared case-sensitively. The target never counts itself, because its own address
     * matches.
     */
    private int countSameName(MyDevice target) {
        int count = 0;
        for (MyDevice myDevice : deviceList) {
            if (target.getDevice().getName().equals(myDevice.getDevice().getName()) && !target.getDevice().getAddress().equals(myDevice.getDevice().getAddress())) {
                count++;
            }
        }
        return count;
    }

    // 该设备是否已经存在
    private boolean deviceIsExist(Device device) {
        // Addresses are compared as exact strings, so the same address in a different letter case
        // would be added as a new device.
        for (MyDevice myDevice : deviceList) {
            if (device.getAddress().equals(myDevice.getDevice().getAddress())) {
                return true;
            }
        }
        return false;
    }
}
