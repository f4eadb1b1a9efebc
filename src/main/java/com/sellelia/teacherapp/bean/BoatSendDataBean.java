/*
 * Holds six seat slots, each a separate nested type carrying an int status and an int value,
 * filled by the caller through setters. The six nested classes have the same shape, but they are
 * distinct types, so a V3DTO cannot be passed to setV1 and each slot accepts only its own seat's
 * object. Slots start null, and toString prints them as "null" until they are set.
 */
package com.sellelia.teacherapp.bean;

/**
 * The six boat seats sent to the dragon boat page: per seat its status and attention value.
 */
public class BoatSendDataBean {
    /**
     * Each slot is null until its setter runs, so getV1() through getV6() can return null and
     * callers must check before reading status or value.
     */
    private V1DTO v1;
    private V2DTO v2;
    private V3DTO v3;
    private V4DTO v4;
    private V5DTO v5;
    private V6DTO v6;

    /**
     * Prints each seat through its own toString; a seat created but never set shows as
     * "v1=V1DTO{status=0, value=0}".
     */
    @Override
    public String toString() {
        return "BoatSendDataBean{v1=" + v1 +
                ", v2=" + v2 +
                ", v3=" + v3 +
                ", v4=" + v4 +
                ", v5=" + v5 +
                ", v6=" + v6 +
                '}';
    }

    public V1DTO getV1() {
        return v1;
    }

    /**
     * Stores the reference as given, so later changes to that V1DTO object are also seen through
     * this bean.
     */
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

    public V5DTO getV5() {
        return v5;
    }

    public void setV5(V5DTO v5) {
        this.v5 = v5;
    }

    public V6DTO getV6() {
        return v6;
    }

    public void setV6(V6DTO v6) {
        this.v6 = v6;
    }

    /**
     * Seat one. Status and value are primitives, so a fresh instance reports 0 for both until its
     * setters run.
     */
    public static class V1DTO {
        private int status;
        /**
         * Plain int with no range check; whatever the caller sets, including negatives, is kept as
         * is.
         */
        private int value;

        @Override
        public String toString() {
            return "V1DTO{status=" + status +
                    ", value=" + value +
                    '}';
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Seat two, with the same layout as V1DTO. A change to one seat class is not picked up by the
     * others and has to be repeated in each.
     */
    public static class V2DTO {
        private int status;
        private int value;

        @Override
        public String toString() {
            return "V2DTO{status=" + status +
                    ", value=" + value +
                    '}';
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class V3DTO {
        private int status;
        private int value;

        @Override
        public String toString() {
            return "V3DTO{status=" + status +
                    ", value=" + value +
                    '}';
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class V4DTO {
        private int status;
        private int value;

        @Override
        public String toString() {
            return "V4DTO{status=" + status +
                    ", value=" + value +
                    '}';
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class V5DTO {
        private int status;
        private int value;

        @Override
        public String toString() {
            return "V5DTO{status=" + status +
                    ", value=" + value +
                    '}';
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Static nested like the other five, so a V6DTO can be built with new BoatSendDataBean.V6DTO()
     * before any bean exists.
     */
    public static class V6DTO {
        private int status;
        private int value;

        @Override
        public String toString() {
            return "V6DTO{status=" + status +
                    ", value=" + value +
                    '}';
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
