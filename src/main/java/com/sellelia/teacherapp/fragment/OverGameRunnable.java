/*
 * Runs after a game-over request for a disconnected ring. It logs the message, drops that ring's
 * record id from gameRecordIdHashMap, and then moves through disConnectRingNameList in the same
 * way as a next-ring step. At the last index it resets overRingIndex to 0 and calls
 * removeDisconnectRingName; otherwise it advances the index and sends the next ring's game-over
 * request.
 */
package com.sellelia.teacherapp.fragment;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

//结束游戏
class OverGameRunnable implements Runnable {
    OverGameRunnable(DeviceFragment deviceFragment, String text, String ringMac) {
        this.deviceFragment = deviceFragment;
        this.message = text;
        this.bleName = ringMac;
    }

    final DeviceFragment deviceFragment;
    final String message;
    final String bleName;

    @Override
    public void run() {
        Log.i("DeviceFragment", "OverGameHttpByCatchDisconnect: " + message);

        // Iterator removal lets the matching entry be deleted while walking the map.
        Iterator<Map.Entry<String, String>> iterator2 = deviceFragment.gameRecordIdHashMap.entrySet().iterator();
        while (iterator2.hasNext()) {
            if (iterator2.next().getKey().equals(bleName)) {
                //移除掉记录id
                iterator2.remove();
            }
        }
        Log.i("DeviceFragment", "OverGameHttpByCatchDisconnect: overRingIndex::" + deviceFragment.overRingIndex + "__" + deviceFragment.disConnectRingNameList.size());
        //达到最后一条指令
        if (deviceFragment.overRingIndex == deviceFragment.disConnectRingNameList.size() - 1) {
            deviceFragment.overRingIndex = 0;
            deviceFragment.removeDisconnectRingName();
        } else {
            deviceFragment.overRingIndex++;
            deviceFragment.OverGameDataToHttpByCatchDisconnect(deviceFragment.disConnectRingNameList.get(deviceFragment.overRingIndex));
        }
    }
}
