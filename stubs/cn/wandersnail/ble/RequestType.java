// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.ble;

public enum RequestType {
    SET_NOTIFICATION,
    SET_INDICATION,
    READ_CHARACTERISTIC,
    WRITE_CHARACTERISTIC
}
