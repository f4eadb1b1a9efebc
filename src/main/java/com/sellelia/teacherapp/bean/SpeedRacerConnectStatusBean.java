/*
 * Holds one player's connection and race state so it can be passed between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in a fixed order. Both the Parcel
 * constructor (reached through CREATOR) and readFromParcel read them back in that same order. The
 * three lists must stay aligned field by field, because a Parcel carries no field names and one
 * shift would make every later read take the wrong bytes. Getters, setters and five public fields
 * give access to the state, and toString dumps every field for logging.
 */
package com.sellelia.teacherapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeedRacerConnectStatusBean implements Parcelable {
    /**
     * Framework hook for unparcelling: createFromParcel hands the Parcel to the protected
     * constructor, and newArray only allocates an array of the requested size whose slots are all
     * null.
     */
    public static final Creator<SpeedRacerConnectStatusBean> CREATOR = new Creator<SpeedRacerConnectStatusBean>() {
        @Override
        public SpeedRacerConnectStatusBean createFromParcel(Parcel in) {
            return new SpeedRacerConnectStatusBean(in);
        }

        @Override
        public SpeedRacerConnectStatusBean[] newArray(int size) {
            return new SpeedRacerConnectStatusBean[size];
        }
    };
    private int playerJumpStatus = 0; //玩家位于加速生物下落圈的哪个区域 0:表示没有按到加速按钮 1:表示按早了 2:表示正好按准 3:表示按晚了
    private boolean playerJump = false; //true:自己起跳了  false:没有起跳
    private int playerId=0;//1,2,3,4
    private int id=0;//连接者的id
    /**
     * Starts as an empty string rather than null, but setGame_record_id can store null, and a null
     * written to a Parcel comes back as null.
     */
    private String game_record_id ="";//记录的id
    private boolean isDisconnect=false;//是否断开
    private boolean connectStatus = false;  //是否连接上
    private int ringJumpStatus = 0; //0:电环没亮，1:电环亮了
    /**
     * The only boolean field that starts as true, so a freshly constructed bean reports
     * isOkWeared() true until something sets it otherwise.
     */
    private boolean isOkWeared = true;
    private String ringName;//连接者的设备名称
    private String att;//连接者的att值
    private String toyName;//加速生物的name
    private String toyUUid;//加速生物的uuid
    private boolean isGyro=false;//加速生物陀螺仪状态  true为太重  false为正常
    /**
     * The lap count is an int, while meter and ringPower are stored as strings, so any numeric use
     * of those two needs the caller to parse them first.
     */
    private int quanCount;//玩家总计跑完的圈数
    private String meter;//跑了多少米
    private String ringPower;//电环电量
    private boolean retire;//退缩结束
    private boolean isReconnect = false;
    /**
     * These five fields are public, so code can change them without going through the setters;
     * both paths write the same field, and both values are carried through the Parcel.
     */
    public String starttime;//开始时间
    public String endtime;   //结束时间
    public boolean isOpenCotrol=false;//是否强制开启设备  True为强制开启
    public boolean isReConnectToyReponse =false;//重新搜寻蓝牙设备的回调，
    public boolean isResetQuanCountReponse =false;//跑圈的回调计算




    /**
     * Lists every field, including the five public ones; string values are wrapped in single
     * quotes, so a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "SpeedRacerConnectStatusBean{" +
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
                ", toyName='" + toyName + '\'' +
                ", toyUUid='" + toyUUid + '\'' +
                ", isGyro=" + isGyro +
                ", quanCount=" + quanCount +
                ", meter='" + meter + '\'' +
                ", ringPower='" + ringPower + '\'' +
                ", retire=" + retire +
                ", isReconnect=" + isReconnect +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", isOpenCotrol=" + isOpenCotrol +
                ", isReConnectToyReponse=" + isReConnectToyReponse +
                ", isResetQuanCountReponse=" + isResetQuanCountReponse +
                '}';
    }

    /**
     * Leaves every field at its declared default: the ints are 0, game_record_id is empty,
     * isOkWeared is true, the other booleans are false and the other strings are null.
     */
    public SpeedRacerConnectStatusBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: ints through readInt,
     * strings through readString, and booleans as one byte where any nonzero value means true.
     * Being protected, it is reached from outside the package through CREATOR, although a subclass
     * could still call it.
     */
    protected SpeedRacerConnectStatusBean(Parcel in) {
        playerJumpStatus = in.readInt();
        playerJump = in.readByte() != 0;
        playerId = in.readInt();
        id = in.readInt();
        game_record_id = in.readString();
        isDisconnect = in.readByte() != 0;
        connectStatus = in.readByte() != 0;
        ringJumpStatus = in.readInt();
        isOkWeared = in.readByte() != 0;
        ringName = in.readString();
        att = in.readString();
        toyName = in.readString();
        toyUUid = in.readString();
        isGyro = in.readByte() != 0;
        quanCount = in.readInt();
        meter = in.readString();
        ringPower = in.readString();
        retire = in.readByte() != 0;
        isReconnect = in.readByte() != 0;
        starttime = in.readString();
        endtime = in.readString();
        isOpenCotrol = in.readByte() != 0;
        isReConnectToyReponse = in.readByte() != 0;
        isResetQuanCountReponse = in.readByte() != 0;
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

    public String getToyName() {
        return toyName;
    }

    public void setToyName(String toyName) {
        this.toyName = toyName;
    }

    public String getToyUUid() {
        return toyUUid;
    }

    public void setToyUUid(String toyUUid) {
        this.toyUUid = toyUUid;
    }

    public boolean isGyro() {
        return isGyro;
    }

    public void setGyro(boolean gyro) {
        isGyro = gyro;
    }

    public int getQuanCount() {
        return quanCount;
    }

    public void setQuanCount(int quanCount) {
        this.quanCount = quanCount;
    }

    public String getMeter() {
        return meter;
    }

    public void setMeter(String meter) {
        this.meter = meter;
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



    public boolean isReConnectToyReponse() {
        return isReConnectToyReponse;
    }

    public void setReConnectToyReponse(boolean reConnectToyReponse) {
        isReConnectToyReponse = reConnectToyReponse;
    }

    public boolean isResetQuanCountReponse() {
        return isResetQuanCountReponse;
    }

    public void setResetQuanCountReponse(boolean resetQuanCountReponse) {
        isResetQuanCountReponse = resetQuanCountReponse;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the Parcel needs no special marking.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 24 fields (5 ints, 9 strings, 10 booleans) in the order the constructor and
     * readFromParcel expect. Each boolean becomes byte 1 or 0; for example, playerJump=true
     * followed by isDisconnect=false writes 1 and then, after the two ints and the string between
     * them, 0. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeString(this.toyName);
        dest.writeString(this.toyUUid);
        dest.writeByte(this.isGyro ? (byte) 1 : (byte) 0);
        dest.writeInt(this.quanCount);
        dest.writeString(this.meter);
        dest.writeString(this.ringPower);
        dest.writeByte(this.retire ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReconnect ? (byte) 1 : (byte) 0);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeByte(this.isOpenCotrol ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReConnectToyReponse ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isResetQuanCountReponse ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills an existing instance instead of creating a new one, overwriting all 24 fields in
     * writeToParcel order. The Parcel must be positioned at the start of this bean's data, or
     * every field will take the wrong bytes.
     */
    public void readFromParcel(Parcel source) {
        this.playerJumpStatus = source.readInt();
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
        this.toyName = source.readString();
        this.toyUUid = source.readString();
        this.isGyro = source.readByte() != 0;
        this.quanCount = source.readInt();
        this.meter = source.readString();
        this.ringPower = source.readString();
        this.retire = source.readByte() != 0;
        this.isReconnect = source.readByte() != 0;
        this.starttime = source.readString();
        this.endtime = source.readString();
        this.isOpenCotrol = source.readByte() != 0;
        this.isReConnectToyReponse = source.readByte() != 0;
        this.isResetQuanCountReponse = source.readByte() != 0;
    }
}
