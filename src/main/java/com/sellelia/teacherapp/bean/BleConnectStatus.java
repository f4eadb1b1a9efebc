/*
 * Carries one student's classroom state together with the state of the ring and toy devices paired
 * to that student. It can be passed between Android components as a Parcelable. writeToParcel
 * flattens every field in a fixed sequence, and both the protected constructor and readFromParcel
 * read them back in that same sequence. The three must stay aligned, or values land in the wrong
 * fields. CREATOR is the entry point the platform uses to rebuild instances from a Parcel, while
 * most fields are plain accessor pairs with no checks.
 */
package com.sellelia.teacherapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds no behaviour beyond accessors, toString and parcel code. Nothing here keeps related fields
 * consistent: for instance, studentJumpStatus and studengJump, or jmJump and jmJumpStatus, are set
 * independently.
 */
public class BleConnectStatus implements Parcelable {

    // 学生的信息
    private String studentName;//学生名称
    private int studentJumpStatus = 0;//跳绳状态
    private boolean studengJump = false;//跳绳状态
    private String studentPhone; //学生手机号
    private int studentId = 0;//学生id
    private int id;
    /**
     * Initialised to "" rather than null. A parcel written while it was null restores null, so
     * readers can see either value.
     */
    private String game_record_id = "";//该学生进入课堂的id
    private boolean isSelectStudent = false;//开始游戏的时候选择了的学生

    // 学生是否要上课的状态
    private boolean isStudent = true;//是否是学生状态

    // 手环的信息
    private boolean okScanned = false;// 佩戴了手环设备
    /**
     * okScanned and connectStatus are separate flags, and no link between them is enforced here.
     */
    private boolean connectStatus = false;// 手环设备连接状态
    private boolean isOpenRingControl = false;// 是否打开手环进行座位操控
    private boolean isSelectToy = false;//是否选择真正的玩具
    /**
     * Starts true, like isStudent, so a new object reports the ring as worn and the holder as a
     * student until a setter clears them. Every other boolean field starts false.
     */
    private boolean isOkWeared = true;// 手环是否正常佩戴

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getStudentJumpStatus() {
        return studentJumpStatus;
    }

    public void setStudentJumpStatus(int studentJumpStatus) {
        this.studentJumpStatus = studentJumpStatus;
    }

    public boolean isStudengJump() {
        return studengJump;
    }

    public void setStudengJump(boolean studengJump) {
        this.studengJump = studengJump;
    }

    // 手环的信息
    private String ringName;//注册名称
    /**
     * Device ids are plain ints defaulting to 0, so an unset id cannot be told apart from a real
     * id of 0 by value alone.
     */
    private int ringDeviceId; // 设备Id

    private String toyName;//玩具的注册名称
    private String jmToyReName;//真正的玩具信息

    private boolean jmJump = false;//是否已经跳绳
    private int jmJumpStatus = 0;//是否跳绳
    private int toyDeviceId; // 玩具设备Id
    private String toyUUid;//玩具 uuid
    /**
     * Concentration, relax and the two power levels are stored as strings, not numbers. No parsing
     * happens here, and null stays null through a parcel round trip.
     */
    private String concentration;//专注力
    private String relax;//放松度
    private String ringPower;//手环电量
    private String toyPower;//玩具电量
    private int toyType; // 玩具类型


    /**
     * Because this is a long, it is written with writeLong and read with readLong. Changing its
     * type means changing both parcel methods and the protected constructor.
     */
    private long startTimeCount;//开始玩计时器时间

    public String getStudentPhone() {
        return studentPhone;
    }

