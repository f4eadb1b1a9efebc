/*
 * Retries a ring command until the caller stops it, using this Handler as the timer. For cmdType
 * 1, each run builds one merged byte frame and sends it to the ring named bleName; run 8
 * broadcasts a connect failure instead. The frame is the open-data command followed by a payload
 * chosen from the stored toy-type and LED preferences and from toyCode. For cmdType 2, runs 1 to 5
 * resend Ring_CMD and run 6 broadcasts a start failure. The private helpers each build one command
 * frame through gameSpeedRacerOperator.getOneCmdData, and mergeArrays joins them in send order.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sellelia.teacherapp.activity.App;

import java.util.ArrayList;
import java.util.List;

public class SpeedRacerOneCmdTimerTask extends Handler implements Runnable {
    private static final String TAG = "GameOneCmdTimerTask";
    private Context context;
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    /**
     * Chooses the branch in run(). Values other than 1 and 2 make run() only reschedule itself.
     */
    private int cmdType = 1;
    private long DELAY = 1000;
    /**
     * Counts runs since start() or since the last failure broadcast. Each run raises it before
     * testing it.
     */
    private int reconnectCount = 0;

    private String bleName;

    private String toyCode;

    /**
     * An empty or null value leaves the uuid frame out of the merged payload.
     */
    private String toy_uuid;
    public SpeedRacerOneCmdTimerTask(Context context) {
        this.context = context;
        gameSpeedRacerOperator = GameSpeedRacerOperator.getInstance(context);
    }

    public void start(int cmdType, String bleName,String toy_uuid,String toyCode) {
        // Cancels any earlier schedule and zeroes the counter, so each instance keeps a single
        // retry chain.
        stop();
        this.bleName  = bleName;
        this.cmdType = cmdType;
        Log.i(TAG,"Response1: "+toy_uuid);
        this.toy_uuid = toy_uuid;
        this.toyCode = toyCode;
        // Both cases fire the first run after 5 ms. cmdType 1 then repeats every 1500 ms and
        // everything else every 1000 ms.
        if (cmdType == 1){
            DELAY = 1500;
            postDelayed(this, 5);
        }else {
            DELAY = 1000;
            postDelayed(this, 5);
        }
    }

    public void stop() {
        reconnectCount = 0;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        switch (cmdType){
            case 1:
                reconnectCount ++;
                // Sends happen on runs 1 to 7, at about 5, 1505 and so on up to 9005 ms. Run 8, at
                // about 10505 ms, broadcasts the failure and resets the counter.
                if (reconnectCount == 8){
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    // This open-data frame always heads the merged packet, whatever the toy type.
                    byte[] hexData = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPEN_DATA_CMD, false);
                    Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(hexData));
                    byte[] oneToOneToyData = null;
                    // The preferences are read again on every run, so a change between retries
                    // alters the next frame. Types 0 and 10 send only LED plus a mode frame
                    // (Concentration_CMD or MED_CMD); every other type sends the gyro, LED, uuid
                    // and toy-type frames.
                    if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 0){
                        byte[] ledData;
                        // The LED frame opens the LED only when the stored status is exactly 1.
                        // Any other value sends the close variant.
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1){
                            ledData = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        }else {
                            ledData = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(ledData));
                        byte[] conecentrationData = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.Concentration_CMD, true);
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(conecentrationData));
                        oneToOneToyData = mergeArrays(ledData,conecentrationData);
                        Log.i(TAG, "OneCmdTimerTask： " +"专注模式 "+ gameSpeedRacerOperator.bytesToHex(oneToOneToyData));
                    }else if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 10){
                        byte[] ledData;
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1){
                            ledData = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        }else {
                            ledData = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(ledData));
                        byte[] conecentrationData = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.MED_CMD, true);
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(conecentrationData));
                         oneToOneToyData = mergeArrays(ledData,conecentrationData);
                        Log.i(TAG, "OneCmdTimerTask： " +"放松模式 "+ gameSpeedRacerOperator.bytesToHex(oneToOneToyData));
                    }else {
                        // Types other than 0, 10 and 1 take the else branch, which matches this
                        // one except that it never adds the concentration frame.
                        if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 1){
                            byte[] openGyroData;
                            // The gyro is opened only when toyCode contains none of SW, KL, SC and
                            // BM; for example, code "PP01" opens it and "KL02" closes it. toyCode
                            // must be non-null on this path, because contains on null throws
                            // NullPointerException.
                            if (!toyCode.contains("SW") && !toyCode.contains("KL") && !toyCode.contains("SC") && !toyCode.contains("BM")){
                                Log.i("发送教具一对一连接前","打开陀螺仪数据");
                                openGyroData = openGyroData(true);
                            }else {
                                Log.i("发送教具一对一连接前","关闭陀螺仪数据");
                                openGyroData = openGyroData(false);
                            }
                            Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(openGyroData));
                            byte[] concentrationData = null;
                            // Only SW codes add the concentration frame. Otherwise
                            // concentrationData stays null, and mergeArrays treats it as empty, so
                            // bytes is just the gyro frame.
                            if (toyCode.contains("SW")){
                                Log.i("发送教具一对一连接前","关闭陀螺仪数据");
                                concentrationData = sendToyConcentrationCmd();
                            }
                            byte[] bytes = mergeArrays(openGyroData, concentrationData);
                            byte[] ledData;
                            if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1){
                                ledData = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            }else {
                                ledData = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                            }
                            Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(ledData));
                            byte[] bytes1 = mergeArrays(bytes, ledData);
                            // The game mac argument is the fixed string passed here, not a value
                            // read from the device.
                            byte[] sendToyUUidCmd = sendToyUUidCmd(toy_uuid, "111111111111");
                            Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(sendToyUUidCmd));
                            byte[] sendToyOneToOneConnectCmd = sendToyOneToOneConnectCmd(toyCode);
                            Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(sendToyOneToOneConnectCmd));
                            // Frame order is gyro, concentration (SW only), LED, toy uuid, toy
                            // type. When toy_uuid is empty the uuid command is empty and is simply
                            // left out.
                            byte[] bytes2 = mergeArrays(bytes1, mergeArrays(sendToyUUidCmd, sendToyOneToOneConnectCmd));
                            oneToOneToyData = bytes2;
                            Log.i(TAG, "OneCmdTimerTask：有教具 " + gameSpeedRacerOperator.bytesToHex(oneToOneToyData));
                        }else {
                            byte[] openGyroData;
                            // The gyro rule is the same as in the type-1 branch.
                            if (!toyCode.contains("SW") && !toyCode.contains("KL") && !toyCode.contains("SC") && !toyCode.contains("BM")){
                                Log.i("发送教具一对一连接前","打开陀螺仪数据");
                                openGyroData = openGyroData(true);
                            }else {
                                Log.i("发送教具一对一连接前","关闭陀螺仪数据");
                                openGyroData = openGyroData(false);
                            }
                            Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(openGyroData));
                            byte[] ledData;
                            if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1){
                                ledData = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            }else {
                                ledData = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                            }
                            Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(ledData));
                            // This branch has no concentration frame, so LED follows the gyro
                            // directly.
                            byte[] bytes1 = mergeArrays(openGyroData, ledData);
                            byte[] sendToyUUidCmd = sendToyUUidCmd(toy_uuid, "111111111111");
                            Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(sendToyUUidCmd));
                            byte[] sendToyOneToOneConnectCmd = sendToyOneToOneConnectCmd(toyCode);
                            Log.i(TAG, "OneCmdTimerTask： " + gameSpeedRacerOperator.bytesToHex(sendToyOneToOneConnectCmd));
                            byte[] bytes2 = mergeArrays(bytes1, mergeArrays(sendToyUUidCmd, sendToyOneToOneConnectCmd));
                            oneToOneToyData = bytes2;
                            Log.i(TAG, "OneCmdTimerTask：有教具 " + gameSpeedRacerOperator.bytesToHex(oneToOneToyData));
                        }
                    }


                    // Every branch above assigns oneToOneToyData, so the packet is the open-data
                    // frame followed by the chosen payload, sent in one call.
                    byte[] mergeByteLast = mergeArrays(hexData, oneToOneToyData);
                    Log.i(TAG, "OneCmdTimerTask：合并后的指令  " + gameSpeedRacerOperator.bytesToHex(mergeByteLast));
                    gameSpeedRacerOperator.sendAllCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(bleName), mergeByteLast);

                }
                break;
            case 2:
                reconnectCount ++;
                // Runs 1 to 5 resend Ring_CMD at about 5, 1005, 2005, 3005 and 4005 ms. Run 6, at
                // about 5005 ms, broadcasts the start failure.
                if (reconnectCount == 6){
                    Log.i(TAG,"OneCmdTimerTask: 开启脑控命令:"+"超时___"+reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG,"OneCmdTimerTask:  继续开启脑控命令:"+bleName+"___"+reconnectCount);
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(bleName),GameRingOperator.HEAD,GameRingOperator.Ring_CMD,false);
                }
                break;
            default:
                break;
        }
        // Reached on every branch, so retries continue until stop() is called.
        postDelayed(this, DELAY);
    }
    //发送专注值
    private byte[] sendToyConcentrationCmd(){
        // Used only for SW toy codes. It is placed between the gyro and LED frames.
        return gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.SWZHUANZHULI_CMD, false);
    }
    // 合并两个字节数组，null 视为空数组
    public byte[] mergeArrays(byte[] arr1, byte[] arr2) {
        if (arr1 == null) {
            arr1 = new byte[0];
        }
        if (arr2 == null) {
            arr2 = new byte[0];
        }
        byte[] mergedArr = new byte[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, mergedArr, 0, arr1.length);
        System.arraycopy(arr2, 0, mergedArr, arr1.length, arr2.length);
        return mergedArr;
    }
    //陀螺仪数据
    public byte[] openGyroData(boolean isDevice){
        // true selects OPEN_CMD_GYRO_OPEN and false selects OPEN_CMD_GYRO_CLOSE. The call site
        // decides this from toyCode.
        if (isDevice){
            return gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPEN_CMD_GYRO_OPEN, true);
        }else {
            return gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPEN_CMD_GYRO_CLOSE, true);
        }

    }
    /**
     * 发送教具uuid
     *
     */
    private byte[] sendToyUUidCmd(String uuidstr,String gamemac){
        Log.i(TAG, "TimerTask sendToyUUidCmd: "+uuidstr);
        // Stays zero-length when uuidstr is null or empty, since TextUtils.isEmpty treats both as
        // empty. The merge then adds nothing.
        byte[] bytes = new byte[0];
        if (!TextUtils.isEmpty(uuidstr)){
            // Payload layout: index 0 is 0x03, index 1 is 0xFF, indexes 2 to 6 hold uuid bytes,
            // indexes 7 to 11 hold mac bytes, and index 12 is 0x8E.
            byte[] data = new byte[13];
            data[0] = 0x03;

            // -1 as a signed byte is 0xFF.
            data[1] = -1;
            List<Integer> nums = new ArrayList<>();
            // Reads uuidstr as hex pairs; for example, "0A1B2C3D4E" gives 10, 27, 44, 61, 78 at
            // indexes 2 to 6. An odd length throws StringIndexOutOfBoundsException, and non-hex
            // text throws NumberFormatException.
            for (int i = 0; i < uuidstr.length();) {
                // substring's first argument is evaluated before i += 2 runs, so each call reads
                // the pair starting at the old i and also advances the loop.
                int num = Integer.parseInt(uuidstr.substring(i, i += 2), 16);
                nums.add(num);
            }
            // More than 10 hex digits spill into index 7 onward, where the mac loop then
            // overwrites them. More than 22 would run past the 13-byte array.
            for (int i = 0; i < uuidstr.length() / 2; i++) {
                data[i + 2] = (byte) (nums.get(i) & 0xFF);
            }

            String removeGameMac = BleTools.removeItemFromStrArr(gamemac,4);
            List<Integer> nums2 = new ArrayList<>();
            // The trimmed mac string is parsed the same way and written from index 7.
            for (int i = 0; i < removeGameMac.length();) {
                int num = Integer.parseInt(removeGameMac.substring(i, i += 2), 16);
                nums2.add(num);
            }
            for (int i = 0; i < removeGameMac.length() / 2; i++) {
                data[i + 7] = (byte) (nums2.get(i) & 0xFF);
            }


            // Set after the mac loop, so index 12 ends as 0x8E even if the mac bytes reached it.
            data[12] = (byte) 0x8E;

            Log.i("Response1", "cmd::: " + gameSpeedRacerOperator.bytesToHex(data));
            bytes = gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, data, true);

        }
        return bytes;
    }


    /**
     * 发送教具type
     */
    private byte[] sendToyOneToOneConnectCmd(String toyCode){
        // SW_CMD is also the fallback when toyCode matches none of the listed codes, for example a
        // code containing only "BM".
        byte[] data = GameRingOperator.SW_CMD;
        // The checks run in order and the first match wins, so a code containing both "SW" and
        // "SC" gets SW_CMD. toyCode must be non-null.
        if (toyCode.contains("SW")){
            data = GameRingOperator.SW_CMD;
        }else if (toyCode.contains("SC")){
            data = GameRingOperator.SC_CMD;
        }else if (toyCode.contains("SU")){
            data = GameRingOperator.SUV_CMD;
        }else if (toyCode.contains("UF")){
            data = GameRingOperator.UFO_CMD;
        }else if (toyCode.contains("PP")){
            data = GameRingOperator.PP_CMD;
        }else if (toyCode.contains("KL")){
            data = GameRingOperator.KL_CMD;
        }else if (toyCode.contains("JM")){
            data = GameRingOperator.JM_CMD;
        }else if (toyCode.contains("QM")){
            data = GameRingOperator.QM_JM_CMD;
        }else if (toyCode.contains("ZQ")){
            data = GameRingOperator.ZQ_CMD;
        }else if (toyCode.contains("SP")){
            data = GameRingOperator.SP_CMD;
        }else if (toyCode.contains("RC")){
            data = GameRingOperator.RC_CMD;
        }else if (toyCode.contains("SM")){
            data = GameRingOperator.SM_CMD;
        }else if (toyCode.contains("WW")){
            data = GameRingOperator.WW_CMD;
        }

        return gameSpeedRacerOperator.getOneCmdData(GameRingOperator.HEAD, data, true);
    }

}
