// Stand-in for the mesh gateway hardware (a real device is not rebuilt): it advertises, keeps a
// node table, decodes the frames Utils writes and answers queries from the table.
package meshdevice;

import com.ht.app.bluetoothmesh.utils.Utils.Mesh;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One gateway. Tests build it, add nodes and call {@link #advertise()}; the BLE stand-in finds
 * advertising gateways by address, attaches a {@link Link} on connect and hands every written
 * package to {@link #receive(byte[])}.
 */
public class MeshGateway {

    /** GATT profile: one service with a write and a readable notify characteristic. */
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    // Property bits as in BluetoothGattCharacteristic.
    private static final int PROPERTY_READ = 0x02;
    private static final int PROPERTY_WRITE_NO_RESPONSE = 0x04;
    private static final int PROPERTY_WRITE = 0x08;
    private static final int PROPERTY_NOTIFY = 0x10;

    /** The connected central as the gateway sees it (given by the BLE stand-in). */
    public interface Link {
        /** Sends a notification on the characteristic. */
        void notify(UUID service, UUID characteristic, byte[] value);

        /** The gateway has dropped the link. */
        void drop();
    }

    /** Gateways currently advertising. */
    private static final List<MeshGateway> AIR = new CopyOnWriteArrayList<>();

    private String name;
    private final String address;
    private int rssi;
    private final int groupId;
    private int nodeId;
    private final List<MeshNode> nodes = new CopyOnWriteArrayList<>();
    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private volatile Link link;
    /** The notify characteristic's current value: the last one notified. */
    private volatile byte[] notifyValue = new byte[0];

    /**
     * @param name    advertised name, "Multi" + 4 hex characters: the node id little-endian
     *                (e.g. "MultiFFFF" unassigned, "Multi0100" node 1)
     * @param groupId sent as byte 15 of the scan record
     */
    public MeshGateway(String name, String address, int rssi, int groupId) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.groupId = groupId;
        this.nodeId = idFromName(name);
    }

    // ---- registry ----

    /** Starts advertising (scans find it, connects reach it). */
    public MeshGateway advertise() {
        if (!AIR.contains(this)) {
            AIR.add(this);
        }
        return this;
    }

    /** Stops advertising and drops a link if there is one. */
    public void remove() {
        AIR.remove(this);
        dropLink();
    }

    public static List<MeshGateway> advertising() {
        return new ArrayList<>(AIR);
    }

    /** The advertising gateway with this address, or null. */
    public static MeshGateway find(String address) {
        for (MeshGateway g : AIR) {
            if (g.address.equals(address)) {
                return g;
            }
        }
        return null;
    }

    /** Test reset: every gateway stops advertising; links are forgotten without events. */
    public static void reset() {
        for (MeshGateway g : AIR) {
            g.link = null;
        }
        AIR.clear();
    }

    // ---- state for tests ----

    public MeshGateway addNode(MeshNode... added) {
        nodes.addAll(Arrays.asList(added));
        return this;
    }

    public List<MeshNode> getNodes() {
        return new ArrayList<>(nodes);
    }

    public MeshNode getNode(int id) {
        for (MeshNode n : nodes) {
            if (n.nodeId == id) {
                return n;
            }
        }
        return null;
    }

    /** Every package written to the gateway, in order. */
    public List<byte[]> getReceivedFrames() {
        return new ArrayList<>(received);
    }

    public void clearReceivedFrames() {
        received.clear();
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

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getGroupId() {
        return groupId;
    }

    /** The gateway's own node id (changed by the node-id commands; 0xFFFF = unassigned). */
    public int getNodeId() {
        return nodeId;
    }

    public boolean isConnected() {
        return link != null;
    }

    /** The gateway drops the link; the BLE stand-in reports DISCONNECTED. */
    public void dropLink() {
        Link l = link;
        link = null;
        if (l != null) {
            l.drop();
        }
    }

    // ---- radio side, used by the BLE stand-in ----

    /** Legacy advertising data (31 bytes): flags, manufacturer data (group id at 15), name. */
    public byte[] scanRecord() {
        byte[] rec = new byte[31];
        rec[0] = 2;
        rec[1] = 0x01;
        rec[2] = 0x06;
        // Manufacturer data: length, type FF, company FFFF, node id LE, address, group id.
        rec[3] = 12;
        rec[4] = (byte) 0xFF;
        rec[5] = (byte) 0xFF;
        rec[6] = (byte) 0xFF;
        rec[7] = (byte) nodeId;
        rec[8] = (byte) (nodeId >> 8);
        String[] parts = address.split(":");
        for (int i = 0; i < 6 && i < parts.length; i++) {
            rec[9 + i] = (byte) Integer.parseInt(parts[i], 16);
        }
        rec[15] = (byte) groupId;
        // Name: complete (09) or shortened (08) when it does not fit.
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        int len = Math.min(n.length, rec.length - 18);
        rec[16] = (byte) (len + 1);
        rec[17] = (byte) (len < n.length ? 0x08 : 0x09);
        System.arraycopy(n, 0, rec, 18, len);
        return rec;
    }

    /** Property bits of a characteristic; 0 for one the gateway does not have. */
    public int properties(UUID service, UUID characteristic) {
        if (!SERVICE.equals(service)) {
            return 0;
        }
        if (WRITE_CHARACTERISTIC.equals(characteristic)) {
            return PROPERTY_WRITE | PROPERTY_WRITE_NO_RESPONSE;
        }
        if (NOTIFY_CHARACTERISTIC.equals(characteristic)) {
            return PROPERTY_NOTIFY | PROPERTY_READ;
        }
        return 0;
    }

    /** The current value of a readable characteristic; null for one that cannot be read. */
    public byte[] read(UUID service, UUID characteristic) {
        return (properties(service, characteristic) & PROPERTY_READ) != 0 ? notifyValue.clone() : null;
    }

    /** A central connected. */
    public void attach(Link link) {
        this.link = link;
    }

    /** The central left (only its own link is cleared). */
    public void detach(Link link) {
        if (this.link == link) {
            this.link = null;
        }
    }

    /** One package written to the write characteristic; each package is taken as one frame. */
    public void receive(byte[] frame) {
        received.add(frame.clone());
        if (frame.length < 4 || (frame[0] & 0xFF) != Mesh.HEADER) {
            return;
        }
        int id = (frame[1] & 0xFF) | (frame[2] & 0xFF) << 8;
        int op = frame[3] & 0xFF;
        byte[] p = Arrays.copyOfRange(frame, 4, frame.length);
        int v = p.length > 0 ? p[0] & 0xFF : 0;
        switch (op) {
            case Mesh.NODE_LIST:
                reply(nodeList());
                break;
            case Mesh.NODE_INFO:
                for (MeshNode n : byNode(id)) {
                    reply(nodeInfo(n));
                }
                break;
            case Mesh.LAMP:
                for (MeshNode n : byNode(id)) {
                    setLamp(n, v);
                }
                break;
            case Mesh.RADAR:
                for (MeshNode n : byNode(id)) {
                    n.radar = v != 0 ? 1 : 0;
                    // Lamp and radar exclude each other.
                    if (n.radar == 1) {
                        n.lamp = 0;
                    }
                }
                break;
            case Mesh.GROUP_LAMP:
                for (MeshNode n : byGroup(id)) {
                    setLamp(n, v);
                }
                break;
            case Mesh.SET_GROUP:
                for (MeshNode n : byNode(id)) {
                    n.group = v;
                }
                break;
            case Mesh.SET_NAME:
                if (p.length >= 4) {
                    for (MeshNode n : byNode(id)) {
                        n.name = nameOf(p);
                    }
                }
                break;
            case Mesh.PWM_L:
                for (MeshNode n : byGroup(id)) {
                    n.pwmL = v;
                }
                break;
            case Mesh.PWM_H:
                for (MeshNode n : byGroup(id)) {
                    n.pwmH = v;
                }
                break;
            case Mesh.TIME:
                for (MeshNode n : byNode(id)) {
                    n.time = v;
                }
                break;
            case Mesh.OFF_TIME:
                for (MeshNode n : byNode(id)) {
                    n.offTime = v;
                }
                break;
            case Mesh.RESET:
                // The node leaves the mesh.
                nodes.removeAll(byNode(id));
                break;
            case Mesh.SET_NODE_ID:
                if (p.length >= 2 && addressesMe(id)) {
                    setOwnNodeId(v | (p[1] & 0xFF) << 8);
                }
                break;
            case Mesh.RESET_NODE_ID:
                if (addressesMe(id)) {
                    setOwnNodeId(Mesh.UNASSIGNED_NODE_ID);
                }
                break;
            default:
                break;
        }
    }

    // ---- helpers ----

    private static void setLamp(MeshNode n, int v) {
        n.lamp = v != 0 ? 1 : 0;
        if (n.lamp == 1) {
            n.radar = 0;
        }
    }

    /** Nodes with this id; id 0 = every node. */
    private List<MeshNode> byNode(int id) {
        List<MeshNode> out = new ArrayList<>();
        for (MeshNode n : nodes) {
            if (id == Mesh.ALL || n.nodeId == id) {
                out.add(n);
            }
        }
        return out;
    }

    /** Nodes in this group; group id 0 = every node. */
    private List<MeshNode> byGroup(int groupId) {
        List<MeshNode> out = new ArrayList<>();
        for (MeshNode n : nodes) {
            if (groupId == Mesh.ALL || n.group == groupId) {
                out.add(n);
            }
        }
        return out;
    }

    private boolean addressesMe(int id) {
        return id == Mesh.ALL || id == nodeId;
    }

    /** Takes the new id and shows it in the advertised name's last 4 characters. */
    private void setOwnNodeId(int id) {
        nodeId = id;
        if (name.length() >= 4) {
            name = name.substring(0, name.length() - 4) + String.format("%02X%02X", id & 0xFF, (id >> 8) & 0xFF);
        }
    }

    /** Same rule as the app: last 4 name characters, byte order reversed, as hex. */
    private static int idFromName(String name) {
        if (name == null || name.length() < 4) {
            return -1;
        }
        String s = name.substring(name.length() - 4);
        try {
            return Integer.parseInt(s.substring(2) + s.substring(0, 2), 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String nameOf(byte[] p) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            if (p[i] != 0) {
                sb.append((char) (p[i] & 0xFF));
            }
        }
        return sb.toString();
    }

    private static ByteArrayOutputStream header(int id, int op) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Mesh.HEADER);
        out.write(id & 0xFF);
        out.write((id >> 8) & 0xFF);
        out.write(op);
        return out;
    }

    /** F5 reply: header, gateway id LE, F5, count LE, 7-byte records. */
    private byte[] nodeList() {
        List<MeshNode> list = getNodes();
        ByteArrayOutputStream out = header(nodeId, Mesh.NODE_LIST);
        out.write(list.size() & 0xFF);
        out.write((list.size() >> 8) & 0xFF);
        for (MeshNode n : list) {
            out.write(n.nodeId & 0xFF);
            out.write((n.nodeId >> 8) & 0xFF);
            out.write(n.layer);
            out.write(n.layerId2);
            out.write(n.layerId3);
            out.write(n.layerId4);
            out.write(n.layerId5);
        }
        return out.toByteArray();
    }

    /** F6 reply: header, node id LE, F6, 4 name bytes, lamp, radar, group, pwmL, pwmH, time, offTime, pwd. */
    private static byte[] nodeInfo(MeshNode n) {
        ByteArrayOutputStream out = header(n.nodeId, Mesh.NODE_INFO);
        byte[] name = n.name == null ? new byte[0] : n.name.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < 4; i++) {
            out.write(i < name.length ? name[i] : 0);
        }
        out.write(n.lamp);
        out.write(n.radar);
        out.write(n.group);
        out.write(n.pwmL);
        out.write(n.pwmH);
        out.write(n.time);
        out.write(n.offTime);
        if (n.pwd != null) {
            out.write(n.pwd, 0, n.pwd.length);
        }
        return out.toByteArray();
    }

    /** A reply goes out as one notification, whatever its length. */
    private void reply(byte[] value) {
        Link l = link;
        if (l != null) {
            notifyValue = value.clone();
            // Over a real BLE link one notification carries at most the ATT MTU minus 3 bytes (20
            // with the default MTU of 23), so a long node list that arrives here in one piece
            // could not be sent in a single notification over the air.
            l.notify(SERVICE, NOTIFY_CHARACTERISTIC, value);
        }
    }
}
