/*
 * Maps one row of the game_data table read and written by GameDataDao, and also implements
 * Parcelable so a row can be passed between Android components. Room generates id on insert, and
 * every other field maps to a column of the same name. Most of those columns are plain strings
 * with no format enforced here. A Parcel stores values only by position, so writeToParcel,
 * readFromParcel and the Parcel constructor must list the fields in exactly the same order. Adding
 * a field therefore means changing all three.
 */
package com.sellelia.teacherapp.db;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "game_data"
)
public class GameDataInfoBean implements Parcelable {

    @Override
    public String toString() {
        // This debug string is labelled with a name other than the class name. It covers every
        // field in declaration order, and null strings appear as 'null' inside the quotes.
        return "TugOfWarDataInfoBean{" +
                "id=" + id +
                ", groupname='" + groupname + '\'' +
                ", ringName='" + ringName + '\'' +
                ", att='" + att + '\'' +
                ", player='" + player + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", retire=" + retire +
                ", drawable=" + drawable +
                ", drawableIndex=" + drawableIndex +
                ", game_record_id='" + game_record_id + '\'' +
                ", sn='" + sn + '\'' +
                ", delta_basic='" + delta_basic + '\'' +
                ", theta_basic='" + theta_basic + '\'' +
                ", low_alpha_basic='" + low_alpha_basic + '\'' +
                ", high_alpha_basic='" + high_alpha_basic + '\'' +
                ", low_beta_basic='" + low_beta_basic + '\'' +
                ", high_beta_basic='" + high_beta_basic + '\'' +
                ", low_gamma_basic='" + low_gamma_basic + '\'' +
                ", middle_gamma_basic='" + middle_gamma_basic + '\'' +
                ", theta='" + theta + '\'' +
                ", high_beta='" + high_beta + '\'' +
                ", line_med='" + line_med + '\'' +
                ", amp='" + amp + '\'' +
                ", high_alpha='" + high_alpha + '\'' +
                ", low_beta='" + low_beta + '\'' +
                ", delta='" + delta + '\'' +
                ", low_alpha='" + low_alpha + '\'' +
                ", intense='" + intense + '\'' +
                ", token='" + token + '\'' +
                ", extend1='" + extend1 + '\'' +
                ", extend2='" + extend2 + '\'' +
                ", extend3='" + extend3 + '\'' +
                '}';
    }

    /**
     * Because the key is a primitive long with autoGenerate, an id of 0 tells Room to assign the
     * next rowid on insert. A nonzero id is used as given, and an insert with an id already
     * present is then skipped by the DAO's IGNORE strategy.
     */
    @PrimaryKey(
            autoGenerate = true
    )
    public long id;
    //组名
    public String groupname;
    public String ringName;
    /**
     * The DAO's boat, climb and sprint queries pick rows by exact equality on this column against
     * fixed text. Any other value is reachable only through the sn-, groupname- and player-based
     * queries.
     */
    public String att;
    /**
     * getBoatData, getClimbData and getSpeedData match this column with LIKE, so the caller's
     * pattern decides whether a partial player value matches.
     */
    public String player;//参与比赛人员
    public String starttime;
    public String endtime;
    /**
     * Room stores this boolean as an integer column, and the Parcel code carries it as a single
     * byte of 1 or 0.
     */
    public boolean retire;
    public int drawable;
    public int drawableIndex;
    /**
     * Only copied, written and read here, like the other string columns. Nothing in these classes
     * looks it up or checks it.
     */
    public String game_record_id;
    /**
     * Both delete-by-sn and findBySn key on this column. findBySn returns a single bean, so when
     * several rows share an sn Room hands back just one of them.
     */
    public String  sn;
    public String  delta_basic;
    public String  theta_basic;
    public String  low_alpha_basic;
    public String  high_alpha_basic;
    public String  low_beta_basic;
    public String  high_beta_basic;
    public String  low_gamma_basic;
    public String  middle_gamma_basic;
    public String  theta;
    public String  high_beta;
    public String  line_med;
    public String  amp;
    public String  high_alpha;
    public String  low_beta;
    public String  delta;
    public String  low_alpha;
    public String  intense;
    public String  token;
    /**
     * The three extend columns are persisted and parcelled like every other field. Nothing in
     * these classes reads or writes them apart from the accessors.
     */
    public String  extend1;//预留字段
    public String  extend2;
    public String  extend3;

