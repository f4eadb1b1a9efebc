/*
 * Gson reads the reply's "data" object, then its "equipment_lists" array, into EquipmentListsDTO
 * entries. Each entry describes one device by serial and id, with its firmware version strings,
 * content text and url. Callers go through getData().getEquipmentLists() and must check both
 * steps, since either may be null.
 */
package com.sellelia.teacherapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET v1/upgradelists: the rings that need a firmware upgrade.
 */
public class FirewareUpgradeBean {
    /**
     * A single object here, not an array as in the list replies, so a JSON array under "data"
     * makes Gson fail to parse.
     */
    @SerializedName("data")
    private DataDTO data;

    @Override
    public String toString() {
        return "FirewareUpgradeBean{data=" + data +
                '}';
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Null when "equipment_lists" is absent; an empty array means no device is listed.
         */
        @SerializedName("equipment_lists")
        private List<EquipmentListsDTO> equipmentLists;

        @Override
        public String toString() {
            return "DataDTO{equipmentLists=" + equipmentLists +
                    '}';
        }

        public List<EquipmentListsDTO> getEquipmentLists() {
            return equipmentLists;
        }

        public static class EquipmentListsDTO {
            @SerializedName("sn")
            private String sn;
            @SerializedName("equipment_id")
            private Integer equipmentId;
            /**
             * Integer parsed from "firmware_time"; a missing key gives null.
             */
            @SerializedName("firmware_time")
            private Integer firmwareTime;
            /**
             * The version, sub_version and software_version values stay strings, so they compare
             * by text, not numeric order. For example, "10" sorts before "9" under
             * String.compareTo.
             */
            @SerializedName("software_version")
            private String softwareVersion;
            @SerializedName("version")
            private String version;
            @SerializedName("sub_version")
            private String subVersion;
            @SerializedName("content")
            private String content;
            @SerializedName("url")
            private String url;

            @Override
            public String toString() {
                return "EquipmentListsDTO{sn='" + sn + '\'' +
                        ", equipmentId=" + equipmentId +
                        ", firmwareTime=" + firmwareTime +
                        ", softwareVersion='" + softwareVersion + '\'' +
                        ", version='" + version + '\'' +
                        ", subVersion='" + subVersion + '\'' +
                        ", content='" + content + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }

            public String getSn() {
                return sn;
            }

            public Integer getEquipmentId() {
                return equipmentId;
            }

            public Integer getFirmwareTime() {
                return firmwareTime;
            }

            public String getSoftwareVersion() {
                return softwareVersion;
            }

            public String getVersion() {
                return version;
            }

            public String getSubVersion() {
                return subVersion;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
