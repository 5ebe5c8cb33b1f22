// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.ble;

import java.util.UUID;

/** Collects a request's settings; T is the type of callback the request takes. */
public class RequestBuilder<T> {
    final RequestType type;
    final UUID service;
    final UUID characteristic;
    final byte[] value;
    final boolean enable;
    String tag;
    int priority;
    T callback;
    WriteOptions writeOptions;

    RequestBuilder(RequestType type, UUID service, UUID characteristic, byte[] value, boolean enable) {
        this.type = type;
        this.service = service;
        this.characteristic = characteristic;
        this.value = value;
        this.enable = enable;
    }

    public RequestBuilder<T> setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** Kept for the API; the stand-in runs requests in the order they are executed. */
    public RequestBuilder<T> setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** A request with a callback reports to it instead of to the observers. */
    public RequestBuilder<T> setCallback(T callback) {
        this.callback = callback;
        return this;
    }

    public Request build() {
        return new Request(this);
    }
}
