/*
 * Holds the reply to starting a training: a status, a message and a nested DataDTO with the new
 * record id and the play time. Only getters are shown, so callers can read these values but not
 * change them.
 */
package com.sellelia.teacherapp.bean;

/**
 * Reply of POST v1/game: the id of the new record and the training length in seconds.
 */
public class StartGameBean {
    private int status;
    private String message;
    private DataDTO data;

    @Override
    public String toString() {
        return "StartGameBean{status=" + status +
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

    public static class DataDTO {
        private String game_record_id;
        /**
         * This is an int, so a missing value reads as 0 rather than null. StudentRecordBean and
         * TiyanStudentBean carry play_time as a String instead.
         */
        private int play_time;

        @Override
        public String toString() {
            return "DataDTO{game_record_id='" + game_record_id + '\'' +
                    ", play_time=" + play_time +
                    '}';
        }

        public String getGame_record_id() {
            return game_record_id;
        }

        public int getPlay_time() {
            return play_time;
        }
    }
}
