/*
 * Gson reads the reply's "data" object into DataDTO, and the token is read with
 * getData().getToken().
 */
package com.sellelia.teacherapp.bean;

/**
 * Reply of login and registration: data.token is the access token.
 */
public class LoginBean {
    /**
     * Null when the reply carries no "data" object, so check it before calling getToken().
     */
    private DataDTO data;

    @Override
    public String toString() {
        return "LoginBean{data=" + data +
                '}';
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String token;

        @Override
        public String toString() {
            return "DataDTO{token='" + token + '\'' +
                    '}';
        }

        public String getToken() {
            return token;
        }
    }
}
