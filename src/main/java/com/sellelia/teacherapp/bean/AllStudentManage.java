/*
 * Gson reply holder for one class's students, where data is an object whose list key holds the
 * entries, so reading them takes getData().getList() with a null check at each step. Each entry
 * adds a boxed count to the id, name and phone.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v1/students?grade_id=: the students of one class.
 */
public class AllStudentManage {
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply has no data key; calling getList on it would then throw.
     */
    @SerializedName("data")
    private DataDTO data;

    @Override
    public String toString() {
        return "AllStudentManage{status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * The students sit one level down, under list; null when that key is missing.
         */
        @SerializedName("list")
        private List<ListDTO> list;

        @Override
        public String toString() {
            return "DataDTO{list=" + list +
                    '}';
        }

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            @SerializedName("id")
            private Integer id;
            @SerializedName("name")
            private String name;
            @SerializedName("phone")
            private String phone;
            /**
             * Boxed, so an entry without count yields null and unboxing it throws.
             */
            @SerializedName("count")
            private Integer count;

            @Override
            public String toString() {
                return "ListDTO{id=" + id +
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

            /**
             * Unlike AllStudentBean, this entry exposes the phone through a getter.
             */
            public String getPhone() {
                return phone;
            }

            public Integer getCount() {
                return count;
            }
        }
    }
}
