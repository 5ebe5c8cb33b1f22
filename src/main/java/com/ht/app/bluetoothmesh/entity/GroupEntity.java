/*
 * Collects device nodes under a numeric group id and orders groups by that id.
 */
package com.ht.app.bluetoothmesh.entity;

import java.util.ArrayList;
import java.util.List;

public class GroupEntity implements Comparable<GroupEntity> {
    private int groupId;
    private List<DeviceNode> deviceNodeList;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public List<DeviceNode> getDeviceNodeList() {
        return deviceNodeList;
    }

    @Override
    public int compareTo(GroupEntity entity) {
        // Subtraction gives ascending id order: 3 compared with 10 yields -7.
        return getGroupId() - entity.getGroupId();
    }

    public void setDeviceNode(DeviceNode deviceNode) {
        // The list is created on the first add, so getDeviceNodeList returns null until
        // setDeviceNode has been called once. Each call appends rather than replaces.
        if (deviceNodeList == null) {
            deviceNodeList = new ArrayList<>();
        }
        deviceNodeList.add(deviceNode);
    }
}
