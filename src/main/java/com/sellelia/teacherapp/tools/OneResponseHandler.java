/*
 * Parses the hexadecimal response strings that connected BLE devices send back, and turns each
 * recognised reply code into timer-task stops or restarts, listener callbacks and Android
 * broadcasts. Six static entry points, one per game or settings screen, follow the same path: drop
 * strings shorter than eight characters, test the response against the reply-code constants with
 * independent contains checks, then, if it starts with the 5555 header, read ring power or pass
 * the frame to a game-specific operator's getBigData. All state is static and shared across calls
 * and devices: the last toy and ring power, the per-address ringPowers map read by ringPowerOf,
 * the lap count and one lazily created ToyDisconnctListener. A response that holds several codes
 * runs every matching block in source order, because no block returns early or uses else.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.DragonBoatState;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;

/**
 * one一代设备回复信息表
 */
public class OneResponseHandler {
    private static final String TAG = "OneResponseHandler";

    /**
     * Each reply code here is a lowercase hex string that the handlers find with String.contains
     * anywhere in the response, not only at its start. The match is case-sensitive, so a device
     * that answered in uppercase would match none of these codes.
     */
    public final static String $aadd34 = "aadd34"; //陀螺仪响应
    public final static String $aaee8a = "aaee8a";

    /**
     * Unlike the reply codes, the handlers compare this header with equals against only the first
     * four characters. Brain-wave and power frames are therefore recognised only when the response
     * starts with it, while reply codes can sit at any position.
     */
    public final static String $data = "5555";//蓝牙数据包标头

    public final static String $ok07="aadd07"; //开启脑控
    public final static String $ok08="aadd08";//暂停脑控
    /**
     * In every game handler a match on this reply stops the command timer task and, if that task
     * was non-null, reports success to the handler's listener.
     */
    public final static String $ok0a = "aadd0a"; //一对一连接
    public final static String $ok70 = "aaee70"; //教具断开
    public final static String $ok71 = "aaee71";
    public final static String $ok86 = "aadd86";
    public final static String $ok8a = "aadd8a"; //教具电量
    public final static String $ok8e = "aadd8e"; //教具uuid
    public final static String $okaadd09="aadd09";//关闭脑控
    public final static String $okaadd2201 = "aadd2201";//复位赛车pro圈数
    public final static String $okaadd2203 = "aadd2203"; //设置赛车pro最大速度
    public final static String $okaadd2204 = "aadd2204";//设置赛车pro速度保存
    public final static String $okaadd2220 = "aadd2220"; //赛车pro圈数
    public static String $okaadd24 = "aadd24"; //水舞专注力
    public final static String $okaadd5a = "aadd5a"; //脑环关机
    public final static String $okaaddec = "aaddec"; //LED灯
    /**
     * Only the speed racer, climb and reset-param handlers broadcast on this reply; the plain game
     * handler just logs it, and the boat and space handlers ignore it.
     */
    public final static String $okd0="aaddd0"; //教具重连
    public final static String $okdd31 = "aadd31"; //关闭蓝牙
    public final static String $okff = "aaddff"; //打开所有数据帧
    /**
     * Holds the same text as $okaadd2201. detectResponseForResetParam tests this name and
     * detectResponseForSpeedRacerGame tests the other, so the same frame reads as a climb-mode
     * reply or a lap-reset reply depending on which handler receives it.
     */
    public final static String $rcokaadd2201 = "aadd2201"; //设置攀爬车模式
    public final static String $scproandrcokaadd2202="aadd2202";//设置攀爬车模式保存
    /**
     * Matching this code makes each game handler stop its over timer and start it again with 14
     * and the device name, while the close reply aadd09 only stops it.
     */
    public final static String $aadd00 = "aadd0000"; //关闭数据帧

    /**
     * Sign values are compared with characters 4 and 5 of a frame whose first four characters
     * equal $data. The value 02 selects the ring-power parse and 20 the getBigData hand-off; a
     * match on 04 does nothing in any handler.
     */
    public final static String SIGN_LITTLE_DATA = "04";
    public final static String SIGN_BIG_DATA = "20";

    public final static String SIGN_RING_POWER = "02"; //脑环电量

    public final static String SIGN_WAVE_DATA = "0418";

    public static boolean isGaming;
    /**
     * Static and shared by every handler and device. It holds the last parsed ring power, is 0
     * until a power frame has been seen. The game connect listeners receive the value kept for
     * their own device in ringPowers instead.
     */
    public static int ringPower; //游戏连接时的脑环电量
    /**
     * Last parsed ring power per device address.
     */
    private static final Map<String, Integer> ringPowers = new HashMap<>();

    /**
     * The last power this device reported, or 0 until it has reported one.
     */
    private static int ringPowerOf(BleDevice bleDevice) {
        // Keyed by BleDevice.getMac(). Every handler's power parse writes into this map and
        // nothing in this class removes an entry, so a value stays until the same address reports
        // again.
        Integer power = ringPowers.get(bleDevice.getMac());
        return power != null ? power : 0;
    }
    /**
     * Built from the context of whichever handler first reaches its creation check, then reused
     * for every later call and device. detectResponseForSpaceGame neither creates nor uses it, so
     * a space-only session never touches it.
     */
    private static ToyDisconnctListener toyDisconnctListener;
    public static int orderTimes;
    /**
     * Overwritten by every aadd8a reply from any device in any handler. This includes values above
     * 100, which are stored here but not broadcast.
     */
    public static int toyPower;

    /**
     * Holds the two hex characters of the last lap frame as text, not a decimal number. The
     * broadcast converts it with radix 16, so a stored "0c" reaches receivers as 12.
     */
    public static String quanCount = "0";//赛车pro圈数

    public static int okDai;

    public static int WriteStatus = -1;

    /**
     * The game, boat, space and reset-param handlers call this only after an aadd0a reply while
     * their command timer task is non-null, and every call in this class passes true.
     */
    public interface BleCmdListener {
        void okConnect(boolean isOk, String bleName, int ringPower);

    }

    /**
     * 监听脑环收发指令蓝牙是否连接成功，返回连接成功监听
     */
    public interface SpeedBleCmdListener {
        /**
         * detectResponseForSpeedRacerGame fills toyIndex from its own argument and ringPower from
         * the ringPowers entry of the replying device.
         */
        void cmdConnectSuccess(boolean isOk, String bleName, int toyIndex, int ringPower);

    }

    /**
     * 监听通知脑环收发指令蓝牙是否连接成功，返回连接成功监听
     */
    public interface ClimbBleCmdListener {
        /**
         * detectResponseForClimbGame calls it the same way, with toyIndex taken from that call and
         * ringPower from ringPowerOf.
         */
        void cmdConnectSuccess(boolean isOk, String bleName, int toyIndex, int ringPower);

    }

    public static int amp;
    public static int att;
    public static int med;
    public static int delta;
    public static int theta;
    public static int low_alpha;
    public static int high_alpha;
    public static int low_beta;
    public static int high_beta;
    public static int low_gamma;
    public static int middle_gamma;


