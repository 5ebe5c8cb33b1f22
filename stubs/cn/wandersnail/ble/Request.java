// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.ble;

import java.util.UUID;

/** One GATT request, run by {@link #execute(Connection)}. */
public class Request {
    final RequestType type;
    final UUID service;
    final UUID characteristic;
    final byte[] value;
    final boolean enable;
    final String tag;
    final Object callback;
    final WriteOptions writeOptions;

    Request(RequestBuilder<?> b) {
        type = b.type;
        service = b.service;
        characteristic = b.characteristic;
        value = b.value == null ? null : b.value.clone();
        enable = b.enable;
        tag = b.tag;
        callback = b.callback;
        writeOptions = b.writeOptions;
    }

    public RequestType getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public UUID getService() {
        return service;
    }

    public UUID getCharacteristic() {
        return characteristic;
    }

    /** Queues the request on the connection; results come on the main thread. */
    public void execute(Connection connection) {
        if (connection != null) {
            connection.execute(this);
        }
    }
}
