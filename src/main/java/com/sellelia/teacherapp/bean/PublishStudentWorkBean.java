/*
 * Gson-mapped pair of ids, grade_id and work_id, with plain accessors and a toString.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

public class PublishStudentWorkBean {
    /**
     * Boxed Integer rather than int, so a key missing from the JSON, or never set, stays null and
     * toString prints null instead of 0.
     */
    @SerializedName("grade_id")
    private Integer grade_id;
    @SerializedName("work_id")
    private Integer work_id;

    @Override
    public String toString() {
        return "PublishStudentWorkBean{" +
                "grade_id=" + grade_id +
                ", work_id=" + work_id +
                '}';
    }

    public Integer getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(Integer grade_id) {
        this.grade_id = grade_id;
    }

    public Integer getWork_id() {
        return work_id;
    }

    public void setWork_id(Integer work_id) {
        this.work_id = work_id;
    }
}
