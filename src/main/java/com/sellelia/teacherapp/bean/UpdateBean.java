/*
 * Carries the version-check reply: a nested DataDTO with the upgrade and status flags, the package
 * size, remarks, the version string and the download link. Only getters are offered, so the values
 * are read-only to callers.
 */
package com.sellelia.teacherapp.bean;

/**
 * Reply of GET v1/version/{name}: upgrade 1 when a newer app exists, status 1 when it is forced.
 */
public class UpdateBean {
    private DataDTO data;

    @Override
    public String toString() {
        return "UpdateBean{data=" + data +
                '}';
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * upgrade and status are primitive ints, so a reply lacking either key reads as 0. That
         * means no newer app and no forced update, rather than an error.
         */
        private int upgrade;
        private int status;
        /**
         * The size is the text as sent, not a byte count to compute with.
         */
        private String size;
        private String remarks;
        private String version;
        private String link;

        @Override
        public String toString() {
            return "DataDTO{upgrade=" + upgrade +
                    ", status=" + status +
                    ", size='" + size + '\'' +
                    ", remarks='" + remarks + '\'' +
                    ", version='" + version + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }

        public int getUpgrade() {
            return upgrade;
        }

        public int getStatus() {
            return status;
        }

        public String getSize() {
            return size;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getVersion() {
            return version;
        }

        public String getLink() {
            return link;
        }
    }
}
