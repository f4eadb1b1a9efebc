/*
 * Has the same sixteen fields, defaults and Parcel layout as BoatBottomConnectStatusBean, as a
 * separate type. It holds a player's jump states, ids, connection and wear flags, ring data, times
 * and retire flag, and ships them across Android components as a Parcel. writeToParcel, the Parcel
 * constructor and readFromParcel must list the fields in the same order and with the same types;
 * any mismatch misreads every later value. The only thing any setter does beyond assignment is the
 * log call in setRingName.
 */
package com.sellelia.teacherapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class BoatTopConnectStatusBean implements Parcelable {
    private int playerJumpStatus=0;//0默认 1成功 2失败
    private boolean playerJump=false;//gif图播放
    private int playerId=0;//数据库的数据id
    private int id;
    /**
     * Empty string for new instances; after a Parcel round trip it holds whatever was written,
     * including null.
     */
    private String game_record_id="";//游戏记录id
    private boolean isDisconnect=false;//是否断开连接
    private boolean connectStatus=false;//连接状态

    private int ringJumpStatus=0;//0默认 1成功 2失败
    private boolean isOkWeared=true;//是否佩戴
    /**
     * Null until set; setRingName logs each value before storing it.
     */
    private String ringName;

    private String att;
    private String ringPower;
    private boolean isReconnect=false;
    /**
     * Public fields that also have accessors, so direct assignment bypasses the setters.
     */
    public String starttime;
    public String endtime;


    /**
     * No initializer, so it is false by default until setRetire is called or a Parcel is read.
     */
    private boolean retire;


    public BoatTopConnectStatusBean() {
    }

    public boolean isRetire() {
        return retire;
    }

    public void setRetire(boolean retire) {
        this.retire = retire;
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
        // Logs at info level under the literal tag "TAG" each time a name is stored, null
        // included.
        Log.i("TAG", "setRingName: "+ringName);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire contract: int, byte, int, int, string, byte, byte, int, byte,
        // three strings, byte, two strings, byte. Reading with other methods or in another order
        // returns wrong values or fails.
        dest.writeInt(this.playerJumpStatus);
        dest.writeByte(this.playerJump ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playerId);
        dest.writeInt(this.id);
        dest.writeString(this.game_record_id);
        dest.writeByte(this.isDisconnect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.connectStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ringJumpStatus);
        dest.writeByte(this.isOkWeared ? (byte) 1 : (byte) 0);
        dest.writeString(this.ringName);
        dest.writeString(this.att);
        dest.writeString(this.ringPower);
        dest.writeByte(this.isReconnect ? (byte) 1 : (byte) 0);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeByte(this.retire ? (byte) 1 : (byte) 0);
    }

    /**
     * Lets an existing object be refilled in place; it does not reset fields first but overwrites
     * all sixteen.
     */
    public void readFromParcel(Parcel src) {
        this.playerJumpStatus = src.readInt();
        this.playerJump = src.readByte() != 0;
        this.playerId = src.readInt();
        this.id = src.readInt();
        this.game_record_id = src.readString();
        this.isDisconnect = src.readByte() != 0;
        this.connectStatus = src.readByte() != 0;
        this.ringJumpStatus = src.readInt();
        this.isOkWeared = src.readByte() != 0;
        this.ringName = src.readString();
        this.att = src.readString();
        this.ringPower = src.readString();
        this.isReconnect = src.readByte() != 0;
        this.starttime = src.readString();
        this.endtime = src.readString();
        this.retire = src.readByte() != 0;
    }

    /**
     * Static creator Android reads when unparceling; newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<BoatTopConnectStatusBean> CREATOR = new Creator<BoatTopConnectStatusBean>() {
        @Override
        public BoatTopConnectStatusBean createFromParcel(Parcel source) {
            return new BoatTopConnectStatusBean(source);
        }

        @Override
        public BoatTopConnectStatusBean[] newArray(int size) {
            return new BoatTopConnectStatusBean[size];
        }
    };

    /**
     * Mirrors writeToParcel field by field; a boolean is true when its byte is nonzero, so a
     * written 1 becomes true and 0 becomes false.
     */
    protected BoatTopConnectStatusBean(Parcel in) {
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
        this.ringPower = in.readString();
        this.isReconnect = in.readByte() != 0;
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.retire = in.readByte() != 0;
    }

}
