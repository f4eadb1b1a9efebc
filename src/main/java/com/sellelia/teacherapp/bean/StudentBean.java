/*
 * Carries the list of selectable students together with the reply's status and message. Each
 * DataDTO entry has an id, a name and a phone, mapped from JSON keys through @SerializedName. Each
 * entry also has an isStudent flag with a setter, so code can mark entries after parsing. The
 * other setters let code change entries or build them by hand.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v1/select: the students that can be chosen for a training.
 */
public class StudentBean {
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "StudentBean{status=" + status +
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
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        private boolean isStudent;

        @Override
        public String toString() {
            // The output includes each student's phone number.
            return "DataDTO{id=" + id +
                    ", name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", isStudent=" + isStudent +
                    '}';
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public boolean isStudent() {
            return isStudent;
        }

        public void setStudent(boolean student) {
            this.isStudent = student;
        }
    }
}
