// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.ble;

public class ConnectionConfiguration {
    int connectTimeoutMillis = 10000;
    int requestTimeoutMillis = 3000;

    /** Time to wait for a device that does not answer before reporting DISCONNECTED. */
    public ConnectionConfiguration setConnectTimeoutMillis(int millis) {
        connectTimeoutMillis = millis;
        return this;
    }

    /** Kept for the API; the stand-in answers requests at once. */
    public ConnectionConfiguration setRequestTimeoutMillis(int millis) {
        requestTimeoutMillis = millis;
        return this;
    }
}
