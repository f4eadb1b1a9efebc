/*
 * Holds a game-record result: a status code, a message, and a data part that carries two lists of
 * records, game and experience. Both lists are built from the same GameDTO shape. Each class is
 * plain fields with getters and setters and has no logic beyond toString.
 */
package com.sellelia.teacherapp.bean;

import java.util.List;

/**
 * 游戏记录
 **/
public class AllStudentRecordBean {
    /**
     * Prints the whole tree. The data part prints both lists, and each list prints its GameDTO
     * entries through their own toString. A null data part or list prints as null.
     */
    @Override
    public String toString() {
        return "AllStudentRecordBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * An int, so it reads 0 until it is set.
     */
    private int status;
    private String message;
    /**
     * Null until set. Callers reading the lists through getData must check it first.
     */
    private DataDTO data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Groups the two record lists. Both share GameDTO, so code that handles an entry from one list
     * handles entries from the other as well.
     */
    public static class DataDTO {

        @Override
        public String toString() {
            return "DataDTO{" +
                    "game=" + game +
                    ", experience=" + experience +
                    '}';
        }

        private List<GameDTO> game;
        private List<GameDTO> experience;

        public List<GameDTO> getGame() {
            return game;
        }

        public void setGame(List<GameDTO> game) {
            this.game = game;
        }

        public List<GameDTO> getExperience() {
            return experience;
        }

        public void setExperience(List<GameDTO> experience) {
            this.experience = experience;
        }

        /**
         * One record entry. Times, the record id and the averages are kept as strings, while
         * real_time, baby_id and facility_id are ints.
         */
        public static class GameDTO {

            @Override
            public String toString() {
                // name is printed last, even though it is declared first.
                return "GameDTO{" +
                        "real_time=" + real_time +
                        ", play_time='" + play_time + '\'' +
                        ", create_time='" + create_time + '\'' +
                        ", game_record_id='" + game_record_id + '\'' +
                        ", baby_id=" + baby_id +
                        ", att_average='" + att_average + '\'' +
                        ", average_med='" + average_med + '\'' +
                        ", facility_id=" + facility_id +
                        ", baby_name='" + baby_name + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }

            private String name;
            /**
             * Unlike play_time, this is an int, so it holds 0 rather than null when it was never
             * set.
             */
            private int real_time;
            private String play_time;
            private String create_time;
            private String game_record_id;
            /**
             * An int field, so an unset id reads 0 and cannot be told apart from a stored 0.
             */
            private int baby_id;
            /**
             * Kept as a string, so any arithmetic on it needs parsing first and must handle null
             * or non-numeric text.
             */
            private String att_average;
            private String average_med;
            private int facility_id;
            /**
             * Stored next to baby_id. Nothing here checks that the two belong together.
             */
            private String baby_name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getReal_time() {
                return real_time;
            }

            public void setReal_time(int real_time) {
                this.real_time = real_time;
            }

            public String getPlay_time() {
                return play_time;
            }

            public void setPlay_time(String play_time) {
                this.play_time = play_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getGame_record_id() {
                return game_record_id;
            }

            public void setGame_record_id(String game_record_id) {
                this.game_record_id = game_record_id;
            }

            public int getBaby_id() {
                return baby_id;
            }

            public void setBaby_id(int baby_id) {
                this.baby_id = baby_id;
            }

            public String getAtt_average() {
                return att_average;
            }

            public void setAtt_average(String att_average) {
                this.att_average = att_average;
            }

            public String getAverage_med() {
                return average_med;
            }

            public void setAverage_med(String average_med) {
                this.average_med = average_med;
            }

            public int getFacility_id() {
                return facility_id;
            }

            public void setFacility_id(int facility_id) {
                this.facility_id = facility_id;
            }

            public String getBaby_name() {
                return baby_name;
            }

            public void setBaby_name(String baby_name) {
                this.baby_name = baby_name;
            }
        }
    }
}
