/*
 * Passes a school jump result to every registered Listener, whose interface method is named
 * jumpGradeSuccess. Listeners join and leave through the static add and remove methods, and
 * jumpSuccess on any instance reaches them all.
 */
package com.sellelia.teacherapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校跳转监听类
 */
public class JumpSchoolListener {
    private static Context context;
    private static List<Listener> listeners = new ArrayList<>();

    public JumpSchoolListener(Context con) {
        context = con;
    }

    public void jumpSuccess(boolean isJump) {
        for (Listener listener : listeners) {
            if (listener != null) {
                // Listeners run synchronously on the caller's thread, one after another.
                listener.jumpGradeSuccess(isJump);
            }
        }
    }

    public static void addOnJumpSchoolListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeOnJumpSchoolListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 事件处理接口
     */
    public interface Listener {
        void jumpGradeSuccess(boolean isJump);
    }
}
