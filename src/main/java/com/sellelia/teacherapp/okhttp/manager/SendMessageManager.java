/*
 * Lazily created single instance that fetches the HttpChannel and the RetrofitService it exposes
 * when constructed, and keeps both in fields.
 */
package com.sellelia.teacherapp.okhttp.manager;

import com.sellelia.teacherapp.okhttp.RetrofitService;

/**
 * @Description 发送信息
 */

public class SendMessageManager {

    private static SendMessageManager manager;
    private HttpChannel httpChannel;
    private RetrofitService retrofitService;

    /**
     * The service is fetched once here, so every later use of this instance goes through that same
     * RetrofitService object.
     */
    private SendMessageManager(){
        httpChannel = HttpChannel.getInstance();
        retrofitService = httpChannel.getRetrofitService();
    }

    public static SendMessageManager getInstance(){
        if (manager == null){
            manager = new SendMessageManager();
        }
        return manager;
    }

}
