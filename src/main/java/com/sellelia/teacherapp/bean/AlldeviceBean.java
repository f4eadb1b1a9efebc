/*
 * Models a JSON reply that Gson fills by reflection, guided by the @SerializedName keys.
 * AlldeviceBean holds a numeric status, a message and a data object. DataDTO keeps one list for
 * each two-letter key, and each list holds records of a matching nested class. Every record has
 * the same six fields: sn, UUID, device_id, bluetooth, equipment_id and name. AIDTO, SMDTO, SPDTO
 * and RCDTO also carry connectStatus and ringJumpStatus and implement Parcelable so they can be
 * written to an Android Parcel. The nested classes share no state; each getter hands back the
 * field it holds, so callers that change a returned list or record change this bean too.
 */
package com.sellelia.teacherapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level holder for the whole reply. Gson writes fields directly, so the setters below are only
 * for code that builds or edits a bean by hand. A field whose key is missing from the JSON, or is
 * JSON null, stays null.
 */
public class AlldeviceBean {

    /**
     * Boxed Integer, so a reply without "status" leaves it null; unboxing that null into an int,
     * for example with getStatus() == 0, throws NullPointerException.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply has no "data" object, so callers must check getData() before reaching
     * any of the lists.
     */
    @SerializedName("data")
    private DataDTO data;

