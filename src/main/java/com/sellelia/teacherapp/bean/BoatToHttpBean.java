/*
 * Gson-mapped body for a game result: top-level type, is_sm, game_type, play_time and status, plus
 * a list of teams, each with its own list of per-player entries. Each @SerializedName fixes the
 * JSON key, so Java field names can change without changing the wire format, but the annotation
 * strings cannot. All numbers are boxed Integers, so a missing key stays null instead of becoming
 * 0, and Gson by default leaves null fields out when serializing. toString walks the whole tree
 * through the nested toString methods.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BoatToHttpBean {

    @SerializedName("type")
    private Integer type;
    @SerializedName("is_sm")
    private Integer is_sm;
    @SerializedName("game_type")
    private Integer gameType;
    @SerializedName("play_time")
    private Integer playTime;
    @SerializedName("status")
    private Integer status;//5为PK对抗赛

    public Integer getIs_sm() {
        return is_sm;
    }

    public void setIs_sm(Integer is_sm) {
        this.is_sm = is_sm;
    }

    @Override
    public String toString() {
        return "BoatToHttpBean{" +
                "type=" + type +
                ", gameType=" + gameType +
                ", playTime=" + playTime +
                ", details=" + details +
                ", status=" + status +
                ", is_sm=" + is_sm +
                '}';
    }

    /**
     * Declared below toString; its position in the class matters neither to Gson nor to toString.
     */
    @SerializedName("details")
    private List<DetailsDTO> details;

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
     * One team entry; its own details key holds a list of Details, a different type from the outer
     * details list of DetailsDTO.
     */
    public static class DetailsDTO {
        @SerializedName("team_name")
        private String teamName;
        @SerializedName("average_count")
        private Integer averageCount;
        /**
         * Boxed, so an absent key stays null, and unboxing it into an int would throw
         * NullPointerException.
         */
        @SerializedName("distance")
        private Integer distance;

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        @Override
        public String toString() {
            return "DetailsDTO{" +
                    "teamName='" + teamName + '\'' +
                    ", averageCount=" + averageCount +
                    ", distance=" + distance +
                    ", details=" + details +
                    '}';
        }

        /**
         * Same JSON key as the outer list but one level deeper, so Gson matches it against this
         * class only.
         */
        @SerializedName("details")
        private List<Details> details;

        public Integer getAverageCount() {
            return averageCount;
        }

        public void setAverageCount(Integer averageCount) {
            this.averageCount = averageCount;
        }

        public Integer getDistance() {
            return distance;
        }

        public void setDistance(Integer distance) {
            this.distance = distance;
        }

        public List<Details> getDetails() {
            return details;
        }

        public void setDetails(List<Details> details) {
            this.details = details;
        }

        /**
         * One player's entry inside a team; attAverage and heightValue are carried as strings, not
         * numbers.
         */
        public static class Details {
            @SerializedName("att_average")
            private String attAverage;
            @SerializedName("height_value")
            private String heightValue;
            /**
             * Boxed like isMvp, so null means the key was absent rather than a false or zero
             * value.
             */
            @SerializedName("status")
            private Integer status;//是否完成
            @SerializedName("is_mvp")
            private Integer isMvp;//是否是全场最佳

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

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public Integer getIsMvp() {
                return isMvp;
            }

            public void setIsMvp(Integer isMvp) {
                this.isMvp = isMvp;
            }

            @Override
            public String toString() {
                return "Details{" +
                        "attAverage='" + attAverage + '\'' +
                        ", heightValue='" + heightValue + '\'' +
                        ", status=" + status +
                        ", isMvp=" + isMvp +
                        '}';
            }
        }
    }
}
