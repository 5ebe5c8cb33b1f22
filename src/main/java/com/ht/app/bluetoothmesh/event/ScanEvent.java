/*
 * Pairs a scanner status code with an optional Device; receivers should test the status, or check
 * for null, before using getDevice.
 */
package com.ht.app.bluetoothmesh.event;

import cn.wandersnail.ble.Device;

/**
 * Posted by the scanner. The device is set only when one was found (status 5), otherwise null.
 */
public class ScanEvent {
    private int status;
    private Device device;

    public ScanEvent(int status, Device device) {
        this.status = status;
        this.device = device;
    }

    public int getStatus() {
        return status;
    }

    public Device getDevice() {
        return device;
    }
}
