/*
 * Gson reply holder that maps only data, a list of school id and name pairs; the parser skips any
 * status or message keys in the reply.
 */
package com.sellelia.teacherapp.bean;

import java.util.List;

/**
 * Reply of GET v1/schools: the schools of the manager.
 */
public class AllSchoolBean {
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "AllSchoolBean{data=" + data +
                '}';
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Primitive, so a school without school_id reads as 0.
         */
        private int school_id;
        private String name;

        @Override
        public String toString() {
            return "DataDTO{school_id=" + school_id +
                    ", name='" + name + '\'' +
                    '}';
        }

        public int getSchool_id() {
            return school_id;
        }

        public String getName() {
            return name;
        }
    }
}
