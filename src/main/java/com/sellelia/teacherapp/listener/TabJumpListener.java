/*
 * Forwards a page-jump flag to every listener registered with addOnJumpListener. addJump may be
 * called on any instance, since all instances share one static list.
 */
package com.sellelia.teacherapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转监听类
 */
public class TabJumpListener {
    private static Context context;
    private static List<Listener> listeners = new ArrayList<>();

    public TabJumpListener(Context con) {
        context = con;
    }

    public void addJump(boolean isJump) {
        for (Listener listener : listeners) {
            if (listener != null) {
                // Listeners are called synchronously in registration order. A listener that
                // removes itself here makes the iterator throw ConcurrentModificationException.
                listener.jumpPage(isJump);
            }
        }
    }

    public static void addOnJumpListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeOnJumpListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 事件处理接口
     */
    public interface Listener {
        void jumpPage(boolean isJump);
    }
}
