/*
 * Gson reads the "data" array into DataDTO entries holding a teacher's id, name, phone and count,
 * exposed read-only through getters.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v1/teacher-lists: the teachers with their class counts.
 */
public class AllTeacherManageBean {
    /**
     * Null when "data" is missing; an empty array gives an empty list.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "AllTeacherManageBean{data=" + data +
                '}';
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Boxed, so an entry without "id" reads null and unboxing it without a check throws
         * NullPointerException.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        /**
         * Same for "count": a missing key gives null, not 0.
         */
        @SerializedName("count")
        private Integer count;

        @Override
        public String toString() {
            return "DataDTO{id=" + id +
                    ", name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", count=" + count +
                    '}';
        }

        public Integer getId() {
            return id;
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
