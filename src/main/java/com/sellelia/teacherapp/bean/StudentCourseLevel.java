/*
 * Wraps the list of course levels, where each level has an id, a name and a work count. All three
 * values are boxed, so any missing key leaves null. Only the data key is mapped, so a status or
 * message in the reply is dropped.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v2/course-level: the course levels.
 */
public class StudentCourseLevel {
    @SerializedName("data")
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "StudentCourseLevel{data=" + data +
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
        /**
         * This is null, not 0, when the key is absent, so check it before unboxing or summing.
         */
        @SerializedName("work_count")
        private Integer workCount;

        @Override
        public String toString() {
            return "DataDTO{id=" + id +
                    ", name='" + name + '\'' +
                    ", workCount=" + workCount +
                    '}';
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getWorkCount() {
            return workCount;
        }
    }
}
