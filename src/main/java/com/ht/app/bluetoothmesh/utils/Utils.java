/*
 * Turns app actions into mesh frames and sends them through the service bound to MainActivity, and
 * provides the hex helpers that read replies. Each command method picks an id, an opcode from Mesh
 * and a payload; buildFrame lays them out, and send writes the bytes to BleService's write
 * characteristic. byteToHex renders bytes as hex text, reverseHex plus HexToInteger read
 * little-endian numbers held in hex text, and asciiToStr turns hex pairs into characters.
 */
package com.ht.app.bluetoothmesh.utils;

import com.ht.app.bluetoothmesh.activity.MainActivity;
import com.ht.app.bluetoothmesh.service.BleService;

import java.nio.charset.StandardCharsets;

/**
 * Hex helpers and the mesh commands. Every command is one frame written to the gateway:
 * header byte, 2-byte id (little-endian), opcode byte, payload. Replies use the same layout
 * (see BleService.parseData).
 */
public class Utils {

    /**
     * The one opcode table, shared with the gateway stand-in.
     *
     * <pre>
     * opcode  name            id field      payload
     * 0x01    LAMP            node id       1 byte: 1 on, 0 off
     * 0x02    RADAR           node id       1 byte: 1 on, 0 off
     * 0x03    GROUP_LAMP      group id      1 byte: 1 on, 0 off
     * 0x04    SET_GROUP       node id       1 byte: group
     * 0x05    SET_NAME        node id       4 ASCII bytes, padded with 00
     * 0x06    PWM_L           group id      1 byte: pwm
     * 0x07    PWM_H           group id      1 byte: pwm
     * 0x08    TIME            node id       1 byte: time
     * 0x09    OFF_TIME        node id       1 byte: off time
     * 0x0A    RESET           node id       none (the node leaves the mesh)
     * 0x0B    SET_NODE_ID     device id     2 bytes LE: new node id
     * 0x0C    RESET_NODE_ID   device id     none (back to unassigned 0xFFFF)
     * 0xF5    NODE_LIST       0             none; reply: count LE + 7-byte records
     * 0xF6    NODE_INFO       node id       none; reply: name, lamp, radar, group, pwmL, pwmH, time, offTime
     * </pre>
     * Id 0 addresses every node (or every group).
     */
    public static final class Mesh {
        /**
         * The int values are cast to byte where they enter a frame, so 0xF5 is stored as the byte
         * pattern F5.
         */
        public static final int HEADER = 0xA5;
        public static final int ALL = 0;
        /**
         * Fills both bytes of the 2-byte id field, making it the largest id a frame can carry.
         */
        public static final int UNASSIGNED_NODE_ID = 0xFFFF;

        public static final int LAMP = 0x01;
        public static final int RADAR = 0x02;
        public static final int GROUP_LAMP = 0x03;
        public static final int SET_GROUP = 0x04;
        public static final int SET_NAME = 0x05;
        public static final int PWM_L = 0x06;
        public static final int PWM_H = 0x07;
        public static final int TIME = 0x08;
        public static final int OFF_TIME = 0x09;
        public static final int RESET = 0x0A;
        public static final int SET_NODE_ID = 0x0B;
        public static final int RESET_NODE_ID = 0x0C;
        public static final int NODE_LIST = 0xF5;
        public static final int NODE_INFO = 0xF6;

        private Mesh() {
        }
    }

    // ---- hex helpers ----

    /** Upper-case hex, two characters per byte, no separator. */
    public static String byteToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF keeps a negative byte positive, so (byte) 0xF5 prints as "F5"
            // instead of a sign-extended int; for example {0x0A, (byte) 0xF5} gives "0AF5".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Hex text to int; empty text gives 0. */
    public static int HexToInteger(String hex) {
        if (hex == null || hex.trim().isEmpty()) {
            return 0;
        }
        // Integer.parseInt with radix 16: "1234" gives 4660 and "FFFF" gives 65535. Non-hex text,
        // or a value above 7FFFFFFF, throws NumberFormatException.
        return Integer.parseInt(hex.trim(), 16);
    }

