// Stand-in for the mesh gateway hardware (a real device is not rebuilt): one row of its node table.
package meshdevice;

/**
 * A lamp node as the gateway knows it. Fields are public so tests can set and read them;
 * byte-sized fields are sent as one byte each.
 */
public class MeshNode {
    public int nodeId;
    public int layer;
    public int layerId2;
    public int layerId3;
    public int layerId4;
    public int layerId5;
    /** At most 4 ASCII characters. */
    public String name = "";
    public int lamp;
    public int radar;
    public int group;
    public int pwmL;
    public int pwmH;
    public int time;
    public int offTime;
    /** Optional bytes appended to the node-info reply. */
    public byte[] pwd = new byte[0];

    public MeshNode(int nodeId, int layer, int layerId2, int layerId3, int layerId4, int layerId5) {
        this.nodeId = nodeId;
        this.layer = layer;
        this.layerId2 = layerId2;
        this.layerId3 = layerId3;
        this.layerId4 = layerId4;
        this.layerId5 = layerId5;
    }

    public MeshNode name(String name) {
        this.name = name;
        return this;
    }

    public MeshNode group(int group) {
        this.group = group;
        return this;
    }

    /** Sets pwmL, pwmH, time and offTime at once. */
    public MeshNode settings(int pwmL, int pwmH, int time, int offTime) {
        this.pwmL = pwmL;
        this.pwmH = pwmH;
        this.time = time;
        this.offTime = offTime;
        return this;
    }
}
