/*
 * The caller builds this through setters, and Gson then turns it into the request body. The
 * top-level fields become "type", "game_type", "play_time", "status", "is_sm" and a "details"
 * array of DetailsDTO, each with att_average, index, rank, status and sum. No getters exist,
 * because Gson reads the fields directly.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of POST v1/brain-game at the end of the space game.
 */
public class SpaceToHttpBean {
    /**
     * Boxed fields start null. Under Gson's default settings, null fields are left out of the
     * JSON, so an unset value is omitted rather than sent as 0.
     */
    @SerializedName("type")
    private Integer type;
    @SerializedName("game_type")
    private Integer gameType;
    @SerializedName("play_time")
    private Integer playTime;
    @SerializedName("status")
    private Integer status;
    @SerializedName("is_sm")
    private Integer is_sm;
    /**
     * Stores the caller's list reference, so items added to that list after setDetails still
     * appear when Gson serializes it.
     */
    @SerializedName("details")
    private List<DetailsDTO> details;

    @Override
    public String toString() {
        return "SpaceToHttpBean{type=" + type +
                ", gameType=" + gameType +
                ", playTime=" + playTime +
                ", status=" + status +
                ", is_sm=" + is_sm +
                ", details=" + details +
                '}';
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setIs_sm(Integer is_sm) {
        this.is_sm = is_sm;
    }

    public void setDetails(List<DetailsDTO> details) {
        this.details = details;
    }

    /**
     * One row of the details array. Here rank is an Integer, while GameWinBean reads rank back as
     * a String.
     */
    public static class DetailsDTO {
        /**
         * Sent as a String, so any number must be turned into text, such as "85" or "85.5", before
         * setAttAverage is called.
         */
        @SerializedName("att_average")
        private String attAverage;
        @SerializedName("index")
        private Integer index;
        @SerializedName("rank")
        private Integer rank;
        @SerializedName("status")
        private Integer status;
        @SerializedName("sum")
        private Integer sum;

        @Override
        public String toString() {
            return "DetailsDTO{attAverage='" + attAverage + '\'' +
                    ", index=" + index +
                    ", rank=" + rank +
                    ", status=" + status +
                    ", sum=" + sum +
                    '}';
        }

        public void setAttAverage(String attAverage) {
            this.attAverage = attAverage;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setSum(Integer sum) {
            this.sum = sum;
        }
    }
}
