/*
 * Parses one hex-encoded BLE notification from a head ring or teaching toy and reacts to it. Each
 * acknowledgment marker is searched for anywhere in the string, and every branch whose marker is
 * present runs, in source order, so one packet can trigger several reactions. Reactions restart
 * the caller's AutoTimerTask at another numbered step, send broadcasts, or send LED commands back
 * through RingOperator. Battery levels parsed here are kept in public static fields that later
 * calls and other classes read. A disconnect listener is created lazily on the first call and then
 * shared.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bletool.RingOperator;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;

/**
 * 主要作用: 收到所有的响应类
 */
public class ResponseHandler {
    /**
     * Frame header for unsolicited data frames; it is compared against the first four characters
     * of a packet rather than searched for anywhere.
     */
    public static final String $data = "5555";
    /**
     * Acknowledgment markers are six hex characters found with contains; the last two characters
     * differ between them and tell the replies apart.
     */
    public static final String $ok07 = "aadd07";
    public static final String $ok08 = "aadd08";
    public static final String $ok0a = "aadd0a";
    public static final String $ok70 = "aaee70";
    public static final String $ok86 = "aadd86";
    public static final String $ok8a = "aadd8a";
    public static final String $ok8e = "aadd8e";
    public static final String $okaadd09 = "aadd09";
    public static String $okaadd24 = "aadd24";
    public static final String $okaadd5a = "aadd5a";
    public static final String $okaaddec = "aaddec";
    public static final String $okd0 = "aaddd0";
    public static final String $okdd31 = "aadd31";
    public static final String $okff = "aaddff";

    /**
     * Sign values are read from characters 4 and 5 of a frame that starts with the data header.
     */
    public static final String SIGN_RING_POWER = "02"; //电量
    public static final String SIGN_BIG_DATA = "20";
    public static final String SIGN_WAVE_DATA = "0418";
    public static final String SIGN_LITTLE_DATA = "04";

    public static int WriteStatus = -1; // 返回值状态
    public static boolean isGaming = false;
    /**
     * Last ring battery level parsed from a data frame with sign 02; it keeps its previous value
     * until such a frame arrives and is passed to okConnect when brain control opens.
     */
    public static int ringPower; //脑环电量
    /**
     * Last toy battery level; set from any aadd8a reply even when above 100, though only values up
     * to 100 are broadcast.
     */
    public static int toyPower; //教具电量
    public static int okDai;
    public static int orderTimes;
    public static int low_alpha;
    public static int high_alpha;
    public static int high_beta;
    public static int low_beta;
    public static int low_gamma;
    public static int middle_gamma;
    public static int delta;
    public static int theta;
    public static int amp;
    public static int med;
    public static int att;

    /**
     * Created on the first call with that call's context and reused for every later call.
     */
    private static ToyDisconnctListener toyDisconnctListener;

    private static final String TAG = "Activity_Response";

    /**
     * Called when the ring acknowledges that brain control is open, with the device name and the
     * last known ring battery level.
     */
    public interface BleCmdListener {
        void okConnect(boolean isConnect, String name, int ringPower);
    }

