/*
 * Builds one row per group from the nodes carried by each GroupNodeEvent. On each event, message
 * clears the list field, then uses groupIsExist to find an entry with the node's group id or else
 * adds a new one. It then sorts the list and hands it to the adapter. The fragment listens on the
 * default EventBus from onCreateView until onDestroy, and the empty view's button opens
 * DeviceListActivity.
 */
package com.ht.app.bluetoothmesh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.activity.DeviceListActivity;
import com.ht.app.bluetoothmesh.activity.MainViewModel;
import com.ht.app.bluetoothmesh.adapter.GroupAdapter;
import com.ht.app.bluetoothmesh.base.BaseMvvmFragment;
import com.ht.app.bluetoothmesh.databinding.FragmentGroupBinding;
import com.ht.app.bluetoothmesh.entity.DeviceNode;
import com.ht.app.bluetoothmesh.entity.GroupEntity;
import com.ht.app.bluetoothmesh.event.GroupNodeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFragment extends BaseMvvmFragment<FragmentGroupBinding, MainViewModel> {
    /**
     * Cleared and refilled on every event; groupIsExist searches this list while message is still
     * filling it.
     */
    List<GroupEntity> list = new ArrayList<>();
    private GroupAdapter groupAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initViews() {
        // Both gestures are disabled, and nothing in this class turns them back on.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        groupAdapter = new GroupAdapter();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerView.setAdapter(groupAdapter);

        View emptyView = View.inflate(getContext(), R.layout.empty_view, null);
        emptyView.findViewById(R.id.btn_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DeviceListActivity.class));
            }
        });
        groupAdapter.setEmptyView(emptyView);

    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void message(GroupNodeEvent event) {
        list.clear();
        List<DeviceNode> deviceNodeList = event.getDeviceNodeList();
        // The event's list must not be null, but null entries inside it are skipped.
        for (DeviceNode deviceNode : deviceNodeList) {
            if (deviceNode == null)
                continue;
            GroupEntity groupEntity = groupIsExist(deviceNode);
            // A node whose group is already listed goes to that entry's setDeviceNode instead of a
            // new entry, so nodes in groups 50, 50 and 3 give two entries.
            if (groupEntity != null) {
                groupEntity.setDeviceNode(deviceNode);
            } else {
                groupEntity = new GroupEntity();
                groupEntity.setGroupId(deviceNode.getGroup());
                groupEntity.setDeviceNode(deviceNode);
                list.add(groupEntity);
            }
        }

        // Rows are ordered by GroupEntity's natural order before display.
        Collections.sort(list);
        groupAdapter.setNewData(list);
    }

    /**
     * Linear scan that returns the first entry whose group id matches the node's group, or null
     * when none does; the cost grows with groups times nodes.
     */
    private GroupEntity groupIsExist(DeviceNode deviceNode) {
        for (GroupEntity groupEntity : list) {
            if (groupEntity.getGroupId() == deviceNode.getGroup())
                return groupEntity;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
