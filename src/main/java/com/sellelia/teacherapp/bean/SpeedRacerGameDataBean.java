/*
 * Maps a JSON object with the keys v1 to v4 through Gson, each holding power, wear, laps and
 * buffer for one slot. The four nested classes have identical fields and code but are separate
 * types, so a value of one cannot be assigned to another, and a caller handling all four has to
 * repeat its logic for each slot. Gson fills the fields by reflection using the SerializedName
 * keys, so the Java field names can change while the keys must match the JSON.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

public class SpeedRacerGameDataBean {

    /**
     * If v1 is missing or null in the JSON, this field stays null, so getV1() can return null and
     * callers must check it before reading into it.
     */
    @SerializedName("v1")
    private V1DTO v1;
    @SerializedName("v2")
    private V2DTO v2;
    @SerializedName("v3")
    private V3DTO v3;
    @SerializedName("v4")
    private V4DTO v4;

    /**
     * Nested objects print through their own toString, and an absent slot prints as null.
     */
    @Override
    public String toString() {
        return "SpeedRacerGameDataBean{" +
                "v1=" + v1 +
                ", v2=" + v2 +
                ", v3=" + v3 +
                ", v4=" + v4 +
                '}';
    }

    public V1DTO getV1() {
        return v1;
    }

    public void setV1(V1DTO v1) {
        this.v1 = v1;
    }

    public V2DTO getV2() {
        return v2;
    }

    public void setV2(V2DTO v2) {
        this.v2 = v2;
    }

    public V3DTO getV3() {
        return v3;
    }

    public void setV3(V3DTO v3) {
        this.v3 = v3;
    }

    public V4DTO getV4() {
        return v4;
    }

    public void setV4(V4DTO v4) {
        this.v4 = v4;
    }

    /**
     * The fields are boxed Integer, so an absent JSON key stays null instead of becoming 0.
     * Unboxing a null, as in int p = getPower() when power was missing, throws
     * NullPointerException.
     */
    public static class V1DTO {

        /**
         * SerializedName fixes the JSON key, so renaming the Java field does not change the wire
         * format.
         */
        @SerializedName("power")
        private Integer power;
        @SerializedName("wear")
        private Integer wear;
        @SerializedName("laps")
        private Integer laps;
        @SerializedName("buffer")
        private Integer buffer;


        @Override
        public String toString() {
            return "V1DTO{" +
                    "power=" + power +
                    ", wear=" + wear +
                    ", laps=" + laps +
                    ", buffer=" + buffer +
                    '}';
        }

        public Integer getPower() {
            return power;
        }

        public void setPower(Integer power) {
            this.power = power;
        }

        public Integer getWear() {
            return wear;
        }

        public void setWear(Integer wear) {
            this.wear = wear;
        }

        public Integer getLaps() {
            return laps;
        }

        public void setLaps(Integer laps) {
            this.laps = laps;
        }

        public Integer getBuffer() {
            return buffer;
        }

        public void setBuffer(Integer buffer) {
            this.buffer = buffer;
        }
    }

    /**
     * Same shape as V1DTO; a change made to one slot class is not carried over to the others.
     */
    public static class V2DTO {

        @SerializedName("power")
        private Integer power;
        @SerializedName("wear")
        private Integer wear;
        @SerializedName("laps")
        private Integer laps;
        @SerializedName("buffer")
        private Integer buffer;


        @Override
        public String toString() {
            return "V2DTO{" +
                    "power=" + power +
                    ", wear=" + wear +
                    ", laps=" + laps +
                    ", buffer=" + buffer +
                    '}';
        }

        public Integer getPower() {
            return power;
        }

        public void setPower(Integer power) {
            this.power = power;
        }

        public Integer getWear() {
            return wear;
        }

        public void setWear(Integer wear) {
            this.wear = wear;
        }

        public Integer getLaps() {
            return laps;
        }

        public void setLaps(Integer laps) {
            this.laps = laps;
        }

        public Integer getBuffer() {
            return buffer;
        }

        public void setBuffer(Integer buffer) {
            this.buffer = buffer;
        }
    }

    /**
     * Third copy of the same four-field shape; it is kept in step with V1DTO and V2DTO by hand
     * only.
     */
    public static class V3DTO {

        @SerializedName("power")
        private Integer power;
        @SerializedName("wear")
        private Integer wear;
        @SerializedName("laps")
        private Integer laps;
        @SerializedName("buffer")
        private Integer buffer;


        @Override
        public String toString() {
            return "V3DTO{" +
                    "power=" + power +
                    ", wear=" + wear +
                    ", laps=" + laps +
                    ", buffer=" + buffer +
                    '}';
        }

        public Integer getPower() {
            return power;
        }

        public void setPower(Integer power) {
            this.power = power;
        }

        public Integer getWear() {
            return wear;
        }

        public void setWear(Integer wear) {
            this.wear = wear;
        }

        public Integer getLaps() {
            return laps;
        }

        public void setLaps(Integer laps) {
            this.laps = laps;
        }

        public Integer getBuffer() {
            return buffer;
        }

        public void setBuffer(Integer buffer) {
            this.buffer = buffer;
        }
    }

    /**
     * Fourth slot, identical in fields and toString format to the other three apart from the class
     * name printed.
     */
    public static class V4DTO {

        @SerializedName("power")
        private Integer power;
        @SerializedName("wear")
        private Integer wear;
        @SerializedName("laps")
        private Integer laps;
        @SerializedName("buffer")
        private Integer buffer;


        @Override
        public String toString() {
            return "V4DTO{" +
                    "power=" + power +
                    ", wear=" + wear +
                    ", laps=" + laps +
                    ", buffer=" + buffer +
                    '}';
        }

        public Integer getPower() {
            return power;
        }

        public void setPower(Integer power) {
            this.power = power;
        }

        public Integer getWear() {
            return wear;
        }

        public void setWear(Integer wear) {
            this.wear = wear;
        }

        public Integer getLaps() {
            return laps;
        }

        public void setLaps(Integer laps) {
            this.laps = laps;
        }

        public Integer getBuffer() {
            return buffer;
        }

        public void setBuffer(Integer buffer) {
            this.buffer = buffer;
        }
    }
}
