/*
 * Broadcasts a device-add result to every registered Listener. Callers register through the static
 * add method, and addDeviceSuccess on any instance passes both flags to each listener in the order
 * they were added.
 */
package com.sellelia.teacherapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙连接成功监听类
 */
public class AddDeviceSuccessListener {
    private static Context context;
    /**
     * Shared by all instances. A listener added twice is called twice, and removal drops only the
     * first matching entry.
     */
    private static List<Listener> listeners = new ArrayList<>();

    public AddDeviceSuccessListener(Context con) {
        context = con;
    }

    public void addDeviceSuccess(boolean isJump,boolean isSuccess) {
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.toSuccess(isJump,isSuccess);
            }
        }
    }

    public static void addOnAddDeviceListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeOnAddDeviceListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 事件处理接口
     */
    public interface Listener {
        void toSuccess(boolean isJump,boolean isSuccess);
    }
}
