/*
 * Holds only a log tag constant and declares no operations.
 */
package com.ht.app.bluetoothmesh.database;

public class BleDeviceDaoOpe {
    private static String TAG = "BleDeviceDaoOpe";
}
