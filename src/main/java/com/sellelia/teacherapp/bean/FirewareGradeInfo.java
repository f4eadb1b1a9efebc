package com.sellelia.teacherapp.bean;

/**
 * Reply of GET v1/upgrade: is_upgrade 1 when a firmware upgrade exists, status 1 when it is forced.
 */
public class FirewareGradeInfo {
    private DataDTO data;

    @Override
    public String toString() {
        return "FirewareGradeInfo{data=" + data +
                '}';
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int is_upgrade;
        private int status;

        @Override
        public String toString() {
            return "DataDTO{is_upgrade=" + is_upgrade +
                    ", status=" + status +
                    '}';
        }

        public int getIs_upgrade() {
            return is_upgrade;
        }

        public int getStatus() {
            return status;
        }
    }
}