    public long getId() {
        return id;
    }

    /**
     * Changing the id of a loaded bean makes a later update or delete target the row with the new
     * id, because Room matches those calls by primary key.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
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

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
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

    public boolean isRetire() {
        return retire;
    }

    public void setRetire(boolean retire) {
        this.retire = retire;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public int getDrawableIndex() {
        return drawableIndex;
    }

    public void setDrawableIndex(int drawableIndex) {
        this.drawableIndex = drawableIndex;
    }

    public String getGame_record_id() {
        return game_record_id;
    }

    public void setGame_record_id(String game_record_id) {
        this.game_record_id = game_record_id;
    }

    public String getSn() {
        return sn;
    }

    /**
     * Changing sn in memory does not move the row until GameDataDao.update is called with this
     * bean. Until then the sn-based queries still see the old value.
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDelta_basic() {
        return delta_basic;
    }

    public void setDelta_basic(String delta_basic) {
        this.delta_basic = delta_basic;
    }

    public String getTheta_basic() {
        return theta_basic;
    }

    public void setTheta_basic(String theta_basic) {
        this.theta_basic = theta_basic;
    }

    public String getLow_alpha_basic() {
        return low_alpha_basic;
    }

    public void setLow_alpha_basic(String low_alpha_basic) {
        this.low_alpha_basic = low_alpha_basic;
    }

    public String getHigh_alpha_basic() {
        return high_alpha_basic;
    }

    public void setHigh_alpha_basic(String high_alpha_basic) {
        this.high_alpha_basic = high_alpha_basic;
    }

    public String getLow_beta_basic() {
        return low_beta_basic;
    }

    public void setLow_beta_basic(String low_beta_basic) {
        this.low_beta_basic = low_beta_basic;
    }

    public String getHigh_beta_basic() {
        return high_beta_basic;
    }

    public void setHigh_beta_basic(String high_beta_basic) {
        this.high_beta_basic = high_beta_basic;
    }

    public String getLow_gamma_basic() {
        return low_gamma_basic;
    }

    public void setLow_gamma_basic(String low_gamma_basic) {
        this.low_gamma_basic = low_gamma_basic;
    }

    public String getMiddle_gamma_basic() {
        return middle_gamma_basic;
    }

    public void setMiddle_gamma_basic(String middle_gamma_basic) {
        this.middle_gamma_basic = middle_gamma_basic;
    }

    public String getTheta() {
        return theta;
    }

    public void setTheta(String theta) {
        this.theta = theta;
    }

    public String getHigh_beta() {
        return high_beta;
    }

    public void setHigh_beta(String high_beta) {
        this.high_beta = high_beta;
    }

    public String getLine_med() {
        return line_med;
    }

    public void setLine_med(String line_med) {
        this.line_med = line_med;
    }

    public String getAmp() {
        return amp;
    }

    public void setAmp(String amp) {
        this.amp = amp;
    }

    public String getHigh_alpha() {
        return high_alpha;
    }

    public void setHigh_alpha(String high_alpha) {
        this.high_alpha = high_alpha;
    }

    public String getLow_beta() {
        return low_beta;
    }

    public void setLow_beta(String low_beta) {
        this.low_beta = low_beta;
    }

    public String getDelta() {
        return delta;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    public String getLow_alpha() {
        return low_alpha;
    }

    public void setLow_alpha(String low_alpha) {
        this.low_alpha = low_alpha;
    }

    public String getIntense() {
        return intense;
    }

    public void setIntense(String intense) {
        this.intense = intense;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtend1() {
        return extend1;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public String getExtend2() {
        return extend2;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public String getExtend3() {
        return extend3;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. readFromParcel and the Parcel constructor
        // read back in the same sequence, so reordering one side without the others shifts every
        // later value into the wrong field.
        dest.writeLong(this.id);
        dest.writeString(this.groupname);
        dest.writeString(this.ringName);
        dest.writeString(this.att);
        dest.writeString(this.player);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        // Parcel has no boolean writer here, so true becomes byte 1 and false byte 0. The readers
        // turn any nonzero byte back into true.
        dest.writeByte(this.retire ? (byte) 1 : (byte) 0);
        dest.writeInt(this.drawable);
        dest.writeInt(this.drawableIndex);
        dest.writeString(this.game_record_id);
        dest.writeString(this.sn);
        dest.writeString(this.delta_basic);
        dest.writeString(this.theta_basic);
        dest.writeString(this.low_alpha_basic);
        dest.writeString(this.high_alpha_basic);
        dest.writeString(this.low_beta_basic);
        dest.writeString(this.high_beta_basic);
        dest.writeString(this.low_gamma_basic);
        dest.writeString(this.middle_gamma_basic);
        dest.writeString(this.theta);
        dest.writeString(this.high_beta);
        dest.writeString(this.line_med);
        dest.writeString(this.amp);
        dest.writeString(this.high_alpha);
        dest.writeString(this.low_beta);
        dest.writeString(this.delta);
        dest.writeString(this.low_alpha);
        dest.writeString(this.intense);
        dest.writeString(this.token);
        dest.writeString(this.extend1);
        dest.writeString(this.extend2);
        dest.writeString(this.extend3);
    }

    /**
     * Fills an existing instance from a Parcel using the same order as writeToParcel, which allows
     * reuse of an object instead of allocating a new one. It must be called on a Parcel positioned
     * at the start of this bean's data.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.groupname = source.readString();
        this.ringName = source.readString();
        this.att = source.readString();
        this.player = source.readString();
        this.starttime = source.readString();
        this.endtime = source.readString();
        this.retire = source.readByte() != 0;
        this.drawable = source.readInt();
        this.drawableIndex = source.readInt();
        this.game_record_id = source.readString();
        this.sn = source.readString();
        this.delta_basic = source.readString();
        this.theta_basic = source.readString();
        this.low_alpha_basic = source.readString();
        this.high_alpha_basic = source.readString();
        this.low_beta_basic = source.readString();
        this.high_beta_basic = source.readString();
        this.low_gamma_basic = source.readString();
        this.middle_gamma_basic = source.readString();
        this.theta = source.readString();
        this.high_beta = source.readString();
        this.line_med = source.readString();
        this.amp = source.readString();
        this.high_alpha = source.readString();
        this.low_beta = source.readString();
        this.delta = source.readString();
        this.low_alpha = source.readString();
        this.intense = source.readString();
        this.token = source.readString();
        this.extend1 = source.readString();
        this.extend2 = source.readString();
        this.extend3 = source.readString();
    }

    /**
     * Room needs a no-argument constructor to build rows from query results before it assigns the
     * public fields.
     */
    public GameDataInfoBean() {
    }

