package com.sellelia.teacherapp.fragment;

import java.util.Iterator;
import java.util.Map;

class DeviceFragment1$40 implements Runnable {
    final DeviceFragment1 fragment;
    final String bleName;

    DeviceFragment1$40(final DeviceFragment1 fragment, final String bleName) {
        this.fragment = fragment;
        this.bleName = bleName;
    }

    @Override
    public void run() {
        final Iterator<Map.Entry<String, String>> iterator = this.fragment.gameRecordIdHashMap.entrySet().iterator();
        // Removes every entry keyed by bleName. Removing through the iterator avoids
        // ConcurrentModificationException. A null bleName removes nothing.
        while (iterator.hasNext()) {
            if (iterator.next().getKey().equals(this.bleName)) {
                iterator.remove();
            }
        }
    }
}
