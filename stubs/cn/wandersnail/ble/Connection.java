// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.wandersnail.ble.callback.ReadCharacteristicCallback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import meshdevice.MeshGateway;

/**
 * A link to one device. State changes, request results and notifications are posted to the main
 * looper in the order they happen.
 */
public class Connection {
    private static final String TAG = "EasyBLE";
    /**
     * This is fixed at 23, the BLE default, whereas a real link can grow it through an MTU
     * exchange, so getMtu and the default package size never change here.
     */
    private static final int MTU = 23;
    /** failType given to a read callback: the characteristic cannot be read. */
    private static final int FAIL_NOT_SUPPORTED = 1;

    private final EasyBLE ble;
    private final Device device;
    private final ConnectionConfiguration configuration;
    private final MeshGateway gateway;
    private final Set<String> notifications = new HashSet<>();
    private final Set<String> indications = new HashSet<>();
    private volatile boolean released;
    private volatile boolean down;

    /** What the gateway holds while connected. */
    private final MeshGateway.Link link = new MeshGateway.Link() {
        @Override
        public void notify(UUID service, UUID characteristic, byte[] value) {
            byte[] copy = value.clone();
            ble.post(() -> {
                if (live() && isNotificationEnabled(service, characteristic)) {
                    ble.forEachObserver(o -> o.onCharacteristicChanged(device, service, characteristic, copy));
                }
            });
        }

        @Override
        public void drop() {
            ble.post(() -> {
                if (live()) {
                    goDown();
                    change(ConnectionState.DISCONNECTED);
                }
            });
        }
    };

    Connection(EasyBLE ble, Device device, ConnectionConfiguration configuration) {
        this.ble = ble;
        this.device = device;
        this.configuration = configuration;
        this.gateway = MeshGateway.find(device.getAddress());
    }

    /** CONNECTING, then CONNECTED, SERVICE_DISCOVERING, SERVICE_DISCOVERED; or a timeout. */
    void start() {
        step(ConnectionState.CONNECTING);
        if (gateway == null) {
            // Without an advertising gateway, the stub attempts no link and only reports
            // DISCONNECTED after the connect timeout; a real connection would try to open GATT to
            // the device.
            ble.postDelayed(() -> {
                if (live() && device.getConnectionState() == ConnectionState.CONNECTING) {
                    goDown();
                    change(ConnectionState.DISCONNECTED);
                }
            }, configuration.connectTimeoutMillis);
            return;
        }
        ble.post(() -> {
            if (live()) {
                gateway.attach(link);
                change(ConnectionState.CONNECTED);
            }
        });
        step(ConnectionState.SERVICE_DISCOVERING);
        step(ConnectionState.SERVICE_DISCOVERED);
    }

    public Device getDevice() {
        return device;
    }

    public ConnectionState getConnectionState() {
        return device.getConnectionState();
    }

    public int getMtu() {
        return MTU;
    }

    public boolean hasProperty(UUID service, UUID characteristic, int property) {
        return gateway != null && (gateway.properties(service, characteristic) & property) != 0;
    }

    public synchronized boolean isNotificationEnabled(UUID service, UUID characteristic) {
        return notifications.contains(key(service, characteristic));
    }

    public synchronized boolean isIndicationEnabled(UUID service, UUID characteristic) {
        return indications.contains(key(service, characteristic));
    }

    /** The app ends the link; observers see DISCONNECTED. */
    public void disconnect() {
        ble.post(() -> {
            if (live()) {
                goDown();
                change(ConnectionState.DISCONNECTED);
            }
        });
    }

    /** Releases without telling the observers. */
    public void releaseNoEvent() {
        release(false);
    }

    void release(boolean event) {
        if (released) {
            return;
        }
        released = true;
        goDown();
        ble.forget(this);
        if (event) {
            ble.post(() -> change(ConnectionState.RELEASED));
        } else {
            device.setConnectionState(ConnectionState.RELEASED);
        }
    }

    void execute(Request request) {
        ble.post(() -> perform(request));
    }

    // ---- internals (main thread) ----

    private boolean live() {
        return !released && !down;
    }

    private void goDown() {
        down = true;
        synchronized (this) {
            notifications.clear();
            indications.clear();
        }
        if (gateway != null) {
            gateway.detach(link);
        }
    }

    /** Posts a state step that is skipped once the link is down or released. */
    private void step(ConnectionState state) {
        ble.post(() -> {
            if (live()) {
                change(state);
            }
        });
    }

    private void change(ConnectionState state) {
        device.setConnectionState(state);
        ble.forEachObserver(o -> o.onConnectionStateChanged(device));
    }

    private void perform(Request r) {
        if (!live() || gateway == null || device.getConnectionState() != ConnectionState.SERVICE_DISCOVERED) {
            Log.w(TAG, "request dropped, not connected: " + r.getType());
            return;
        }
        int props = gateway.properties(r.service, r.characteristic);
        switch (r.type) {
            case SET_NOTIFICATION:
            case SET_INDICATION: {
                boolean notify = r.type == RequestType.SET_NOTIFICATION;
                int needed = notify ? BluetoothGattCharacteristic.PROPERTY_NOTIFY : BluetoothGattCharacteristic.PROPERTY_INDICATE;
                if ((props & needed) == 0) {
                    Log.w(TAG, "characteristic does not support " + r.type);
                    return;
                }
                synchronized (this) {
                    Set<String> set = notify ? notifications : indications;
                    if (r.enable) {
                        // Only a local flag is set; on real hardware, enabling also writes the
                        // characteristic's client configuration descriptor, and the change is
                        // reported once the device confirms it.
                        set.add(key(r.service, r.characteristic));
                    } else {
                        set.remove(key(r.service, r.characteristic));
                    }
                }
                ble.forEachObserver(o -> o.onNotificationChanged(r, r.enable));
                break;
            }
            case READ_CHARACTERISTIC:
                if (r.callback instanceof ReadCharacteristicCallback) {
                    ReadCharacteristicCallback callback = (ReadCharacteristicCallback) r.callback;
                    byte[] value = gateway.read(r.service, r.characteristic);
                    if (value != null) {
                        callback.onCharacteristicRead(r, value);
                    } else {
                        callback.onRequestFailed(r, FAIL_NOT_SUPPORTED, null);
                    }
                }
                break;
            case WRITE_CHARACTERISTIC: {
                int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
                if ((props & writable) == 0 || r.value == null) {
                    Log.w(TAG, "characteristic is not writable");
                    return;
                }
                int size = r.writeOptions != null && r.writeOptions.packageSize > 0 ? r.writeOptions.packageSize : MTU - 3;
                // Each package reaches the device, then is reported; a release in a callback stops the rest.
                for (int i = 0; i < r.value.length && live(); i += size) {
                    byte[] pkg = Arrays.copyOfRange(r.value, i, Math.min(r.value.length, i + size));
                    gateway.receive(pkg);
                    ble.forEachObserver(o -> o.onCharacteristicWrite(r, pkg));
                }
                break;
            }
            default:
                break;
        }
    }

    private static String key(UUID service, UUID characteristic) {
        return service + "/" + characteristic;
    }
}
