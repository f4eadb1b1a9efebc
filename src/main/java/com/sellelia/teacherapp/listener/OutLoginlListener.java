/*
 * Signals logout to every registered OutListener by passing isLogin to out. Listeners join and
 * leave through the static methods, and toOutlogin on any instance reaches the same shared list.
 */
package com.sellelia.teacherapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出登录监听类
 */
public class OutLoginlListener {
    private static Context context;
    private static List<OutListener> listeners = new ArrayList<>();

    public OutLoginlListener(Context con) {
        context = con;
    }

    public void toOutlogin(boolean isLogin) {
        for (OutListener listener : listeners) {
            if (listener != null) {
                listener.out(isLogin);
            }
        }
    }

    public static void addOnOutLoginListener(OutListener listener) {
        // There is no duplicate check, so adding the same listener twice makes it receive each
        // call twice.
        listeners.add(listener);
    }

    public static void removeOnOutLoginListener(OutListener listener) {
        listeners.remove(listener);
    }

    /**
     * 事件处理接口
     */
    public interface OutListener {
        void out(boolean isLogin);
    }
}