    // 交互部分
    public static void detectResponseForToy(Context context, BleDevice bleDevice, String data, String ringCode, String toyCode,
                                            AutoTimerTask autoTimerTask, int toyType, BleCmdListener bleCmdListener) {
        // Packets shorter than eight characters are ignored; this also keeps the four-character
        // header substring below in range.
        if (data.length() < 8) {
            return;
        }
        Log.i(TAG, "detectResponseForToy: " + bleDevice.getName() + "__" + toyCode);

        if (toyDisconnctListener == null) {
            toyDisconnctListener = new ToyDisconnctListener(context);
        }

        int position;
        int cnt;
        // Only the data-frame check at the end uses this header; the acknowledgment checks search
        // the whole string.
        String dataHeader = data.substring(0, 4);

        // 代码搜索 yesok 查看所有响应
        if (data.contains($okff)) {
            Log.i(TAG, "发送指令响应:打开所有数据帧  yesok响应教具类型：" + toyType);
            // The next timer step depends on toyType: 0 and 8 get their own steps, and any other
            // type restarts step 2 with the ring code and a fixed twelve-character value.
            if (toyType == 0) {
                if (autoTimerTask != null) {
                    autoTimerTask.stop();
                    autoTimerTask.start(10, bleDevice.getName(), null, null, null);
                }
            } else if (toyType == 8) {
                if (autoTimerTask != null) {
                    autoTimerTask.stop();
                    autoTimerTask.start(6, bleDevice.getName(), null, null, null);
                }
            } else {
                if (autoTimerTask != null) {
                    autoTimerTask.stop();
                    autoTimerTask.start(2, bleDevice.getName(), ringCode, "111111111111", null);
                }
            }
        }

        // The shutdown acknowledgment only broadcasts and leaves the timer running.
        if (data.contains($okaadd5a)) {
            Log.i(TAG, "发送指令响应:关机指令  yesok响应");
            // 关机指令
            Intent intent = new Intent("DEVICE_RING_POWER_CLOSE");
            intent.putExtra("bleName", bleDevice.getName());
            context.sendBroadcast(intent);
        }

        if (data.contains($ok86)) { // 发送 获取脑环mac地址 响应
            position = data.indexOf($ok86);
            cnt = data.length();
            // The MAC is the twelve characters after the six-character marker; for example, a
            // marker at index 0 needs at least 18 characters and yields substring(6, 18), while
            // shorter packets only log.
            if (cnt >= position + 6 + 12) {
                String macAdress = data.substring(position + 6, position + 6 + 12);
                Log.i(TAG, "发送指令响应 获取脑环mac地址 : yesok响应 脑环mac地址：" + macAdress + "__" + bleDevice.getName());

                if (autoTimerTask != null) {
                    autoTimerTask.stop();
                    Log.i(TAG, "ResponseHandler: 发送获取脑环mac地址");
                    autoTimerTask.start(2, bleDevice.getName(), ringCode, macAdress, null);
                }
            } else {
                Log.i(TAG, "获取脑环mac地址: 获取不到mac地址");
            }
        }

        if (data.contains($ok08)) {
            Log.i(TAG, "发送指令响应:暂停脑控 yesok响应");
            // 暂停脑控指令
            if (autoTimerTask != null) autoTimerTask.stop();
            Intent intent = new Intent("PAUSE_RING_RESPONSE_ACTION_BROCAST");
            intent.putExtra("ble_device", bleDevice);
            context.sendBroadcast(intent);
        }

        if (data.contains($ok8e)) {
            Log.i(TAG, "发送指令响应:教具uuid和mac地址 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                // Without a toy code the timer stays stopped, since stop() already ran before this
                // check.
                if (!TextUtils.isEmpty(toyCode)) {
                    autoTimerTask.start(3, bleDevice.getName(), null, null, toyCode);
                } else {
                    Log.i(TAG, "detectResponseForToy: toyCode为空");
                }
            }
        }


        if (data.contains($ok70)) {
            Log.i(TAG, "发送指令响应:教具是否断开 yesok响应" + bleDevice.getName());
            // Uses the listener created near the top of the method, so it is never null here.
            toyDisconnctListener.toDisconnect(true, bleDevice.getName(), bleDevice);
        }


        if (data.contains($ok0a)) {
            Log.i(TAG, "发送指令响应:一对一连接 yesok响应 教具类型：" + toyType);
            // Types 0 and 8 both continue with step 1; every other type goes to step 9.
            if (toyType == 0) {
                Log.i(TAG, "yesok响应: 专注模式" + bleDevice.getName());
                if (autoTimerTask != null) {
                    autoTimerTask.stop();
                    Log.i(TAG, "detectRespForToy: 去开启脑控");
                    autoTimerTask.start(1, bleDevice.getName(), null, null, null);
                }
            } else if (toyType == 8) {
                Log.i(TAG, "yesok响应: 放松模式" + bleDevice.getName());
                if (autoTimerTask != null) {
                    autoTimerTask.stop();
                    Log.i(TAG, "detectRespForToy: 去开启脑控1");
                    autoTimerTask.start(1, bleDevice.getName(), null, null, null);
                }
            } else {
                Log.i(TAG, "yesok响应: 其它有教具模式" + bleDevice.getName());
                if (autoTimerTask != null) {
                    autoTimerTask.stop();
                    autoTimerTask.start(9, bleDevice.getName(), null, null, null);
                }
            }
        }

        if (data.contains($ok07)) {
            Log.i(TAG, "发送指令响应:开启脑控 yesok响应:" + bleDevice.getName());
            // The LED on or off command is chosen from the stored preference each time brain
            // control opens.
            if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {
                Log.i(TAG, "开启脑控 应答后 发送led灯 开:");
                RingOperator.sendCmdToMcuByRing(bleDevice, RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            } else { // 关闭led灯
                Log.i(TAG, "开启脑控 应答后 发送led灯 关:");
                RingOperator.sendCmdToMcuByRing(bleDevice, RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
            }
            // okConnect is invoked only when a timer is present, so bleCmdListener must be
            // non-null whenever autoTimerTask is. The ringPower passed is the value from before
            // this packet, because this packet's own power frame is parsed further down.
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                bleCmdListener.okConnect(true, bleDevice.getName(), ResponseHandler.ringPower);
            }

            Intent intent = new Intent("OPEN_RING_RESPONSE_ACTION_BROCAST");
            intent.putExtra("ble_device", bleDevice);
            context.sendBroadcast(intent);

        }

        if (data.contains($okaaddec)) {
            Log.i(TAG, "发送指令响应:开启led灯 yesok响应:" + bleDevice.getName());
        }

        // A toy reconnect acknowledgment resumes the same step 1 as a one-to-one connect for toy
        // types 0 and 8.
        if (data.contains($okd0)) {
            Log.i(TAG, "发送指令响应:教具重连 yesok响应" + bleDevice.getName());
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                Log.i(TAG, "detectRespForToy: 去开启脑控2");
                autoTimerTask.start(1, bleDevice.getName(), null, null, null);
            }

        }

        if (data.contains($okdd31)) {
            Log.i(TAG, "发送指令响应: 脑机断开 yesok响应");
        }

        if (data.contains($okaadd09)) {
            Log.i(TAG, "发送指令响应:关闭脑控  yesok响应" + bleDevice.getName());
            // As with the pause acknowledgment, the timer is stopped before the broadcast goes
            // out.
            if (autoTimerTask != null) autoTimerTask.stop();
            Intent intent = new Intent("CLOSE_RING_RESPONSE_ACTION_BROCAST");
            intent.putExtra("bleName", bleDevice.getName());
            context.sendBroadcast(intent);
        }

        if (data.contains($ok8a)) {
            position = data.indexOf($ok8a);
            cnt = data.length();
            // Power is the two hex characters right after the marker. For example, a packet ending
            // in aadd8a5f gives 0x5f = 95, which is broadcast, while ff gives 255, which is stored
            // but not broadcast. Non-hex characters make parseInt throw.
            if (cnt >= position + 6 + 2) {
                String powerStr = data.substring(position + 6, position + 6 + 2);
                ResponseHandler.toyPower = Integer.parseInt(powerStr, 16);
                Log.i(TAG, "发送指令响应:获取教具电量 " + bleDevice.getName() + "__" + ResponseHandler.toyPower);
                if (ResponseHandler.toyPower <= 100) {
                    Intent intent = new Intent("TOY_POWER_ACTION_BROCAST");
                    Log.i(TAG, "教具有电量: " + ResponseHandler.toyPower);
                    intent.putExtra("toyPower", ResponseHandler.toyPower);
                    intent.putExtra("ble_device", bleDevice);
                    context.sendBroadcast(intent);
                }
            }
        }

        // Data frames are matched by header alone, independently of the acknowledgment checks
        // above, so one packet can be handled by both.
        if (dataHeader.equals($data)) {
            String sign = data.substring(4, 6);
            // Ring power needs at least ten characters and is read from characters 8 and 9,
            // skipping 6 and 7; for example, 5555020064 gives 0x64 = 100, which is broadcast.
            if (sign.equals(SIGN_RING_POWER) && data.length() >= 10) {
                ResponseHandler.ringPower = Integer.parseInt(data.substring(8, 10), 16);
                if (ResponseHandler.ringPower <= 100) {
                    Intent intent = new Intent("RING_POWER_ACTION_BROCAST");
                    Log.i(TAG, "脑环有电量: " + ResponseHandler.ringPower);
                    intent.putExtra("ringPower", ResponseHandler.ringPower);
                    intent.putExtra("ble_device", bleDevice);
                    // Sent through the application instance rather than the context passed in.
                    App.getInstance().sendBroadcast(intent);
                }
            } else if (sign.equals(SIGN_BIG_DATA)) {
                // Big data frames are handed whole to RingOperator for parsing.
                RingOperator.getBigData(bleDevice, data);
            } else if (sign.equals(SIGN_LITTLE_DATA)) {
                // 小数据帧不做处理
            }
        }
    }

}
