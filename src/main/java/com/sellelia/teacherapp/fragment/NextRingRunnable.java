/*
 * Moves DeviceFragment on to the next ring in disConnectRingNameList. It first drops the record-id
 * entry keyed by this ring's name. It then either resets overRingIndex and calls
 * removeDisconnectRingName at the last ring, or advances the index and starts the next ring's
 * request.
 */
package com.sellelia.teacherapp.fragment;

import java.util.Iterator;
import java.util.Map;

//进行下一个戒指
class NextRingRunnable implements Runnable {
    NextRingRunnable(DeviceFragment deviceFragment, String ringNum) {
        this.deviceFragment = deviceFragment;
        this.bleName = ringNum;
    }

    final DeviceFragment deviceFragment;
    final String bleName;

    @Override
    public void run() {

        // Removing through the iterator allows deletion during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> iterator2 = deviceFragment.gameRecordIdHashMap.entrySet().iterator();
        while (iterator2.hasNext()) {
            if (iterator2.next().getKey().equals(bleName)) {
                //移除掉记录id
                iterator2.remove();
            }
        }
        // For example, with three rings, index 2 resets to 0 and finishes, while index 0 becomes 1
        // and handles the ring at position 1.
        if (deviceFragment.overRingIndex == deviceFragment.disConnectRingNameList.size() - 1) {
            deviceFragment.overRingIndex = 0;
            deviceFragment.removeDisconnectRingName();
        } else {
            deviceFragment.overRingIndex++;
            deviceFragment.OverGameDataToHttpByCatchDisconnect(deviceFragment.disConnectRingNameList.get(deviceFragment.overRingIndex));
        }
    }
}
