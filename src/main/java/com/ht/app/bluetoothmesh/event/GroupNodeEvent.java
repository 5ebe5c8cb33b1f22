/*
 * Carries the whole node list to whatever rebuilds the groups. Like GetNodeEvent, it stores the
 * given List itself, so later changes by the poster show through.
 */
package com.ht.app.bluetoothmesh.event;

import com.ht.app.bluetoothmesh.entity.DeviceNode;

import java.util.List;

/**
 * Posted with the full node list whenever the groups need rebuilding.
 */
public class GroupNodeEvent {
    private List<DeviceNode> deviceNodeList;

    public GroupNodeEvent(List<DeviceNode> deviceNodeList) {
        this.deviceNodeList = deviceNodeList;
    }

    public List<DeviceNode> getDeviceNodeList() {
        return deviceNodeList;
    }
}
