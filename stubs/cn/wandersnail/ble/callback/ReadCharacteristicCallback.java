// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.ble.callback;

import cn.wandersnail.ble.Request;

/** Result of a read request, given to the request's own callback instead of the observers. */
public interface ReadCharacteristicCallback {
    void onCharacteristicRead(Request request, byte[] value);

    void onRequestFailed(Request request, int failType, Object value);

    void onRequestFailed(Request request, int failType, int gattStatus, Object value);
}
