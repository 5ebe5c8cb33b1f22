/*
 * Bound Android service that wraps EasyBLE to scan for devices named "Multi…", hold one connection
 * and turn notifications from the fff4 characteristic into mesh-node events posted on EventBus.
 * When services are discovered it switches notification, and once that is confirmed it either
 * requests the node list or, in reset mode, sends a set or reset command for the node id taken
 * from the device name. A node-list frame fills a query queue; nodes are then asked for detail one
 * at a time with a 15-second timeout, each reply or timeout moving to the next, and the sorted
 * results are posted when the queue empties. Callers reach it through MyBinder and must call
 * initBlueTooth before scanning or connecting.
 */
package com.ht.app.bluetoothmesh.service;

import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import cn.wandersnail.ble.Connection;
import cn.wandersnail.ble.ConnectionConfiguration;
import cn.wandersnail.ble.Device;
import cn.wandersnail.ble.EasyBLE;
import cn.wandersnail.ble.EventObserver;
import cn.wandersnail.ble.Request;
import cn.wandersnail.ble.RequestBuilder;
import cn.wandersnail.ble.RequestBuilderFactory;
import cn.wandersnail.ble.RequestType;
import cn.wandersnail.ble.WriteCharacteristicBuilder;
import cn.wandersnail.ble.WriteOptions;
import cn.wandersnail.ble.callback.ReadCharacteristicCallback;
import cn.wandersnail.ble.callback.ScanListener;
import cn.wandersnail.commons.observer.Observe;
import cn.wandersnail.commons.poster.RunOn;
import cn.wandersnail.commons.poster.Tag;
import cn.wandersnail.commons.poster.ThreadMode;
import cn.wandersnail.commons.util.StringUtils;

import com.ht.app.bluetoothmesh.entity.DeviceNode;
import com.ht.app.bluetoothmesh.entity.RootNode;
import com.ht.app.bluetoothmesh.event.ConnectEvent;
import com.ht.app.bluetoothmesh.event.GetDeviceInfoProgressEvent;
import com.ht.app.bluetoothmesh.event.GetNodeEvent;
import com.ht.app.bluetoothmesh.event.GroupNodeEvent;
import com.ht.app.bluetoothmesh.event.ScanEvent;
import com.ht.app.bluetoothmesh.utils.MyLog;
import com.ht.app.bluetoothmesh.utils.MyToast;
import com.ht.app.bluetoothmesh.utils.Tools;
import com.ht.app.bluetoothmesh.utils.Utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * EasyBLE delivers connection, notification and characteristic callbacks to these EventObserver
 * methods once initBlueTooth has registered the instance.
 */
public class BleService extends Service implements EventObserver {

    private static final String TAG = BleService.class.getSimpleName();

    private List<Device> deviceList = new ArrayList<>();
    /**
     * Target of the latest connect, resetNodeId or setNodeId call; in reset mode its name supplies
     * the node id and it is released after each completed write.
     */
    private Device device;
    /**
     * Latest connection returned by EasyBLE; it stays null until one of the three connect methods
     * runs, so setNotification, readCharacteristic and writeCharacteristic need a prior connect.
     */
    private Connection connection;

    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    public static String MY_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * Notifications from this characteristic of the fff0 service carry every frame that parseData
     * handles.
     */
    public static String NOTIFY_CHARACTERISTIC = "0000fff4-0000-1000-8000-00805f9b34fb";
    // 2. 写入特征值
    public static String WRITE_CHARACTERISTIC = "0000fff1-0000-1000-8000-00805f9b34fb";

