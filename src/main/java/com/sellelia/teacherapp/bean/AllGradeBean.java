/*
 * Gson reply holder for the grade request with the same outer shape as AllClassBean, but with
 * boxed numbers and camel-case fields bound to snake-case keys through SerializedName. The data
 * object carries school details plus two class lists with separate entry types, since ended
 * classes lack the course level. Getters return what was parsed, and there are no setters.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v1/grade (getAllGrade): the school, its counts, the running classes (grade_list)
 * and the ended ones (grade_end_list).
 */
public class AllGradeBean {
    /**
     * Integer rather than int: a reply without status yields null here, and unboxing it, for
     * example in status == 1, throws NullPointerException.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply has no data key; callers must check before reading the lists.
     */
    @SerializedName("data")
    private DataDTO data;

    @Override
    public String toString() {
        // Prints nested objects through their own toString, so one call logs the whole reply.
        return "AllGradeBean{status=" + status +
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
         * Each SerializedName binds the JSON key to the Java name, so a field can be renamed as
         * long as the annotation keeps the key.
         */
        @SerializedName("school_id")
        private Integer schoolId;
        /**
         * Kept as a bare number; this class gives its values no meaning.
         */
        @SerializedName("expire_status")
        private Integer expireStatus;
        @SerializedName("type")
        private Integer type;
        @SerializedName("school_name")
        private String schoolName;
        @SerializedName("school_num")
        private String schoolNum;
        @SerializedName("grade_count")
        private Integer gradeCount;
        @SerializedName("student_count")
        private Integer studentCount;
        @SerializedName("teacher_count")
        private Integer teacherCount;
        /**
         * A string exactly as the server sent it; nothing here parses it.
         */
        @SerializedName("service_time")
        private String serviceTime;
        @SerializedName("grade_name")
        private String gradeName;
        /**
         * Running classes; null, not empty, when the key is absent.
         */
        @SerializedName("grade_list")
        private List<GradeListDTO> gradeList;
        /**
         * Ended classes, parsed with GradeEndListDTO; null when the key is absent.
         */
        @SerializedName("grade_end_list")
        private List<GradeEndListDTO> gradeEndList;

        @Override
        public String toString() {
            // Lists print through the entries' own toString, one entry after another in brackets.
            return "DataDTO{schoolId=" + schoolId +
                    ", expireStatus=" + expireStatus +
                    ", type=" + type +
                    ", schoolName='" + schoolName + '\'' +
                    ", schoolNum='" + schoolNum + '\'' +
                    ", gradeCount=" + gradeCount +
                    ", studentCount=" + studentCount +
                    ", teacherCount=" + teacherCount +
                    ", serviceTime='" + serviceTime + '\'' +
                    ", gradeName='" + gradeName + '\'' +
                    ", gradeList=" + gradeList +
                    ", gradeEndList=" + gradeEndList +
                    '}';
        }

        public Integer getSchoolId() {
            return schoolId;
        }

        public Integer getExpireStatus() {
            return expireStatus;
        }

        public Integer getType() {
            return type;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolNum() {
            return schoolNum;
        }

        public Integer getGradeCount() {
            return gradeCount;
        }

        public Integer getStudentCount() {
            return studentCount;
        }

        public Integer getTeacherCount() {
            return teacherCount;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public String getGradeName() {
            return gradeName;
        }

        public List<GradeListDTO> getGradeList() {
            return gradeList;
        }

        public List<GradeEndListDTO> getGradeEndList() {
            return gradeEndList;
        }

        /**
         * One running class; id, count and courseLevel are boxed, so any of them can be null if
         * the server leaves it out.
         */
        public static class GradeListDTO {
            @SerializedName("id")
            private Integer id;
            @SerializedName("name")
            private String name;
            @SerializedName("count")
            private Integer count;
            @SerializedName("num")
            private String num;
            @SerializedName("teacher_name")
            private String teacherName;
            @SerializedName("course_level")
            private Integer courseLevel;
            /**
             * Text label sent alongside courseLevel; the two are not checked against each other.
             */
            @SerializedName("course_level_name")
            private String courseLevelName;

            @Override
            public String toString() {
                return "GradeListDTO{id=" + id +
                        ", name='" + name + '\'' +
                        ", count=" + count +
                        ", num='" + num + '\'' +
                        ", teacherName='" + teacherName + '\'' +
                        ", courseLevel=" + courseLevel +
                        ", courseLevelName='" + courseLevelName + '\'' +
                        '}';
            }

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Integer getCount() {
                return count;
            }

            public String getNum() {
                return num;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public Integer getCourseLevel() {
                return courseLevel;
            }

            public String getCourseLevelName() {
                return courseLevelName;
            }
        }

        /**
         * One ended class: the same fields as GradeListDTO except courseLevel, so only the level
         * name is available for ended classes.
         */
        public static class GradeEndListDTO {
            @SerializedName("id")
            private Integer id;
            @SerializedName("name")
            private String name;
            @SerializedName("count")
            private Integer count;
            @SerializedName("num")
            private String num;
            @SerializedName("teacher_name")
            private String teacherName;
            @SerializedName("course_level_name")
            private String courseLevelName;

            @Override
            public String toString() {
                return "GradeEndListDTO{id=" + id +
                        ", name='" + name + '\'' +
                        ", count=" + count +
                        ", num='" + num + '\'' +
                        ", teacherName='" + teacherName + '\'' +
                        ", courseLevelName='" + courseLevelName + '\'' +
                        '}';
            }

            /**
             * The two entry types share no base class, so code handling both lists reads each type
             * separately.
             */
            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Integer getCount() {
                return count;
            }

            public String getNum() {
                return num;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getCourseLevelName() {
                return courseLevelName;
            }
        }
    }
}
