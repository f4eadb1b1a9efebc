/*
 * Gson maps the reply's "data" array onto DataDTO entries, each an id paired with a name.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v1/get-block?type=: the names a block can be given.
 */
public class JmRenameBean {
    /**
     * Null when "data" is absent, and empty for an empty array.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "JmRenameBean{data=" + data +
                '}';
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Boxed, so an entry without "id" reads null and unboxing it throws NullPointerException.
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

        public String getName() {
            return name;
        }
    }
}
