/*
 * Relays a rename result to every registered Listener. Registration is static, so the list is
 * shared across instances, and addRenameSuccess on any instance reaches all listeners in the order
 * they were added.
 */
package com.sellelia.teacherapp.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AddRenameListener {
    private static Context context;
    private static List<Listener> listeners = new ArrayList<>();

    public AddRenameListener(Context con) {
        context = con;
    }

    public void addRenameSuccess(boolean isSuccess) {
        for (Listener listener : listeners) {
            // Null entries can be added through the static method, so they are skipped here.
            if (listener != null) {
                listener.toSuccess(isSuccess);
            }
        }
    }

    public static void addOnAddRenameListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeOnAddRenameListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 事件处理接口
     */
    public interface Listener {
        void toSuccess(boolean isSuccess);
    }
}
