// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
// It talks to the mesh gateway stand-ins (meshdevice.MeshGateway) that are advertising.
package cn.wandersnail.ble;

import android.os.Handler;
import android.os.Looper;

import cn.wandersnail.ble.callback.ScanListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import meshdevice.MeshGateway;

/**
 * Scans, connects and dispatches events. Every listener and observer call is posted to the
 * main looper.
 */
public class EasyBLE {
    /** A scan stops by itself after this time. */
    public static final long SCAN_PERIOD_MILLIS = 10_000;

    private static EasyBLE instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ScanListener> scanListeners = new CopyOnWriteArrayList<>();
    private final List<EventObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Runnable scanTimeout = this::stopScan;
    private boolean scanning;

    private EasyBLE() {
    }

    public static synchronized EasyBLE getInstance() {
        if (instance == null) {
            instance = new EasyBLE();
        }
        return instance;
    }

    /** Test hook (not in the library): forgets listeners, observers, connections and pending posts. */
    public static synchronized void resetInstance() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
        }
        instance = null;
    }

    public void addScanListener(ScanListener listener) {
        if (listener != null && !scanListeners.contains(listener)) {
            scanListeners.add(listener);
        }
    }

    public void removeScanListener(ScanListener listener) {
        scanListeners.remove(listener);
    }

    public void registerObserver(EventObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(EventObserver observer) {
        observers.remove(observer);
    }

    public synchronized boolean isScanning() {
        return scanning;
    }

    /** onScanStart, one onScanResult per advertising gateway, onScanStop after the period. */
    public synchronized void startScan() {
        if (scanning) {
            return;
        }
        scanning = true;
        post(() -> forEachScanListener(ScanListener::onScanStart));
        // Each advertising gateway is reported once, right after the start; a real scan keeps
        // reporting devices as their advertisements arrive during the period.
        for (MeshGateway gateway : MeshGateway.advertising()) {
            Device device = deviceFor(gateway);
            post(() -> {
                if (isScanning()) {
                    forEachScanListener(l -> l.onScanResult(device, false));
                }
            });
        }
        handler.postDelayed(scanTimeout, SCAN_PERIOD_MILLIS);
    }

    public synchronized void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        handler.removeCallbacks(scanTimeout);
        post(() -> forEachScanListener(ScanListener::onScanStop));
    }

    /** Starts a new connection (an earlier one to the same address is released silently). */
    public Connection connect(Device device, ConnectionConfiguration configuration) {
        if (device == null) {
            return null;
        }
        Connection old = connections.remove(device.getAddress());
        if (old != null) {
            old.release(false);
        }
        Connection connection = new Connection(this, device,
                configuration != null ? configuration : new ConnectionConfiguration());
        connections.put(device.getAddress(), connection);
        connection.start();
        return connection;
    }

    /** Releases the device's connection; observers see RELEASED. */
    public void releaseConnection(Device device) {
        if (device == null) {
            return;
        }
        Connection connection = connections.remove(device.getAddress());
        if (connection != null) {
            connection.release(true);
        }
    }

    public void releaseAllConnections() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            releaseConnection(connection.getDevice());
        }
    }

    // ---- used by Connection ----

    void post(Runnable r) {
        handler.post(r);
    }

    void postDelayed(Runnable r, long millis) {
        handler.postDelayed(r, millis);
    }

    void forget(Connection connection) {
        connections.remove(connection.getDevice().getAddress(), connection);
    }

    /** Calls each observer; the caller is on the main thread. */
    void forEachObserver(Consumer<EventObserver> call) {
        for (EventObserver o : observers) {
            call.accept(o);
        }
    }

    private void forEachScanListener(Consumer<ScanListener> call) {
        for (ScanListener l : scanListeners) {
            call.accept(l);
        }
    }

    /** One Device per address, refreshed from the latest advertisement. */
    private Device deviceFor(MeshGateway gateway) {
        Device device = devices.get(gateway.getAddress());
        if (device == null) {
            device = new Device(gateway.getName(), gateway.getAddress(), gateway.getRssi(), gateway.scanRecord());
            devices.put(gateway.getAddress(), device);
        } else {
            device.update(gateway.getName(), gateway.getRssi(), gateway.scanRecord());
        }
        return device;
    }
}
