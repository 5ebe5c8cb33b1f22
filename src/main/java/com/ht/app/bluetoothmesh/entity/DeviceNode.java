/*
 * Holds one mesh device's settings and its place in a layered tree, and carries them between
 * components as a Parcelable. The tree position is a layer number plus the per-layer ids layerId2
 * to layerId5, which getParentId and getLayerId read according to layer, along with an optional
 * nested subDeviceNode. compareTo orders nodes by name after left-padding. writeToParcel, the
 * Parcel constructor and readFromParcel must keep the same field order, because a Parcel is read
 * back in the order it was written.
 */
package com.ht.app.bluetoothmesh.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ht.app.bluetoothmesh.utils.Tools;

public class DeviceNode implements Comparable<DeviceNode>, Parcelable {

    /**
     * Rebuilds nodes from a Parcel through the protected constructor.
     */
    public static final Creator<DeviceNode> CREATOR = new Creator<DeviceNode>() {
        @Override
        public DeviceNode createFromParcel(Parcel in) {
            return new DeviceNode(in);
        }

        @Override
        public DeviceNode[] newArray(int size) {
            return new DeviceNode[size];
        }
    };
    /**
     * Defaults to 100 when it is never set; a copy made from a Parcel keeps whatever value was
     * written.
     */
    private int group = 100;
    private int lamp;
    private int radar;
    private int pwmH;
    private int pwmL;
    private String pwd;
    private int time;
    private int offTime;
    private int ser;
    private int nodeId;
    private int layer;

    private int layerId2;
    private int layerId3;
    private int layerId4;
    private int layerId5;
    private String name;
    private String nameHex;
    /**
     * Written and read as a nested Parcelable, so a chain of nodes is flattened recursively.
     * writeParcelable also accepts null here.
     */
    private DeviceNode subDeviceNode;

    public DeviceNode() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same position here, in writeToParcel and in readFromParcel.
     */
    protected DeviceNode(Parcel in) {
        group = in.readInt();
        lamp = in.readInt();
        radar = in.readInt();
        pwmH = in.readInt();
        pwmL = in.readInt();
        pwd = in.readString();
        time = in.readInt();
        offTime = in.readInt();
        ser = in.readInt();
        nodeId = in.readInt();
        layer = in.readInt();
        layerId2 = in.readInt();
        layerId3 = in.readInt();
        layerId4 = in.readInt();
        layerId5 = in.readInt();
        name = in.readString();
        nameHex = in.readString();
        subDeviceNode = in.readParcelable(DeviceNode.class.getClassLoader());
    }

    public int getOffTime() {
        return offTime;
    }

    public void setOffTime(int offTime) {
        this.offTime = offTime;
    }

    public String getNameHex() {
        return nameHex;
    }