    public void setStudentPhone(String studentPhone) {
        this.studentPhone = studentPhone;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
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

    public boolean isSelectStudent() {
        return isSelectStudent;
    }

    public void setSelectStudent(boolean selectStudent) {
        isSelectStudent = selectStudent;
    }

    public boolean isStudent() {
        return isStudent;
    }

    public void setStudent(boolean student) {
        isStudent = student;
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

    public boolean isOpenRingControl() {
        return isOpenRingControl;
    }

    public void setOpenRingControl(boolean openRingControl) {
        isOpenRingControl = openRingControl;
    }

    public boolean isSelectToy() {
        return isSelectToy;
    }

    public void setSelectToy(boolean selectToy) {
        isSelectToy = selectToy;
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

    public int getRingDeviceId() {
        return ringDeviceId;
    }

    public void setRingDeviceId(int ringDeviceId) {
        this.ringDeviceId = ringDeviceId;
    }

    public String getToyName() {
        return toyName;
    }

    public void setToyName(String toyName) {
        this.toyName = toyName;
    }

    public String getJmToyReName() {
        return jmToyReName;
    }

    public void setJmToyReName(String jmToyReName) {
        this.jmToyReName = jmToyReName;
    }

    public boolean isJmJump() {
        return jmJump;
    }

    public void setJmJump(boolean jmJump) {
        this.jmJump = jmJump;
    }

    public int getJmJumpStatus() {
        return jmJumpStatus;
    }

    public void setJmJumpStatus(int jmJumpStatus) {
        this.jmJumpStatus = jmJumpStatus;
    }

    public int getToyDeviceId() {
        return toyDeviceId;
    }

    public void setToyDeviceId(int toyDeviceId) {
        this.toyDeviceId = toyDeviceId;
    }

    public String getToyUUid() {
        return toyUUid;
    }

    public void setToyUUid(String toyUUid) {
        this.toyUUid = toyUUid;
    }

    public String getConcentration() {
        return concentration;
    }

    public void setConcentration(String concentration) {
        this.concentration = concentration;
    }

    public String getRelax() {
        return relax;
    }

    public void setRelax(String relax) {
        this.relax = relax;
    }

    public String getRingPower() {
        return ringPower;
    }

    public void setRingPower(String ringPower) {
        this.ringPower = ringPower;
    }

    public String getToyPower() {
        return toyPower;
    }

    public void setToyPower(String toyPower) {
        this.toyPower = toyPower;
    }

    public int getToyType() {
        return toyType;
    }

    public void setToyType(int toyType) {
        this.toyType = toyType;
    }

    public long getStartTimeCount() {
        return startTimeCount;
    }

    public void setStartTimeCount(long startTimeCount) {
        this.startTimeCount = startTimeCount;
    }

    @Override
    public String toString() {
        return "BleConnectStatus{" +
                "studentName='" + studentName + '\'' +
                ", studentJumpStatus=" + studentJumpStatus +
                ", studengJump=" + studengJump +
                ", studentPhone='" + studentPhone + '\'' +
                ", studentId=" + studentId +
                ", id=" + id +
                ", game_record_id='" + game_record_id + '\'' +
                ", isSelectStudent=" + isSelectStudent +
                ", isStudent=" + isStudent +
                ", okScanned=" + okScanned +
                ", connectStatus=" + connectStatus +
                ", isOpenRingControl=" + isOpenRingControl +
                ", isSelectToy=" + isSelectToy +
                ", isOkWeared=" + isOkWeared +
                ", ringName='" + ringName + '\'' +
                ", ringDeviceId=" + ringDeviceId +
                ", toyName='" + toyName + '\'' +
                ", jmToyReName='" + jmToyReName + '\'' +
                ", jmJump=" + jmJump +
                ", jmJumpStatus=" + jmJumpStatus +
                ", toyDeviceId=" + toyDeviceId +
                ", toyUUid='" + toyUUid + '\'' +
                ", concentration='" + concentration + '\'' +
                ", relax='" + relax + '\'' +
                ", ringPower='" + ringPower + '\'' +
                ", toyPower='" + toyPower + '\'' +
                ", toyType=" + toyType +
                ", startTimeCount=" + startTimeCount +
                '}';
    }

    /**
     * Keeps the field initialisers. A new object therefore has studentId 0, an empty
     * game_record_id, isStudent and isOkWeared set to true, and everything else zero, false or
     * null.
     */
    public BleConnectStatus() {
    }

    /**
     * CREATOR uses this to rebuild an object. It reads fields in exactly the order writeToParcel
     * wrote them, since a Parcel carries no field names.
     */
    protected BleConnectStatus(Parcel in) {
        studentName = in.readString();
        studentJumpStatus = in.readInt();
        // Booleans travel as one byte: true is written as 1 and read back as 1 != 0, giving true.
        // Any nonzero byte would also decode as true.
        studengJump = in.readByte() != 0;
        studentPhone = in.readString();
        studentId = in.readInt();
        id = in.readInt();
        game_record_id = in.readString();
        isSelectStudent = in.readByte() != 0;
        isStudent = in.readByte() != 0;
        okScanned = in.readByte() != 0;
        connectStatus = in.readByte() != 0;
        isOpenRingControl = in.readByte() != 0;
        isSelectToy = in.readByte() != 0;
        isOkWeared = in.readByte() != 0;
        ringName = in.readString();
        ringDeviceId = in.readInt();
        toyName = in.readString();
        jmToyReName = in.readString();
        jmJump = in.readByte() != 0;
        jmJumpStatus = in.readInt();
        toyDeviceId = in.readInt();
        toyUUid = in.readString();
        concentration = in.readString();
        relax = in.readString();
        ringPower = in.readString();
        toyPower = in.readString();
        toyType = in.readInt();
        startTimeCount = in.readLong();
    }

    /**
     * Returns 0 because no field is a file descriptor; every value written is a string, int, byte
     * or long.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the format. Inserting a field means adding it at the same
     * position in this method, in the protected constructor and in readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset names, phone numbers and uuids survive the round trip
        // as null rather than failing.
        dest.writeString(studentName);
        dest.writeInt(studentJumpStatus);
        dest.writeByte((byte) (studengJump ? 1 : 0));
        dest.writeString(studentPhone);
        dest.writeInt(studentId);
        dest.writeInt(id);
        dest.writeString(game_record_id);
        dest.writeByte((byte) (isSelectStudent ? 1 : 0));
        dest.writeByte((byte) (isStudent ? 1 : 0));
        dest.writeByte((byte) (okScanned ? 1 : 0));
        dest.writeByte((byte) (connectStatus ? 1 : 0));
        dest.writeByte((byte) (isOpenRingControl ? 1 : 0));
        dest.writeByte((byte) (isSelectToy ? 1 : 0));
        dest.writeByte((byte) (isOkWeared ? 1 : 0));
        dest.writeString(ringName);
        dest.writeInt(ringDeviceId);
        dest.writeString(toyName);
        dest.writeString(jmToyReName);
        dest.writeByte((byte) (jmJump ? 1 : 0));
        dest.writeInt(jmJumpStatus);
        dest.writeInt(toyDeviceId);
        dest.writeString(toyUUid);
        dest.writeString(concentration);
        dest.writeString(relax);
        dest.writeString(ringPower);
        dest.writeString(toyPower);
        dest.writeInt(toyType);
        dest.writeLong(startTimeCount);
    }

    /**
     * Overwrites every field of an existing object from the parcel, in the same order as the
     * protected constructor. CREATOR does not call it; CREATOR builds a new object instead.
     */
    public void readFromParcel(Parcel in) {
        studentName = in.readString();
        studentJumpStatus = in.readInt();
        studengJump = in.readByte() != 0;
        studentPhone = in.readString();
        studentId = in.readInt();
        id = in.readInt();
        game_record_id = in.readString();
        isSelectStudent = in.readByte() != 0;
        isStudent = in.readByte() != 0;
        okScanned = in.readByte() != 0;
        connectStatus = in.readByte() != 0;
        isOpenRingControl = in.readByte() != 0;
        isSelectToy = in.readByte() != 0;
        isOkWeared = in.readByte() != 0;
        ringName = in.readString();
        ringDeviceId = in.readInt();
        toyName = in.readString();
        jmToyReName = in.readString();
        jmJump = in.readByte() != 0;
        jmJumpStatus = in.readInt();
        toyDeviceId = in.readInt();
        toyUUid = in.readString();
        concentration = in.readString();
        relax = in.readString();
        ringPower = in.readString();
        toyPower = in.readString();
        toyType = in.readInt();
        startTimeCount = in.readLong();
    }

    /**
     * Required by Parcelable for unmarshalling. createFromParcel delegates to the protected
     * constructor, so fields are read in writeToParcel order.
     */
    public static final Parcelable.Creator<BleConnectStatus> CREATOR = new Creator<BleConnectStatus>() {
        @Override
        public BleConnectStatus createFromParcel(Parcel in) {
            // Each call builds a new object, and the parcel's read position moves past every field
            // it consumes.
            return new BleConnectStatus(in);
        }

        @Override
        public BleConnectStatus[] newArray(int size) {
            // Returns an array of the requested size whose slots all start as null.
            return new BleConnectStatus[size];
        }
    };
}
