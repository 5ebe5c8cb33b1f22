/*
 * Holds a layer id and an op code kept as strings, a node count and a list of device nodes, and
 * toString prints them all.
 */
package com.ht.app.bluetoothmesh.entity;

import java.util.List;

public class RootNode {
    private String layerId;
    private String opCode;
    /**
     * Stored separately from deviceNodeList; nothing here keeps it equal to the list size.
     */
    private int nodeNum;
    private List<DeviceNode> deviceNodeList;

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }
    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }
    public int getNodeNum() {
        return nodeNum;
    }

    public void setNodeNum(int nodeNum) {
        this.nodeNum = nodeNum;
    }

    public List<DeviceNode> getDeviceNodeList() {
        return deviceNodeList;
    }

    public void setDeviceNodeList(List<DeviceNode> deviceNodeList) {
        // Stores the caller's list reference, so later changes to that list show through
        // getDeviceNodeList.
        this.deviceNodeList = deviceNodeList;
    }

    @Override
    public String toString() {
        // Prints each DeviceNode through its own toString, nested sub-nodes included.
        return "RootNode{" +
                "layerId='" + layerId + '\'' +
                ", opCode='" + opCode + '\'' +
                ", nodeNum=" + nodeNum +
                ", deviceNodeList=" + deviceNodeList +
                '}';
    }
}
