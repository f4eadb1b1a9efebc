/*
 * Caches connection and game state as plain fields and lets Android move that state between
 * components as a Parcelable. writeToParcel emits every field in a fixed sequence, and both the
 * Parcel constructor and readFromParcel read them back in that same sequence, so all three must
 * change together or later fields will be read from the wrong bytes. The nested TimeDTO carries a
 * list of TimeSelectDTO entries, each a time string with a selected flag, and travels inside the
 * outer parcel as a Parcelable of its own. Setters store values unchecked; only setSelect has a
 * side effect, an info log.
 */
package com.sellelia.teacherapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

public class ClimbConnectStatusBean implements Parcelable {
    //下面是缓存的连接与游戏状态数据

    private boolean isDisconnect = false;

    private boolean connectStatus = false;//手表连接状态
    /**
     * An int rather than a boolean so the unset value 0 stays distinct from both disconnected (1)
     * and connected (2).
     */
    private int ringJumpStatus = 0;//手环断开状态，0默认 1是断开，2是连接
    /**
     * Starts true, unlike the other flags, so a new instance reports as worn until told otherwise.
     */
    private boolean isOkWeared = true;//手环是否佩戴,默认佩戴好了。

    private String ringName;
    /**
     * Starts as "" so a freshly built instance never returns null here, but after unparceling it
     * holds whatever was written, which is null if null was set.
     */
    private String playName = "";// 玩家名字+索引

    private String toyName;//中控最新的gattname
    private String toyPower;//中控最新的power
    private String toyUUid;   //中控最新的地址
    private boolean isGyro;//中控是否有陀螺仪。


    private String ringPower;//手环电量


    /**
     * 10 * 60 = 600; the field's comment reads this as ten minutes, so the unit is seconds.
     * setGameTime does not check the range.
     */
    private int gameTime = 10 * 60;//游戏持续时间10分钟默认

    private String starttime;//开始时间
    private String endtime;//结束时间

    private boolean isOpenControl = false;//本地操作中控蓝牙，是否连接中控，默认不开
    private boolean isReConnectToyReponse = false;//本地操作中控连接，是否连接成功

    private boolean isStartGame = false;//游戏是否开启
    /**
     * Written and read with writeLong and readLong, so counts beyond the int range survive
     * parceling.
     */
    private long currentGameRunTimeCount = 0;//游戏计时变量，从0开始计时
    private String codeAddress = ""; //游戏唯一码

    private int currentTimeSelectIndex = 0;//时间选择得下标数值,默认0


    /**
     * Null by default; a null value still parcels, because writeParcelable and readParcelable pass
     * null through.
     */
    private TimeDTO timeDTO;


    /**
     * These eight floats go into and out of the parcel in declaration order, att first and max
     * last; nothing here ties max to the other seven.
     */
    private float att;
    private float med;
    private float delta;
    private float theta;
    private float alpha;
    private float beta;
    private float gama;
    private float max;

    /**
     * Needed alongside the Parcel constructor, because declaring that one removes the implicit
     * no-arg constructor.
     */
    public ClimbConnectStatusBean() {
    }


    @Override
    public String toString() {
        // Lists fields in the same order as the parcel, with timeDTO last; that entry calls
        // TimeDTO.toString, so the nested time entries print too.
        return "ClimbConnectStatusBean{" +
                "isDisconnect=" + isDisconnect +
                ", connectStatus=" + connectStatus +
                ", ringJumpStatus=" + ringJumpStatus +
                ", isOkWeared=" + isOkWeared +
                ", ringName='" + ringName + '\'' +
                ", playName='" + playName + '\'' +
                ", toyName='" + toyName + '\'' +
                ", toyPower='" + toyPower + '\'' +
                ", toyUUid='" + toyUUid + '\'' +
                ", isGyro=" + isGyro +
                ", ringPower='" + ringPower + '\'' +
                ", gameTime=" + gameTime +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", isOpenControl=" + isOpenControl +
                ", isReConnectToyReponse=" + isReConnectToyReponse +
                ", isStartGame=" + isStartGame +
                ", currentGameRunTimeCount=" + currentGameRunTimeCount +
                ", codeAddress='" + codeAddress + '\'' +
                ", currentTimeSelectIndex=" + currentTimeSelectIndex +
                ", att=" + att +
                ", med=" + med +
                ", delta=" + delta +
                ", theta=" + theta +
                ", alpha=" + alpha +
                ", beta=" + beta +
                ", gama=" + gama +
                ", max=" + max +
                ", timeDTO=" + timeDTO +
                '}';
    }

    public int getCurrentTimeSelectIndex() {
        return currentTimeSelectIndex;
    }