    public static final UUID UUID_MY_SERVICE = UUID.fromString(MY_SERVICE);
    public static final UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString(WRITE_CHARACTERISTIC);
    public static final UUID UUID_NOTIFY_CHARACTERISTIC = UUID.fromString(NOTIFY_CHARACTERISTIC);
    public static final UUID UUID_CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG);

    /**
     * Handle of the running 15-second node timeout; disposed when the awaited node replies, when a
     * newer timer subscribes, when closeTimer runs, and in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Node id whose detail reply is currently awaited; reset to 0 once that reply arrives.
     */
    private int currNodeId;

    /**
     * Node count of the last node-list frame, capped at the number of complete records; used as
     * the denominator of progress events.
     */
    private int total;
    /**
     * When true, a confirmed notification sends a set or reset command instead of requesting the
     * node list, and every completed write releases the connection.
     */
    private boolean isResetNodeId = false;
    /**
     * When true and not in reset mode, a confirmed notification requests nothing; only connect
     * changes this flag.
     */
    private boolean isReconnectGroupDevice = false;
    /**
     * Picks Utils.setNodeId(1, id) over Utils.resetNodeId(id); read only while isResetNodeId is
     * true.
     */
    private boolean isSetNodeId = false;

    /**
     * Query queue of nodes still awaiting detail; index 0 is the node currently requested, and
     * each node-list frame replaces the whole list.
     */
    private List<DeviceNode> pendingNodeList = new ArrayList<>();
    /**
     * Nodes whose detail frame has arrived during the current query; sorted and posted once the
     * queue empties.
     */
    private List<DeviceNode> receivedNodeList = new ArrayList<>();

    private int groupId = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder, but every binder hands back this same service instance.
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public BleService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The disconnect is guarded so a failure there still lets the timer, listener and observer
        // be released below.
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A node query's pending timeout ends with the service.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        // Undoes the registrations made by initBlueTooth so the EasyBLE singleton no longer calls
        // into a destroyed service.
        EasyBLE.getInstance().removeScanListener(scanListener);
        EasyBLE.getInstance().unregisterObserver(this);
    }

    public interface Callback {
        void onFinish();
    }

    /**
     * 初始化blutooth
     */
    public void initBlueTooth() {
        // Registers the shared scanListener and this observer on the EasyBLE singleton; onDestroy
        // removes both again.
        EasyBLE.getInstance().addScanListener(scanListener);
        EasyBLE.getInstance().registerObserver(this);
    }

    /**
     * 连接蓝牙
     * @param device
     * @param isReconnectGroupDevice
     */
    public void connect(Device device, boolean isReconnectGroupDevice) {
        // Normal connection: both reset flags are cleared, and isReconnectGroupDevice alone
        // decides whether the node list is requested once notification is confirmed.
        isResetNodeId = false;
        this.isReconnectGroupDevice = isReconnectGroupDevice;
        isSetNodeId = false;
        this.device = device;
        ConnectionConfiguration configuration = new ConnectionConfiguration();
        // 10 seconds to connect, then 1 second for each queued request; the previous connection
        // object is simply overwritten by this method, not released.
        configuration.setConnectTimeoutMillis(10 * 1000);
        configuration.setRequestTimeoutMillis(1000);
        connection = EasyBLE.getInstance().connect(device, configuration);
    }

    /**
     * 重置设备
     * @param device
     * @param isResetNodeId
     */
    public void resetNodeId(Device device, boolean isResetNodeId) {
        // Reset mode: after notification is confirmed, Utils.resetNodeId is sent for the id from
        // the device name and the connection is released once the write completes.
        // isReconnectGroupDevice keeps whatever the last connect call set.
        this.isResetNodeId = isResetNodeId;
        isSetNodeId = false;
        this.device = device;
        ConnectionConfiguration configuration = new ConnectionConfiguration();
        configuration.setConnectTimeoutMillis(10 * 1000);
        configuration.setRequestTimeoutMillis(1000);
        connection = EasyBLE.getInstance().connect(device, configuration);
    }

    /**
     * Same as resetNodeId, except that isSetNodeId true sends Utils.setNodeId(1, id); with
     * isResetNodeId false it acts as a normal connect but keeps the earlier isReconnectGroupDevice
     * value.
     */
    public void setNodeId(Device device, boolean isResetNodeId, boolean isSetNodeId) {
        this.isResetNodeId = isResetNodeId;
        this.isSetNodeId = isSetNodeId;
        this.device = device;
        ConnectionConfiguration configuration = new ConnectionConfiguration();
        configuration.setConnectTimeoutMillis(10 * 1000);
        configuration.setRequestTimeoutMillis(1000);
        connection = EasyBLE.getInstance().connect(device, configuration);
    }

    public void disconnect(Device device) {
        // Releases one device's connection through EasyBLE; the connection and device fields are
        // left pointing at it.
        EasyBLE.getInstance().releaseConnection(device);
    }

    public void disconnectAll() {
        EasyBLE.getInstance().releaseAllConnections();
    }

    /**
     * 开启通知
     * @param serviceUUID
     * @param notificationUUID
     */
    public void setNotification(UUID serviceUUID, UUID notificationUUID) {
        // This toggles rather than enables: it asks for the opposite of the current state, so on a
        // channel already enabled notifications are turned off. The result comes back in
        // onNotificationChanged.
        boolean enable = connection.isNotificationEnabled(serviceUUID, notificationUUID);
        new RequestBuilderFactory().getSetNotificationBuilder(serviceUUID, notificationUUID, !enable).build().execute(connection);
    }

    private void setIndication(UUID serviceUUID, UUID indicationUUID) {
        boolean enable = connection.isIndicationEnabled(serviceUUID, indicationUUID);
        new RequestBuilderFactory().getSetIndicationBuilder(serviceUUID, indicationUUID, !enable).build().execute(connection);
    }

    /**
     * 读取指定的特征
     * @param serviceUUID
     * @param characteristicUUID
     */
    public void readCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        // 创建构建器
        RequestBuilder<ReadCharacteristicCallback> builder = new RequestBuilderFactory().getReadCharacteristicBuilder(serviceUUID, characteristicUUID);
        // 要打个标签，后面可以通过标签取消请求
        builder.setTag(UUID.randomUUID().toString());
        // 设置优先级为最大整形值
        builder.setPriority(Integer.MAX_VALUE);
        // The read is tagged with a random UUID so it can be cancelled by itself and is given the
        // highest priority value; its result is only logged and toasted on a background thread,
        // and failures are dropped.
        builder.setCallback(new ReadCharacteristicCallback() {
            @Override
            @RunOn(ThreadMode.BACKGROUND)
            public void onCharacteristicRead(Request request, byte[] value) {
                MyLog.d("EasyBLE", "主线程：" + (Looper.getMainLooper() == Looper.myLooper()) + ", 读取到特征值：" + StringUtils.toHex(value, " "));
                MyToast.showMsg("读取到特征值：" + StringUtils.toHex(value, " "));
            }

            @Override
            public void onRequestFailed(Request request, int type, int target, Object value) {
                // 请求失败回调
            }

            @Override
            public void onRequestFailed(Request request, int type, Object value) {

            }
        });
        builder.build().execute(connection);
    }

    /**
     * 向指定特征写入数据
     * @param serviceUUID
     * @param characteristicUUID
     * @param data
     */
    public void writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] data) {
        // Used for single writes; the tag is fixed, so cancelling by tag would hit every write
        // started here.
        MyLog.d("EasyBLE", "writeCharacteristic");
        // 构建数据
        WriteCharacteristicBuilder builder = new RequestBuilderFactory().getWriteCharacteristicBuilder(serviceUUID, characteristicUUID, data);
        // 设置标签，这里不设置也行，只有在需要取消请求时才有用
        builder.setTag("single_write_test");
        // Without PROPERTY_WRITE_NO_RESPONSE, acknowledged writes are used.
        int properties = connection.hasProperty(serviceUUID, characteristicUUID, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        // 使用分包写入功能，请看WriteOptions的注释
        int mtu = connection.getMtu();
        // Each packet carries the MTU minus the 3-byte ATT header, e.g. the default MTU of 23
        // gives 20-byte packets; packets go 5 ms apart and whole requests 10 ms apart.
        WriteOptions options = new WriteOptions.Builder()
            .setPackageSize(mtu - 3)
            .setPackageWriteDelayMillis(5)
            .setRequestWriteDelayMillis(10)
            .setWaitWriteResult(true) // 等待每个包的结果回调，这样发送大数据可以较准确，若正在发送大数据依旧出错，可以将发送间隔调整为大于20毫秒
            .setWriteType(properties)
            .build();
        builder.setWriteOptions(options);
        builder.build().execute(connection);
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        EasyBLE.getInstance().stopScan();
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        // The list is emptied so a new scan starts from no devices; results then arrive through
        // scanListener.
        deviceList.clear();
        EasyBLE.getInstance().startScan();
    }

    /**
     * Runs on the main thread. Notification is switched only at SERVICE_DISCOVERED, as
     * characteristics can be addressed only after discovery; every state change, that one
     * included, is forwarded as a ConnectEvent with the device.
     */
    @Override
    @Observe
    @RunOn(ThreadMode.MAIN)
    @Tag("onConnectionStateChanged")
    public void onConnectionStateChanged(Device device) {
        switch (device.getConnectionState()) {
            case SERVICE_DISCOVERED:
                setNotification(UUID_MY_SERVICE, UUID_NOTIFY_CHARACTERISTIC);
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new ConnectEvent(device.getConnectionState(), device));
    }

    private int getReceiverGroupId(byte[] data) {
        String str = Utils.byteToHex(device.getScanRecord());
        MyLog.d(TAG, "scanRecord: " + str + " name: " + device.getName());
        return 0;
    }

    /**
     * Receives both notification and indication results, told apart by request type. A successful
     * SET_NOTIFICATION starts the step the last connect call chose: node-list request, set, reset,
     * or nothing.
     */
    @Observe
    @Override
    public void onNotificationChanged(Request request, boolean success) {
        if (request.getType() == RequestType.SET_NOTIFICATION) {
            if (success) {
                MyLog.d("EasyBLE", "通知开启了");
                if (!isResetNodeId) {
                    if (!isReconnectGroupDevice) {
                        // 获取所有节点
                        Utils.getAllNode();
                    }
                } else {
                    String str = device.getName();
                    // The node id is the last four hex characters of the device name, passed
                    // through Utils.reverseHex before parsing; the name must have at least four
                    // characters or substring throws.
                    str = str.substring(str.length() - 4);
                    str = Utils.reverseHex(str);
                    int nodeId = Utils.HexToInteger(str);
                    if (isSetNodeId) {
                        Utils.setNodeId(1, nodeId);
                    } else {
                        Utils.resetNodeId(nodeId);
                    }
                }
            } else {
                MyLog.d("EasyBLE", "通知关闭了");
            }
        } else {
            if (success) {
                MyLog.d("EasyBLE", "Indication开启了");
            } else {
                MyLog.d("EasyBLE", "Indication关闭了");
            }
        }
    }

    @Override
    public void onCharacteristicRead(Request request, byte[] data) {
    }

    @Override
    public void onCharacteristicWrite(Request request, byte[] data) {
        MyLog.d("EasyBLE", "onCharacteristicWrite：" + StringUtils.toHex(data, " "));
        // In reset mode any completed write ends the session, so the set or reset command is the
        // last thing sent on this connection.
        if (isResetNodeId) {
            disconnect(device);
        }
    }

    @Override
    public void onCharacteristicChanged(Device device, UUID serviceUUID, UUID characteristicUUID, byte[] data) {
        // From here on every frame is handled as a hex string, two characters per byte, so offsets
        // below count characters, not bytes.
        String hexStr = Utils.byteToHex(data);
        MyLog.d(TAG, "收到数据: " + hexStr);
        parseData(hexStr);
    }

    /**
     * 解析数据
     * @param data
     */
    private void parseData(String data) {
         // The opcode is the fourth byte, characters 6 and 7; startsWith returns false when the
         // offset is past the end, so frames shorter than 8 characters or with other opcodes are
         // ignored.
         if (data.startsWith("F5" , 6)) {
             parseNodeData(data);
         } else if (data.startsWith("F6", 6)) {
             parseDeviceNode(data);
         }
    }

    /**
     * Handles an F6 node-detail frame: characters 2–5 hold the node id, 8–15 four name bytes, then
     * one byte each for lamp, radar, group, pwmL, pwmH, time and offTime at 16–29, and the rest is
     * kept as pwd. Frames shorter than 30 characters are dropped.
     */
    private void parseDeviceNode(String data) {
        if (data.length() < 30) {
            return;
        }
        int nodeIdInt = Utils.HexToInteger(Utils.reverseHex(data.substring(2, 6)));
        String nameHex = data.substring(8, 16);
        int lampInt = Utils.HexToInteger(data.substring(16, 18));
        int radarInt = Utils.HexToInteger(data.substring(18, 20));
        int groupInt = Utils.HexToInteger(data.substring(20, 22));
        int pwmLInt = Utils.HexToInteger(data.substring(22, 24));
        int pwmHInt = Utils.HexToInteger(data.substring(24, 26));
        int timeInt = Utils.HexToInteger(data.substring(26, 28));
        int offTimeInt = Utils.HexToInteger(data.substring(28, 30));

        String pwd = data.substring(30);

        // Only nodes still in the query queue are matched, so detail for a node that already
        // answered or timed out is dropped at the null check below.
        DeviceNode deviceNode = getDeviceNode(nodeIdInt);
        if (deviceNode != null) {
            deviceNode.setNameHex(nameHex);
            String name1 = nameHex.substring(0,2);
            String name2 = nameHex.substring(2,4);
            String name3 = nameHex.substring(4,6);
            String name4 = nameHex.substring(6,8);
            // Each of the four name bytes is decoded alone: 00 adds nothing, FF adds "F", anything
            // else goes through Utils.asciiToStr; e.g. FF 00 00 00 yields "F".
            String name = "";
            if (name1.equals("00")) {
                name += "";
            } else if (name1.equals("FF")){
                name += "F";
            }else {
                name += Utils.asciiToStr(name1);
            }
            if (name2.equals("00")) {
                name += "";
            } else if (name2.equals("FF")){
                name += "F";
            }else {
                name += Utils.asciiToStr(name2);
            }
            if (name3.equals("00")) {
                name += "";
            } else if (name3.equals("FF")){
                name += "F";
            }else {
                name += Utils.asciiToStr(name3);
            }
            if (name4.equals("00")) {
                name += "";
            } else if (name4.equals("FF")){
                name += "F";
            }else {
                name += Utils.asciiToStr(name4);
            }
            deviceNode.setName(name);
            deviceNode.setLamp(lampInt);
            deviceNode.setRadar(radarInt);
            deviceNode.setGroup(groupInt);
            deviceNode.setPwmL(pwmLInt);
            deviceNode.setPwmH(pwmHInt);
            deviceNode.setTime(timeInt);
            deviceNode.setOffTime(offTimeInt);
            deviceNode.setPwd(pwd);
        }

        if (deviceNode == null) {
            return;
        }


        MyLog.d(TAG, "device: " + deviceNode.toString());
        // Because the node leaves pendingNodeList below, a repeated reply finds no match, so each
        // node is added here at most once per query.
        receivedNodeList.add(deviceNode);

        // Only the awaited node cancels the timer; a reply from another queued node leaves it
        // running until getNodeInfo below subscribes a new one.
        if (currNodeId == nodeIdInt) {
            MyLog.d(TAG, "设备已读到，取消定时器");
            mDisposable.dispose();
            currNodeId = 0;
        }
        // The node that replied is removed from the queue. The 50 ms sleep blocks the callback
        // thread before the next request goes out.
        if (pendingNodeList.size() > 0) {
            pendingNodeList.remove(deviceNode);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            getNodeInfo();
        }
    }

    /**
     * 解析节点通知数据
     * @param data
     */
    private void parseNodeData(String data) {
        // Handles an F5 node-list frame. Both lists are cleared first, so a new frame abandons any
        // query in progress. Layout after the 8-character header: a 4-character count, then
        // 14-character records of node id (4 characters), layer and layerId2 to layerId5 (2
        // characters each).
        if (data.length() < 12) {
            return;
        }
        receivedNodeList.clear();
        pendingNodeList.clear();

        String nodeData = data.substring(8);
        String str = nodeData.substring(0, 4);
        // The count goes through Utils.reverseHex before parsing, like every node id in these
        // frames.
        total = Utils.HexToInteger(Utils.reverseHex(str));

        MyLog.d(TAG, "device count: " + str);
        nodeData = nodeData.substring(4);
        // The count is capped by the data actually present: a count of 5 with 30 record characters
        // parses 30 / 14 = 2 nodes and ignores the 2 leftover characters.
        total = Math.min(total, nodeData.length() / 14);
        List<DeviceNode> parsedNodeList = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            str = Utils.reverseHex(nodeData.substring(i * 14, 4 + i * 14));
            String str1 = nodeData.substring(4 + i * 14, 6 + i * 14);
            String str2 = nodeData.substring(6 + i * 14, 8 + i * 14);
            String str3 = nodeData.substring(8 + i * 14, 10 + i * 14);
            String str4 = nodeData.substring(10 + i * 14, 12 + i * 14);
            String str5 = nodeData.substring(12 + i * 14, 14 + i * 14);

            DeviceNode deviceNode = new DeviceNode();
            deviceNode.setNodeId(Utils.HexToInteger(str));
            deviceNode.setLayer(Utils.HexToInteger(str1));
            deviceNode.setLayerId2(Utils.HexToInteger(str2));
            deviceNode.setLayerId3(Utils.HexToInteger(str3));
            deviceNode.setLayerId4(Utils.HexToInteger(str4));
            deviceNode.setLayerId5(Utils.HexToInteger(str5));

            parsedNodeList.add(deviceNode);
        }

        for (DeviceNode deviceNode : parsedNodeList) {
            MyLog.d(TAG, "deviceNode: " + deviceNode.toString());
        }

        RootNode rootNode = new RootNode();

        rootNode.setLayerId(data.substring(2, 6));
        rootNode.setOpCode(data.substring(6,8));
        rootNode.setNodeNum(total);

        // Nodes are bucketed by layer 2 to 5; nodes on any other layer are not linked but stay in
        // parsedNodeList and are still queried.
        List<DeviceNode> layer2DeviceNodeList = new ArrayList<>();
        List<DeviceNode> layer3DeviceNodeList = new ArrayList<>();
        List<DeviceNode> layer4DeviceNodeList = new ArrayList<>();
        List<DeviceNode> layer5DeviceNodeList = new ArrayList<>();
        for (DeviceNode deviceNode : parsedNodeList) {
            if (deviceNode.getLayer() == 2) {
                layer2DeviceNodeList.add(deviceNode);
            }
            if (deviceNode.getLayer() == 3) {
                layer3DeviceNodeList.add(deviceNode);
            }
            if (deviceNode.getLayer() == 4) {
                layer4DeviceNodeList.add(deviceNode);
            }
            if (deviceNode.getLayer() == 5) {
                layer5DeviceNodeList.add(deviceNode);
            }
        }
        int tempId2;
        int tempId3;
        int tempId4;
        int tempId5;
        // Only the deepest layer present drives linking: if any layer-5 node exists, chains are
        // built upward from layer 5 alone and the layer-4 and layer-3 passes are skipped. A child
        // is attached where its getParentId equals the parent's getLayerId.
        if (layer5DeviceNodeList.size() > 0) {
            for (DeviceNode deviceNode5 : layer5DeviceNodeList) {
                tempId5 = deviceNode5.getParentId();
                for (DeviceNode deviceNode4 : layer4DeviceNodeList) {
                    if (deviceNode4.getLayerId() == tempId5) {
                        deviceNode4.setSubDeviceNode(deviceNode5);
                        tempId4 = deviceNode4.getParentId();
                        for (DeviceNode deviceNode3 : layer3DeviceNodeList) {
                            if (deviceNode3.getLayerId() == tempId4) {
                                deviceNode3.setSubDeviceNode(deviceNode4);
                                tempId3 = deviceNode3.getParentId();
                                for (DeviceNode deviceNode2 : layer2DeviceNodeList) {
                                    if (deviceNode2.getLayerId() == tempId3) {
                                        deviceNode2.setSubDeviceNode(deviceNode3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (layer4DeviceNodeList.size() > 0) {
            for (DeviceNode deviceNode4 : layer4DeviceNodeList) {
                tempId4 = deviceNode4.getParentId();
                for (DeviceNode deviceNode3 : layer3DeviceNodeList) {
                    if (deviceNode3.getLayerId() == tempId4) {
                        deviceNode3.setSubDeviceNode(deviceNode4);
                        tempId3 = deviceNode3.getParentId();
                        for (DeviceNode deviceNode2 : layer2DeviceNodeList) {
                            if (deviceNode2.getLayerId() == tempId3) {
                                deviceNode2.setSubDeviceNode(deviceNode3);
                            }
                        }
                    }
                }
            }
        } else if (layer3DeviceNodeList.size() > 0) {
            for (DeviceNode deviceNode3 : layer3DeviceNodeList) {
                tempId3 = deviceNode3.getParentId();
                for (DeviceNode deviceNode2 : layer2DeviceNodeList) {
                    if (deviceNode2.getLayerId() == tempId3) {
                        deviceNode2.setSubDeviceNode(deviceNode3);
                    }
                }
            }
        }
        rootNode.setDeviceNodeList(layer2DeviceNodeList);
        // The parsed list becomes the queue in record order, and the first detail request goes out
        // at once.
        pendingNodeList = parsedNodeList;
        getNodeInfo();
    }

    /**
     * 获取节点信息
     */
    private void getNodeInfo() {
        // Advances the queue; it is called once per node-list frame, after every detail reply and
        // after every timeout. With an empty queue closeTimer only disposes the timer, since its
        // removal step needs a pending node.
        if (pendingNodeList.size() == 0) {
            closeTimer();
            // Results are ordered by DeviceNode's natural ordering, and the same list goes into
            // both events.
            Collections.sort(receivedNodeList);
            EventBus.getDefault().post(new GetNodeEvent(receivedNodeList));
            EventBus.getDefault().post(new GroupNodeEvent(receivedNodeList));
            MyLog.d(TAG, "获取节点信息完成!---------------------");
        } else {
            // Progress counts nodes already handled, answered or timed out: total 4 with 3 pending
            // posts 1 of 4.
            EventBus.getDefault().post(new GetDeviceInfoProgressEvent(total - pendingNodeList.size(), total));
            int nodeId = pendingNodeList.get(0).getNodeId();
            // The reply is expected as an F6 frame; startTimer then gives this node 15 seconds.
            Utils.getNodeInfoByNodeId(nodeId);
            MyLog.d(TAG, "获取节点信息 nodeId： " + nodeId);
            startTimer(nodeId);
        }
    }

    /**
     * Public, but part of the query flow: when 15 seconds pass, onComplete on the main thread
     * calls closeTimer, which drops the head of the queue and asks for the next node.
     */
    public void startTimer(int nodeId) {
        currNodeId = nodeId;
        Observable.timer(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // An earlier timer still running is cancelled first, so only the node
                        // being awaited now can time out.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        closeTimer();
                    }
                });
    }

    /**
     * Skips the queue head: any call with nodes pending, not only the timeout, makes the current
     * node count as timed out. Disposing first stops an old timer from firing after the skip.
     */
    public void closeTimer() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (pendingNodeList.size() > 0) {
            pendingNodeList.remove(0);
            getNodeInfo();
            MyLog.d(TAG, "读取设备超时,取下一个设备");
        }
    }



    /**
     * Linear search of the query queue by node id, returning the first match or null.
     */
    private DeviceNode getDeviceNode(int nodeId) {
        for (DeviceNode deviceNode : pendingNodeList) {
            if (deviceNode.getNodeId() == nodeId) {
                return deviceNode;
            }
        }
        return null;
    }

    /**
     * Posts ScanEvent code 1 when a scan starts, 3 when it stops and 5 with the device for each
     * accepted result; scan errors are ignored.
     */
    private ScanListener scanListener = new ScanListener() {

        @Override
        public void onScanStart() {
            // 开始扫描回调
            EventBus.getDefault().post(new ScanEvent(1, null));
        }

        @Override
        public void onScanStop() {
            // 扫描停止回调
            EventBus.getDefault().post(new ScanEvent(3, null));
        }

        @Override
        public void onScanError(int errorCode, String msg) {
            // 扫描发生异常回调
        }

        @Override
        public void onScanResult(Device device, boolean isConnectedBySys) {
            // Only devices whose name starts with "Multi" are forwarded, and each one is also
            // logged with its scan record.
            if (!Tools.isEmpty(device.getName()) && device.getName().startsWith("Multi")) {
                EventBus.getDefault().post(new ScanEvent(5, device));
                MyLog.d(TAG, "scanRecord: " + Utils.byteToHex(device.getScanRecord()) + " name: " + device.getName());
            }
        }
    };

}
