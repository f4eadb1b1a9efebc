/*
 * Holds one player's state for a game round (selection, device connection and ring flags, track
 * positions, speed and timing) and lets it be passed between Android components as a Parcelable.
 * writeToParcel writes all 28 fields in the same order they are declared. The Parcel constructor
 * and readFromParcel read them back in that exact order, so those three lists must be changed
 * together. Booleans travel as one byte, 1 for true and 0 for false, and are restored by testing
 * the byte against zero. CREATOR is the hook Android uses to rebuild single instances and arrays
 * from a Parcel.
 */
package com.sellelia.teacherapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Setters assign directly with no checks, so any value, including a null String, is stored and
 * later written to the Parcel as it is.
 */
public class SkatingConnectStatusBean  implements Parcelable {
    private String playerName;//玩家名称
    private int playerJumpStatus =  0;//玩家穿环状态
    private boolean playerJump = false;//玩家是否已经完成
    private int playerId = 0; //玩家id
    private  int id;//id

    /**
     * Starts as an empty string rather than null, so a new bean prints and parcels an empty record
     * id; a bean rebuilt from a Parcel gets whatever was written, which is null if the setter was
     * given null.
     */
    private String game_record_id = "";//游戏记录id
    private int selectDrawableIndex;//该角色选择的drawable的 裁剪尺寸顺序
    private boolean isSelectPlayer = false;//该角色是否被选中玩
    private boolean okScanned = false;//产品id（O K） 是否被扫
    private boolean connectStatus = false;//是否连接上
    private int ringJumpStatus = 0;  //健身环跳的状态
    private boolean isOpenRingControl;//是否开启 健身环控制
    /**
     * Defaults to true, unlike the other flags, which start false; the Parcel constructor replaces
     * it with the written byte, so a sender's false survives the trip.
     */
    private boolean isOkWeared = true;//是否佩戴OK
    private String ringName;//健身环昵称
    private int att;
    private boolean isReconnect = false;//是否已经断开重连
    private int xStartPosition;//该角色的触发点位置
    private int xEndPosition;//该角色的终止点位置
    private boolean isXEnd = false;//该角色是否到达终止点位
    private String ringPower;//健身环电量
    private boolean retire = false;//是否放弃
    private int drawableResource;//该角色已选择的图片
    private int animatorSpeed = 0;//该角色的当前速度
    /**
     * starttime, finishTime, endtime and is_student are public as well as having accessors, so
     * code can change them without going through the setters.
     */
    public String starttime;//该游戏的开始时间
    public long finishTime;//该游戏花费时间（计时用的）
    public String endtime;//该游戏的结束时间
    public boolean is_student = false;//是否是学生
    private int toyDeviceId;//该玩法健身环的id


    /**
     * Builds a one-line dump of every field in declaration order, with String fields in single
     * quotes; a null String prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "SkatingConnectStatusBean{" +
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
                ", att=" + att +
                ", isReconnect=" + isReconnect +
                ", xStartPosition=" + xStartPosition +
                ", xEndPosition=" + xEndPosition +
                ", isXEnd=" + isXEnd +
                ", ringPower='" + ringPower + '\'' +
                ", retire=" + retire +
                ", drawableResource=" + drawableResource +
                ", animatorSpeed=" + animatorSpeed +
                ", starttime='" + starttime + '\'' +
                ", finishTime=" + finishTime +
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

    public boolean isSelectPlayer() {
        return isSelectPlayer;
    }

    /**
     * Boolean fields named with an is prefix get setters without it, so setSelectPlayer writes
     * isSelectPlayer and setOkWeared writes isOkWeared.
     */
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

    public int getAtt() {
        return att;
    }

    public void setAtt(int att) {
        this.att = att;
    }

    public boolean isReconnect() {
        return isReconnect;
    }

    public void setReconnect(boolean reconnect) {
        isReconnect = reconnect;
    }

    public int getxStartPosition() {
        return xStartPosition;
    }

    public void setxStartPosition(int xStartPosition) {
        this.xStartPosition = xStartPosition;
    }

    public int getxEndPosition() {
        return xEndPosition;
    }

    public void setxEndPosition(int xEndPosition) {
        this.xEndPosition = xEndPosition;
    }

    public boolean isXEnd() {
        return isXEnd;
    }

