/*
 * Holds one lazily built OkHttpClient for shared use. It has 15-second connect, read and write
 * timeouts, retries on connection failure, and has an interceptor that logs each call's method,
 * URL and status code. The null check is repeated inside the class lock, so the client is built
 * there only while the field is still null.
 */
package com.sellelia.teacherapp.okhttp;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description Retrofit 共用的 OkHttpClient
 */
public class RXjavaRetrofitUtils {
    private static final String TAG = "RXjavaRetrofitUtils";
    private static final long TIME_OUT = 15;
    private static OkHttpClient okHttpClient;

    /**
     * One client for every Retrofit built, so they share its connection pool and threads.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (RXjavaRetrofitUtils.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    Response response = chain.proceed(request);
                                    Log.i(TAG, request.method() + " " + request.url() + " -> " + response.code());
                                    return response;
                                }
                            })
                            .build();
                }
            }
        }
        return okHttpClient;
    }
}
