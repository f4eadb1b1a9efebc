/*
 * Drops the game record id stored under the given ring name in DeviceFragment's
 * gameRecordIdHashMap and touches no other state.
 */
package com.sellelia.teacherapp.fragment;

import java.util.Iterator;
import java.util.Map;

class RemoveGameRecordRunnable implements Runnable {
    RemoveGameRecordRunnable(DeviceFragment deviceFragment, String ringMac) {
        this.deviceFragment = deviceFragment;
        this.bleName = ringMac;
    }

    final DeviceFragment deviceFragment;
    final String bleName;

    @Override
    public void run() {
        // The iterator's remove is used so the map is not modified behind the loop; if no key
        // matches, nothing is removed.
        Iterator<Map.Entry<String, String>> iterator2 = deviceFragment.gameRecordIdHashMap.entrySet().iterator();
        while (iterator2.hasNext()) {
            if (iterator2.next().getKey().equals(bleName)) {
                //移除掉记录id
                iterator2.remove();
            }
        }

    }
}
