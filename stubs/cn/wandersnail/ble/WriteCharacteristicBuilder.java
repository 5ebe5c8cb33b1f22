// Small stand-in for the EasyBLE library (not served here), with only the members the app calls.
package cn.wandersnail.ble;

import java.util.UUID;

public class WriteCharacteristicBuilder extends RequestBuilder<Object> {

    WriteCharacteristicBuilder(UUID service, UUID characteristic, byte[] value) {
        super(RequestType.WRITE_CHARACTERISTIC, service, characteristic, value, false);
    }

    public WriteCharacteristicBuilder setWriteOptions(WriteOptions options) {
        writeOptions = options;
        return this;
    }
}
