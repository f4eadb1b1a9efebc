/*
 * Deletes the record-id entry keyed by the given ring name from DeviceFragment's
 * gameRecordIdHashMap; it changes nothing else.
 */
package com.sellelia.teacherapp.fragment;

import java.util.Iterator;
import java.util.Map;

class RemoveBleRecordRunnable implements Runnable {
    RemoveBleRecordRunnable(DeviceFragment deviceFragment, String ringMac) {

        this.deviceFragment = deviceFragment;
        this.bleName = ringMac;
    }

    final DeviceFragment deviceFragment;
    final String bleName;

    @Override
    public void run() {
        // Removal goes through the iterator so the map can change during the walk; an unknown name
        // leaves the map untouched.
        Iterator<Map.Entry<String, String>> iterator2 = deviceFragment.gameRecordIdHashMap.entrySet().iterator();
        while (iterator2.hasNext()) {
            if (iterator2.next().getKey().equals(bleName)) {
                //移除掉记录id
                iterator2.remove();
            }
        }
    }
}
