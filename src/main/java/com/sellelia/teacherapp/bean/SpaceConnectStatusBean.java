/*
 * Holds one player's connection, ring and game-state values as a mutable bean that Android can
 * pass between components as a Parcelable. writeToParcel flattens the nineteen fields in one fixed
 * order. Both the Parcel constructor used by CREATOR and readFromParcel read them back in that
 * same order. A field added, removed or moved in one of these three lists must be changed the same
 * way in the other two, or every later value is read from the wrong position. Booleans travel as
 * one byte, 1 or 0, and any nonzero byte reads back as true.
 */
package com.sellelia.teacherapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpaceConnectStatusBean implements Parcelable {

    /**
     * Starts at 0 and is the first value written to and read from the parcel.
     */
    private int playerJumpStatus = 0;

    /**
     * 此玩家编号是否跳跃
     */
    private boolean playerJump = false;

    /**
     * 玩家编号
     */
    private int playerId = 0;

    /**
     * Has no initializer, so a bean built with the no-arg constructor reports 0 until setId is
     * called.
     */
    private int id;

    /**
     * 游戏记录id
     */
    private String game_record_id = "";

    /**
     * 是否断开连接
     */
    private boolean isDisconnect = false;

    /**
     * 是否连接
     */
    private boolean connectStatus = false;

    /**
     * Starts at 0 and is parcelled as an int right after connectStatus.
     */
    private int ringJumpStatus = 0;

    /**
     * 是否正确佩戴了戒指
     */
    private boolean isOkWeared = true;

    /**
     * 戒指名称
     */
    private String ringName;

    /**
     * 是否退出游戏
     */
    private boolean retire;

    /**
     * 是否重连
     */
    private boolean isReconnect;

    /**
     * Kept as a String, separate from the int attCount; toString wraps it in quotes, so a null
     * prints as 'null'.
     */
    private String att;

    /**
     * 是否是陀螺仪游戏开启
     */
    private boolean isGyro;

    /**
     * 戒指电量
     */
    private String ringPower;

    //开始时间
    public String starttime;
    //结束时间
    public String endtime;

    /**
     * Public and also wrapped by isOpenCotrol and setOpenCotrol, so callers can change it directly
     * or through the setter with the same effect.
     */
    public boolean isOpenCotrol = false;

    /**
     * Defaults to 0 and is the last value in the parcel order.
     */
    private int attCount;

    /**
     * Prints every field for logging. Its order differs from the parcel order (att comes before
     * retire here), so it is no guide to the byte layout.
     */
    @Override
    public String toString() {
        return "SpaceConnectStatusBean{" +
                "playerJumpStatus=" + playerJumpStatus +
                ", playerJump=" + playerJump +
                ", playerId=" + playerId +
                ", id=" + id +
                ", game_record_id='" + game_record_id + '\'' +
                ", isDisconnect=" + isDisconnect +
                ", connectStatus=" + connectStatus +
                ", ringJumpStatus=" + ringJumpStatus +
                ", isOkWeared=" + isOkWeared +
                ", ringName='" + ringName + '\'' +
                ", att='" + att + '\'' +
                ", isGyro=" + isGyro +
                ", ringPower='" + ringPower + '\'' +
                ", retire=" + retire +
                ", isReconnect=" + isReconnect +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", isOpenCotrol=" + isOpenCotrol +
                ", attCount=" + attCount +
                '}';
    }

    public int getPlayerJumpStatus() {
        return playerJumpStatus;
    }

    public void setPlayerJumpStatus(int playerJumpStatus) {
        this.playerJumpStatus = playerJumpStatus;
    }

    public boolean isPlayerJump() {
        return playerJump;
    }

    public void setPlayerJump(boolean playerJump) {
        this.playerJump = playerJump;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGame_record_id() {
        return game_record_id;
    }

    public void setGame_record_id(String game_record_id) {
        this.game_record_id = game_record_id;
    }

    public boolean isDisconnect() {
        return isDisconnect;
    }

    public void setDisconnect(boolean disconnect) {
        isDisconnect = disconnect;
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

    public String getAtt() {
        return att;
    }

    public void setAtt(String att) {
        this.att = att;
    }

    public boolean isGyro() {
        return isGyro;
    }

    public void setGyro(boolean gyro) {
        isGyro = gyro;
    }

    public String getRingPower() {
        return ringPower;
    }

    public void setRingPower(String ringPower) {
        this.ringPower = ringPower;
    }

    public boolean isRetire() {
        return retire;
    }

    public void setRetire(boolean retire) {
        this.retire = retire;
    }

    public boolean isReconnect() {
        return isReconnect;
    }

    public void setReconnect(boolean reconnect) {
        isReconnect = reconnect;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public boolean isOpenCotrol() {
        return isOpenCotrol;
    }

    public void setOpenCotrol(boolean openCotrol) {
        isOpenCotrol = openCotrol;
    }

    public int getAttCount() {
        return attCount;
    }

    public void setAttCount(int attCount) {
        this.attCount = attCount;
    }

    /**
     * Leaves every field at its declared default: game_record_id is the empty string and
     * isOkWeared is true, while the other flags are false, the numbers are 0 and the remaining
     * strings are null.
     */
    public SpaceConnectStatusBean() {

    }

    /**
     * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is not
     * set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the byte layout. flags is not consulted because every field
        // is a primitive or a String.
        dest.writeInt(this.playerJumpStatus);
        // A boolean is written as byte 1 for true and 0 for false, so playerJump true becomes 1.
        dest.writeByte(this.playerJump ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playerId);
        dest.writeInt(this.id);
        // writeString accepts null, so a record id set to null through setGame_record_id comes
        // back as null rather than as the "" default.
        dest.writeString(this.game_record_id);
        dest.writeByte(this.isDisconnect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.connectStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ringJumpStatus);
        dest.writeByte(this.isOkWeared ? (byte) 1 : (byte) 0);
        dest.writeString(this.ringName);
        dest.writeString(this.att);
        dest.writeByte(this.isGyro ? (byte) 1 : (byte) 0);
        dest.writeString(this.ringPower);
        dest.writeByte(this.retire ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReconnect ? (byte) 1 : (byte) 0);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeByte(this.isOpenCotrol ? (byte) 1 : (byte) 0);
        dest.writeInt(this.attCount);
    }

    /**
     * Overwrites this existing instance in place instead of creating a new one. CREATOR never
     * calls it, but it must read exactly the same sequence as the Parcel constructor below.
     */
    public void readFromParcel(Parcel source) {
        this.playerJumpStatus = source.readInt();
        // Any nonzero byte counts as true, which matches the 1 or 0 written by writeToParcel.
        this.playerJump = source.readByte() != 0;
        this.playerId = source.readInt();
        this.id = source.readInt();
        this.game_record_id = source.readString();
        this.isDisconnect = source.readByte() != 0;
        this.connectStatus = source.readByte() != 0;
        this.ringJumpStatus = source.readInt();
        this.isOkWeared = source.readByte() != 0;
        this.ringName = source.readString();
        this.att = source.readString();
        this.isGyro = source.readByte() != 0;
        this.ringPower = source.readString();
        this.retire = source.readByte() != 0;
        this.isReconnect = source.readByte() != 0;
        this.starttime = source.readString();
        this.endtime = source.readString();
        this.isOpenCotrol = source.readByte() != 0;
        this.attCount = source.readInt();
    }

    /**
     * Reached through CREATOR.createFromParcel. Each read consumes the next value in the parcel,
     * so the order must match writeToParcel field for field.
     */
    protected SpaceConnectStatusBean(Parcel in) {
        this.playerJumpStatus = in.readInt();
        this.playerJump = in.readByte() != 0;
        this.playerId = in.readInt();
        this.id = in.readInt();
        this.game_record_id = in.readString();
        this.isDisconnect = in.readByte() != 0;
        this.connectStatus = in.readByte() != 0;
        this.ringJumpStatus = in.readInt();
        this.isOkWeared = in.readByte() != 0;
        this.ringName = in.readString();
        this.att = in.readString();
        this.isGyro = in.readByte() != 0;
        this.ringPower = in.readString();
        this.retire = in.readByte() != 0;
        this.isReconnect = in.readByte() != 0;
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.isOpenCotrol = in.readByte() != 0;
        this.attCount = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel; renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<SpaceConnectStatusBean> CREATOR = new Creator<SpaceConnectStatusBean>() {
        @Override
        public SpaceConnectStatusBean createFromParcel(Parcel source) {
            return new SpaceConnectStatusBean(source);
        }

        @Override
        public SpaceConnectStatusBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new SpaceConnectStatusBean[size];
        }
    };
}
