/*
 * Gson fills the reply's "data" object into DataDTO, whose fields carry the user's ids, names,
 * phone, school, class and service values, read through getters. No field has @SerializedName, so
 * under Gson's default naming each JSON key must equal the field name exactly, such as "school_id"
 * or "light_status". Renaming a field drops its value without any error.
 */
package com.sellelia.teacherapp.bean;

/**
 * Reply of GET v1/info: the signed-in user, the school and the settings the app takes from it.
 */
public class HomeBean {
    /**
     * Null when the reply has no "data", and getData().getName() then throws NullPointerException.
     */
    private DataDTO data;

    @Override
    public String toString() {
        return "HomeBean{data=" + data +
                '}';
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * The int fields default to 0 when their keys are absent, so a 0 here cannot be told apart
         * from a missing value.
         */
        private int status;
        private int type;
        private int id;
        private String name;
        private String phone;
        private int school_id;
        private String school_name;
        private String num;
        private String grade_name;
        private int grade_count;
        /**
         * A raw string from the reply; nothing in this class parses it into a date or time.
         */
        private String service_time;
        private int expire_status;
        private int play_time;
        private int log_on;
        private int light_status;

        @Override
        public String toString() {
            return "DataDTO{status=" + status +
                    ", type=" + type +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", school_id=" + school_id +
                    ", school_name='" + school_name + '\'' +
                    ", num='" + num + '\'' +
                    ", grade_name='" + grade_name + '\'' +
                    ", grade_count=" + grade_count +
                    ", service_time='" + service_time + '\'' +
                    ", expire_status=" + expire_status +
                    ", play_time=" + play_time +
                    ", log_on=" + log_on +
                    ", light_status=" + light_status +
                    '}';
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getSchool_id() {
            return school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getNum() {
            return num;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public int getGrade_count() {
            return grade_count;
        }

        public String getService_time() {
            return service_time;
        }

        public int getExpire_status() {
            return expire_status;
        }

        public int getPlay_time() {
            return play_time;
        }

        public int getLog_on() {
            return log_on;
        }

        public int getLight_status() {
            return light_status;
        }
    }
}
