/*
 * Hands out one lazily created helper whose getRetrofit assembles a Retrofit client. Gson parses
 * the bodies, the RxJava2 adapter lets service methods return Observable, and requests go through
 * the OkHttpClient from RXjavaRetrofitUtils.
 */
package com.sellelia.teacherapp.okhttp.manager;

import com.sellelia.teacherapp.okhttp.RXjavaRetrofitUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description   单例工具类Retrofit--Rxjava
 */

public class RetrofitInstanceUtils {
    private static RetrofitInstanceUtils retrofitUtils;
    private RetrofitInstanceUtils () {

    }
    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static RetrofitInstanceUtils getInstance() {
        if (retrofitUtils == null) {
            synchronized (RetrofitInstanceUtils.class) {
                if (retrofitUtils == null) {
                    retrofitUtils = new RetrofitInstanceUtils();
                }
            }
        }
        return retrofitUtils;
    }

    /**
     * A new Retrofit object is built on every call rather than cached, so each caller gets its own
     * builder result with the same base URL, converter, adapter and client.
     */
    public Retrofit getRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.teacher-api.example/teacher/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(RXjavaRetrofitUtils.getOkHttpClient())
                .build();
        return retrofit;
    }
}
