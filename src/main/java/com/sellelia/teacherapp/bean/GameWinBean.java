/*
 * Gson parses the reply's "data" array into DataDTO game records, each with its type, contestant,
 * times, status flags and a "details" list. Each DetailsDTO entry has both teamName, averageCount,
 * distance and a nested list of Details, and name, attAverage, heightValue, laps, rank and other
 * single-entry fields. Only the keys present in the JSON are filled; the rest stay null. Reading
 * goes getData(), then getDetails() on a record, then getDetails() again on a DetailsDTO.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v1/brain-game?type=: the game records, each with the details uploaded at its end
 * (players, or for the dragon boat the two teams with their players).
 */
public class GameWinBean {
    /**
     * Null when the reply has no "data"; an empty array yields an empty list.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "GameWinBean{data=" + data +
                '}';
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("game_type")
        private Integer gameType;
        @SerializedName("type_name")
        private String typeName;
        @SerializedName("contestant")
        private String contestant;
        @SerializedName("create_time")
        private String createTime;
        /**
         * The play_time value is a String at this level but an Integer in DetailsDTO. Gson accepts
         * a JSON number into this String field, while a non-numeric string in an Integer field
         * fails the whole parse.
         */
        @SerializedName("play_time")
        private String playTime;
        @SerializedName("status")
        private Integer status;
        /**
         * Boxed, so a record without "is_sm" yields null; null-check it before unboxing.
         */
        @SerializedName("is_sm")
        private Integer is_sm;
        /**
         * The key "details" is used at two levels. Gson picks the element type from the field, so
         * here each entry becomes a DetailsDTO and one level down a Details.
         */
        @SerializedName("details")
        private List<DetailsDTO> details;

        @Override
        public String toString() {
            return "DataDTO{gameType=" + gameType +
                    ", typeName='" + typeName + '\'' +
                    ", contestant='" + contestant + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", playTime='" + playTime + '\'' +
                    ", status=" + status +
                    ", is_sm=" + is_sm +
                    ", details=" + details +
                    '}';
        }

        public Integer getGameType() {
            return gameType;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getContestant() {
            return contestant;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPlayTime() {
            return playTime;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getIs_sm() {
            return is_sm;
        }

        public List<DetailsDTO> getDetails() {
            return details;
        }

        /**
         * Every field is boxed or a String, so any key that an entry's JSON omits reads back as
         * null rather than 0 or empty.
         */
        public static class DetailsDTO {
            @SerializedName("team_name")
            private String teamName;
            @SerializedName("average_count")
            private Integer averageCount;
            @SerializedName("distance")
            private Integer distance;
            /**
             * Nested list under the same "details" key; null when an entry has no such key.
             */
            @SerializedName("details")
            private List<Details> details;
            @SerializedName("name")
            private String name;
            /**
             * The att_average, height_value, meter and rank values arrive as strings, so numeric
             * use needs parsing. For example, Integer.parseInt(getRank()) throws
             * NumberFormatException on a null or non-numeric value.
             */
            @SerializedName("att_average")
            private String attAverage;
            @SerializedName("height_value")
            private String heightValue;
            @SerializedName("img")
            private String img;
            @SerializedName("play_time")
            private Integer playTime;
            @SerializedName("status")
            private Integer status;
            @SerializedName("laps")
            private Integer laps;
            @SerializedName("meter")
            private String meter;
            @SerializedName("rank")
            private String rank;
            @SerializedName("index")
            private Integer index;
            @SerializedName("sum")
            private Integer sum;
            /**
             * Read from the JSON key "isException", which is camelCase unlike the snake_case keys
             * around it. If the key and this annotation stop matching, the field just stays null.
             */
            @SerializedName("isException")
            private Integer isException;

            @Override
            public String toString() {
                return "DetailsDTO{teamName='" + teamName + '\'' +
                        ", averageCount=" + averageCount +
                        ", distance=" + distance +
                        ", details=" + details +
                        ", name='" + name + '\'' +
                        ", attAverage='" + attAverage + '\'' +
                        ", heightValue='" + heightValue + '\'' +
                        ", img='" + img + '\'' +
                        ", playTime=" + playTime +
                        ", status=" + status +
                        ", laps=" + laps +
                        ", meter='" + meter + '\'' +
                        ", rank='" + rank + '\'' +
                        ", index=" + index +
                        ", sum=" + sum +
                        ", isException=" + isException +
                        '}';
            }

            public String getTeamName() {
                return teamName;
            }

            public Integer getAverageCount() {
                return averageCount;
            }

            public Integer getDistance() {
                return distance;
            }

            public List<Details> getDetails() {
                return details;
            }

            public String getName() {
                return name;
            }

            public String getAttAverage() {
                return attAverage;
            }

            public String getHeightValue() {
                return heightValue;
            }

            public String getImg() {
                return img;
            }

            public Integer getPlayTime() {
                return playTime;
            }

            public Integer getStatus() {
                return status;
            }

            public Integer getLaps() {
                return laps;
            }

            public String getMeter() {
                return meter;
            }

            public String getRank() {
                return rank;
            }

            public Integer getIndex() {
                return index;
            }

            public Integer getSum() {
                return sum;
            }

            public Integer getIsException() {
                return isException;
            }

            public static class Details {
                @SerializedName("att_average")
                private String attAverage;
                @SerializedName("height_value")
                private String heightValue;
                /**
                 * The JSON key "status" is stored as statusX, so on this class it is read with
                 * getStatusX().
                 */
                @SerializedName("status")
                private Integer statusX;
                /**
                 * Boxed, so a missing "is_mvp" gives null, and unboxing it as an int without a
                 * check throws NullPointerException.
                 */
                @SerializedName("is_mvp")
                private Integer isMvp;

                @Override
                public String toString() {
                    return "Details{attAverage='" + attAverage + '\'' +
                            ", heightValue='" + heightValue + '\'' +
                            ", statusX=" + statusX +
                            ", isMvp=" + isMvp +
                            '}';
                }

                public String getAttAverage() {
                    return attAverage;
                }

                public String getHeightValue() {
                    return heightValue;
                }

                public Integer getStatusX() {
                    return statusX;
                }

                public Integer getIsMvp() {
                    return isMvp;
                }
            }
        }
    }
}
