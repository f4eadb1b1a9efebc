/*
 * Gson turns the "data" array into a list of DataDTO, each carrying only a class name.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v1/teacher-grade?id=: the classes of one teacher.
 */
public class AllTeacherGradeBean {
    /**
     * Stays null when the reply lacks "data", so callers iterating it need a null check.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "AllTeacherGradeBean{data=" + data +
                '}';
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Null for an entry whose JSON has no "name" key.
         */
        @SerializedName("name")
        private String name;

        @Override
        public String toString() {
            return "DataDTO{name='" + name + '\'' +
                    '}';
        }

        public String getName() {
            return name;
        }
    }
}
