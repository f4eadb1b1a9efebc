/*
 * Shares one static listener list across all instances: list pages register and unregister through
 * the static methods, and toload on any instance calls each registered listener's loading with the
 * refresh flag.
 */
package com.sellelia.teacherapp.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏记录重新加载的监听：记录页面调用 toload，已注册的列表页各自重新请求。
 */
public class ReloadGameRecordListener {
    private static Context context;
    private static List<Listener> listeners = new ArrayList<>();

    public ReloadGameRecordListener(Context con) {
        // Keeps the application context rather than the one passed, so the static field never
        // holds an activity.
        context = con == null ? null : con.getApplicationContext();
    }

    public void toload(boolean refresh) {
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.loading(refresh);
            }
        }
    }

    public static void addOnLoadListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeOnLoadListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 事件处理接口
     */
    public interface Listener {
        void loading(boolean refresh);
    }
}
