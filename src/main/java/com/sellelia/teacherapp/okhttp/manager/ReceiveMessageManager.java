/*
 * Routes a RingToyBean by the URL it is paired with: only "v1/test" is posted to the default
 * EventBus, and any other URL is dropped without notice.
 */
package com.sellelia.teacherapp.okhttp.manager;

import com.sellelia.teacherapp.bean.RingToyBean;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 接收message
 */

public class ReceiveMessageManager {
    private static ReceiveMessageManager manager;

    private ReceiveMessageManager() {
    }

    public static ReceiveMessageManager getInstance() {
        if (manager == null){
            manager = new ReceiveMessageManager();
        }
        return manager;
    }

    public void dispatchMessage(RingToyBean ringToyBean, String url) {
        String uri = url;
        // A switch on a String calls hashCode on it, so a null url throws NullPointerException
        // here.
        switch (uri) {
            case "v1/test":
                EventBus.getDefault().post(ringToyBean);
                break;
        }
    }

}
