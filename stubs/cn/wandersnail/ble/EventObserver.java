// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.ble;

import java.util.UUID;

/** Connection events, called on the main thread. */
public interface EventObserver {
    default void onConnectionStateChanged(Device device) {
    }

    /** isEnabled: the notification (or indication) state after the request. */
    default void onNotificationChanged(Request request, boolean isEnabled) {
    }

    default void onCharacteristicRead(Request request, byte[] value) {
    }

    /** Called once per package written. */
    default void onCharacteristicWrite(Request request, byte[] value) {
    }

    default void onCharacteristicChanged(Device device, UUID service, UUID characteristic, byte[] value) {
    }
}