    /** Reverses the byte order of a hex string: "3412" gives "1234". */
    public static String reverseHex(String hex) {
        StringBuilder sb = new StringBuilder();
        // Walks two-character pairs from the end: "A53412" appends "12", then "34", then "A5",
        // giving "1234A5".
        for (int i = hex.length() - 2; i >= 0; i -= 2) {
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }

    /** Hex bytes to ASCII text: "4142" gives "AB". */
    public static String asciiToStr(String hex) {
        StringBuilder sb = new StringBuilder();
        // Each pair becomes one char. A trailing single character is skipped, and 00 pairs become
        // NUL characters that stay in the result.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    // ---- frames ----

    /** Builds one frame: header, id LE, opcode, payload. */
    public static byte[] buildFrame(int id, int opcode, byte... payload) {
        // For example, buildFrame(0x1234, Mesh.SET_NODE_ID, 1, 0) gives A5 34 12 0B 01 00; with no
        // payload the frame is just the 4 leading bytes.
        byte[] frame = new byte[4 + payload.length];
        frame[0] = (byte) Mesh.HEADER;
        // Only the low 16 bits of id are sent, low byte first, so 0x10005 goes out as 05 00.
        frame[1] = (byte) id;
        frame[2] = (byte) (id >> 8);
        frame[3] = (byte) opcode;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        return frame;
    }

    private static void send(int id, int opcode, byte... payload) {
        // mService is the static service MainActivity binds. It must be set before any command is
        // sent, or this throws NullPointerException.
        MainActivity.mService.writeCharacteristic(BleService.UUID_MY_SERVICE, BleService.UUID_WRITE_CHARACTERISTIC, buildFrame(id, opcode, payload));
    }

    private static byte flag(boolean on) {
        return (byte) (on ? 1 : 0);
    }

    // ---- commands ----

    public static void getAllNode() {
        // Sends the 4-byte frame A5 00 00 F5, with id ALL and no payload.
        send(Mesh.ALL, Mesh.NODE_LIST);
    }

    public static void getNodeInfoByNodeId(int nodeId) {
        send(nodeId, Mesh.NODE_INFO);
    }

    public static void reset(int nodeId) {
        send(nodeId, Mesh.RESET);
    }

    public static void setGroup(int group, int nodeId) {
        // The group goes out as one byte, so only values 0 to 255 survive; 256 becomes 0.
        send(nodeId, Mesh.SET_GROUP, (byte) group);
    }

    /** The name goes out as 4 ASCII bytes; longer names are cut, shorter padded with 00. */
    public static void setName(String name, int nodeId) {
        byte[] bytes = new byte[4];
        if (name != null) {
            // US_ASCII turns characters outside ASCII into '?'. "Lamp01" sends "Lamp", and "L1"
            // sends 4C 31 00 00.
            byte[] ascii = name.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(ascii, 0, bytes, 0, Math.min(4, ascii.length));
        }
        send(nodeId, Mesh.SET_NAME, bytes);
    }

    public static void onLampByNodeId(int nodeId) {
        send(nodeId, Mesh.LAMP, flag(true));
    }

    public static void offLampByNodeId(int nodeId) {
        send(nodeId, Mesh.LAMP, flag(false));
    }

    public static void onRadarByNodeId(int nodeId) {
        send(nodeId, Mesh.RADAR, flag(true));
    }

    public static void offRadarByNodeId(int nodeId) {
        send(nodeId, Mesh.RADAR, flag(false));
    }

    public static void onGroupByGroupId(int groupId) {
        send(groupId, Mesh.GROUP_LAMP, flag(true));
    }

    public static void offGroupByGroupId(int groupId) {
        send(groupId, Mesh.GROUP_LAMP, flag(false));
    }

    public static void setPwmLByGroupId(int groupId, int pwm) {
        // (byte) keeps only the low 8 bits, so a pwm of 300 goes out as 44; the time and off-time
        // setters below cut their values the same way.
        send(groupId, Mesh.PWM_L, (byte) pwm);
    }

    public static void setPwmHByGroupId(int groupId, int pwm) {
        send(groupId, Mesh.PWM_H, (byte) pwm);
    }

    public static void setTimeById(int nodeId, int time) {
        send(nodeId, Mesh.TIME, (byte) time);
    }

    public static void setOffTimeById(int nodeId, int offTime) {
        send(nodeId, Mesh.OFF_TIME, (byte) offTime);
    }

    /** Gives the connected device (addressed by its current id) a new node id. */
    public static void setNodeId(int newNodeId, int nodeId) {
        // The payload is the new id in little-endian order: newNodeId 1 gives 01 00 and 0x1234
        // gives 34 12. The frame's id field still holds the old id.
        send(nodeId, Mesh.SET_NODE_ID, (byte) newNodeId, (byte) (newNodeId >> 8));
    }

    /** Returns the connected device (addressed by its current id) to the unassigned id. */
    public static void resetNodeId(int nodeId) {
        send(nodeId, Mesh.RESET_NODE_ID);
    }
}
