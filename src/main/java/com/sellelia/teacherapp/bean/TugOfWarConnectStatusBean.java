/*
 * Carries the per-player state of a tug-of-war session: player identity, jump and ring status, OK
 * brain ring scan and wear flags, toy connection, reconnect permission and two time strings. It
 * does this so the state can be shown and passed between Android components. Values go in through
 * the setters or, for three fields, by direct access, and come out through the getters. To cross a
 * component boundary, writeToParcel flattens the object and the Parcel constructor rebuilds it
 * through CREATOR, or readFromParcel refills an existing object in place. All three walk the
 * fields in one fixed order with the same type per field, and that order is the whole format: no
 * names or version are written.
 */
package com.sellelia.teacherapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TugOfWarConnectStatusBean implements Parcelable {
    private String playerName;  // 玩家名称
    /**
     * An int, unlike the boolean playerJump beside it, so it can hold more than two states; it
     * starts at 0.
     */
    private int playerJumpStatus = 0;  // 玩家跳绳状态
    private boolean playerJump = false;  // 玩家跳绳
    private int playerId = 0;         // 玩家ID
    private int id;
    /**
     * Starts as an empty string rather than null, so a fresh bean written to a Parcel sends a
     * non-null value here.
     */
    private String game_record_id = "";             // 游戏记录ID
    /**
     * Stored and parcelled as a plain int with no range check.
     */
    private int selectDrawableIndex;
    private boolean isSelectPlayer = false;     // 是否被选中的游戏对象
    private boolean okScanned =false;       // ok脑环是否扫描到了
    private boolean connectStatus = false;  // 玩具连接状态
    private int ringJumpStatus = 0;         // 绳圈的跳绳状态
    private boolean isOpenRingControl;


    /**
     * Defaults to true, unlike the other flags, so a new bean reports the ring as worn until
     * setOkWeared(false) is called.
     */
    private boolean isOkWeared = true;        // OK脑环是否戴了
    private String ringName;
    private String att;
    /**
     * Kept as a String, not a number, so it is carried as text through toString and the Parcel.
     */
    private String ringPower;       // 能量
    private boolean retire;


    /**
     * Held as an int and parcelled like any other number; it is 0 until set.
     */
    private int drawableResource;       // 图片资源id

    private boolean isReconnect = false;    // 是否可重连


    /**
     * These three are public as well as having getters and setters, so other code can change them
     * without going through the accessors.
     */
    public String starttime, endtime;
    public boolean is_student = false;

    /**
     * 0 until set, like the other ids.
     */
    private int toyDeviceId;      // 玩具绳圈设备Id

    /**
     * Prints every field in declaration order, with the string fields wrapped in single quotes, so
     * a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "TugOfWarConnectStatusBean{" +
                "playerName='" + playerName + '\'' +
                ", playerJumpStatus=" + playerJumpStatus +
                ", playerJump=" + playerJump +
                ", playerId=" + playerId +
                ", id=" + id +
                ", game_record_id='" + game_record_id + '\'' +
                ", selectDrawableIndex=" + selectDrawableIndex +
                ", isSelectPlayer=" + isSelectPlayer +
                ", okScanned=" + okScanned +
                ", connectStatus=" + connectStatus +
                ", ringJumpStatus=" + ringJumpStatus +
                ", isOpenRingControl=" + isOpenRingControl +
                ", isOkWeared=" + isOkWeared +
                ", ringName='" + ringName + '\'' +
                ", att='" + att + '\'' +
                ", ringPower='" + ringPower + '\'' +
                ", retire=" + retire +
                ", drawableResource=" + drawableResource +
                ", isReconnect=" + isReconnect +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", is_student=" + is_student +
                ", toyDeviceId=" + toyDeviceId +
                '}';
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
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

    public int getSelectDrawableIndex() {
        return selectDrawableIndex;
    }

    public void setSelectDrawableIndex(int selectDrawableIndex) {
        this.selectDrawableIndex = selectDrawableIndex;
    }

    /**
     * The getter and setter drop the field's is prefix, so the bean property is named
     * selectPlayer; the same holds for openRingControl, okWeared and reconnect.
     */
    public boolean isSelectPlayer() {
        return isSelectPlayer;
    }

    public void setSelectPlayer(boolean selectPlayer) {
        isSelectPlayer = selectPlayer;
    }

    public boolean isOkScanned() {
        return okScanned;
    }

    public void setOkScanned(boolean okScanned) {
        this.okScanned = okScanned;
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

    public boolean isOpenRingControl() {
        return isOpenRingControl;
    }

    public void setOpenRingControl(boolean openRingControl) {
        isOpenRingControl = openRingControl;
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

    public int getDrawableResource() {
        return drawableResource;
    }

    public void setDrawableResource(int drawableResource) {
        this.drawableResource = drawableResource;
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

    public boolean isIs_student() {
        return is_student;
    }

    public void setIs_student(boolean is_student) {
        this.is_student = is_student;
    }

    public int getToyDeviceId() {
        return toyDeviceId;
    }

    public void setToyDeviceId(int toyDeviceId) {
        this.toyDeviceId = toyDeviceId;
    }

    /**
     * Leaves every field at its declared default: 0, false or null, except that game_record_id is
     * empty and isOkWeared is true.
     */
    public TugOfWarConnectStatusBean() {
    }

    /**
     * Rebuilds a bean by reading values back in exactly the order writeToParcel wrote them.
     * Reading one field out of order, or as a different type, shifts every later read and corrupts
     * the rest.
     */
    protected TugOfWarConnectStatusBean(Parcel in) {
        playerName = in.readString();
        playerJumpStatus = in.readInt();
        // Booleans travel as one byte, so any nonzero byte reads back as true.
        playerJump = in.readByte() != 0;
        playerId = in.readInt();
        id = in.readInt();
        game_record_id = in.readString();
        selectDrawableIndex = in.readInt();
        isSelectPlayer = in.readByte() != 0;
        okScanned = in.readByte() != 0;
        connectStatus = in.readByte() != 0;
        ringJumpStatus = in.readInt();
        isOpenRingControl = in.readByte() != 0;
        isOkWeared = in.readByte() != 0;
        ringName = in.readString();
        att = in.readString();
        ringPower = in.readString();
        retire = in.readByte() != 0;
        drawableResource = in.readInt();
        isReconnect = in.readByte() != 0;
        starttime = in.readString();
        endtime = in.readString();
        is_student = in.readByte() != 0;
        toyDeviceId = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR when unmarshalling; createFromParcel
     * hands the Parcel straight to the protected constructor.
     */
    public static final Creator<TugOfWarConnectStatusBean> CREATOR = new Creator<TugOfWarConnectStatusBean>() {
        @Override
        public TugOfWarConnectStatusBean createFromParcel(Parcel in) {
            return new TugOfWarConnectStatusBean(in);
        }

        @Override
        public TugOfWarConnectStatusBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new TugOfWarConnectStatusBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Writes each field in the fixed order that the constructor and readFromParcel expect, and
     * ignores flags. A new field must be added at the same position in all three methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerName);
        dest.writeInt(playerJumpStatus);
        // Encodes true as 1 and false as 0, matching the != 0 test on the read side.
        dest.writeByte((byte) (playerJump ? 1 : 0));
        dest.writeInt(playerId);
        dest.writeInt(id);
        dest.writeString(game_record_id);
        dest.writeInt(selectDrawableIndex);
        dest.writeByte((byte) (isSelectPlayer ? 1 : 0));
        dest.writeByte((byte) (okScanned ? 1 : 0));
        dest.writeByte((byte) (connectStatus ? 1 : 0));
        dest.writeInt(ringJumpStatus);
        dest.writeByte((byte) (isOpenRingControl ? 1 : 0));
        dest.writeByte((byte) (isOkWeared ? 1 : 0));
        dest.writeString(ringName);
        dest.writeString(att);
        dest.writeString(ringPower);
        dest.writeByte((byte) (retire ? 1 : 0));
        dest.writeInt(drawableResource);
        dest.writeByte((byte) (isReconnect ? 1 : 0));
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeByte((byte) (is_student ? 1 : 0));
        dest.writeInt(toyDeviceId);
    }

    /**
     * Refills this existing instance from a Parcel in the same order as the constructor. It
     * overwrites every field, including defaults such as isOkWeared.
     */
    public void readFromParcel(Parcel in) {
        this.playerName = in.readString();
        this.playerJumpStatus = in.readInt();
        this.playerJump = in.readByte() != 0;
        this.playerId = in.readInt();
        this.id = in.readInt();
        this.game_record_id = in.readString();
        this.selectDrawableIndex = in.readInt();
        this.isSelectPlayer = in.readByte() != 0;
        this.okScanned = in.readByte() != 0;
        this.connectStatus = in.readByte() != 0;
        this.ringJumpStatus = in.readInt();
        this.isOpenRingControl = in.readByte() != 0;
        this.isOkWeared = in.readByte() != 0;
        this.ringName = in.readString();
        this.att = in.readString();
        this.ringPower = in.readString();
        this.retire = in.readByte() != 0;
        this.drawableResource = in.readInt();
        this.isReconnect = in.readByte() != 0;
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.is_student = in.readByte() != 0;
        this.toyDeviceId = in.readInt();
    }
}
