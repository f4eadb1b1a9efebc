/*
 * Gson reply holder whose data is a bare array of id and name pairs rather than an object; status
 * and message sit beside it as in the other replies.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v1/choose: the classes the user can switch to.
 */
public class AllJumpGradeBean {
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the key is missing; an empty array gives an empty list.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "AllJumpGradeBean{status=" + status +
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

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Boxed, so an entry without id yields null.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;

        @Override
        public String toString() {
            return "DataDTO{id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }

        public Integer getId() {
            return id;
        }

        /**
         * The setters let code build or edit entries after parsing.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
