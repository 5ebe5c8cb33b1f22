// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.ble.callback;

import cn.wandersnail.ble.Device;

/** Scan callbacks, called on the main thread. */
public interface ScanListener {
    void onScanStart();

    void onScanStop();

    void onScanError(int errorCode, String errorMsg);

    void onScanResult(Device device, boolean isConnectedBySys);
}