    public void setNameHex(String nameHex) {
        this.nameHex = nameHex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getSer() {
        return ser;
    }

    public void setSer(int ser) {
        this.ser = ser;
    }

    public int getLamp() {
        return lamp;
    }

    public void setLamp(int lamp) {
        this.lamp = lamp;
    }

    public int getRadar() {
        return radar;
    }

    public void setRadar(int radar) {
        this.radar = radar;
    }

    public int getPwmH() {
        return pwmH;
    }

    public void setPwmH(int pwmH) {
        this.pwmH = pwmH;
    }

    public int getPwmL() {
        return pwmL;
    }

    public void setPwmL(int pwmL) {
        this.pwmL = pwmL;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public DeviceNode getSubDeviceNode() {
        return subDeviceNode;
    }

    public void setSubDeviceNode(DeviceNode subDeviceNode) {
        this.subDeviceNode = subDeviceNode;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getLayerId2() {
        return layerId2;
    }

    public void setLayerId2(int layerId2) {
        this.layerId2 = layerId2;
    }

    public int getLayerId3() {
        return layerId3;
    }

    public void setLayerId3(int layerId3) {
        this.layerId3 = layerId3;
    }

    public int getLayerId4() {
        return layerId4;
    }

    public void setLayerId4(int layerId4) {
        this.layerId4 = layerId4;
    }

    public int getLayerId5() {
        return layerId5;
    }

    public void setLayerId5(int layerId5) {
        this.layerId5 = layerId5;
    }

    /**
     * Returns the id of the layer above. A layer-2 node hangs under 1 and a layer-3 node under
     * layerId2, and so on; layer 4 with layerId3 = 7 gives 7. Layer 1 and any layer outside 2 to 5
     * fall back to 1.
     */
    public int getParentId() {
        if (layer == 2) {
            return 1;
        } else if (layer == 3) {
            return layerId2;
        } else if (layer == 4) {
            return layerId3;
        } else if (layer == 5) {
            return layerId4;
        }
        return 1;
    }

    /**
     * For layers 3 to 5 this gives the same value as getParentId. Layer 2 returns layerId2 where
     * getParentId gives 1, and other layers give 1. layerId5 is never read here.
     */
    public int getLayerId() {
        if (layer == 2) {
            return layerId2;
        } else if (layer == 3) {
            return layerId2;
        } else if (layer == 4) {
            return layerId3;
        } else if (layer == 5) {
            return layerId4;
        }
        return 1;
    }

    /**
     * Only layer 1 counts as root; getParentId and getLayerId also return 1 for it.
     */
    public boolean isRootNode(){
        return layer == 1;
    }

    @Override
    public int compareTo(DeviceNode other) {
        // Both names are padded before they are compared, so a null name on either side throws
        // NullPointerException inside getFullName.
        String s1 = getFullName(getName());
        String s2 = getFullName(other.getName());
        return s1.compareTo(s2);
    }

    // Left-pads short names to four characters so they sort by length first
    private String getFullName(String name) {
        // For example, "9" becomes "   9" and "10" becomes "  10". A space sorts before digits and
        // letters, so "9" comes before "10". Names of four or more characters, and empty names,
        // are returned unchanged, so the length-first order only holds up to four characters.
        if (name.length() == 3)
            return " " + name;
        if (name.length() == 2)
            return "  " + name;
        if (name.length() == 1)
            return "   " + name;
        return name;
    }

    /**
     * Returns 1 when name1 sorts strictly after name2 by char codes, otherwise 0. When one name is
     * a prefix of the other, the longer one is larger: ("ab", "a") gives 1 and ("a", "ab") gives
     * 0. A null or empty name on either side gives 0.
     */
    private static int isMoreThan(String name1, String name2) {
        if (name1 == null || name2 == null || "".equals(name1) || "".equals(name2))
            return 0;
        char[] str1 = name1.toCharArray();
        char[] str2 = name2.toCharArray();
        int length = Math.min(str1.length, str2.length);
        for (int i = 0; i < length; i++) {
            if (str1[i] > str2[i]) return 1;
            else if(str1[i] < str2[i]) return 0;
        }
        if(str1.length > str2.length){
            return 1;
        }
        return 0;
    }

    /**
     * Parses the name as hexadecimal and treats a name that Tools.isEmpty reports as empty as "0";
     * "1A" gives 26. A name that is not hex makes Integer.parseInt throw NumberFormatException.
     */
    private int getNameNum(String name) {
        String temp = Tools.isEmpty(name) ? "0" : name;
        return Integer.parseInt(temp, 16);
    }

    /**
     * This write order is the format shared with the Parcel constructor and readFromParcel.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(group);
        dest.writeInt(lamp);
        dest.writeInt(radar);
        dest.writeInt(pwmH);
        dest.writeInt(pwmL);
        dest.writeString(pwd);
        dest.writeInt(time);
        dest.writeInt(offTime);
        dest.writeInt(ser);
        dest.writeInt(nodeId);
        dest.writeInt(layer);
        dest.writeInt(layerId2);
        dest.writeInt(layerId3);
        dest.writeInt(layerId4);
        dest.writeInt(layerId5);
        dest.writeString(name);
        dest.writeString(nameHex);
        dest.writeParcelable(subDeviceNode, flags);
    }


    /**
     * Overwrites this instance from a Parcel in the same order. The Parcel must be positioned at
     * data that writeToParcel wrote.
     */
    public void readFromParcel(Parcel source) {
        this.group = source.readInt();
        this.lamp = source.readInt();
        this.radar = source.readInt();
        this.pwmH = source.readInt();
        this.pwmL = source.readInt();
        this.pwd = source.readString();
        this.time = source.readInt();
        this.offTime = source.readInt();
        this.ser = source.readInt();
        this.nodeId = source.readInt();
        this.layer = source.readInt();
        this.layerId2 = source.readInt();
        this.layerId3 = source.readInt();
        this.layerId4 = source.readInt();
        this.layerId5 = source.readInt();
        this.name = source.readString();
        this.nameHex = source.readString();
        this.subDeviceNode = source.readParcelable(DeviceNode.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public String toString() {
        // Recurses into subDeviceNode's toString, so nested nodes print inline.
        return "DeviceNode{" +
                "group=" + group +
                ", lamp=" + lamp +
                ", radar=" + radar +
                ", pwmH=" + pwmH +
                ", pwmL=" + pwmL +
                ", pwd='" + pwd + '\'' +
                ", time=" + time +
                ", offTime=" + offTime +
                ", ser=" + ser +
                ", nodeId=" + nodeId +
                ", layer=" + layer +
                ", layerId2=" + layerId2 +
                ", layerId3=" + layerId3 +
                ", layerId4=" + layerId4 +
                ", layerId5=" + layerId5 +
                ", name='" + name + '\'' +
                ", nameHex='" + nameHex + '\'' +
                ", subDeviceNode=" + subDeviceNode +
                '}';
    }
}
