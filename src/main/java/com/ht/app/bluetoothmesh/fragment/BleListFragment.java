/*
 * Lists the mesh nodes carried by each GetNodeEvent and lets the user ask for them again or send a
 * command to one node. The fragment listens on the default EventBus from onCreateView until
 * onDestroy, and message replaces the adapter data and updates the title count. The refresh icon
 * calls Utils.getAllNode and locks itself for up to eight seconds. Pull-to-refresh only re-sorts
 * the list already held, and it stays disabled until a non-empty list arrives. Each row's buttons
 * send reset, info or group commands for that row's node id.
 */
package com.ht.app.bluetoothmesh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.activity.DeviceListActivity;
import com.ht.app.bluetoothmesh.activity.MainViewModel;
import com.ht.app.bluetoothmesh.adapter.DeviceListAdapter;
import com.ht.app.bluetoothmesh.base.BaseMvvmFragment;
import com.ht.app.bluetoothmesh.databinding.FragmentBleListBinding;
import com.ht.app.bluetoothmesh.entity.DeviceNode;
import com.ht.app.bluetoothmesh.event.GetNodeEvent;
import com.ht.app.bluetoothmesh.utils.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleListFragment extends BaseMvvmFragment<FragmentBleListBinding, MainViewModel> {
    /**
     * Created in initViews and read by the pull-to-refresh, row-click and event handlers.
     */
    private DeviceListAdapter deviceListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so node lists reach message from the time the
        // view is built until the fragment is destroyed.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_list;
    }

    @Override
    protected void initViews() {
        // Both gestures start disabled; message turns refresh on once a non-empty list arrives,
        // and load-more is never turned on here.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down sends nothing to the devices; it sorts the adapter's current list
                // in place by DeviceNode's natural order and redraws it.
                Collections.sort(deviceListAdapter.getData());
                deviceListAdapter.notifyDataSetChanged();
                // No asynchronous work is started, so the spinner is closed at once.
                mBinding.refreshLayout.finishRefresh();
            }
        });
        mBinding.ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                Utils.getAllNode();
                // Further taps are blocked while a request is pending; they come back after 8 *
                // 1000 = 8000 ms, or sooner when message gets a non-empty list.
                mBinding.ivRefresh.setClickable(false);
                // The delayed task runs even if a reply has already arrived, so it re-enables the
                // icon and dismisses the dialog a second time in that case.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.ivRefresh.setClickable(true);
                        dismissLoadingDialog();
                    }
                }, 8 * 1000);
            }
        });
        deviceListAdapter = new DeviceListAdapter();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerView.setAdapter(deviceListAdapter);
        // Shown by the adapter while it holds no nodes; its connect button opens
        // DeviceListActivity.
        View emptyView = View.inflate(getContext(), R.layout.empty_view, null);
        emptyView.findViewById(R.id.btn_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DeviceListActivity.class));
            }
        });
        deviceListAdapter.setEmptyView(emptyView);
        deviceListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The clicked position indexes the adapter's data directly, so the node is the one
                // drawn in that row.
                DeviceNode node = deviceListAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.btn_reset:
                        Utils.reset(node.getNodeId());
                        break;
                    case R.id.btn_get_info:
                        Utils.getNodeInfoByNodeId(node.getNodeId());
                        break;
                    case R.id.btn_set_group:
                        // Every node is put into group 50, whatever row is clicked.
                        Utils.setGroup(50, node.getNodeId());
                        break;
                }
            }
        });
    }


    /**
     * MAIN delivery runs this on the main thread, so it can touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(GetNodeEvent event) {
        List<DeviceNode> deviceNodeList = event.getDeviceNodeList();
        // Only a non-empty list re-enables the icon and pull-to-refresh; a null or empty list
        // leaves them as they were, but the dialog is dismissed either way.
        if (deviceNodeList != null && deviceNodeList.size() > 0) {
            mBinding.ivRefresh.setClickable(true);
            mBinding.refreshLayout.setEnableRefresh(true);
        }
        dismissLoadingDialog();
        // The title is the name string followed by the count, e.g. "(3)" for three nodes; no list
        // counts 0.
        mBinding.tvName.setText(getResources().getString(R.string.name)+ "(" + (deviceNodeList == null ? 0 : deviceNodeList.size()) + ")");
        // The adapter's data is replaced by the event's list rather than merged with the old rows.
        deviceListAdapter.setNewData(deviceNodeList);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so no event is delivered during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
