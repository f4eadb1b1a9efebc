/*
 * Holds one row of the BasicDataInfoBean table: Room maps each public field to the column named in
 * its annotation, and the object can also be passed between Android components as a Parcelable.
 * writeToParcel, the Parcel constructor and readFromParcel all handle the same 25 values in the
 * same order, one long id followed by 24 strings, so all three must change together. The getters
 * and setters only read or assign fields and check or parse nothing.
 */
package com.sellelia.teacherapp.db;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class BasicDataInfoBean implements Parcelable {

    /**
     * Primary key filled in by SQLite on insert. A value of 0 tells Room to let SQLite choose the
     * id, so objects built with the no-arg constructor get a fresh one.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    /**
     * Every field from here on is a nullable String stored as TEXT. A null stays null in the
     * column and through a Parcel round trip.
     */
    @ColumnInfo(name = "token")
    public String token;

    /**
     * BasicDataDao selects and deletes rows by this value. The table has no unique index on it, so
     * several rows may share one game_record_id.
     */
    @ColumnInfo(name = "game_record_id")
    public String game_record_id;//数据库records的id

    @ColumnInfo(name = "sn")
    public String sn;

    /**
     * The eight *_basic columns are separate from the similarly named theta, delta, alpha and beta
     * columns further down, and each is stored and parcelled independently.
     */
    @ColumnInfo(name = "delta_basic")
    public String delta_basic;

    @ColumnInfo(name = "theta_basic")
    public String theta_basic;

    @ColumnInfo(name = "low_alpha_basic")
    public String low_alpha_basic;

    @ColumnInfo(name = "high_alpha_basic")
    public String high_alpha_basic;

    @ColumnInfo(name = "low_beta_basic")
    public String low_beta_basic;

    @ColumnInfo(name = "high_beta_basic")
    public String high_beta_basic;

    @ColumnInfo(name = "low_gamma_basic")
    public String low_gamma_basic;

    @ColumnInfo(name = "middle_gamma_basic")
    public String middle_gamma_basic;

    @ColumnInfo(name = "theta")
    public String theta;

    @ColumnInfo(name = "high_beta")
    public String high_beta;

    @ColumnInfo(name = "line_med")
    public String line_med;

    @ColumnInfo(name = "amp")
    public String amp;

    @ColumnInfo(name = "high_alpha")
    public String high_alpha;

    /**
     * This column exists only in the BasicDataInfoBean table; the GameDataInfoBean table has no
     * line column.
     */
    @ColumnInfo(name = "line")
    public String line;

    @ColumnInfo(name = "low_beta")
    public String low_beta;

    @ColumnInfo(name = "delta")
    public String delta;

    @ColumnInfo(name = "low_alpha")
    public String low_alpha;

    @ColumnInfo(name = "intense")
    public String intense;

    /**
     * extend1 to extend3 are stored and parcelled exactly like every other text column.
     */
    @ColumnInfo(name = "extend1")
    public String extend1;

    @ColumnInfo(name = "extend2")
    public String extend2;

    @ColumnInfo(name = "extend3")
    public String extend3;

    /**
     * Returns 0 for an object built with the no-arg constructor that was not read back from the
     * table.
     */
    public long getId() {
        return this.id;
    }

    /**
     * With an existing id, update and delete target that row and insertAllList replaces it, while
     * insertAll fails on the duplicate primary key.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    /**
     * Lists every column in declaration order with each string in single quotes. A null field
     * prints as null inside the quotes, so it looks the same as the text "null".
     */
    @Override
    public String toString() {
        return "BasicDataInfoBean{" +
                "id=" + id +
                ", token='" + token + '\'' +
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
                ", line='" + line + '\'' +
                ", low_beta='" + low_beta + '\'' +
                ", delta='" + delta + '\'' +
                ", low_alpha='" + low_alpha + '\'' +
                ", intense='" + intense + '\'' +
                ", extend1='" + extend1 + '\'' +
                ", extend2='" + extend2 + '\'' +
                ", extend3='" + extend3 + '\'' +
                '}';
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // writeString accepts null, and the matching readString returns null, so empty fields
        // survive the round trip.
        dest.writeString(this.token);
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
        dest.writeString(this.line);
        dest.writeString(this.low_beta);
        dest.writeString(this.delta);
        dest.writeString(this.low_alpha);
        dest.writeString(this.intense);
        dest.writeString(this.extend1);
        dest.writeString(this.extend2);
        dest.writeString(this.extend3);
    }

    /**
     * Overwrites every field of this object from a Parcel positioned at data written by
     * writeToParcel. Any other layout would assign values to the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.token = source.readString();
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
        this.line = source.readString();
        this.low_beta = source.readString();
        this.delta = source.readString();
        this.low_alpha = source.readString();
        this.intense = source.readString();
        this.extend1 = source.readString();
        this.extend2 = source.readString();
        this.extend3 = source.readString();
    }

    /**
     * Leaves id at 0 and every string null; fields are then set directly or through the setters.
     */
    public BasicDataInfoBean() {
    }

    /**
     * CREATOR calls this constructor. It repeats readFromParcel's reads in the same order, so a
     * change to either one must be mirrored in the other.
     */
    protected BasicDataInfoBean(Parcel in) {
        this.id = in.readLong();
        this.token = in.readString();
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
        this.line = in.readString();
        this.low_beta = in.readString();
        this.delta = in.readString();
        this.low_alpha = in.readString();
        this.intense = in.readString();
        this.extend1 = in.readString();
        this.extend2 = in.readString();
        this.extend3 = in.readString();
    }

    /**
     * Android needs a public static final CREATOR to rebuild objects from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Creator<BasicDataInfoBean> CREATOR = new Creator<BasicDataInfoBean>() {
        @Override
        public BasicDataInfoBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so each call returns a new object.
            return new BasicDataInfoBean(source);
        }

        @Override
        public BasicDataInfoBean[] newArray(int size) {
            // Every slot of the returned array starts as null; only the length is set here.
            return new BasicDataInfoBean[size];
        }
    };
}
