/*
 * Gson maps the reply's "data" array into DataDTO report entries. Each ties a report id to a game
 * record id and carries display strings for type, name, class and creation time.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v1/report-list: the evaluation reports.
 */
public class CepinBean {
    /**
     * Null when "data" is missing, and an empty list for an empty array.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    @Override
    public String toString() {
        return "CepinBean{data=" + data +
                '}';
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("id")
        private Integer id;
        /**
         * The JSON key "game_record_id" lands here. It is boxed, so a report without it gives null
         * rather than 0.
         */
        @SerializedName("game_record_id")
        private Integer gameRecordId;
        @SerializedName("type_name")
        private String typeName;
        @SerializedName("name")
        private String name;
        @SerializedName("grade_name")
        private String gradeName;
        /**
         * Kept as the raw string from the reply. Nothing here parses it into a date, so sorting or
         * comparing uses text order.
         */
        @SerializedName("create_time")
        private String createTime;

        @Override
        public String toString() {
            return "DataDTO{id=" + id +
                    ", gameRecordId=" + gameRecordId +
                    ", typeName='" + typeName + '\'' +
                    ", name='" + name + '\'' +
                    ", gradeName='" + gradeName + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }

        public Integer getId() {
            return id;
        }

        public Integer getGameRecordId() {
            return gameRecordId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getName() {
            return name;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
