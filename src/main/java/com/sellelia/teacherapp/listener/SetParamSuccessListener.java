/*
 * Reports whether a toy setting was applied, forwarding isSet to each registered Listener in the
 * order added. The static list is shared by all instances.
 */
package com.sellelia.teacherapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置玩具开关后返回成功监听类
 */
public class SetParamSuccessListener {
    private static Context context;
    private static List<Listener> listeners = new ArrayList<>();

    public SetParamSuccessListener(Context con) {
        context = con;
    }

    public void toSetSuccess(boolean isSet) {
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.setSuccess(isSet);
            }
        }
    }

    public static void addOnSetParamListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * The static list keeps a reference to each listener until it is removed here, so callers
     * remove their listener when they no longer need it.
     */
    public static void removeSetParamListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 事件处理接口
     */
    public interface Listener {
        void setSuccess(boolean isSet);
    }
}
