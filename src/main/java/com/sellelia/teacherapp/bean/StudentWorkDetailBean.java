/*
 * Splits the students of one homework into two lists under data. Undelivered entries carry only a
 * name, while delivered entries add a creation time and a time value. The course level name sits
 * beside the lists. Nothing here computes counts, so totals come from the list sizes.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v2/course-work/{work_id}: who has delivered a homework and who has not.
 */
public class StudentWorkDetailBean {
    @SerializedName("data")
    private DataDTO data;

    @Override
    public String toString() {
        return "StudentWorkDetailBean{data=" + data +
                '}';
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("course_level_name")
        private String courseLevelName;
        @SerializedName("undelivered")
        private List<UndeliveredDTO> undelivered;
        @SerializedName("delivered")
        private List<DeliveredDTO> delivered;

        @Override
        public String toString() {
            return "DataDTO{courseLevelName='" + courseLevelName + '\'' +
                    ", undelivered=" + undelivered +
                    ", delivered=" + delivered +
                    '}';
        }

        public String getCourseLevelName() {
            return courseLevelName;
        }

        public List<UndeliveredDTO> getUndelivered() {
            return undelivered;
        }

        public List<DeliveredDTO> getDelivered() {
            return delivered;
        }

        /**
         * For students who have not delivered, only the name is mapped.
         */
        public static class UndeliveredDTO {
            @SerializedName("name")
            private String name;

            @Override
            public String toString() {
                return "UndeliveredDTO{name='" + name + '\'' +
                        '}';
            }

            public String getName() {
                return name;
            }
        }

        public static class DeliveredDTO {
            @SerializedName("name")
            private String name;
            /**
             * This is the raw string as sent, with no date parsing.
             */
            @SerializedName("create_time")
            private String createTime;
            /**
             * This is boxed, so it is null when a delivered entry lacks a time key.
             */
            @SerializedName("time")
            private Integer time;

            @Override
            public String toString() {
                return "DeliveredDTO{name='" + name + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", time=" + time +
                        '}';
            }

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Integer getTime() {
                return time;
            }
        }
    }
}
