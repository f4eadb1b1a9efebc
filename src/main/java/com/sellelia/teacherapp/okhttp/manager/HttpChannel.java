/*
 * Lazily created singleton holding one RetrofitService proxy made from the Retrofit of
 * RetrofitInstanceUtils. getInstance builds it on first use, checking the volatile field again
 * inside a class lock.
 */
package com.sellelia.teacherapp.okhttp.manager;

import com.sellelia.teacherapp.okhttp.RetrofitService;

/**
 * @Description 网络通道，持有一个 RetrofitService
 */
public class HttpChannel {

    private static volatile HttpChannel httpChannel;
    private RetrofitService retrofitService;

    private HttpChannel() {
        // This runs once, so all callers share one service proxy.
        retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
    }

    public static HttpChannel getInstance() {
        if (httpChannel == null) {
            synchronized (HttpChannel.class) {
                if (httpChannel == null) {
                    httpChannel = new HttpChannel();
                }
            }
        }
        return httpChannel;
    }

    public RetrofitService getRetrofitService() {
        return retrofitService;
    }
}
