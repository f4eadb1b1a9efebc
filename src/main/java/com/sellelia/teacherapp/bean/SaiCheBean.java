/*
 * Holds one device record that Gson fills from the JSON keys sn, UUID, device_id, bluetooth,
 * connectStatus, ringJumpStatus, name, equipment_id and isScPro, and that can pass between Android
 * components as a Parcelable. writeToParcel flattens the nine fields in a fixed order, and both
 * the protected constructor (reached through CREATOR) and readFromParcel read them back in that
 * same order. Any field added or moved must therefore change all three together. Getters and
 * setters are plain and unchecked.
 */
package com.sellelia.teacherapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SaiCheBean implements Parcelable {

    @SerializedName("sn")
    private String sn;
    /**
     * The JSON key is upper-case UUID while the field is uuid; renaming the field leaves the key
     * unchanged.
     */
    @SerializedName("UUID")
    private String uuid;
    @SerializedName("device_id")
    private Integer deviceId;

    @SerializedName("bluetooth")
    private String bluetooth;

    /**
     * Gson calls the public no-arg constructor, so when the key is absent these initializers leave
     * false and 0 in place.
     */
    @SerializedName("connectStatus")
    private boolean connectStatus = false;
    @SerializedName("ringJumpStatus")
    private int ringJumpStatus = 0;
    @SerializedName("name")
    private String name;
    @SerializedName("equipment_id")
    private Integer equipment_id;
    @SerializedName("isScPro")
    private boolean isScPro;

    public SaiCheBean() {
    }

    /**
     * Reads in writeToParcel order; readValue gives the Integer fields back as null when null was
     * written, and any nonzero byte becomes true.
     */
    protected SaiCheBean(Parcel in) {
        sn = in.readString();
        uuid = in.readString();
        deviceId = (Integer) in.readValue(Integer.class.getClassLoader());
        bluetooth = in.readString();
        connectStatus = in.readByte() != 0;
        ringJumpStatus = in.readInt();
        name = in.readString();
        equipment_id = (Integer) in.readValue(Integer.class.getClassLoader());
        isScPro = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates an array
     * of null slots.
     */
    public static final Creator<SaiCheBean> CREATOR = new Creator<SaiCheBean>() {
        @Override
        public SaiCheBean createFromParcel(Parcel in) {
            return new SaiCheBean(in);
        }

        @Override
        public SaiCheBean[] newArray(int size) {
            return new SaiCheBean[size];
        }
    };

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public String getBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(boolean connectStatus) {
        this.connectStatus = connectStatus;
    }

    public int getRingJumpStatus() {
        return ringJumpStatus;
    }

    public void setRingJumpStatus(int ringJumpStatus) {
        this.ringJumpStatus = ringJumpStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getEquipment_id() {
        return equipment_id;
    }

    public void setEquipment_id(Integer equipment_id) {
        this.equipment_id = equipment_id;
    }

    public boolean isScPro() {
        return isScPro;
    }

    public void setScPro(boolean scPro) {
        isScPro = scPro;
    }

    @Override
    public String toString() {
        return "SaiCheBean{" +
                "sn='" + sn + '\'' +
                ", uuid='" + uuid + '\'' +
                ", deviceId=" + deviceId +
                ", bluetooth='" + bluetooth + '\'' +
                ", connectStatus=" + connectStatus +
                ", ringJumpStatus=" + ringJumpStatus +
                ", name='" + name + '\'' +
                ", equipment_id=" + equipment_id +
                ", isScPro=" + isScPro +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout. deviceId and equipment_id go through writeValue so that
        // null survives, and each boolean is written as one byte, 1 or 0.
        dest.writeString(sn);
        dest.writeString(uuid);
        dest.writeValue(deviceId);
        dest.writeString(bluetooth);
        dest.writeByte((byte) (connectStatus ? 1 : 0));
        dest.writeInt(ringJumpStatus);
        dest.writeString(name);
        dest.writeValue(equipment_id);
        dest.writeByte((byte) (isScPro ? 1 : 0));
    }

    /**
     * Overwrites every field of an existing instance in the same order as the constructor, so the
     * Parcel must be positioned where writeToParcel began.
     */
    public void readFromParcel(Parcel in) {
        sn = in.readString();
        uuid = in.readString();
        deviceId = (Integer) in.readValue(Integer.class.getClassLoader());
        bluetooth = in.readString();
        connectStatus = in.readByte() != 0;
        ringJumpStatus = in.readInt();
        name = in.readString();
        equipment_id = (Integer) in.readValue(Integer.class.getClassLoader());
        isScPro = in.readByte() != 0;
    }
}
