/*
 * Builds a request body for Gson serialization: top-level game fields plus a list of DetailsDTO
 * rows. Gson writes each field under its SerializedName key, and by default it leaves out any
 * field that is still null, so unset values are absent from the JSON rather than sent as null.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpeedRacerToHttpBean {
    @SerializedName("type")
    private Integer type;
    /**
     * The Java name gameType is sent as game_type; the receiver sees the JSON key, not the field
     * name.
     */
    @SerializedName("game_type")
    private Integer gameType;
    @SerializedName("play_time")
    private Integer playTime;
    /**
     * Stored and returned by reference, not copied, so changes made to the list after setDetails
     * still show up in the serialized output.
     */
    @SerializedName("details")
    private List<DetailsDTO> details;
    @SerializedName("status")
    private Integer status;
    @SerializedName("is_sm")
    private Integer is_sm;

    @Override
    public String toString() {
        return "SpeedRacerToHttpBean{" +
                "type=" + type +
                ", gameType=" + gameType +
                ", playTime=" + playTime +
                ", details=" + details +
                ", status=" + status +
                ", is_sm=" + is_sm +
                '}';
    }

    /**
     * Despite the is prefix, it returns the Integer is_sm, which may be null. Gson reads fields
     * directly, so this accessor's name has no effect on the JSON.
     */
    public Integer isSm() {
        return is_sm;
    }

    public void setSm(Integer is_sm) {
        this.is_sm = is_sm;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getGameType() {
        return gameType;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public List<DetailsDTO> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsDTO> details) {
        this.details = details;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * One row of the details list. attAverage and meter are Strings, so they are serialized as
     * JSON strings, while index, laps, status, rank and isException are written as numbers when
     * set.
     */
    public static class DetailsDTO {
        @SerializedName("att_average")
        private String attAverage;
        @SerializedName("index")
        private Integer index;
        @SerializedName("laps")
        private Integer laps;
        @SerializedName("status")
        private Integer status;
        @SerializedName("rank")
        private Integer rank;
        @SerializedName("meter")
        private String meter;
        /**
         * The key isException keeps camel case, unlike att_average beside it, so the JSON mixes
         * both naming styles.
         */
        @SerializedName("isException")
        private Integer isException;

        public Integer getIsException() {
            return isException;
        }

        public void setIsException(Integer isException) {
            this.isException = isException;
        }

        @Override
        public String toString() {
            return "DetailsDTO{" +
                    "attAverage='" + attAverage + '\'' +
                    ", index=" + index +
                    ", laps=" + laps +
                    ", status=" + status +
                    ", rank=" + rank +
                    ", meter='" + meter + '\'' +
                    ", isException=" + isException +
                    '}';
        }

        public String getMeter() {
            return meter;
        }

        public void setMeter(String meter) {
            this.meter = meter;
        }

        public Integer getRank() {
            return rank;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }

        public String getAttAverage() {
            return attAverage;
        }

        public void setAttAverage(String attAverage) {
            this.attAverage = attAverage;
        }

        public Integer getIndex() {
            return index;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public Integer getLaps() {
            return laps;
        }

        public void setLaps(Integer laps) {
            this.laps = laps;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
