/*
 * Broadcasts a login outcome to all listeners registered through addOnLoginListener. toLogin can
 * be called on any instance because the listener list is static and shared.
 */
package com.sellelia.teacherapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆监听类
 */
public class LoginListener {
    private static Context context;
    private static List<Listener> listeners = new ArrayList<>();

    public LoginListener(Context con) {
        context = con;
    }

    public void toLogin(boolean isLogin) {
        for (Listener listener : listeners) {
            if (listener != null) {
                // An exception thrown by one listener ends the loop, so the listeners after it are
                // not notified.
                listener.login(isLogin);
            }
        }
    }

    public static void addOnLoginListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeOnLoginListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 事件处理接口
     */
    public interface Listener {
        void login(boolean isLogin);
    }
}