    /**
     * 游戏模式下判断一代一对一连接和脑环相关指令
     * @param context
     * @param bleDevice
     * @param response
     * @param address
     * @param oneGyroCmd
     * @param cmdTimerTask
     * @param gameOverTimerTask
     * @param oldCmdTimerTask
     * @param type
     * @param bleCmdListener
     */
    public static void detectResponseForGame(Context context, BleDevice bleDevice, String response,
                                             String address, String oneGyroCmd,
                                             final GameOneCmdTimerTask cmdTimerTask, final GameOverTimerTask gameOverTimerTask,
                                             final GameOldCmdTimerTask oldCmdTimerTask,
                                             int type, final BleCmdListener bleCmdListener) {
        // Later steps read up to six characters, for example substring(4, 6) in the data branch,
        // so shorter strings are dropped before any parsing. The shortest reply codes are six
        // characters long, so nothing they could match is lost.
        if (response.length() < 8) {
            return;
        }
        // The listener is created here only if no earlier call to any handler created it, and it
        // is then kept for all later devices.
        if (toyDisconnctListener == null) {
            toyDisconnctListener = new ToyDisconnctListener(context);
        }
        // Taken before the reply checks so the data branch at the end can still inspect the header
        // after any reply block has run.
        String sign_Data = response.substring(0, 4);
        //收到Response后做的处理
        if (response.contains($ok70) || response.contains($ok71)) {
            // Reached when either aaee70 or aaee71 appears in the response; both are handled the
            // same way.
            Log.i(TAG, "TimerTask: 响应:教具是否断开 yesok响应" + bleDevice.getName());
            // Remote logging is gated by App.isOpenLogid. When it is set, the call receives the
            // login token, the school id, the device name, a timestamp and the raw response text.
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "教具断开响应 notify " + response);
            }
            // This handler reports the toy drop through toDisconnect with true and the device,
            // leaving the follow-up to the shared listener.
            toyDisconnctListener.toDisconnect(true, bleDevice.getName(), bleDevice);
        }
        if (response.contains($okaadd5a)) {

            Log.i(TAG, "TimerTask: 响应:脑机关机指令  yesok响应");
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "脑环关机响应 notify " + response);
            }
            // The shutdown broadcast from this handler carries only the device name, not the
            // BleDevice itself.
            Intent ringPowerCloseIntend = new Intent("GAME_DEVICE_RING_POWER_CLOSE");
            ringPowerCloseIntend.putExtra("bleName", bleDevice.getName());

            context.sendBroadcast(ringPowerCloseIntend);
        }
        if (response.contains($okaadd09)) {
            Log.i(TAG, "TimerTask: 响应 :关闭脑控  yesok响应" + bleDevice.getName());
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "关闭脑控响应 notify " + response);
            }
            // The close reply only stops the over timer; a null task is skipped and the broadcast
            // is still sent.
            if (gameOverTimerTask != null) {
                gameOverTimerTask.stop();
            }

            Intent openRintent = new Intent("GAME_CLOSE_RING_RESPONSE_ACTION_BROCAST");
            openRintent.putExtra("bleName", bleDevice.getName());
            context.sendBroadcast(openRintent);
        }

        if (response.contains($aadd00)) {
            Log.i(TAG, "TimerTask: 响应 :关闭数据帧 yesok响应");
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "关闭数据帧响应 notify " + response);
            }
            // The frames-off reply restarts the over timer rather than ending it: stop() first,
            // then start with 14 and the device name. Without the null check a caller that passes
            // no task would fail here.
            if (gameOverTimerTask != null) {
                gameOverTimerTask.stop();
                gameOverTimerTask.start(14, bleDevice.getName());
            }
        }
        if (response.contains($ok0a)) {
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "一对一连接响应 notify " + response);
            }
            // Devices whose name contains AI1 are driven by oldCmdTimerTask; all others use
            // cmdTimerTask and also get a GAME_ONE_TO_ONE_RESPONSE_ACTION broadcast.
            if (bleDevice.getName().contains("AI1")) {
                Log.i(TAG, "TimerTask: 响应:一对一连接 二代 yesok响应");

                // Types 0 and 10 only stop the old task and report success. Any other type also
                // sends RECONNECT_TOY_CMD through GameRingOperator before reporting.
                if (type == 0 || type == 10) {
                    if (oldCmdTimerTask != null) {
                        oldCmdTimerTask.stop();
                        // okConnect runs only when the old task exists, and bleCmdListener is then
                        // dereferenced without a check, so a caller that passes the task must also
                        // pass a listener.
                        bleCmdListener.okConnect(true, bleDevice.getName(), ringPowerOf(bleDevice));
                    }

                } else {
                    if (oldCmdTimerTask != null) {
                        oldCmdTimerTask.stop();
                        // The reconnect command is sent before okConnect is called, so the
                        // listener runs after sendCmdToMcuByRing has returned.
                        GameRingOperator.getInstance(context).sendCmdToMcuByRing(bleDevice, GameRingOperator.HEAD,
                                GameRingOperator.RECONNECT_TOY_CMD, true);
                        bleCmdListener.okConnect(true, bleDevice.getName(), ringPowerOf(bleDevice));
                    }
                }
            } else {
                Log.i(TAG, "TimerTask: 响应:一对一连接 yesok响应");
                // For the other devices the callback also depends on cmdTimerTask being non-null,
                // but the one-to-one broadcast below goes out either way.
                if (cmdTimerTask != null) {
                    cmdTimerTask.stop();
                    bleCmdListener.okConnect(true, bleDevice.getName(), ringPowerOf(bleDevice));
                }
                Intent terIntent = new Intent("GAME_ONE_TO_ONE_RESPONSE_ACTION");
                terIntent.putExtra("bleName", bleDevice.getName());

                context.sendBroadcast(terIntent);
            }

        }
        if (response.contains($ok07)) {
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "开启脑控响应 notify " + response);
            }
            // The open-control reply only stops the timer that matches the device family. The
            // broadcast that follows carries the whole BleDevice rather than its name.
            if (bleDevice.getName().contains("AI1")) {
                Log.i(TAG, "TimerTask: 响应:开启脑控 二代 yesok响应");
                if (oldCmdTimerTask != null) {
                    oldCmdTimerTask.stop();
                }
            } else {
                Log.i(TAG, "TimerTask: 响应:开启脑控 yesok响应");
                if (cmdTimerTask != null) {
                    cmdTimerTask.stop();
                }
            }
            Intent open1Intent = new Intent("GAME_OPEN_RING_RESPONSE_ACTION_BROCAST");
            open1Intent.putExtra("ble_device", bleDevice);

            context.sendBroadcast(open1Intent);
        }
        if (response.contains($ok8a)) {
            // The power is the two hex characters right after aadd8a. Example: a response
            // containing aadd8a4b gives 0x4b = 75, which is at most 100 and is broadcast; aadd8aff
            // gives 255, which updates toyPower but sends nothing.
            int toyPowerIndex = response.indexOf("aadd8a");
            // Guards the substring: the code plus two more characters must fit inside the
            // response, otherwise the reply is ignored and toyPower keeps its old value.
            if (response.length() >= toyPowerIndex + 6 + 2) {
                // Integer.parseInt with radix 16 throws NumberFormatException if those two
                // characters are not hex digits, which would end this call before any later check
                // runs.
                toyPower = Integer.parseInt(response.substring(toyPowerIndex + 6, toyPowerIndex + 6 + 2), 16);
                if (toyPower <= 100) {
                    Intent toyPowerBrocastIntent = new Intent("GAME_TOY_POWER_ACTION_BROCAST");
                    Log.i(TAG, "教具有电量: " + toyPower);
                    toyPowerBrocastIntent.putExtra("toyPower", toyPower);
                    toyPowerBrocastIntent.putExtra("ble_device", bleDevice);
                    context.sendBroadcast(toyPowerBrocastIntent);
                }

            }
        }
        // The water-dance reply is only logged here and, when enabled, passed to dataJsonToHttpBg;
        // no timer changes and no broadcast follows.
        if (response.contains($okaadd24)) {
            Log.i(TAG, "TimerTask: 响应:水舞专注力  yesok响应");
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "水舞专注力响应 notify " + response);
            }
        }
        if (response.contains($okff)) {
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "打开所有数据帧响应 notify " + response);
            }
            if (bleDevice.getName().contains("AI1")) {
                Log.i(TAG, "TimerTask: 响应:打开所有数据帧 二代 yesok响应");
                // For AI1 devices the open-all-frames reply restarts oldCmdTimerTask with an
                // argument chosen by type: type 0 gives 10, type 10 gives 6, and any other type
                // gives 2 together with the address and a fixed twelve-character string.
                if (type == 0) {
                    if (oldCmdTimerTask != null) {
                        oldCmdTimerTask.stop();
                        oldCmdTimerTask.start(10, bleDevice.getName(), null, null, null);
                    }

                } else if (type == 10) {
                    if (oldCmdTimerTask != null) {
                        oldCmdTimerTask.stop();
                        oldCmdTimerTask.start(6, bleDevice.getName(), null, null, null);
                    }

                } else {
                    if (oldCmdTimerTask != null) {
                        oldCmdTimerTask.stop();
                        oldCmdTimerTask.start(2, bleDevice.getName(), address, "111111111111", null);

                    }

                }
            } else {
                // Other devices just broadcast GAME_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST, the same
                // action that the aadd8e reply sends below, so receivers cannot tell the two
                // replies apart by action.
                Log.i(TAG, "TimerTask: 响应:打开所有数据帧  yesok响应");
                Intent otherCmdIntent = new Intent("GAME_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
                otherCmdIntent.putExtra("bleName", bleDevice.getName());
                context.sendBroadcast(otherCmdIntent);
            }
        }

        if (response.contains($ok08)) {
            Log.i(TAG, "TimerTask: 响应 :暂停脑控 yesok响应");
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "暂停脑控响应 notify " + response);
            }
            // Sent through the application instance rather than the passed context, as the
            // ring-power broadcast below is.
            Intent openRintent = new Intent("GAME_PAUSE_RING_RESPONSE_ACTION_BROCAST");
            openRintent.putExtra("bleName", bleDevice.getName());
            App.getInstance().sendBroadcast(openRintent);
        }
        // The LED, gyro, reconnect and Bluetooth-off replies in this handler are only logged and,
        // when enabled, passed to dataJsonToHttpBg; none of them changes a timer or sends a
        // broadcast.
        if (response.contains($okaaddec)) {
            Log.i(TAG, "TimerTask: 响应 :LED灯 yesok响应");
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "LED灯响应 notify " + response);
            }
        }
        if (response.contains($aadd34)) {
            Log.i(TAG, "TimerTask: 响应 :陀螺仪响应 yesok响应");
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "陀螺仪响应 notify " + response);
            }
        }
        if (response.contains($okd0)) {
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "rf教具重连响应 notify " + response);
            }
        }

        if (response.contains($okdd31)) {
            Log.i(TAG, "TimerTask: 响应: 关闭蓝牙 yesok响应");
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "关闭蓝牙响应 notify " + response);
            }
        }

        if (response.contains($ok8e)) {
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "教具uuid响应 notify " + response);
            }
            if (bleDevice.getName().contains("AI1")) {
                Log.i(TAG, "TimerTask: 响应:教具uuid 二代 yesok响应");
                if (oldCmdTimerTask != null) {
                    oldCmdTimerTask.stop();
                    // Without a toy code the old task stays stopped and nothing is started again.
                    // With one, codes containing SW, KL, SC or BM switch gyro data off, any other
                    // code switches it on, and the old task then starts with 3 and the code.
                    if (!TextUtils.isEmpty(oneGyroCmd)) {
                        if (oneGyroCmd.contains("SW") || oneGyroCmd.contains("KL") ||
                                oneGyroCmd.contains("SC") || oneGyroCmd.contains("BM")) {
                            Log.i("发送教具一对一连接前", "关闭陀螺仪数据");
                            GameRingOperator.getInstance(context).openGyroData(bleDevice, false);
                        } else {
                            Log.i("发送教具一对一连接前", "打开陀螺仪数据");
                            GameRingOperator.getInstance(context).openGyroData(bleDevice, true);
                        }
                        oldCmdTimerTask.start(3, bleDevice.getName(), null, null, oneGyroCmd);
                    } else {
                        Log.i(TAG, "detectResponseForToy: toyCode为空");
                    }
                }
            } else {
                // Other devices report the aadd8e reply with the shared
                // GAME_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST action and their name only.
                Log.i(TAG, "TimerTask: 响应:教具uuid和mac地址 yesok响应");
                Intent otherIntent = new Intent("GAME_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
                otherIntent.putExtra("bleName", bleDevice.getName());
                context.sendBroadcast(otherIntent);
            }
        }
        // Only frames whose first four characters equal 5555 reach this branch; characters 4 and 5
        // then select the frame kind.
        if (sign_Data.equals($data)) {//脑波数据
            String data_signbitString = response.substring(4, 6);
            // The length check guards the two power characters at positions 8 and 9, which the
            // general eight-character minimum does not cover.
            if (data_signbitString.equals(SIGN_RING_POWER) && response.length() >= 10) {//脑环电量
                // String.indexOf with an empty argument returns 0, so ringPowerIndex is 0 and the
                // power is read from characters 8 and 9. Example: 5555020032 gives 0x32 = 50.
                int ringPowerIndex = response.substring(8, 10).indexOf("");
                ringPower = Integer.parseInt(response.substring(ringPowerIndex + 8, ringPowerIndex + 8 + 2), 16);
                // Stored under the device's address before the range check, so ringPowerOf later
                // returns values above 100 as well. The static ringPower is overwritten by
                // whichever device reported last.
                ringPowers.put(bleDevice.getMac(), ringPower);
                // Only values from 0 to 100 are broadcast; higher values stay in the fields and
                // the map without notifying receivers.
                if (ringPower <= 100) {
                    Intent ringPowerBrocastIntent = new Intent("GAME_RING_POWER_ACTION_BROCAST");
                    Log.i(TAG, "脑环有电量: " + ringPower);
                    ringPowerBrocastIntent.putExtra("ringPower", ringPower);
                    ringPowerBrocastIntent.putExtra("ble_device", bleDevice);
                    App.getInstance().sendBroadcast(ringPowerBrocastIntent);
                }
            } else if (data_signbitString.equals(SIGN_BIG_DATA)) {//解析脑波数据
                // Frames with sign 20 are passed whole to GameRingOperator, which does the
                // brain-wave parsing for this handler.
                GameRingOperator.getInstance(context).getBigData(bleDevice, response);
            } else if (data_signbitString.equals(SIGN_LITTLE_DATA)) {
            }
        }


    }

    /**
     * 游戏模式下判断一代脑环中心、旧版教具连接命令
     *
     * @param context
     * @param response
     * @param oneCmd
     */
    public static void detectResponseForBoatGame(Context context, DragonBoatState dragonBoatState, int mToy, final BleDevice bleDevice, String response, String address, String oneCmd, final BoatOneCmdTimerTask cmdTimerTask, final BoatOverTimerTask overTimerTask, final BleCmdListener bleCmdListener) {
        // The boat handler uses the same eight-character minimum and the same shared disconnect
        // listener as detectResponseForGame.
        if (response.length() < 8) {
            return;
        }
        if (toyDisconnctListener == null) {
            toyDisconnctListener = new ToyDisconnctListener(context);
        }
        String sign_Data = response.substring(0, 4);
        //收到Response后做的处理
        if (response.contains($ok70) || response.contains($ok71)) {
            // Unlike the plain game handler, this one passes no reply to dataJsonToHttpBg and has
            // no AI1 branches.
            Log.i(TAG, "TimerTask: 响应:教具是否断开 yesok响应" + bleDevice.getName());
            toyDisconnctListener.toDisconnect(true, bleDevice.getName(), bleDevice);
        }
        if (response.contains($okaadd5a)) {

            Log.i(TAG, "TimerTask: 响应:脑机关机指令  yesok响应");
            Intent ringPowerCloseIntend = new Intent("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
            ringPowerCloseIntend.putExtra("bleName", bleDevice.getName());
            // Most broadcasts from this handler add dragonBoatState.name(), so dragonBoatState
            // must be non-null whenever such a reply can arrive.
            ringPowerCloseIntend.putExtra("dragonBoatState", dragonBoatState.name());
            context.sendBroadcast(ringPowerCloseIntend);
        }
        if (response.contains($okaadd09)) {
            Log.i(TAG, "TimerTask: 响应 :关闭脑控  yesok响应" + bleDevice.getName());
            if (overTimerTask != null) {
                overTimerTask.stop();
            }
            Intent openRintent = new Intent("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");
            openRintent.putExtra("bleName", bleDevice.getName());
            openRintent.putExtra("dragonBoatState", dragonBoatState.name());
            context.sendBroadcast(openRintent);
        }
        if (response.contains($aadd00)) {
            Log.i(TAG, "TimerTask: 响应 :关闭数据帧 yesok响应");
            if (overTimerTask != null) {
                overTimerTask.stop();
                // As in the plain game handler, the frames-off reply stops the over timer and
                // starts it again with 14.
                overTimerTask.start(14, bleDevice.getName());
            }
        }
        if (response.contains($ok0a)) {
            Log.i(TAG, "TimerTask: 响应:一对一连接 yesok响应");
            // The connect reply always uses cmdTimerTask here and always broadcasts
            // GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION, whether or not the task was non-null.
            if (cmdTimerTask != null) {
                cmdTimerTask.stop();
                bleCmdListener.okConnect(true, bleDevice.getName(), ringPowerOf(bleDevice));
            }

            Intent terIntent = new Intent("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");
            terIntent.putExtra("bleName", bleDevice.getName());
            terIntent.putExtra("dragonBoatState", dragonBoatState.name());
            context.sendBroadcast(terIntent);
        }
        if (response.contains($ok07)) {
            Log.i(TAG, "TimerTask: 响应:开启脑控 yesok响应");
            if (cmdTimerTask != null) {
                cmdTimerTask.stop();
            }
            Intent open1Intent = new Intent("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");
            open1Intent.putExtra("ble_device", bleDevice);
            open1Intent.putExtra("dragonBoatState", dragonBoatState.name());
            context.sendBroadcast(open1Intent);
        }
        if (response.contains($ok8a)) {
            // Uses the same offset rule and 100 limit as detectResponseForGame; only the action
            // name and the dragonBoatState extra differ.
            int toyPowerIndex = response.indexOf("aadd8a");
            if (response.length() >= toyPowerIndex + 6 + 2) {
                toyPower = Integer.parseInt(response.substring(toyPowerIndex + 6, toyPowerIndex + 6 + 2), 16);
                if (toyPower <= 100) {
                    Intent toyPowerBrocastIntent = new Intent("GAME_BOAT_TOY_POWER_ACTION_BROCAST");
                    toyPowerBrocastIntent.putExtra("toyPower", toyPower);
                    toyPowerBrocastIntent.putExtra("ble_device", bleDevice);
                    toyPowerBrocastIntent.putExtra("dragonBoatState", dragonBoatState.name());
                    context.sendBroadcast(toyPowerBrocastIntent);
                }

            }
        }
        if (response.contains($okaadd24)) {
            Log.i(TAG, "TimerTask: 响应:水舞专注力  yesok响应");
        }
        if (response.contains($okff)) {
            Log.i(TAG, "TimerTask: 响应:打开所有数据帧  yesok响应");
            // The open-all-frames and aadd8e replies share this one broadcast action in the boat
            // handler too.
            Intent otherCmdIntent = new Intent("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
            otherCmdIntent.putExtra("bleName", bleDevice.getName());
            otherCmdIntent.putExtra("dragonBoatState", dragonBoatState.name());
            context.sendBroadcast(otherCmdIntent);
        }

        if (response.contains($ok08)) {
            Log.i(TAG, "TimerTask: 响应 :暂停脑控 yesok响应");
            Intent openRintent = new Intent("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
            openRintent.putExtra("bleName", bleDevice.getName());
            openRintent.putExtra("dragonBoatState", dragonBoatState.name());
            App.getInstance().sendBroadcast(openRintent);
        }
        if (response.contains($okaaddec)) {
            Log.i(TAG, "TimerTask: 响应 :LED灯 yesok响应");
        }
        if (response.contains($aadd34)) {
            Log.i(TAG, "TimerTask: 响应 :陀螺仪响应 yesok响应");
        }
        if (response.contains($okdd31)) {
            Log.i(TAG, "TimerTask: 响应: 关闭蓝牙 yesok响应");
        }

        if (response.contains($ok8e)) {
            Log.i(TAG, "TimerTask: 响应:教具uuid和mac地址 yesok响应");
            Intent otherIntent = new Intent("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
            otherIntent.putExtra("bleName", bleDevice.getName());
            otherIntent.putExtra("dragonBoatState", dragonBoatState.name());
            context.sendBroadcast(otherIntent);
        }
        if (sign_Data.equals($data)) {//脑波数据
            String data_signbitString = response.substring(4, 6);
            if (data_signbitString.equals(SIGN_RING_POWER) && response.length() >= 10) {//脑环电量
                int ringPowerIndex = response.substring(8, 10).indexOf("");
                ringPower = Integer.parseInt(response.substring(ringPowerIndex + 8, ringPowerIndex + 8 + 2), 16);
                ringPowers.put(bleDevice.getMac(), ringPower);
                if (ringPower <= 100) {
                    Intent ringPowerBrocastIntent = new Intent("GAME_BOAT_RING_POWER_ACTION_BROCAST");
                    Log.i(TAG, "脑环有电量: " + ringPower);
                    ringPowerBrocastIntent.putExtra("ringPower", ringPower);
                    ringPowerBrocastIntent.putExtra("ble_device", bleDevice);
                    ringPowerBrocastIntent.putExtra("dragonBoatState", dragonBoatState.name());
                    App.getInstance().sendBroadcast(ringPowerBrocastIntent);
                }
            } else if (data_signbitString.equals(SIGN_BIG_DATA)) {//解析脑波数据
                // mToy and dragonBoatState are passed on with the frame to GameBoatOperator, which
                // does the parsing for this game.
                GameBoatOperator.getInstance(context).getBigData(bleDevice, response, dragonBoatState,mToy);

            } else if (data_signbitString.equals(SIGN_LITTLE_DATA)) {
            }
        }

    }

    /**
     * 太空室
     *
     */
    public static void detectResponseForSpaceGame(Context context, int listIndex,
                                         final BleDevice bleDevice, String response, int ringIndex,
                                         final SpaceOneCmdTimerTask cmdTimerTask,
                                         final SpaceOverTimerTask overTimerTask ,
                                         final BleCmdListener bleCmdListener) {
        // The space handler never creates or calls the disconnect listener and has no toy-power or
        // reconnect handling.
        if (response.length() < 8) {
            return;
        }
        String sign_Data = response.substring(0, 4);
        //收到Response后做的处理
        if (response.contains($okaadd5a)) {

            // The shutdown broadcast reuses the boat action name and carries the device, its name,
            // listIndex and ringIndex.
            Log.i(TAG, "TimerTask: 响应:脑机关机指令  yesok响应");
            Intent ringPowerCloseIntend = new Intent("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
            ringPowerCloseIntend.putExtra("ble_device", bleDevice);
            ringPowerCloseIntend.putExtra("bleName", bleDevice.getName());
            ringPowerCloseIntend.putExtra("listIndex", listIndex);
            ringPowerCloseIntend.putExtra("ringIndex", ringIndex);
            context.sendBroadcast(ringPowerCloseIntend);
        }
        if (response.contains($okaadd09)) {
            Log.i(TAG, "TimerTask: 响应 :关闭脑控  yesok响应" + bleDevice.getName());
            if (overTimerTask != null) {
                overTimerTask.stop();
            }
            Intent openRintent = new Intent("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");
            openRintent.putExtra("bleName", bleDevice.getName());
            // Broadcasts in this handler carry listIndex instead of a boat state; receivers of the
            // shared GAME_BOAT actions must accept both shapes.
            openRintent.putExtra("listIndex", listIndex);
            context.sendBroadcast(openRintent);
        }
        if (response.contains($aadd00)) {
            Log.i(TAG, "TimerTask: 响应 :关闭数据帧 yesok响应");
            if (overTimerTask != null) {
                overTimerTask.stop();
                // The frames-off reply restarts the over timer with 14, as in the other game
                // handlers.
                overTimerTask.start(14, bleDevice.getName());
            }
        }
        if (response.contains($ok0a)) {
            Log.i(TAG, "TimerTask: 响应:一对一连接 yesok响应");
            if (cmdTimerTask != null) {
                cmdTimerTask.stop();
                // The listener gets the power this device reported last.
                bleCmdListener.okConnect(true, bleDevice.getName(), ringPowerOf(bleDevice));
            }

            Intent terIntent = new Intent("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");
            terIntent.putExtra("bleName", bleDevice.getName());
            terIntent.putExtra("listIndex",listIndex);
            context.sendBroadcast(terIntent);
        }
        if (response.contains($ok07)) {
            Log.i(TAG, "TimerTask: 响应:开启脑控 yesok响应");
            if (cmdTimerTask != null) {
                cmdTimerTask.stop();
            }
            Intent open1Intent = new Intent("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");
            open1Intent.putExtra("ble_device", bleDevice);
            open1Intent.putExtra("listIndex",listIndex);
            context.sendBroadcast(open1Intent);
        }

        if (response.contains($okaadd24)) {
            Log.i(TAG, "TimerTask: 响应:水舞专注力  yesok响应");
        }
        if (response.contains($okff)) {
            Log.i(TAG, "TimerTask: 响应:打开所有数据帧  yesok响应");
            Intent otherCmdIntent = new Intent("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
            otherCmdIntent.putExtra("bleName", bleDevice.getName());
            otherCmdIntent.putExtra("listIndex",listIndex);
            context.sendBroadcast(otherCmdIntent);
        }

        if (response.contains($ok08)) {
            Log.i(TAG, "TimerTask: 响应 :暂停脑控 yesok响应");
            Intent openRintent = new Intent("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
            openRintent.putExtra("bleName", bleDevice.getName());
            openRintent.putExtra("listIndex",listIndex);
            App.getInstance().sendBroadcast(openRintent);
        }
        if (response.contains($okaaddec)) {
            Log.i(TAG, "TimerTask: 响应 :LED灯 yesok响应");
        }
        if (response.contains($aadd34)) {
            Log.i(TAG, "TimerTask: 响应 :陀螺仪响应 yesok响应");
        }
        if (response.contains($okdd31)) {
            Log.i(TAG, "TimerTask: 响应: 关闭蓝牙 yesok响应");
        }

        if (response.contains($ok8e)) {
            Log.i(TAG, "TimerTask: 响应:教具uuid和mac地址 yesok响应");
            Intent otherIntent = new Intent("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
            otherIntent.putExtra("bleName", bleDevice.getName());
            otherIntent.putExtra("listIndex",listIndex);
            context.sendBroadcast(otherIntent);
        }
        if (sign_Data.equals($data)) {//脑波数据
            String data_signbitString = response.substring(4, 6);
            if (data_signbitString.equals(SIGN_RING_POWER) && response.length() >= 10) {//脑环电量
                int ringPowerIndex = response.substring(8, 10).indexOf("");
                ringPower = Integer.parseInt(response.substring(ringPowerIndex + 8, ringPowerIndex + 8 + 2), 16);
                ringPowers.put(bleDevice.getMac(), ringPower);
                if (ringPower <= 100) {
                    Intent ringPowerBrocastIntent = new Intent("GAME_BOAT_RING_POWER_ACTION_BROCAST");
                    Log.i(TAG, "脑环有电量: " + ringPower);
                    ringPowerBrocastIntent.putExtra("ringPower", ringPower);
                    ringPowerBrocastIntent.putExtra("ble_device", bleDevice);
                    ringPowerBrocastIntent.putExtra("listIndex",listIndex);
                    App.getInstance().sendBroadcast(ringPowerBrocastIntent);
                }
            } else if (data_signbitString.equals(SIGN_BIG_DATA)) {//解析脑波数据
                // Frames with sign 20 go to GameSpaceOperator together with listIndex.
                GameSpaceOperator.getInstance(context).getBigData(bleDevice, response,listIndex);
            } else if (data_signbitString.equals(SIGN_LITTLE_DATA)) {
            }
        }
    }

    /**
     * 赛车
     *
     * @param context
     * @param bleDevice
     * @param response
     */
    public static void detectResponseForSpeedRacerGame(Context context, final BleDevice bleDevice,
                                                       String response,
                                                       final SpeedRacerOneCmdTimerTask cmdTimerTask,
                                                       final SpeedRacerOverTimerTask overTimerTask,
                                                       int ringIndex,int toyIndex,int listIndex,
                                                       final SpeedBleCmdListener bleCmdListener) {
        if (response.length() < 8) {
            return;
        }
        // In this handler the lap and lap-reset checks run before the disconnect listener is
        // created.
        String sign_Data = response.substring(0, 4);
        if (response.contains($okaadd2220)) {
            Log.i(TAG, "TimerTask: 响应:赛车pro圈数：  yesok响应--" + response + "__" + bleDevice.getName());
            // The lap count is the second byte after aadd2220, at characters index+10 and
            // index+11; the byte at index+8 is skipped. Example: a response containing
            // aadd2220000c gives quanCount "0c", broadcast as 12.
            int satanaroundNumIndex = response.indexOf("aadd2220");
            // The lap block needs twelve characters from the start of the code, otherwise it is
            // skipped and quanCount keeps its old text.
            if (response.length() >= satanaroundNumIndex + 8 + 4) {
                quanCount = "" + response.substring(satanaroundNumIndex + 8 + 2, satanaroundNumIndex + 8 + 4);

                Log.i(TAG, "SpeedRacerActivity 赛车pro圈数为: " + quanCount+"__"+response);
                Intent toyPowerBrocastIntent = new Intent("GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST");
                toyPowerBrocastIntent.putExtra("scProQuanCount", Integer.parseInt(quanCount, 16));
                toyPowerBrocastIntent.putExtra("ble_device", bleDevice);
                toyPowerBrocastIntent.putExtra("listIndex", listIndex);
                context.sendBroadcast(toyPowerBrocastIntent);
            }

            // The distance needs twenty-two characters from the start of the code: four bytes at
            // index+14 through index+21, with the byte at index+12 skipped.
            if (response.length() >= satanaroundNumIndex + 8 + 14) {
                String sizData0 = response.substring(satanaroundNumIndex + 8 + 6, satanaroundNumIndex + 8 + 8);
                String sizData1 = response.substring(satanaroundNumIndex + 8 + 8, satanaroundNumIndex + 8 + 10);
                String sizData2 = response.substring(satanaroundNumIndex + 8 + 10, satanaroundNumIndex + 8 + 12);
                String sizData3 = response.substring(satanaroundNumIndex + 8 + 12, satanaroundNumIndex + 8 + 14);
                // 四个字节按小端序拼成里程数
                int smcDistanceCount = Integer.parseInt(sizData0, 16) | Integer.parseInt(sizData1, 16) << 8 |
                        Integer.parseInt(sizData2, 16) << 16 | Integer.parseInt(sizData3, 16) << 24;
                // Example: bytes 10 27 00 00 give 0x10 + 0x27 × 256 = 16 + 9984 = 10000. A last
                // byte of 80 or more makes the int negative, because the shift by 24 reaches the
                // sign bit.
                Log.i(TAG, "SpeedRacerActivity 数字小车的里程数: " + sizData0+"__"+sizData1+"__"+sizData2+"__"+sizData3);
                Log.i(TAG, "SpeedRacerActivity 数字小车的里程数: " +Integer.parseInt(sizData0, 16) +"__"+(Integer.parseInt(sizData1, 16) << 8) +"__"+(Integer.parseInt(sizData2, 16) << 16) +"__"+(Integer.parseInt(sizData3, 16) << 24) );
                Log.i(TAG, "SpeedRacerActivity 数字小车的里程数: " +smcDistanceCount+"__"+response);
                Intent toySmcDistanceCountBrocastIntent = new Intent("GAME_TOY_SMC_DISTANCE_COUNT_ACTION_BROCAST");
                toySmcDistanceCountBrocastIntent.putExtra("smc_distance", smcDistanceCount);
                toySmcDistanceCountBrocastIntent.putExtra("ble_device", bleDevice);
                toySmcDistanceCountBrocastIntent.putExtra("listIndex", listIndex);
                context.sendBroadcast(toySmcDistanceCountBrocastIntent);
            }
            // Remote logging for the lap frame runs after both broadcasts, and only when
            // App.isOpenLogid is set.
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "赛车pro圈数 notify " + response);
            }
        }
        if (response.contains($okaadd2201)) {
            Log.i(TAG, "awardsLists列表 TimerTask: 响应:复位赛车pro圈数：  yesok响应--" + bleDevice.getName());
            // The reset reply is broadcast with the device and all three indexes so receivers can
            // locate the ring, toy and list entry it belongs to.
            Intent scProResetQuanCountBrocastIntent = new Intent("GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST");
            scProResetQuanCountBrocastIntent.putExtra("ble_device", bleDevice);
            scProResetQuanCountBrocastIntent.putExtra("ringIndex", ringIndex);
            scProResetQuanCountBrocastIntent.putExtra("toyIndex", toyIndex);
            scProResetQuanCountBrocastIntent.putExtra("listIndex", listIndex);
            context.sendBroadcast(scProResetQuanCountBrocastIntent);
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "复位赛车pro圈数 notify " + response);
            }
        }

        //收到Response后做的处理
        if (toyDisconnctListener == null) {
            // Created only at this point in this handler, after the lap and reset checks, which do
            // not need it.
            toyDisconnctListener = new ToyDisconnctListener(context);
        }
        if (response.contains($ok70) || response.contains($ok71)) {
            Log.i(TAG, "TimerTask: 响应:教具是否断开 yesok响应" + bleDevice.getName()+"__指令："+response);
            // This handler uses toDisconnectToy with 1 and the ring, toy and list indexes instead
            // of toDisconnect, unlike the plain game and reset-param handlers.
            toyDisconnctListener.toDisconnectToy(1,bleDevice.getName(),bleDevice,ringIndex, toyIndex, listIndex);
        }
        if (response.contains($okd0)) {
            Log.i(TAG, "TimerTask: 响应:发送教具重连响应 yesok响应" + bleDevice.getName()+"__指令："+response);
            // The reconnect reply is broadcast with the device and all three indexes, then logged
            // remotely if enabled.
            Intent resetConnectToyBrocastIntent = new Intent("GAME_RESETCONNECTTOY_ACTION_BROCAST");
            resetConnectToyBrocastIntent.putExtra("ble_device", bleDevice);
            resetConnectToyBrocastIntent.putExtra("ringIndex", ringIndex);
            resetConnectToyBrocastIntent.putExtra("toyIndex", toyIndex);
            resetConnectToyBrocastIntent.putExtra("listIndex", listIndex);
            context.sendBroadcast(resetConnectToyBrocastIntent);
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "发送教具重连响应 notify " + response);
            }
        }

        if (response.contains($okaadd5a)) {

            Log.i(TAG, "TimerTask: 响应:脑机关机指令  yesok响应");
            // The shutdown broadcast here adds toyIndex to the fields the space handler sends.
            Intent ringPowerCloseIntend = new Intent("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
            ringPowerCloseIntend.putExtra("ble_device", bleDevice);
            ringPowerCloseIntend.putExtra("bleName", bleDevice.getName());
            ringPowerCloseIntend.putExtra("listIndex", listIndex);
            ringPowerCloseIntend.putExtra("ringIndex", ringIndex);
            ringPowerCloseIntend.putExtra("toyIndex", toyIndex);
            context.sendBroadcast(ringPowerCloseIntend);
        }
        if (response.contains($okaadd09)) {
            Log.i(TAG, "SpeedRacerActivity TimerTask: 响应 :关闭脑控  yesok响应" + bleDevice.getName());
            if (overTimerTask != null) {
                overTimerTask.stop();
            }
            Intent openRintent = new Intent("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");
            openRintent.putExtra("bleName", bleDevice.getName());
            // The close broadcast from this handler carries only the device name, without any
            // index.
            context.sendBroadcast(openRintent);
        }
        if (response.contains($aadd00)) {
            Log.i(TAG, "TimerTask: 响应 :关闭数据帧 yesok响应");
            if (overTimerTask != null) {
                overTimerTask.stop();
                // The frames-off reply restarts the over timer with 14 and the device name.
                overTimerTask.start(14, bleDevice.getName());
            }
        }
        if (response.contains($ok0a)) {
            Log.i(TAG, "TimerTask: 响应:一对一连接 yesok响应");
            if (cmdTimerTask != null) {
                cmdTimerTask.stop();
                // The listener receives toyIndex and this ring's power, and only while
                // cmdTimerTask is non-null.
                bleCmdListener.cmdConnectSuccess(true, bleDevice.getName(), toyIndex, ringPowerOf(bleDevice));
            }
            Intent terIntent = new Intent("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");
            terIntent.putExtra("bleName", bleDevice.getName());
            context.sendBroadcast(terIntent);
        }
        if (response.contains($ok07)) {
            Log.i(TAG, "TimerTask: 响应:开启脑控 yesok响应"+bleDevice.getName());
            if (cmdTimerTask != null) {
                cmdTimerTask.stop();
            }
            Intent open1Intent = new Intent("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");
            open1Intent.putExtra("ble_device", bleDevice);
            open1Intent.putExtra("listIndex", listIndex);
            context.sendBroadcast(open1Intent);
        }
        if (response.contains($ok8a)) {
            int toyPowerIndex = response.indexOf("aadd8a");
            if (response.length() >= toyPowerIndex + 6 + 2) {
                // Same two-character parse and 100 limit as the other handlers; this handler's
                // toy-power broadcast carries no indexes, unlike the climb handler's.
                toyPower = Integer.parseInt(response.substring(toyPowerIndex + 6, toyPowerIndex + 6 + 2), 16);
                if (toyPower <= 100) {
                    Intent toyPowerBrocastIntent = new Intent("GAME_BOAT_TOY_POWER_ACTION_BROCAST");
                    toyPowerBrocastIntent.putExtra("toyPower", toyPower);
                    toyPowerBrocastIntent.putExtra("ble_device", bleDevice);
                    context.sendBroadcast(toyPowerBrocastIntent);
                }

            }
        }
        if (response.contains($okaadd24)) {
            Log.i(TAG, "TimerTask: 响应:水舞专注力  yesok响应");
        }
        if (response.contains($okff)) {
            Log.i(TAG, "TimerTask: 响应:打开所有数据帧  yesok响应");
            Intent otherCmdIntent = new Intent("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
            otherCmdIntent.putExtra("bleName", bleDevice.getName());
            context.sendBroadcast(otherCmdIntent);
        }

        if (response.contains($ok08)) {
            Log.i(TAG, "TimerTask: 响应 :暂停脑控 yesok响应___" + bleDevice.getName());
            Intent openRintent = new Intent("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
            openRintent.putExtra("bleName", bleDevice.getName());
            openRintent.putExtra("listIndex", listIndex);
            App.getInstance().sendBroadcast(openRintent);
        }
        if (response.contains($okaaddec)) {
            Log.i(TAG, "TimerTask: 响应 :LED灯 yesok响应");
        }
        if (response.contains($aadd34)) {
            Log.i(TAG, "TimerTask: 响应 :陀螺仪响应 yesok响应");
            // The speed racer and climb handlers broadcast the gyro reply with the device and
            // listIndex; the other handlers only log it.
            Intent gyroBrocast = new Intent("GAME_GYRO_REPONSE_ACTION_BROCAST");
            gyroBrocast.putExtra("ble_device", bleDevice);
            gyroBrocast.putExtra("listIndex", listIndex);
            context.sendBroadcast(gyroBrocast);
        }
        if (response.contains($okdd31)) {
            Log.i(TAG, "TimerTask: 响应: 关闭蓝牙 yesok响应");
        }

        if (response.contains($ok8e)) {
            Log.i(TAG, "TimerTask: 响应:教具uuid和mac地址 yesok响应");
            Intent otherIntent = new Intent("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
            otherIntent.putExtra("bleName", bleDevice.getName());
            context.sendBroadcast(otherIntent);
        }
        if (sign_Data.equals($data)) {//脑波数据
            String data_signbitString = response.substring(4, 6);
            if (data_signbitString.equals(SIGN_RING_POWER) && response.length() >= 10) {//脑环电量
                int ringPowerIndex = response.substring(8, 10).indexOf("");
                ringPower = Integer.parseInt(response.substring(ringPowerIndex + 8, ringPowerIndex + 8 + 2), 16);
                ringPowers.put(bleDevice.getMac(), ringPower);
                if (ringPower <= 100) {
                    Intent ringPowerBrocastIntent = new Intent("GAME_BOAT_RING_POWER_ACTION_BROCAST");
                    Log.i(TAG, "脑环有电量: " + ringPower);
                    ringPowerBrocastIntent.putExtra("ringPower", ringPower);
                    ringPowerBrocastIntent.putExtra("ble_device", bleDevice);
                    ringPowerBrocastIntent.putExtra("listIndex", listIndex);
                    App.getInstance().sendBroadcast(ringPowerBrocastIntent);
                }
            } else if (data_signbitString.equals(SIGN_BIG_DATA)) {//解析脑波数据

                // Frames with sign 20 go to GameSpeedRacerOperator together with listIndex.
                GameSpeedRacerOperator.getInstance(context).getBigData(bleDevice, response, listIndex);
            } else if (data_signbitString.equals(SIGN_LITTLE_DATA)) {
            }
        }
    }

    /**
     * 攀爬车
     *
     * @param context
     * @param bleDevice
     * @param response
     * @param cmdTimerTask
     * @param overTimerTask
     * @param ringIndex
     * @param toyIndex
     * @param listIndex
     * @param bleCmdListener
     */
    public static void detectResponseForClimbGame(Context context, final BleDevice bleDevice, String response,
                                                  final ClimbOneCmdTimerTask cmdTimerTask,
                                                  final ClimbOverTimerTask overTimerTask,
                                                  int ringIndex, int toyIndex, int listIndex,
                                                  final ClimbBleCmdListener bleCmdListener) {
        // The climb handler mirrors detectResponseForSpeedRacerGame but has no lap or distance
        // parsing, and it creates the disconnect listener before any reply check.
        if (response.length() < 8) {
            return;
        }
        //收到Response后做的处理
        if (toyDisconnctListener == null) {
            toyDisconnctListener = new ToyDisconnctListener(context);
        }
        String sign_Data = response.substring(0, 4);
        if (response.contains($ok70) || response.contains($ok71)) {
            Log.i(TAG, "TimerTask: 响应:教具是否断开 yesok响应" + bleDevice.getName() + "__指令：" + response);
            // Reports the toy drop through toDisconnectToy with 1 and all three indexes, the same
            // call the speed racer handler makes.
            toyDisconnctListener.toDisconnectToy(1, bleDevice.getName(), bleDevice, ringIndex, toyIndex, listIndex);

        }
        if (response.contains($okd0)) {
            Log.i(TAG, "TimerTask: 响应:发送教具重连响应 yesok响应" + bleDevice.getName() + "__指令：" + response);
            // The reconnect reply is broadcast with the device and all three indexes, then logged
            // remotely if enabled.
            Intent resetConnectToyBrocastIntent = new Intent("GAME_RESETCONNECTTOY_ACTION_BROCAST");
            resetConnectToyBrocastIntent.putExtra("ble_device", bleDevice);
            resetConnectToyBrocastIntent.putExtra("ringIndex", ringIndex);
            resetConnectToyBrocastIntent.putExtra("toyIndex", toyIndex);
            resetConnectToyBrocastIntent.putExtra("listIndex", listIndex);
            context.sendBroadcast(resetConnectToyBrocastIntent);
            if (App.isOpenLogid){
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                        bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "发送教具重连响应 notify " + response);
            }
        }
        if (response.contains($okaadd5a)) {

            Log.i(TAG, "TimerTask: 响应:脑机关机指令  yesok响应");
            Intent ringPowerCloseIntend = new Intent("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
            ringPowerCloseIntend.putExtra("ble_device", bleDevice);
            ringPowerCloseIntend.putExtra("bleName", bleDevice.getName());
            ringPowerCloseIntend.putExtra("listIndex", listIndex);
            ringPowerCloseIntend.putExtra("ringIndex", ringIndex);
            ringPowerCloseIntend.putExtra("toyIndex", toyIndex);
            context.sendBroadcast(ringPowerCloseIntend);
        }
        if (response.contains($okaadd09)) {
            Log.i(TAG, "SpeedRacerActivity TimerTask: 响应 :关闭脑控  yesok响应" + bleDevice.getName());
            if (overTimerTask != null) {
                overTimerTask.stop();
            }
            Intent openRintent = new Intent("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");
            openRintent.putExtra("bleName", bleDevice.getName());
            context.sendBroadcast(openRintent);
        }
        if (response.contains($aadd00)) {
            Log.i(TAG, "TimerTask: 响应 :关闭数据帧 yesok响应");
            if (overTimerTask != null) {
                overTimerTask.stop();
                // As in the other game handlers, the frames-off reply stops the over timer and
                // starts it again with 14.
                overTimerTask.start(14, bleDevice.getName());
            }
        }
        if (response.contains($ok0a)) {
            Log.i(TAG, "TimerTask: 响应:一对一连接 yesok响应");
            if (cmdTimerTask != null) {
                cmdTimerTask.stop();
                // The callback runs only when cmdTimerTask is non-null, and it receives toyIndex
                // and the power stored for this device's address.
                bleCmdListener.cmdConnectSuccess(true, bleDevice.getName(), toyIndex, ringPowerOf(bleDevice));
            }
            Intent terIntent = new Intent("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");
            terIntent.putExtra("bleName", bleDevice.getName());
            context.sendBroadcast(terIntent);
        }
        if (response.contains($ok07)) {
            Log.i(TAG, "TimerTask: 响应:开启脑控 yesok响应" + bleDevice.getName());
            if (cmdTimerTask != null) {
                cmdTimerTask.stop();
            }
            Intent open1Intent = new Intent("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");
            open1Intent.putExtra("ble_device", bleDevice);
            open1Intent.putExtra("listIndex", listIndex);
            context.sendBroadcast(open1Intent);
        }
        if (response.contains($ok8a)) {
            int toyPowerIndex = response.indexOf("aadd8a");
            if (response.length() >= toyPowerIndex + 6 + 2) {
                // The climb toy-power broadcast carries the ring, toy and list indexes in addition
                // to the device and power.
                toyPower = Integer.parseInt(response.substring(toyPowerIndex + 6, toyPowerIndex + 6 + 2), 16);
                if (toyPower <= 100) {
                    Intent toyPowerBrocastIntent = new Intent("GAME_BOAT_TOY_POWER_ACTION_BROCAST");
                    toyPowerBrocastIntent.putExtra("toyPower", toyPower);
                    toyPowerBrocastIntent.putExtra("ble_device", bleDevice);
                    toyPowerBrocastIntent.putExtra("ringIndex", ringIndex);
                    toyPowerBrocastIntent.putExtra("toyIndex", toyIndex);
                    toyPowerBrocastIntent.putExtra("listIndex", listIndex);
                    context.sendBroadcast(toyPowerBrocastIntent);
                }

            }
        }
        if (response.contains($okaadd24)) {
            Log.i(TAG, "TimerTask: 响应:水舞专注力  yesok响应");
        }
        if (response.contains($okff)) {
            Log.i(TAG, "TimerTask: 响应:打开所有数据帧  yesok响应");
            Intent otherCmdIntent = new Intent("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
            otherCmdIntent.putExtra("bleName", bleDevice.getName());
            context.sendBroadcast(otherCmdIntent);
        }

        if (response.contains($ok08)) {
            Log.i(TAG, "TimerTask: 响应 :暂停脑控 yesok响应___" + bleDevice.getName());
            Intent openRintent = new Intent("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
            openRintent.putExtra("bleName", bleDevice.getName());
            openRintent.putExtra("listIndex", listIndex);
            App.getInstance().sendBroadcast(openRintent);
        }
        if (response.contains($okaaddec)) {
            Log.i(TAG, "TimerTask: 响应 :LED灯 yesok响应");
        }
        if (response.contains($aadd34)) {
            Log.i(TAG, "TimerTask: 响应 :陀螺仪响应 yesok响应");
            Intent gyroBrocast = new Intent("GAME_GYRO_REPONSE_ACTION_BROCAST");
            gyroBrocast.putExtra("ble_device", bleDevice);
            gyroBrocast.putExtra("listIndex", listIndex);
            context.sendBroadcast(gyroBrocast);
        }
        if (response.contains($okdd31)) {
            Log.i(TAG, "TimerTask: 响应: 关闭蓝牙 yesok响应");
        }

        if (response.contains($ok8e)) {
            Log.i(TAG, "TimerTask: 响应:教具uuid和mac地址 yesok响应");
            Intent otherIntent = new Intent("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
            otherIntent.putExtra("bleName", bleDevice.getName());
            context.sendBroadcast(otherIntent);
        }
        if (sign_Data.equals($data)) {//脑波数据
            String data_signbitString = response.substring(4, 6);
            if (data_signbitString.equals(SIGN_RING_POWER) && response.length() >= 10) {//脑环电量
                int ringPowerIndex = response.substring(8, 10).indexOf("");
                ringPower = Integer.parseInt(response.substring(ringPowerIndex + 8, ringPowerIndex + 8 + 2), 16);
                ringPowers.put(bleDevice.getMac(), ringPower);
                if (ringPower <= 100) {
                    Intent ringPowerBrocastIntent = new Intent("GAME_BOAT_RING_POWER_ACTION_BROCAST");
                    Log.i(TAG, "脑环有电量: " + ringPower);
                    ringPowerBrocastIntent.putExtra("ringPower", ringPower);
                    ringPowerBrocastIntent.putExtra("ble_device", bleDevice);
                    ringPowerBrocastIntent.putExtra("listIndex", listIndex);
                    App.getInstance().sendBroadcast(ringPowerBrocastIntent);
                }
            } else if (data_signbitString.equals(SIGN_BIG_DATA)) {//解析脑波数据

                // Frames with sign 20 go to GameClimbOperator together with listIndex.
                GameClimbOperator.getInstance(context).getBigData(bleDevice, response, listIndex);
            } else if (data_signbitString.equals(SIGN_LITTLE_DATA)) {
            }
        }
    }

    /**
     * 游戏模式下判断一代设定参数时的连接命令
     * @param context
     * @param bleDevice
     * @param response
     * @param cmdTimerTask
     * @param type
     * @param bleCmdListener
     */
    public static void detectResponseForResetParam(Context context,final BleDevice bleDevice,String response, final SetParamOneCmdTimerTask cmdTimerTask,
                                 int type, final BleCmdListener bleCmdListener) {
        // The settings handler reports to the disconnect listener like detectResponseForGame but
        // adds the toy-setting replies, each broadcast with the caller's type.
        if (response.length() < 8) {
            return;
        }
        if (toyDisconnctListener == null) {
            toyDisconnctListener = new ToyDisconnctListener(context);
        }
        String sign_Data = response.substring(0, 4);
        //收到Response后做的处理
        if (response.contains($ok70) || response.contains($ok71)) {
            Log.i("ToyParamSetActivity", ": 响应:教具是否断开 yesok响应" + bleDevice.getName() + "__指令："+response);
            // Uses toDisconnect with true and the device, the same call the plain game handler
            // makes.
            toyDisconnctListener.toDisconnect(true, bleDevice.getName(), bleDevice);
        }
        if (response.contains($okd0)) {
            Log.i("ToyParamSetActivity", ": 响应:发送教具重连响应 yesok响应" + bleDevice.getName() + "__指令："+response);
            // The reconnect broadcast carries the device and type rather than ring or list
            // indexes.
            Intent retryConnectToyBrocast = new Intent("GAME_RESETCONNECTTOY_ACTION_BROCAST");
            retryConnectToyBrocast.putExtra("ble_device", bleDevice);
            retryConnectToyBrocast.putExtra("type", type);
            context.sendBroadcast(retryConnectToyBrocast);
        }
        if (response.contains($okaadd5a)) {

            Log.i("ToyParamSetActivity", ": 响应:脑机关机指令  yesok响应");
            Intent ringPowerCloseIntend = new Intent("GAME_DEVICE_RING_POWER_CLOSE");
            ringPowerCloseIntend.putExtra("ble_device", bleDevice);
            ringPowerCloseIntend.putExtra("bleName", bleDevice.getName());
            context.sendBroadcast(ringPowerCloseIntend);
        }
        if (response.contains($ok07)) {
            Log.i("ToyParamSetActivity", "TimerTask: 响应:开启脑控 yesok响应" + bleDevice.getName());
            if (cmdTimerTask != null) {
                cmdTimerTask.stop();
            }
            // Uses the same action name as detectResponseForGame's open-control broadcast but adds
            // the type extra.
            Intent open1Intent = new Intent("GAME_OPEN_RING_RESPONSE_ACTION_BROCAST");
            open1Intent.putExtra("ble_device", bleDevice);
            open1Intent.putExtra("type", type);
            context.sendBroadcast(open1Intent);
        }
        if (response.contains($ok0a)) {
            Log.i("ToyParamSetActivity",  ": 响应:一对一连接 yesok响应");
            if (cmdTimerTask != null) {
                cmdTimerTask.stop();
                // Passes the static ringPower, which holds the last power parsed from any device,
                // and sends no broadcast for this reply.
                bleCmdListener.okConnect(true, bleDevice.getName(),ringPower);
            }
        }
        if (response.contains($okaadd2203)) {
            Log.i("ToyParamSetActivity",  ": 响应:设置赛车pro最大速度  yesok响应");
            // The maximum-speed and speed-save replies each get their own action, carrying the
            // device and type.
            Intent scproSpeedBrocastIntent = new Intent("SET_SCPRO_SPEED_RESPONSE_ACTION_BROCAST");
            scproSpeedBrocastIntent.putExtra("ble_device", bleDevice);
            scproSpeedBrocastIntent.putExtra("type", type);
            context.sendBroadcast(scproSpeedBrocastIntent);
        }
        if (response.contains($okaadd2204)) {
            Log.i("ToyParamSetActivity",  ": 响应:设置赛车pro速度保存  yesok响应");
            Intent scproSpeedSaveBrocastIntent = new Intent("SET_SCPRO_SPEEDSAVE_RESPONSE_ACTION_BROCAST");
            scproSpeedSaveBrocastIntent.putExtra("ble_device", bleDevice);
            scproSpeedSaveBrocastIntent.putExtra("type", type);
            context.sendBroadcast(scproSpeedSaveBrocastIntent);
        }
        // Because this code has the same text as $okaadd2201, a frame the speed racer handler
        // treats as a lap reset is treated here as the climb-mode reply.
        if (response.contains($rcokaadd2201)) {
            Log.i("ToyParamSetActivity",  ": 响应:设置攀爬车模式  yesok响应");
            Intent rcModeBrocastIntent = new Intent("SET_RC_MODE_RESPONSE_ACTION_BROCAST");
            rcModeBrocastIntent.putExtra("ble_device", bleDevice);
            rcModeBrocastIntent.putExtra("type", type);
            context.sendBroadcast(rcModeBrocastIntent);
        }
        // The mode-save reply is broadcast with the device and type on its own action.
        if (response.contains($scproandrcokaadd2202)) {
            Log.i("ToyParamSetActivity",  ": 响应:设置攀爬车模式保存  yesok响应");
            Intent rcModeSaveBrocastIntent = new Intent("SET_RC_MODESAVE_RESPONSE_ACTION_BROCAST");
            rcModeSaveBrocastIntent.putExtra("ble_device", bleDevice);
            rcModeSaveBrocastIntent.putExtra("type", type);
            context.sendBroadcast(rcModeSaveBrocastIntent);
        }
        // The LED and gyro replies are only logged in this handler.
        if (response.contains($okaaddec)) {
            Log.i("ToyParamSetActivity",  ": 响应 :LED灯 yesok响应");
        }
        if (response.contains($aadd34)) {
            Log.i("ToyParamSetActivity",  ": 响应 :陀螺仪响应 yesok响应");
        }
        if (sign_Data.equals($data)) {//脑波数据
            String data_signbitString = response.substring(4, 6);
            if (data_signbitString.equals(SIGN_RING_POWER) && response.length() >= 10) {//脑环电量
                int ringPowerIndex = response.substring(8, 10).indexOf("");
                ringPower = Integer.parseInt(response.substring(ringPowerIndex + 8, ringPowerIndex + 8 + 2), 16);
                ringPowers.put(bleDevice.getMac(), ringPower);
                if (ringPower <= 100) {
                    Intent ringPowerBrocastIntent = new Intent("GAME_RING_POWER_ACTION_BROCAST");
                    Log.i(TAG, "脑环有电量: " + ringPower);
                    ringPowerBrocastIntent.putExtra("ringPower", ringPower);
                    ringPowerBrocastIntent.putExtra("ble_device", bleDevice);
                    App.getInstance().sendBroadcast(ringPowerBrocastIntent);
                }
            } else if (data_signbitString.equals(SIGN_BIG_DATA)) {//解析脑波数据

                // Frames with sign 20 are passed to GameRingOperator, the same operator
                // detectResponseForGame uses.
                GameRingOperator.getInstance(context).getBigData(bleDevice, response);
            } else if (data_signbitString.equals(SIGN_LITTLE_DATA)) {
            }
        }

    }

}
