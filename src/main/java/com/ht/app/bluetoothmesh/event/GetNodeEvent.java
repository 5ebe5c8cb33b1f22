/*
 * Carries the node list read from the mesh to its subscribers. The list reference is kept as
 * given, so the poster and every receiver share one List object.
 */
package com.ht.app.bluetoothmesh.event;

import com.ht.app.bluetoothmesh.entity.DeviceNode;

import java.util.List;

/**
 * Posted when the node list has been read from the mesh.
 */
public class GetNodeEvent {
    private List<DeviceNode> deviceNodeList;

    public GetNodeEvent(List<DeviceNode> deviceNodeList) {
        this.deviceNodeList = deviceNodeList;
    }

    public List<DeviceNode> getDeviceNodeList() {
        return deviceNodeList;
    }
}