    /**
     * Used only by CREATOR to rebuild a bean. It repeats readFromParcel's field order exactly, so
     * a change to the format must be made in both places.
     */
    protected GameDataInfoBean(Parcel in) {
        this.id = in.readLong();
        this.groupname = in.readString();
        this.ringName = in.readString();
        this.att = in.readString();
        this.player = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.retire = in.readByte() != 0;
        this.drawable = in.readInt();
        this.drawableIndex = in.readInt();
        this.game_record_id = in.readString();
        this.sn = in.readString();
        this.delta_basic = in.readString();
        this.theta_basic = in.readString();
        this.low_alpha_basic = in.readString();
        this.high_alpha_basic = in.readString();
        this.low_beta_basic = in.readString();
        this.high_beta_basic = in.readString();
        this.low_gamma_basic = in.readString();
        this.middle_gamma_basic = in.readString();
        this.theta = in.readString();
        this.high_beta = in.readString();
        this.line_med = in.readString();
        this.amp = in.readString();
        this.high_alpha = in.readString();
        this.low_beta = in.readString();
        this.delta = in.readString();
        this.low_alpha = in.readString();
        this.intense = in.readString();
        this.token = in.readString();
        this.extend1 = in.readString();
        this.extend2 = in.readString();
        this.extend3 = in.readString();
    }

    /**
     * Android looks up this public static field by name to unparcel the class, so its name and
     * visibility must stay as they are.
     */
    public static final Parcelable.Creator<GameDataInfoBean> CREATOR = new Parcelable.Creator<GameDataInfoBean>() {
        @Override
        public GameDataInfoBean createFromParcel(Parcel source) {
            return new GameDataInfoBean(source);
        }

        @Override
        public GameDataInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested length for Android to fill when
            // unparcelling arrays of beans.
            return new GameDataInfoBean[size];
        }
    };
}
