// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.ble;

import cn.wandersnail.ble.callback.ReadCharacteristicCallback;

import java.util.UUID;

public class RequestBuilderFactory {

    public RequestBuilder<Object> getSetNotificationBuilder(UUID service, UUID characteristic, boolean enable) {
        return new RequestBuilder<>(RequestType.SET_NOTIFICATION, service, characteristic, null, enable);
    }

    public RequestBuilder<Object> getSetIndicationBuilder(UUID service, UUID characteristic, boolean enable) {
        return new RequestBuilder<>(RequestType.SET_INDICATION, service, characteristic, null, enable);
    }

    public RequestBuilder<ReadCharacteristicCallback> getReadCharacteristicBuilder(UUID service, UUID characteristic) {
        return new RequestBuilder<>(RequestType.READ_CHARACTERISTIC, service, characteristic, null, false);
    }

    public WriteCharacteristicBuilder getWriteCharacteristicBuilder(UUID service, UUID characteristic, byte[] value) {
        return new WriteCharacteristicBuilder(service, characteristic, value);
    }
}