    public void setCurrentTimeSelectIndex(int currentTimeSelectIndex) {
        this.currentTimeSelectIndex = currentTimeSelectIndex;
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

    public String getPlayName() {
        return playName;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }

    public String getToyName() {
        return toyName;
    }

    public void setToyName(String toyName) {
        this.toyName = toyName;
    }

    public String getToyPower() {
        return toyPower;
    }

    public void setToyPower(String toyPower) {
        this.toyPower = toyPower;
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

    public String getRingPower() {
        return ringPower;
    }

    public void setRingPower(String ringPower) {
        this.ringPower = ringPower;
    }

    public int getGameTime() {
        return gameTime;
    }

    public void setGameTime(int gameTime) {
        this.gameTime = gameTime;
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

    public boolean isOpenControl() {
        return isOpenControl;
    }

    public void setOpenControl(boolean openControl) {
        isOpenControl = openControl;
    }

    public boolean isReConnectToyReponse() {
        return isReConnectToyReponse;
    }

    public void setReConnectToyReponse(boolean reConnectToyReponse) {
        isReConnectToyReponse = reConnectToyReponse;
    }

    public boolean isStartGame() {
        return isStartGame;
    }

    public void setStartGame(boolean startGame) {
        isStartGame = startGame;
    }

    public long getCurrentGameRunTimeCount() {
        return currentGameRunTimeCount;
    }

    public void setCurrentGameRunTimeCount(long currentGameRunTimeCount) {
        this.currentGameRunTimeCount = currentGameRunTimeCount;
    }

    public String getCodeAddress() {
        return codeAddress;
    }

    public void setCodeAddress(String codeAddress) {
        this.codeAddress = codeAddress;
    }

    public float getAtt() {
        return att;
    }

    public void setAtt(float att) {
        this.att = att;
    }

    public float getMed() {
        return med;
    }

    public void setMed(float med) {
        this.med = med;
    }

    public float getDelta() {
        return delta;
    }

    public void setDelta(float delta) {
        this.delta = delta;
    }

    public float getTheta() {
        return theta;
    }

    public void setTheta(float theta) {
        this.theta = theta;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getBeta() {
        return beta;
    }

    public void setBeta(float beta) {
        this.beta = beta;
    }

    public float getGama() {
        return gama;
    }

    public void setGama(float gama) {
        this.gama = gama;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public TimeDTO getTimeDTO() {
        return timeDTO;
    }

    public void setTimeDTO(TimeDTO timeDTO) {
        this.timeDTO = timeDTO;
    }


    /**
     * Field initializers run before this body, and every field is then overwritten from the
     * parcel, so defaults such as gameTime 600 and isOkWeared true never survive unparceling.
     */
    protected ClimbConnectStatusBean(Parcel in) {
        // Each boolean travels as one byte; any nonzero byte reads as true, which matches the 1 or
        // 0 written in writeToParcel.
        isDisconnect = in.readByte() != 0;
        connectStatus = in.readByte() != 0;
        ringJumpStatus = in.readInt();
        isOkWeared = in.readByte() != 0;
        ringName = in.readString();
        playName = in.readString();
        toyName = in.readString();
        toyPower = in.readString();
        toyUUid = in.readString();
        isGyro = in.readByte() != 0;
        ringPower = in.readString();
        gameTime = in.readInt();
        starttime = in.readString();
        endtime = in.readString();
        isOpenControl = in.readByte() != 0;
        isReConnectToyReponse = in.readByte() != 0;
        isStartGame = in.readByte() != 0;
        currentGameRunTimeCount = in.readLong();
        codeAddress = in.readString();
        currentTimeSelectIndex = in.readInt();
        att = in.readFloat();
        med = in.readFloat();
        delta = in.readFloat();
        theta = in.readFloat();
        alpha = in.readFloat();
        beta = in.readFloat();
        gama = in.readFloat();
        max = in.readFloat();
        // TimeDTO's class loader is passed so readParcelable can resolve the class name it
        // recorded and find TimeDTO.CREATOR.
        timeDTO = in.readParcelable(TimeDTO.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. Each write must line up with the matching read
        // in the constructor and in readFromParcel, so a new field has to go in at the same
        // position in all three.
        dest.writeByte((byte) (isDisconnect ? 1 : 0));
        dest.writeByte((byte) (connectStatus ? 1 : 0));
        dest.writeInt(ringJumpStatus);
        dest.writeByte((byte) (isOkWeared ? 1 : 0));
        dest.writeString(ringName);
        dest.writeString(playName);
        dest.writeString(toyName);
        dest.writeString(toyPower);
        dest.writeString(toyUUid);
        dest.writeByte((byte) (isGyro ? 1 : 0));
        dest.writeString(ringPower);
        dest.writeInt(gameTime);
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeByte((byte) (isOpenControl ? 1 : 0));
        dest.writeByte((byte) (isReConnectToyReponse ? 1 : 0));
        dest.writeByte((byte) (isStartGame ? 1 : 0));
        dest.writeLong(currentGameRunTimeCount);
        dest.writeString(codeAddress);
        dest.writeInt(currentTimeSelectIndex);
        dest.writeFloat(att);
        dest.writeFloat(med);
        dest.writeFloat(delta);
        dest.writeFloat(theta);
        dest.writeFloat(alpha);
        dest.writeFloat(beta);
        dest.writeFloat(gama);
        dest.writeFloat(max);
        // Unlike the typed list inside TimeDTO, writeParcelable also records the class name, and
        // readParcelable uses that name to pick the CREATOR on the other side.
        dest.writeParcelable(timeDTO, flags);
    }

    /**
     * Performs the same reads as the Parcel constructor on an existing instance, overwriting every
     * field; timeDTO is replaced by a new object rather than updated in place.
     */
    public void readFromParcel(Parcel in) {
        isDisconnect = in.readByte() != 0;
        connectStatus = in.readByte() != 0;
        ringJumpStatus = in.readInt();
        isOkWeared = in.readByte() != 0;
        ringName = in.readString();
        playName = in.readString();
        toyName = in.readString();
        toyPower = in.readString();
        toyUUid = in.readString();
        isGyro = in.readByte() != 0;
        ringPower = in.readString();
        gameTime = in.readInt();
        starttime = in.readString();
        endtime = in.readString();
        isOpenControl = in.readByte() != 0;
        isReConnectToyReponse = in.readByte() != 0;
        isStartGame = in.readByte() != 0;
        currentGameRunTimeCount = in.readLong();
        codeAddress = in.readString();
        currentTimeSelectIndex = in.readInt();
        att = in.readFloat();
        med = in.readFloat();
        delta = in.readFloat();
        theta = in.readFloat();
        alpha = in.readFloat();
        beta = in.readFloat();
        gama = in.readFloat();
        max = in.readFloat();
        timeDTO = in.readParcelable(TimeDTO.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks this up by name when unparceling, so it must stay public static final and
     * named CREATOR; createFromParcel defers to the protected constructor.
     */
    public static final Creator<ClimbConnectStatusBean> CREATOR = new Creator<ClimbConnectStatusBean>() {
        @Override
        public ClimbConnectStatusBean createFromParcel(Parcel in) {
            return new ClimbConnectStatusBean(in);
        }

        @Override
        public ClimbConnectStatusBean[] newArray(int size) {
            return new ClimbConnectStatusBean[size];
        }
    };

    /**
     * Wraps the list of TimeSelectDTO entries so the outer bean can parcel it as one nested
     * object.
     */
    public static class TimeDTO implements Parcelable {

        private List<TimeSelectDTO> times;

        @Override
        public String toString() {
            return "TimeDTO{" +
                    "times=" + times +
                    '}';
        }

        public List<TimeSelectDTO> getTimes() {
            return times;
        }

        public void setTimes(List<TimeSelectDTO> times) {
            this.times = times;
        }

        public TimeDTO() {

        }

        protected TimeDTO(Parcel in) {
            // createTypedArrayList builds a new ArrayList, using TimeSelectDTO.CREATOR for each
            // element; a list written as null comes back as null.
            times = in.createTypedArrayList(TimeSelectDTO.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the size and then each element's own writeToParcel output
            // without class names, which is why the read side must name TimeSelectDTO.CREATOR
            // explicitly.
            dest.writeTypedList(times);
        }

        /**
         * Mirrors the constructor on an existing instance and replaces the list with a freshly
         * built one.
         */
        public void readFromParcel(Parcel in) {
            times = in.createTypedArrayList(TimeSelectDTO.CREATOR);
        }


        public static final Creator<TimeDTO> CREATOR = new Creator<TimeDTO>() {
            @Override
            public TimeDTO createFromParcel(Parcel in) {
                return new TimeDTO(in);
            }

            @Override
            public TimeDTO[] newArray(int size) {
                return new TimeDTO[size];
            }
        };

        /**
         * One selectable entry: a time string and whether it is selected. Both fields are written
         * and read in the same order, time and then isSelect.
         */
        public static class TimeSelectDTO implements Parcelable {

            private String time;
            private boolean isSelect;

            @Override
            public String toString() {
                return "TimeSelectDTO{" +
                        "time='" + time + '\'' +
                        ", isSelect=" + isSelect +
                        '}';
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                // Logs every call at info level under the tag "setGameTime", including calls that
                // leave the value unchanged.
                Log.i("setGameTime", "setSelect:到设置方法 "+select);
                isSelect = select;
            }

            public TimeSelectDTO() {
            }

            /**
             * Reads time before the selected byte, matching writeToParcel; a null time string
             * round-trips as null.
             */
            protected TimeSelectDTO(Parcel in) {
                time = in.readString();
                isSelect = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(time);
                dest.writeByte((byte) (isSelect ? 1 : 0));
            }

            public void readFromParcel(Parcel in) {
                time = in.readString();
                isSelect = in.readByte() != 0;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * TimeDTO passes this to createTypedArrayList, so renaming or removing it also breaks
             * parceling of the outer bean.
             */
            public static final Creator<TimeSelectDTO> CREATOR = new Creator<TimeSelectDTO>() {
                @Override
                public TimeSelectDTO createFromParcel(Parcel in) {
                    return new TimeSelectDTO(in);
                }

                @Override
                public TimeSelectDTO[] newArray(int size) {
                    return new TimeSelectDTO[size];
                }
            };
        }
    }
}
