/*
 * Pairs a BLE Device from the wandersnail library with a ConnectionState and an isMultiple flag
 * that defaults to false. All three fields stay mutable after construction.
 */
package com.ht.app.bluetoothmesh.entity;

import cn.wandersnail.ble.ConnectionState;
import cn.wandersnail.ble.Device;

public class MyDevice {
    private ConnectionState status;
    private Device device;
    private boolean isMultiple;

    public boolean isMultiple() {
        return isMultiple;
    }

    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    public ConnectionState getStatus() {
        return status;
    }

    public void setStatus(ConnectionState status) {
        this.status = status;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Sets status and device; isMultiple stays false until setMultiple is called.
     */
    public MyDevice(ConnectionState status, Device device) {
        this.status = status;
        this.device = device;
    }
}
