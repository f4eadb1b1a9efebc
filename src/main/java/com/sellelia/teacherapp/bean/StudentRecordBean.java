/*
 * Describes one page of training records. data holds a lists array, and each ListsDTO is one
 * record keyed by game_record_id. A record carries the child's id and name, the creation time, the
 * play time, two averages and device fields. Values map from snake_case keys through
 * @SerializedName, so renaming a Java field is harmless, but changing an annotation string stops
 * that value from parsing.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v2/game: one page of the students' training records.
 */
public class StudentRecordBean {
    @SerializedName("data")
    private DataDTO data;

    @Override
    public String toString() {
        return "StudentRecordBean{data=" + data +
                '}';
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("lists")
        private List<ListsDTO> lists;

        @Override
        public String toString() {
            return "DataDTO{lists=" + lists +
                    '}';
        }

        public List<ListsDTO> getLists() {
            return lists;
        }

        public static class ListsDTO {
            @SerializedName("game_record_id")
            private String gameRecordId;
            @SerializedName("baby_id")
            private Integer babyId;
            @SerializedName("baby_name")
            private String babyName;
            @SerializedName("create_time")
            private String createTime;
            /**
             * This is kept as a String, so callers that compute with it must parse it first, for
             * example turning "300" into 300.
             */
            @SerializedName("play_time")
            private String playTime;
            /**
             * Both averages are kept as the text sent. Parse them before comparing, because as
             * text "9" sorts after "10".
             */
            @SerializedName("att_average")
            private String attAverage;
            @SerializedName("average_med")
            private String averageMed;
            @SerializedName("facility_id")
            private Integer facilityId;
            /**
             * The field keeps its snake_case name, so its getter is getDevice_id.
             */
            @SerializedName("device_id")
            private String device_id;
            /**
             * This is boxed, so a record without real_time yields null, and auto-unboxing it into
             * an int throws NullPointerException.
             */
            @SerializedName("real_time")
            private Integer realTime;

            @Override
            public String toString() {
                // The output includes the child's name and the device id.
                return "ListsDTO{gameRecordId='" + gameRecordId + '\'' +
                        ", babyId=" + babyId +
                        ", babyName='" + babyName + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", playTime='" + playTime + '\'' +
                        ", attAverage='" + attAverage + '\'' +
                        ", averageMed='" + averageMed + '\'' +
                        ", facilityId=" + facilityId +
                        ", device_id='" + device_id + '\'' +
                        ", realTime=" + realTime +
                        '}';
            }

            public String getGameRecordId() {
                return gameRecordId;
            }

            public Integer getBabyId() {
                return babyId;
            }

            public String getBabyName() {
                return babyName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPlayTime() {
                return playTime;
            }

            public String getAttAverage() {
                return attAverage;
            }

            public String getAverageMed() {
                return averageMed;
            }

            public Integer getFacilityId() {
                return facilityId;
            }

            public String getDevice_id() {
                return device_id;
            }

            public Integer getRealTime() {
                return realTime;
            }
        }
    }
}