    /**
     * Builds the text by concatenation, which calls DataDTO.toString and, through it, each list's
     * and each record's toString. The length therefore grows with the number of records in every
     * list.
     */
    @Override
    public String toString() {
        return "AlldeviceBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Returns the boxed value as parsed, which may be null.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Replaces the parsed value; nothing else in this class reads status, so no other field
     * changes with it.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the same DataDTO instance the bean holds, not a copy, so edits made through it show
     * up in this bean and in its toString.
     */
    public DataDTO getData() {
        return data;
    }

    /**
     * Accepts null, after which getData() returns null as well.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Groups records under two-letter JSON keys. Gson leaves a list null when its key is absent,
     * and gives an empty list when the key maps to []. Each list has its own element class, even
     * where the classes have the same fields, so a record from one list cannot be stored in
     * another list without copying it.
     */
    public static class DataDTO {
        /**
         * Elements are AIDTO, the one record class that parcels all eight of its fields, including
         * connectStatus and ringJumpStatus.
         */
        @SerializedName("AI")
        private List<AIDTO> ai;
        /**
         * Elements are SWDTO, a plain six-field record with no Parcelable support.
         */
        @SerializedName("SW")
        private List<SWDTO> sw;
        /**
         * Elements are KLDTO, with the same six fields as SWDTO.
         */
        @SerializedName("KL")
        private List<KLDTO> kl;
        /**
         * Elements are PPDTO, with the same six fields as SWDTO.
         */
        @SerializedName("PP")
        private List<PPDTO> pp;
        /**
         * Elements are SUDTO, with the same six fields as SWDTO.
         */
        @SerializedName("SU")
        private List<SUDTO> su;
        /**
         * Elements are SCDTO, with the same six fields as SWDTO.
         */
        @SerializedName("SC")
        private List<SCDTO> sc;
        /**
         * Elements are UFDTO, with the same six fields as SWDTO.
         */
        @SerializedName("UF")
        private List<UFDTO> uf;

        /**
         * Elements are JMDTO, with the same six fields as SWDTO.
         */
        @SerializedName("JM")
        private List<JMDTO> jm;

        /**
         * Elements are QMDTO, with the same six fields as SWDTO.
         */
        @SerializedName("QM")
        private List<QMDTO> qm;

        /**
         * Elements are ZQDTO, with the same six fields as SWDTO.
         */
        @SerializedName("ZQ")
        private List<ZQDTO> zq;

        /**
         * Declared above its field; Java resolves fields anywhere in the class body, so the
         * position does not matter. Returns the live list, which may be null.
         */
        public List<SMDTO> getSm() {
            return sm;
        }

        /**
         * Replaces the whole list reference; the list passed in is not copied.
         */
        public void setSm(List<SMDTO> sm) {
            this.sm = sm;
        }

        /**
         * Elements are SMDTO, which carry the two status fields and implement Parcelable.
         */
        @SerializedName("SM")
        private List<SMDTO> sm;
        /**
         * Elements are SPDTO, which have the same fields and parcel layout as SMDTO.
         */
        @SerializedName("SP")
        private List<SPDTO> sp;
        /**
         * Elements are RCDTO, which also have the same fields and parcel layout as SMDTO.
         */
        @SerializedName("RC")
        private List<RCDTO> rc;
        /**
         * Elements are WWDTO, a plain six-field record like SWDTO.
         */
        @SerializedName("WW")
        private List<WWDTO> ww;

        /**
         * Prints the lists in a fixed order that differs from the declaration order, with sm last
         * under the label "SM". A missing list prints as null, and an empty one prints as [].
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "ai=" + ai +
                    ", sw=" + sw +
                    ", kl=" + kl +
                    ", pp=" + pp +
                    ", su=" + su +
                    ", sc=" + sc +
                    ", uf=" + uf +
                    ", jm=" + jm +
                    ", qm=" + qm +
                    ", zq=" + zq +
                    ", sp=" + sp +
                    ", rc=" + rc +
                    ", ww=" + ww +
                    ", SM=" + sm +
                    '}';
        }

        /**
         * Returns the list reference held here, so adding or removing records through it changes
         * this DataDTO.
         */
        public List<WWDTO> getWw() {
            return ww;
        }

        /**
         * Stores the given reference as is; a later change to the caller's list is seen here.
         */
        public void setWw(List<WWDTO> ww) {
            this.ww = ww;
        }

        /**
         * Returns the live RCDTO list, or null when "RC" was absent.
         */
        public List<RCDTO> getRc() {
            return rc;
        }

        /**
         * Replaces the RC list reference without copying it.
         */
        public void setRc(List<RCDTO> rc) {
            this.rc = rc;
        }

        /**
         * Upper-case accessor name, unlike the others. Gson reads and writes the field itself, so
         * accessor names have no effect on parsing the "SP" key.
         */
        public List<SPDTO> getSP() {
            return sp;
        }

        /**
         * Replaces the SP list reference without copying it.
         */
        public void setSP(List<SPDTO> sp) {
            this.sp = sp;
        }

        /**
         * Returns the live ZQ list, or null when "ZQ" was absent.
         */
        public List<ZQDTO> getZq() {
            return zq;
        }

        /**
         * Replaces the ZQ list reference without copying it.
         */
        public void setZq(List<ZQDTO> zq) {
            this.zq = zq;
        }



        /**
         * Returns the live AI list; changing the status fields of its elements changes the records
         * held here.
         */
        public List<AIDTO> getAi() {
            return ai;
        }

        /**
         * Replaces the AI list reference without copying it.
         */
        public void setAi(List<AIDTO> ai) {
            this.ai = ai;
        }

        /**
         * Returns the live SW list, or null when "SW" was absent.
         */
        public List<SWDTO> getSw() {
            return sw;
        }

        public void setSw(List<SWDTO> sw) {
            this.sw = sw;
        }

        /**
         * Returns the live KL list, or null when "KL" was absent.
         */
        public List<KLDTO> getKl() {
            return kl;
        }

        public void setKl(List<KLDTO> kl) {
            this.kl = kl;
        }

        /**
         * Returns the live PP list, or null when "PP" was absent.
         */
        public List<PPDTO> getPp() {
            return pp;
        }

        public void setPp(List<PPDTO> pp) {
            this.pp = pp;
        }

        /**
         * Returns the live SU list, or null when "SU" was absent.
         */
        public List<SUDTO> getSu() {
            return su;
        }

        public void setSu(List<SUDTO> su) {
            this.su = su;
        }

        /**
         * Returns the live SC list, or null when "SC" was absent.
         */
        public List<SCDTO> getSc() {
            return sc;
        }

        public void setSc(List<SCDTO> sc) {
            this.sc = sc;
        }

        /**
         * Returns the live UF list, or null when "UF" was absent.
         */
        public List<UFDTO> getUf() {
            return uf;
        }

        public void setUf(List<UFDTO> uf) {
            this.uf = uf;
        }

        /**
         * Returns the live JM list, or null when "JM" was absent.
         */
        public List<JMDTO> getJm() {
            return jm;
        }

        public void setJm(List<JMDTO> jm) {
            this.jm = jm;
        }

        /**
         * Returns the live QM list, or null when "QM" was absent.
         */
        public List<QMDTO> getQm() {
            return qm;
        }

        public void setQm(List<QMDTO> qm) {
            this.qm = qm;
        }

        /**
         * Six-field record for the "ZQ" list. It does not implement Parcelable, so unlike AIDTO,
         * SMDTO, SPDTO and RCDTO it cannot be written to a Parcel as is.
         */
        public static class ZQDTO {

            /**
             * Plain strings stay null when their key is missing; Gson does not substitute an empty
             * string.
             */
            @SerializedName("sn")
            private String sn;
            /**
             * The JSON key is upper-case "UUID" while the field is lower-case; key matching is
             * case-sensitive, so a reply with "uuid" would leave this null.
             */
            @SerializedName("UUID")
            private String uuid;
            /**
             * Integer, not int, so a missing "device_id" reads as null rather than 0.
             */
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            /**
             * The field keeps the snake_case JSON name, which is why its accessors are
             * getEquipment_id and setEquipment_id.
             */
            @SerializedName("equipment_id")
            private Integer equipment_id;
            @SerializedName("name")
            private String name;

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Wraps the string fields in single quotes and prints the Integer fields bare. A null
             * sn prints as sn='null', and a null deviceId prints as deviceId=null.
             */
            @Override
            public String toString() {
                return "ZQDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }
        }


        /**
         * Six-field record for the "QM" list, with the same keys and types as ZQDTO and no
         * Parcelable support.
         */
        public static class QMDTO {

            /**
             * Each key maps onto the field of the same meaning in every record class, so JSON from
             * any list parses the same way here.
             */
            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            @SerializedName("equipment_id")
            private Integer equipment_id;
            @SerializedName("name")
            private String name;

            /**
             * Returns null when "equipment_id" was missing from the record.
             */
            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Same quoting rules as ZQDTO.toString: strings are quoted, so a null name prints as
             * name='null'.
             */
            @Override
            public String toString() {
                return "AIDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            /**
             * Boxed value, so callers comparing ids should use equals or check for null before
             * unboxing.
             */
            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }
        }


        /**
         * Six-field record for the "JM" list, with the same keys and types as ZQDTO.
         */
        public static class JMDTO {

            /**
             * Filled only by Gson or by the setters below; there is no constructor that takes
             * values.
             */
            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            @SerializedName("equipment_id")
            private Integer equipment_id;
            @SerializedName("name")
            private String name;

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Includes all six fields, so the text shows every value Gson parsed for the record.
             */
            @Override
            public String toString() {
                return "AIDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }
        }

        /**
         * Six-field record for the "UF" list, with the same keys and types as ZQDTO.
         */
        public static class UFDTO {

            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            @SerializedName("equipment_id")
            private Integer equipment_id;
            @SerializedName("name")
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Quotes the strings and prints the Integers bare; equipment_id=null means the key was
             * absent.
             */
            @Override
            public String toString() {
                return "AIDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }
        }

        /**
         * Record for the "SM" list. It adds connectStatus and ringJumpStatus to the six shared
         * fields and implements Parcelable so it can travel in an Intent or a Bundle. The parcel
         * carries the six shared fields only; the two status fields are not written or read by the
         * Parcel code.
         */
        public static class SMDTO implements Parcelable {

            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            /**
             * Starts false. Gson builds this class through its no-argument constructor, so the
             * initializer runs and the value stays false when the JSON has no "connectStatus".
             */
            @SerializedName("connectStatus")
            private boolean connectStatus = false;
            /**
             * Starts at 0, and stays 0 when the JSON has no "ringJumpStatus"; a JSON null leaves
             * the field as it was.
             */
            @SerializedName("ringJumpStatus")
            private int ringJumpStatus = 0;
            @SerializedName("name")
            private String name;
            @SerializedName("equipment_id")
            private Integer equipment_id;

            /**
             * Returns the flag as last set by Gson or by setConnectStatus.
             */
            public boolean isConnectStatus() {
                return connectStatus;
            }

            public void setConnectStatus(boolean connectStatus) {
                this.connectStatus = connectStatus;
            }

            public int getRingJumpStatus() {
                return ringJumpStatus;
            }

            /**
             * Stores any int without a range check.
             */
            public void setRingJumpStatus(int ringJumpStatus) {
                this.ringJumpStatus = ringJumpStatus;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Prints all eight fields, including the two status values that the parcel code does
             * not carry.
             */
            @Override
            public String toString() {
                return "SMDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", connectStatus=" + connectStatus +
                        ", ringJumpStatus=" + ringJumpStatus +
                        ", name='" + name + '\'' +
                        ", equipment_id=" + equipment_id +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            /**
             * Needed because declaring the Parcel constructor removes the implicit default one.
             * Without it, new SMDTO() would not compile, and Gson could no longer call a
             * constructor, so the field initializers above would not run.
             */
            public SMDTO() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: sn, uuid, deviceId, bluetooth,
             * name, equipment_id. Reordering either method shifts every later value into the wrong
             * field.
             */
            protected SMDTO(Parcel in) {
                this.sn = in.readString();
                this.uuid = in.readString();
                // readValue returns null when writeValue stored a null, so the cast to Integer
                // keeps a missing id as null instead of failing.
                this.deviceId = (Integer) in.readValue(Integer.class.getClassLoader());
                this.bluetooth = in.readString();
                this.name = in.readString();
                this.equipment_id = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            /**
             * Android looks up a public static final field named CREATOR to rebuild instances, so
             * renaming it or making it non-static breaks unparceling.
             */
            public static final Parcelable.Creator<SMDTO> CREATOR = new Parcelable.Creator<SMDTO>() {
                @Override
                public SMDTO createFromParcel(Parcel source) {
                    // Delegates to the protected constructor, which consumes six values from the
                    // parcel's current position.
                    return new SMDTO(source);
                }

                @Override
                public SMDTO[] newArray(int size) {
                    // Returns an array of nulls of the requested size, which the framework fills
                    // when it reads a typed array.
                    return new SMDTO[size];
                }
            };

            @Override
            public int describeContents() {
                // Zero tells the framework that the parcel holds no file descriptors.
                return 0;
            }

            /**
             * The flags argument is ignored; the same six values are written whatever it holds.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.sn);
                dest.writeString(this.uuid);
                // writeValue rather than writeInt, so a null Integer survives the round trip;
                // writeInt would need an unboxing that throws on null.
                dest.writeValue(this.deviceId);
                dest.writeString(this.bluetooth);
                dest.writeString(this.name);
                dest.writeValue(this.equipment_id);
            }

            /**
             * Not part of the Parcelable interface; it refills an existing instance from a parcel.
             * It follows the same six-step order as the constructor, and the parcel must be
             * positioned at the start of an SMDTO record.
             */
            public void readFromParcel(Parcel source) {
                this.sn = source.readString();
                this.uuid = source.readString();
                this.deviceId = (Integer) source.readValue(Integer.class.getClassLoader());
                this.bluetooth = source.readString();
                this.name = source.readString();
                this.equipment_id = (Integer) source.readValue(Integer.class.getClassLoader());
            }
        }

        /**
         * Record for the "SP" list, with the same fields, defaults, parcel order and constructors
         * as SMDTO.
         */
        public static class SPDTO implements Parcelable {

            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            @SerializedName("connectStatus")
            private boolean connectStatus = false;
            /**
             * Defaults to 0 when the key is missing, because Gson runs the initializer through the
             * no-argument constructor below.
             */
            @SerializedName("ringJumpStatus")
            private int ringJumpStatus = 0;
            @SerializedName("name")
            private String name;
            @SerializedName("equipment_id")
            private Integer equipment_id;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            @Override
            public String toString() {
                // Prints all eight fields, including connectStatus and ringJumpStatus.
                return "SPDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", connectStatus=" + connectStatus +
                        ", ringJumpStatus=" + ringJumpStatus +
                        ", name='" + name + '\'' +
                        ", equipment_id=" + equipment_id +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            /**
             * Keeps a no-argument constructor beside the Parcel one, so new SPDTO() still compiles
             * and Gson still gets the field defaults.
             */
            public SPDTO() {
            }

            /**
             * Reads sn, uuid, deviceId, bluetooth, name and equipment_id, mirroring writeToParcel
             * step for step.
             */
            protected SPDTO(Parcel in) {
                this.sn = in.readString();
                this.uuid = in.readString();
                this.deviceId = (Integer) in.readValue(Integer.class.getClassLoader());
                this.bluetooth = in.readString();
                this.name = in.readString();
                this.equipment_id = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            /**
             * Must stay public static final and named CREATOR for Android to rebuild SPDTO
             * objects.
             */
            public static final Parcelable.Creator<SPDTO> CREATOR = new Parcelable.Creator<SPDTO>() {
                @Override
                public SPDTO createFromParcel(Parcel source) {
                    return new SPDTO(source);
                }

                @Override
                public SPDTO[] newArray(int size) {
                    return new SPDTO[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the six shared fields in the fixed order the constructor and readFromParcel
             * expect.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.sn);
                dest.writeString(this.uuid);
                // writeValue keeps a null deviceId as null on the other side.
                dest.writeValue(this.deviceId);
                dest.writeString(this.bluetooth);
                dest.writeString(this.name);
                dest.writeValue(this.equipment_id);
            }

            /**
             * Refills this instance from the parcel in the same order as the constructor,
             * overwriting all six shared fields.
             */
            public void readFromParcel(Parcel source) {
                this.sn = source.readString();
                this.uuid = source.readString();
                this.deviceId = (Integer) source.readValue(Integer.class.getClassLoader());
                this.bluetooth = source.readString();
                this.name = source.readString();
                this.equipment_id = (Integer) source.readValue(Integer.class.getClassLoader());
            }
        }

        /**
         * Six-field record for the "WW" list, like ZQDTO, with no Parcelable support.
         */
        public static class WWDTO {

            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            @SerializedName("equipment_id")
            private Integer equipment_id;
            @SerializedName("name")
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Strings are quoted and Integers printed bare, so a record lacking "device_id" shows
             * deviceId=null.
             */
            @Override
            public String toString() {
                return "WWDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }
        }

        /**
         * Record for the "RC" list, with the same fields, defaults and six-value parcel layout as
         * SMDTO.
         */
        public static class RCDTO implements Parcelable {

            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            /**
             * Defaults to false; Gson keeps that value when the key is absent because it builds
             * the object through the no-argument constructor.
             */
            @SerializedName("connectStatus")
            private boolean connectStatus = false;
            @SerializedName("ringJumpStatus")
            private int ringJumpStatus = 0;
            @SerializedName("name")
            private String name;
            @SerializedName("equipment_id")
            private Integer equipment_id;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Prints the six shared fields only, not the two status values.
             */
            @Override
            public String toString() {
                return "RCDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            /**
             * Explicit no-argument constructor, kept so Gson and plain new RCDTO() still work now
             * that the Parcel constructor exists.
             */
            public RCDTO() {
            }

            /**
             * Reads the six values in the order writeToParcel writes them; a change to one side
             * must be made on the other.
             */
            protected RCDTO(Parcel in) {
                this.sn = in.readString();
                this.uuid = in.readString();
                this.deviceId = (Integer) in.readValue(Integer.class.getClassLoader());
                this.bluetooth = in.readString();
                this.name = in.readString();
                this.equipment_id = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            /**
             * Framework entry point for rebuilding RCDTO; it must stay public static final and
             * named CREATOR.
             */
            public static final Parcelable.Creator<RCDTO> CREATOR = new Parcelable.Creator<RCDTO>() {
                @Override
                public RCDTO createFromParcel(Parcel source) {
                    return new RCDTO(source);
                }

                @Override
                public RCDTO[] newArray(int size) {
                    return new RCDTO[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes sn, uuid, deviceId, bluetooth, name and equipment_id; flags is not consulted.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.sn);
                dest.writeString(this.uuid);
                dest.writeValue(this.deviceId);
                dest.writeString(this.bluetooth);
                dest.writeString(this.name);
                dest.writeValue(this.equipment_id);
            }

            /**
             * Same read order as the Parcel constructor, applied to an instance that already
             * exists.
             */
            public void readFromParcel(Parcel source) {
                this.sn = source.readString();
                this.uuid = source.readString();
                this.deviceId = (Integer) source.readValue(Integer.class.getClassLoader());
                this.bluetooth = source.readString();
                this.name = source.readString();
                this.equipment_id = (Integer) source.readValue(Integer.class.getClassLoader());
            }
        }

        /**
         * Six-field record for the "SC" list, with the same keys and types as ZQDTO.
         */
        public static class SCDTO {

            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            @SerializedName("equipment_id")
            private Integer equipment_id;
            @SerializedName("name")
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Quotes string fields, so a null bluetooth prints as bluetooth='null'.
             */
            @Override
            public String toString() {
                return "AIDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }
        }

        /**
         * Six-field record for the "SU" list, with the same keys and types as ZQDTO.
         */
        public static class SUDTO {

            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            @SerializedName("equipment_id")
            private Integer equipment_id;
            @SerializedName("name")
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * All six fields appear, so the log shows exactly what Gson parsed for the record.
             */
            @Override
            public String toString() {
                return "AIDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }
        }

        /**
         * Six-field record for the "PP" list, with the same keys and types as ZQDTO.
         */
        public static class PPDTO {

            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            @SerializedName("equipment_id")
            private Integer equipment_id;
            @SerializedName("name")
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Integer fields print bare, so a missing id shows as null rather than 0.
             */
            @Override
            public String toString() {
                return "AIDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }
        }

        /**
         * Six-field record for the "KL" list, with the same keys and types as ZQDTO.
         */
        public static class KLDTO {

            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            @SerializedName("equipment_id")
            private Integer equipment_id;
            @SerializedName("name")
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Builds the text by plain concatenation; a null field never throws here.
             */
            @Override
            public String toString() {
                return "AIDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }
        }

        /**
         * Six-field record for the "SW" list, with the same keys and types as ZQDTO.
         */
        public static class SWDTO {

            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            @SerializedName("equipment_id")
            private Integer equipment_id;
            @SerializedName("name")
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Quotes the strings and prints the Integers bare, matching the other six-field
             * records.
             */
            @Override
            public String toString() {
                return "AIDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }
        }

        /**
         * Record for the "AI" list and the only Parcelable record whose parcel carries all eight
         * fields, so connectStatus and ringJumpStatus survive being passed through an Intent or a
         * Bundle. Its parcel layout differs from SMDTO: equipment_id comes before the two status
         * values, and name comes last.
         */
        public static class AIDTO implements Parcelable {

            @SerializedName("sn")
            private String sn;
            @SerializedName("UUID")
            private String uuid;
            @SerializedName("device_id")
            private Integer deviceId;
            @SerializedName("bluetooth")
            private String bluetooth;
            @SerializedName("equipment_id")
            private Integer equipment_id;
            /**
             * Starts false; Gson builds AIDTO through its no-argument constructor, so the default
             * holds when the key is missing.
             */
            @SerializedName("connectStatus")
            private boolean connectStatus = false;
            /**
             * Starts at 0; stored as a plain int and parcelled with writeInt.
             */
            @SerializedName("ringJumpStatus")
            private int ringJumpStatus = 0;
            @SerializedName("name")
            private String name;

            public Integer getEquipment_id() {
                return equipment_id;
            }

            public void setEquipment_id(Integer equipment_id) {
                this.equipment_id = equipment_id;
            }

            /**
             * Prints all eight fields in declaration order.
             */
            @Override
            public String toString() {
                return "AIDTO{" +
                        "sn='" + sn + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceId=" + deviceId +
                        ", bluetooth='" + bluetooth + '\'' +
                        ", equipment_id=" + equipment_id +
                        ", connectStatus=" + connectStatus +
                        ", ringJumpStatus=" + ringJumpStatus +
                        ", name='" + name + '\'' +
                        '}';
            }

            public boolean isConnectStatus() {
                return connectStatus;
            }

            /**
             * Logs each call at info level under the tag "TAG". Gson sets the field by reflection,
             * so parsing a reply writes no log line; only calls from code do.
             */
            public void setConnectStatus(boolean connectStatus) {
                Log.i("TAG", "setRingJumpStatus:setConnectStatus "+connectStatus);
                this.connectStatus = connectStatus;
            }

            public int getRingJumpStatus() {
                return ringJumpStatus;
            }

            /**
             * Logs the new value at info level and then stores it, with no range check.
             */
            public void setRingJumpStatus(int ringJumpStatus) {
                Log.i("TAG", "setRingJumpStatus: "+ringJumpStatus);
                this.ringJumpStatus = ringJumpStatus;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            /**
             * Explicit no-argument constructor, needed once the Parcel constructor exists, both
             * for new AIDTO() and for Gson to run the field initializers.
             */
            public AIDTO() {
            }

            /**
             * Reads the eight values in the order writeToParcel writes them: sn, uuid, deviceId,
             * bluetooth, equipment_id, connectStatus, ringJumpStatus, name.
             */
            protected AIDTO(Parcel in) {
                this.sn = in.readString();
                this.uuid = in.readString();
                this.deviceId = (Integer) in.readValue(Integer.class.getClassLoader());
                this.bluetooth = in.readString();
                this.equipment_id = (Integer) in.readValue(Integer.class.getClassLoader());
                // The boolean travels as a byte. Any non-zero byte reads as true, so the 1 written
                // for true comes back as true and the 0 written for false comes back as false.
                this.connectStatus = in.readByte() != 0;
                this.ringJumpStatus = in.readInt();
                this.name = in.readString();
            }

            /**
             * Android finds this public static final CREATOR by name to rebuild AIDTO objects from
             * a parcel.
             */
            public static final Parcelable.Creator<AIDTO> CREATOR = new Parcelable.Creator<AIDTO>() {
                @Override
                public AIDTO createFromParcel(Parcel source) {
                    // Each call consumes one AIDTO record, eight values long, from the parcel's
                    // current position.
                    return new AIDTO(source);
                }

                @Override
                public AIDTO[] newArray(int size) {
                    // Returns an array of nulls of the given size for the framework to fill.
                    return new AIDTO[size];
                }
            };

            @Override
            public int describeContents() {
                // Zero: the parcel contents include no file descriptors.
                return 0;
            }

            /**
             * The flags argument is ignored. Every field is written, so a record with sn "A",
             * connectStatus true and ringJumpStatus 2 comes back with those same three values.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.sn);
                dest.writeString(this.uuid);
                // writeValue lets a null deviceId cross the parcel; writeInt would need an
                // unboxing that throws on null.
                dest.writeValue(this.deviceId);
                dest.writeString(this.bluetooth);
                dest.writeValue(this.equipment_id);
                // Parcel has no boolean write in this form, so true becomes byte 1 and false
                // becomes byte 0.
                dest.writeByte(this.connectStatus ? (byte) 1 : (byte) 0);
                dest.writeInt(this.ringJumpStatus);
                dest.writeString(this.name);
            }

            /**
             * Refills an existing instance in the same eight-step order as the constructor. The
             * parcel must hold an AIDTO record at its current position, not an SMDTO-style one,
             * whose different field order would misassign the values.
             */
            public void readFromParcel(Parcel source) {
                this.sn = source.readString();
                this.uuid = source.readString();
                this.deviceId = (Integer) source.readValue(Integer.class.getClassLoader());
                this.bluetooth = source.readString();
                this.equipment_id = (Integer) source.readValue(Integer.class.getClassLoader());
                this.connectStatus = source.readByte() != 0;
                this.ringJumpStatus = source.readInt();
                this.name = source.readString();
            }
        }
    }
}
