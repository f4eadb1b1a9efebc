/*
 * Notifies every registered listener of a student deletion, passing isJump through unchanged. The
 * list is static, so constructing a new instance neither clears nor replaces existing
 * registrations.
 */
package com.sellelia.teacherapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DeleteStudentListener {
    private static Context context;
    private static List<Listener> listeners = new ArrayList<>();

    public DeleteStudentListener(Context con) {
        context = con;
    }

    public void deleteStudent(boolean isJump) {
        // Adding or removing a listener inside toSuccess changes the list mid-loop, and the
        // iterator then throws ConcurrentModificationException.
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.toSuccess(isJump);
            }
        }
    }

    public static void addOnDeleteStuListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeOnDeleteStuListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 事件处理接口
     */
    public interface Listener {
        void toSuccess(boolean isJump);
    }
}
