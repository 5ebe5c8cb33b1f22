/*
 * Event object pairing the EasyBLE ConnectionState with the Device it concerns; both references
 * are stored as passed and only read back through the getters.
 */
package com.ht.app.bluetoothmesh.event;

import cn.wandersnail.ble.ConnectionState;
import cn.wandersnail.ble.Device;

/**
 * Posted when a device's connection state changes.
 */
public class ConnectEvent {
    private ConnectionState status;
    private Device device;

    public ConnectEvent(ConnectionState status, Device device) {
        this.status = status;
        this.device = device;
    }

    public ConnectionState getStatus() {
        return status;
    }

    public Device getDevice() {
        return device;
    }
}