    public void setXEnd(boolean XEnd) {
        isXEnd = XEnd;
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

    public int getAnimatorSpeed() {
        return animatorSpeed;
    }

    public void setAnimatorSpeed(int animatorSpeed) {
        this.animatorSpeed = animatorSpeed;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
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
     * 无参构造函数
     */
    public SkatingConnectStatusBean() {
    }

    /**
     * A Parcel is read by position, not by name. Any reordering, added field or type change here
     * that is not mirrored in writeToParcel shifts every later value onto the wrong field.
     */
    protected SkatingConnectStatusBean(Parcel in) {
        this.playerName = in.readString();
        this.playerJumpStatus = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0, so the round trip
        // is exact.
        this.playerJump = in.readByte() != 0;
        this.playerId = in.readInt();
        this.id = in.readInt();
        this.game_record_id = in.readString();
        this.selectDrawableIndex=in.readInt();
        this.isSelectPlayer=in.readByte() !=0;
        this.okScanned=in.readByte() !=0;
        this.connectStatus=in.readByte() !=0;
        this.ringJumpStatus=in.readInt();
        this.isOpenRingControl=in.readByte() !=0;
        this.isOkWeared=in.readByte() !=0;
        this.ringName=in.readString();
        this.att=in.readInt();
        this.isReconnect=in.readByte() !=0;
        this.xStartPosition=in.readInt();
        this.xEndPosition=in.readInt();
        this.isXEnd=in.readByte() !=0;
        this.ringPower=in.readString();
        this.retire=in.readByte() !=0;
        this.drawableResource=in.readInt();
        this.animatorSpeed=in.readInt();
        this.starttime=in.readString();
        // finishTime is a long and must be read with readLong to match writeLong; reading it as an
        // int would leave the position misaligned for endtime and every field after it.
        this.finishTime=in.readLong();
        this.endtime=in.readString();
        this.is_student=in.readByte() !=0;
        this.toyDeviceId=in.readInt();
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor, so no special contents
     * flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerName);
        dest.writeInt(playerJumpStatus);
        // Booleans are narrowed to a single byte, so true becomes 1 and false becomes 0.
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
        dest.writeInt(att);
        dest.writeByte((byte) (isReconnect ? 1 : 0));
        dest.writeInt(xStartPosition);
        dest.writeInt(xEndPosition);
        dest.writeByte((byte) (isXEnd ? 1 : 0));
        dest.writeString(ringPower);
        dest.writeByte((byte) (retire ? 1 : 0));
        dest.writeInt(drawableResource);
        dest.writeInt(animatorSpeed);
        dest.writeString(starttime);
        dest.writeLong(finishTime);
        dest.writeString(endtime);
        dest.writeByte((byte) (is_student ? 1 : 0));
        dest.writeInt(toyDeviceId);
    }

    /**
     * Uses the same read sequence as the Parcel constructor but fills an existing instance,
     * overwriting all 28 fields including their defaults. Reading starts at the Parcel's current
     * position, so it must sit at the start of this bean's data. A field change therefore has to
     * be made here, in the constructor and in writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.playerName = in.readString();
        this.playerJumpStatus = in.readInt();
        this.playerJump = in.readByte() != 0;
        this.playerId = in.readInt();
        this.id = in.readInt();
        this.game_record_id = in.readString();
        this.selectDrawableIndex=in.readInt();
        this.isSelectPlayer=in.readByte() !=0;
        this.okScanned=in.readByte() !=0;
        this.connectStatus=in.readByte() !=0;
        this.ringJumpStatus=in.readInt();
        this.isOpenRingControl=in.readByte() !=0;
        this.isOkWeared=in.readByte() !=0;
        this.ringName=in.readString();
        this.att=in.readInt();
        this.isReconnect=in.readByte() !=0;
        this.xStartPosition=in.readInt();
        this.xEndPosition=in.readInt();
        this.isXEnd=in.readByte() !=0;
        this.ringPower=in.readString();
        this.retire=in.readByte() !=0;
        this.drawableResource=in.readInt();
        this.animatorSpeed=in.readInt();
        this.starttime=in.readString();
        this.finishTime=in.readLong();
        this.endtime=in.readString();
        this.is_student=in.readByte() !=0;
        this.toyDeviceId=in.readInt();
    }


    /**
     * Android looks this public static field up by name when unparcelling. createFromParcel
     * delegates to the protected constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Creator<SkatingConnectStatusBean> CREATOR = new Creator<SkatingConnectStatusBean>() {
        @Override
        public SkatingConnectStatusBean createFromParcel(Parcel source) {
            return new SkatingConnectStatusBean(source);
        }

        @Override
        public SkatingConnectStatusBean[] newArray(int size) {
            return new SkatingConnectStatusBean[size];
        }
    };
}
