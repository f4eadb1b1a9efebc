/*
 * Maps a JSON object with up to four keys, "v1" to "v4", onto four nested objects for Gson. Each
 * nested object carries the same four integer readings: power, wear, sum and buffer. Gson fills
 * the private fields by reflection using the SerializedName keys, and the getters and setters give
 * callers access to the parsed tree. A key missing from the JSON leaves its slot null, both at the
 * top level and inside each nested object. Callers must therefore check for null before reading
 * deeper or unboxing.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

public class SpaceGameDataBean{

    /**
     * The annotation fixes the JSON key, so renaming the Java field does not change which key is
     * read or written.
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
     * Each nested object is printed through its own toString, and a null slot prints as null.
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
     * V1DTO, V2DTO, V3DTO and V4DTO are separate classes with identical fields. A field added to
     * one must be added to the others by hand if the four slots are to stay alike.
     */
    public static class V1DTO {

        /**
         * Boxed Integer rather than int, so a missing or JSON-null key stays null instead of
         * becoming 0. Unboxing such a null value throws NullPointerException.
         */
        @SerializedName("power")
        private Integer power;
        @SerializedName("wear")
        private Integer wear;
        @SerializedName("sum")
        private Integer sum;
        @SerializedName("buffer")
        private Integer buffer;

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

        public Integer getSum() {
            return sum;
        }

        public void setSum(Integer sum) {
            this.sum = sum;
        }

        public Integer getBuffer() {
            return buffer;
        }

        public void setBuffer(Integer buffer) {
            this.buffer = buffer;
        }

        @Override
        public String toString() {
            return "V1DTO{" +
                    "power=" + power +
                    ", wear=" + wear +
                    ", sum=" + sum +
                    ", buffer=" + buffer +
                    '}';
        }
    }

    /**
     * Same shape as V1DTO, filled from the "v2" key.
     */
    public static class V2DTO {

        @SerializedName("power")
        private Integer power;
        @SerializedName("wear")
        private Integer wear;
        @SerializedName("sum")
        private Integer sum;
        @SerializedName("buffer")
        private Integer buffer;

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

        public Integer getSum() {
            return sum;
        }

        public void setSum(Integer sum) {
            this.sum = sum;
        }

        public Integer getBuffer() {
            return buffer;
        }

        public void setBuffer(Integer buffer) {
            this.buffer = buffer;
        }

        @Override
        public String toString() {
            return "V2DTO{" +
                    "power=" + power +
                    ", wear=" + wear +
                    ", sum=" + sum +
                    ", buffer=" + buffer +
                    '}';
        }
    }

    /**
     * Same shape as V1DTO, filled from the "v3" key.
     */
    public static class V3DTO {

        @SerializedName("power")
        private Integer power;
        @SerializedName("wear")
        private Integer wear;
        @SerializedName("sum")
        private Integer sum;
        @SerializedName("buffer")
        private Integer buffer;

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

        public Integer getSum() {
            return sum;
        }

        public void setSum(Integer sum) {
            this.sum = sum;
        }

        public Integer getBuffer() {
            return buffer;
        }

        public void setBuffer(Integer buffer) {
            this.buffer = buffer;
        }

        @Override
        public String toString() {
            return "V3DTO{" +
                    "power=" + power +
                    ", wear=" + wear +
                    ", sum=" + sum +
                    ", buffer=" + buffer +
                    '}';
        }
    }

    /**
     * Same shape as V1DTO, filled from the "v4" key.
     */
    public static class V4DTO {

        @SerializedName("power")
        private Integer power;
        @SerializedName("wear")
        private Integer wear;
        @SerializedName("sum")
        private Integer sum;
        @SerializedName("buffer")
        private Integer buffer;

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

        public Integer getSum() {
            return sum;
        }

        public void setSum(Integer sum) {
            this.sum = sum;
        }

        public Integer getBuffer() {
            return buffer;
        }

        public void setBuffer(Integer buffer) {
            this.buffer = buffer;
        }

        /**
         * Null fields print as the text null, so an object whose power key was absent prints as
         * V4DTO{power=null, ...}.
         */
        @Override
        public String toString() {
            return "V4DTO{" +
                    "power=" + power +
                    ", wear=" + wear +
                    ", sum=" + sum +
                    ", buffer=" + buffer +
                    '}';
        }
    }
}
