/*
 * Binds MyDevice items into item_test rows showing address, name and a button whose text follows
 * the device's BLE connection state. The name suffix and the isMultiple flag decide which action
 * view is visible. Clicks on those views go to the adapter's child-click listener set by its
 * owner.
 */
package com.ht.app.bluetoothmesh.adapter;

import android.view.View;
import android.widget.TextView;

import cn.wandersnail.ble.ConnectionState;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.entity.MyDevice;

public class DeviceAdapter extends BaseQuickAdapter<MyDevice, BaseViewHolder> {

    public DeviceAdapter() {
        super(R.layout.item_test);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDevice item) {
        TextView textView = helper.getView(R.id.name);
        TextView tvOperate = helper.getView(R.id.tv_operate);
        TextView tvReset = helper.getView(R.id.tv_reset_node);
        TextView tvSet1 = helper.getView(R.id.tv_set1);
        helper.setText(R.id.address, item.getDevice().getAddress());
        // A name ending in "ffff" or "FFFF" shows the operate view whatever isMultiple is; tv_set1
        // is hidden in every branch.
        if (item.getDevice().getName().endsWith("ffff") || item.getDevice().getName().endsWith("FFFF")) {
            tvReset.setVisibility(View.GONE);
            tvOperate.setVisibility(View.VISIBLE);
            tvSet1.setVisibility(View.GONE);
        } else {
            // Devices flagged multiple show the reset view instead of the operate view.
            if (item.isMultiple()) {
                tvOperate.setVisibility(View.GONE);
                tvReset.setVisibility(View.VISIBLE);
                tvSet1.setVisibility(View.GONE);
            } else {
                tvReset.setVisibility(View.GONE);
                tvOperate.setVisibility(View.VISIBLE);
                tvSet1.setVisibility(View.GONE);
            }
        }
        // The text is set even when the operate view is hidden, so it is current when the view
        // shows again.
        tvOperate.setText(getStatusStr(item.getDevice().getConnectionState()));

        textView.setText(item.getDevice().getName());

        // Registers these ids so a click on them reaches the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_operate, R.id.tv_reset_node, R.id.tv_set1);
    }

    /**
     * RELEASED and DISCONNECTED both read go_to_connect, and discovering services already reads
     * connected. Any state not listed returns an empty string.
     */
    String getStatusStr(ConnectionState status) {
        String statusStr = "";
        switch (status) {
            case RELEASED:
                statusStr = mContext.getResources().getString(R.string.go_to_connect);
                break;
            case DISCONNECTED:
                statusStr = mContext.getResources().getString(R.string.go_to_connect);
                break;
            case CONNECTING:
                statusStr = mContext.getResources().getString(R.string.connecting);
                break;
            case SCANNING_FOR_RECONNECTION:
                statusStr = mContext.getResources().getString(R.string.reconnect);
                break;
            case SERVICE_DISCOVERING:
                statusStr = mContext.getResources().getString(R.string.connected);
                break;
            case SERVICE_DISCOVERED:
                statusStr = mContext.getResources().getString(R.string.connected);
                break;
            case CONNECTED:
                statusStr = mContext.getResources().getString(R.string.connected);
                break;

        }
        return statusStr;
    }
}
