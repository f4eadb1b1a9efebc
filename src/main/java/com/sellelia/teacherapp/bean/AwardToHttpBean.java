/*
 * Carries an award result shaped for JSON through Gson: top-level game fields plus a list of
 * per-entry details. Every field is tied to its JSON key with @SerializedName, so Java names such
 * as playTime, attAverage, heightValue and teamName map to play_time, att_average, height_value
 * and team_name. Numbers are boxed Integers, so an unset value stays null instead of 0. By
 * default, Gson leaves null fields out of the JSON it writes.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AwardToHttpBean {

    @Override
    public String toString() {
        // Prints playTime under its Java name, not under its JSON key play_time.
        return "AwardToHttpBean{" +
                "type=" + type +
                ", game_type=" + game_type +
                ", playTime=" + playTime +
                ", contestant='" + contestant + '\'' +
                ", details=" + details +
                ", status=" + status +
                ", is_sm=" + is_sm +
                '}';
    }

    /**
     * The annotation repeats the field name. This pins the key, so renaming the Java field does
     * not change the JSON.
     */
    @SerializedName("type")
    private Integer type;

    @SerializedName("game_type")
    private Integer game_type;

    @SerializedName("contestant")
    private String contestant;

    /**
     * Null until set. Gson then omits details entirely rather than writing an empty list.
     */
    @SerializedName("details")
    private List<DetailsDTO> details;

    @SerializedName("status")
    private Integer status;

    @SerializedName("is_sm")
    private Integer is_sm;

    /**
     * Declared last but printed third by toString. The Java name differs from the key, so the
     * annotation alone makes the key play_time.
     */
    @SerializedName("play_time")
    private Integer playTime;

    public Integer getIs_sm() {
        return is_sm;
    }

    public void setIs_sm(Integer is_sm) {
        this.is_sm = is_sm;
    }

    public Integer getGame_type() {
        return game_type;
    }

    public void setGame_type(Integer game_type) {
        this.game_type = game_type;
    }

    public String getContestant() {
        return contestant;
    }

    public void setContestant(String contestant) {
        this.contestant = contestant;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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
     * One entry in details, with its own play_time and status kept apart from the outer ones.
     */
    public static class DetailsDTO {

        @Override
        public String toString() {
            return "DetailsDTO{" +
                    "name='" + name + '\'' +
                    ", attAverage='" + attAverage + '\'' +
                    ", heightValue='" + heightValue + '\'' +
                    ", playTime=" + playTime +
                    ", img='" + img + '\'' +
                    ", teamName='" + teamName + '\'' +
                    ", status=" + status +
                    '}';
        }

        @SerializedName("name")
        private String name;
        @SerializedName("att_average")
        private String attAverage;
        /**
         * Kept as a string, like att_average, so numeric use needs parsing and a null check.
         */
        @SerializedName("height_value")
        private String heightValue;
        /**
         * Uses the same key as the outer playTime, but on a different object, so the two never
         * clash in the JSON.
         */
        @SerializedName("play_time")
        private Integer playTime;
        @SerializedName("img")
        private String img;
        @SerializedName("team_name")
        private String teamName;
        @SerializedName("status")
        private Integer status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAttAverage() {
            return attAverage;
        }

        public void setAttAverage(String attAverage) {
            this.attAverage = attAverage;
        }

        public String getHeightValue() {
            return heightValue;
        }

        public void setHeightValue(String heightValue) {
            this.heightValue = heightValue;
        }

        public Integer getPlayTime() {
            return playTime;
        }

        public void setPlayTime(Integer playTime) {
            this.playTime = playTime;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
