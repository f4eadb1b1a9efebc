/*
 * Carries one ring's Bluetooth connection state, wear flag, name and list position, and can be
 * sent through an Android Parcel. writeToParcel emits two booleans as bytes, then the name string,
 * then the position int. The Parcel constructor and readFromParcel read them back in that same
 * order, so all three must change together whenever a field is added or reordered.
 */
package com.sellelia.teacherapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BleDetail implements Parcelable{
    private boolean isConnectStatus;//连接状态
    /**
     * Starts true only for instances built with the no-arg constructor; a parceled copy takes
     * whatever value was written.
     */
    private boolean isOkWeared=true;//用于检测佩戴状态的标志
    private String ringName;//指环的蓝牙名称
    private int position;

    @Override
    public String toString() {
        return "BleDetail{" +
                "isConnectStatus=" + isConnectStatus +
                ", isOkWeared=" + isOkWeared +
                ", ringName='" + ringName + '\'' +
                ", position=" + position +
                '}';
    }

    public boolean isConnectStatus() {
        return isConnectStatus;
    }

    public void setConnectStatus(boolean connectStatus) {
        isConnectStatus = connectStatus;
    }

    public boolean isOkWeared() {
        return isOkWeared;
    }

    public void setOkWeared(boolean okWeared) {
        isOkWeared = okWeared;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 for true and 0 for false; readers treat any nonzero
        // byte as true.
        dest.writeByte(this.isConnectStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOkWeared ? (byte) 1 : (byte) 0);
        dest.writeString(this.ringName);
        dest.writeInt(this.position);
    }

    /**
     * Refills an existing instance from a Parcel positioned at data written by writeToParcel,
     * rather than creating a new object as CREATOR does.
     */
    public void readFromParcel (Parcel src){
        isConnectStatus = src.readByte()!=0;
        isOkWeared = src.readByte()!=0;
        ringName=src.readString();
        position=src.readInt();
    }
    /**
     * Android looks up this static field by name to rebuild instances on the receiving side;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<BleDetail> CREATOR = new Creator<BleDetail>() {
        @Override
        public BleDetail createFromParcel(Parcel source) {
            return new BleDetail(source);
        }

        @Override
        public BleDetail[] newArray(int size) {
            return new BleDetail[size];
        }
    };

    protected BleDetail(Parcel in) {
        this.isConnectStatus = in.readByte() != 0;
        this.isOkWeared = in.readByte() != 0;
        this.ringName = in.readString();
        this.position = in.readInt();
    }

    public BleDetail() {
    }


}
