/*
 * Delivers a ring jump result to each registered Listener, in insertion order, via
 * jumpRingSuccess. The static list outlives instances, so listeners stay registered until
 * removeOnJumpRingListener is called.
 */
package com.sellelia.teacherapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JumpMultiRingListener {
    private static Context context;
    private static List<Listener> listeners = new ArrayList<>();

    public JumpMultiRingListener(Context con) {
        // Each construction overwrites the shared static context. Dispatch does not depend on it.
        context = con;
    }

    public void toJumpSuccess(boolean isJump) {
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.jumpRingSuccess(isJump);
            }
        }
    }

    public static void addOnJumpRingListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeOnJumpRingListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 事件处理接口
     */
    public interface Listener {
        void jumpRingSuccess(boolean isJump);
    }
}
