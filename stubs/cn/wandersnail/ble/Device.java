// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.ble;

/** A BLE peripheral as seen by a scan, with its current connection state. */
public class Device {
    private String name;
    private final String address;
    private int rssi;
    private byte[] scanRecord;
    private volatile ConnectionState connectionState = ConnectionState.DISCONNECTED;

    public Device(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    /** A new advertisement from the same address. */
    void update(String name, int rssi, byte[] scanRecord) {
        this.name = name;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    void setConnectionState(ConnectionState state) {
        connectionState = state;
    }

    @Override
    public String toString() {
        return "Device{" + name + ", " + address + ", rssi=" + rssi + ", " + connectionState + "}";
    }
}
