/*
 * Holds a Gson reply with the school, its counts and its classes, read-only since there are no
 * setters. Fields carry no SerializedName, so each JSON key must match a field name exactly, snake
 * case included, and primitive int fields stay 0 when their key is missing.
 */
package com.sellelia.teacherapp.bean;

import java.util.List;

/**
 * Reply of GET v1/grade in the older class pages (getAllClass, getAllOverClass).
 */
public class AllClassBean {
    private int status;
    private String message;
    private DataDTO data;

    @Override
    public String toString() {
        // Nested objects print through their own toString; a missing data or list prints as null.
        return "AllClassBean{status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * The data object of the reply; null when the reply has no data key.
     */
    public static class DataDTO {
        private int type;
        private String school_name;
        private String school_num;
        private int grade_count;
        private int student_count;
        private int teacher_count;
        /**
         * Null rather than empty when the key is absent, so callers iterating it must check.
         */
        private List<GradeListDTO> grade_list;

        @Override
        public String toString() {
            return "DataDTO{type=" + type +
                    ", school_name='" + school_name + '\'' +
                    ", school_num='" + school_num + '\'' +
                    ", grade_count=" + grade_count +
                    ", student_count=" + student_count +
                    ", teacher_count=" + teacher_count +
                    ", grade_list=" + grade_list +
                    '}';
        }

        /**
         * type is kept as a bare number; this class gives its values no meaning.
         */
        public int getType() {
            return type;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getSchool_num() {
            return school_num;
        }

        public int getGrade_count() {
            return grade_count;
        }

        public int getStudent_count() {
            return student_count;
        }

        public int getTeacher_count() {
            return teacher_count;
        }

        public List<GradeListDTO> getGrade_list() {
            return grade_list;
        }

        /**
         * One class entry; count is an int, so an entry without it reads as 0.
         */
        public static class GradeListDTO {
            private String name;
            private String num;
            private String teacher_name;
            private int count;

            @Override
            public String toString() {
                return "GradeListDTO{name='" + name + '\'' +
                        ", num='" + num + '\'' +
                        ", teacher_name='" + teacher_name + '\'' +
                        ", count=" + count +
                        '}';
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
