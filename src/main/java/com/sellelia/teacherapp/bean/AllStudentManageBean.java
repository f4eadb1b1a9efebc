/*
 * Gson fills this reply from JSON. The top-level "data" array becomes a list of DataDTO entries,
 * each holding a student's name, phone and count, and these are read through plain getters.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v1/student-lists: all students of the account.
 */
public class AllStudentManageBean {
    /**
     * Null when the reply has no "data" key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "AllStudentManageBean{data=" + data +
                '}';
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        /**
         * Boxed, so a missing "count" stays null; unboxing it into an int throws
         * NullPointerException.
         */
        @SerializedName("count")
        private Integer count;

        @Override
        public String toString() {
            return "DataDTO{name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", count=" + count +
                    '}';
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public Integer getCount() {
            return count;
        }
    }
}
