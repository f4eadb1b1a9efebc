/*
 * Lists the homework items of a course level for one class, each with an id, name, title, publish
 * time, a delivered count, a student count and a publish flag. Every value maps through
 * @SerializedName from snake_case keys. Every number is boxed, so a missing key leaves null rather
 * than 0.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v2/course-work: the homework of a course level for one class.
 */
public class StudentWorkManageBean {
    @SerializedName("data")
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "StudentWorkManageBean{data=" + data +
                '}';
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("title")
        private String title;
        /**
         * This is kept as the raw string, not parsed to a date.
         */
        @SerializedName("publish_time")
        private String publishTime;
        /**
         * Both counts are boxed. A ratio such as 4 of 12 delivered needs null checks and a guard
         * for a student count of 0 before dividing.
         */
        @SerializedName("deliver_count")
        private Integer deliverCount;
        @SerializedName("student_count")
        private Integer studentCount;
        /**
         * This is an integer flag, not a boolean. The class gives its values no meaning, so
         * compare them explicitly.
         */
        @SerializedName("is_publish")
        private Integer isPublish;

        @Override
        public String toString() {
            return "DataDTO{id=" + id +
                    ", name='" + name + '\'' +
                    ", title='" + title + '\'' +
                    ", publishTime='" + publishTime + '\'' +
                    ", deliverCount=" + deliverCount +
                    ", studentCount=" + studentCount +
                    ", isPublish=" + isPublish +
                    '}';
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public Integer getDeliverCount() {
            return deliverCount;
        }

        public Integer getStudentCount() {
            return studentCount;
        }

        public Integer getIsPublish() {
            return isPublish;
        }
    }
}
