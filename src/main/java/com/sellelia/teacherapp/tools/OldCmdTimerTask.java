/*
 * Resends a Bluetooth command to a brain ring, once a second, until the caller reports an answer
 * or a retry limit is reached. start() stores the ring name, toy identifiers and a command type in
 * fields, then posts this object to itself, since it is both the Handler and the Runnable. Each
 * run() call increments reconnectCount and either resends the command for cmdType through
 * BleRingOperator or, at that type's limit, broadcasts a failure Intent carrying bleName and
 * resets the counter. While the counter stays non-zero, run() reposts itself after DELAY ms. The
 * caller must call stop() when the device answers.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleRingOperator;
import com.sellelia.teacherapp.activity.App;

import java.util.ArrayList;
import java.util.List;

//二代脑机老的发送指令超时重发的定时器
public class OldCmdTimerTask extends Handler implements Runnable{

    /**
     * Kept from the constructor but not read by any method here; app-wide calls go through
     * App.getInstance() instead.
     */
    Context context;
    /**
     * Selects the switch branch in run(); start() overwrites it, and a value with no matching case
     * leaves the counter at 0, so nothing is sent.
     */
    private int cmdType=1;
    /**
     * Gap between retries in milliseconds; start() sets it to 1000 on both paths, so every command
     * type uses a one-second interval.
     */
    private long DELAY = 1000;
    /**
     * Number of run() calls in the current round: 1 to 4 mean a resend, and reaching the type's
     * limit means failure; 0 means no round is active.
     */
    private int reconnectCount = 0;
    private static final String TAG = "Activity_TimerTask";
    /**
     * Singleton obtained from the library, so every timer instance sends through the same
     * operator.
     */
    private BleRingOperator bleRingOperator ;
    private String bleName;
    private String toy_uuid;
    private String toyCode;
    private String mac;
    /**
     * The Handler super constructor is called without arguments, so run() executes on the Looper
     * of the thread that creates this object.
     */
    public OldCmdTimerTask(Context context) {
        this.context = context;
        bleRingOperator = BleRingOperator.getInstance(context);

    }

    public void start(int cmdType, String bleName, String toy_uuid, String mac, String toyCode) {
        // Clears any pending post and the counter first; otherwise a still-queued run() from the
        // previous command would keep firing alongside the new one and share the counter.
        stop();
        this.bleName = bleName;
        this.cmdType = cmdType;
        Log.i(TAG, "toy_uuid: "+toy_uuid);
        this.toy_uuid = toy_uuid;
        this. mac= mac;
        this.toyCode = toyCode;
        // Case 3 waits 200 ms before its first send, and other types wait 5 ms. With DELAY 1000,
        // case 3 sends at about 0.2 s, 1.2 s and so on up to 9.2 s (10 sends), then fails at about
        // 10.2 s.
        if(cmdType == 3){//一对一连接教具：首次延迟200毫秒发送，约10秒无应答判定超时
            DELAY = 1000;
            postDelayed(this, 200);
        }else {
            DELAY = 1000;
            postDelayed(this, 5);
        }
    }

    /**
     * run() ends the loop on its own only after a timeout, so this must be called once the device
     * answers.
     */
    public void stop() {
        // Zeroing here is what lets the next start() count from 1 again.
        reconnectCount = 0;
        removeCallbacks(this);
    }


    @Override
    public void run() {
        switch (cmdType){
            case 1://发送脑环开启脑控指令
                // Worked example for the limit of 5: runs 1 to 4 send the command (about 0 s, 1 s,
                // 2 s and 3 s after start), and run 5 broadcasts the failure about 4 s in, so the
                // ring gets four tries.
                reconnectCount++;
                if (reconnectCount == 5) {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 开启脑控命令:超时___"+reconnectCount);
                    MyLog.i(App.getInstance(),"发送指令test: ","开启脑控命令:超时___"+reconnectCount);

                    // Resetting before the final check in run() is what stops the reposting after
                    // a timeout.
                    reconnectCount = 0;
                    //广播通知开启脑控指令超时，连接超时
                    Intent intent = new Intent("START_COTROL_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续开启脑控命令:"+ bleName+"___"+reconnectCount);
                    // The ring device is looked up by name on every retry, so a ring that
                    // reconnects under the same name is picked up.
                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),BleRingOperator.HEAD, BleRingOperator.Ring_CMD,false);
                }
                break;
            case 2://发送教具mac和UUID
                reconnectCount++;
                if (reconnectCount == 5) {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 教具uuid  mac命令超时: __"+ bleName+"___"+reconnectCount);
                    reconnectCount = 0;
                    //广播通知教具uuid mac命令超时
                    Intent intent = new Intent("TOY_MAC_UUID_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 继续发送教具uuid  mac命令: __"+ bleName+"___"+reconnectCount);
                    // Reads the uuid and mac saved by start(); with an empty uuid nothing is sent,
                    // yet the counter still runs to the failure broadcast.
                    sendToyUUidCmd(toy_uuid,mac);
                }
                break;
            case 3://一对一教具连接
                reconnectCount++;
                // The limit is 11 here rather than 5, giving ten sends before failure.
                if (reconnectCount == 11) {
                    reconnectCount = 0;
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 发送教具一对一连接命令1分钟无应答脑环编号："+ bleName+"___"+reconnectCount);
                    //通知，一对一通道连接失败
                    Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续发送教具一对一连接命令__"+ bleName+"___"+reconnectCount);
                    // toyCode must be non-null, because sendToyOneToOneConnectCmd calls contains()
                    // on it.
                    sendToyOneToOneConnectCmd(toyCode);
                }
                break;
            case 6://发送单脑环冥想一对一连接
                reconnectCount++;
                if (reconnectCount == 5) {
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 发送单脑环冥想一对一连接:超时___"+reconnectCount);
                    reconnectCount = 0;
                    //广播通知指令无应答超时
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 继续发送单脑环冥想一对一连接:"+ bleName+"___"+reconnectCount);
                    sendMedOneToOneConnectCmd();
                }
                break;
            case 7://放松样式下，发放松度控制教具
                reconnectCount++;
                if (reconnectCount == 5) {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 发送放松度控制教具:超时___"+reconnectCount);
                    reconnectCount = 0;
                    //广播通知指令无应答超时
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续发送放松度控制教具:"+ bleName+"___"+reconnectCount);
                    sendToyMedCmd();
                }
                break;
            case 8://专注模式下，专注度控制教具
                reconnectCount++;
                if (reconnectCount == 5) {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 发送专注度控制教具:超时___"+reconnectCount);
                    reconnectCount = 0;
                    //广播通知指令无应答超时
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续发送专注度控制教具:"+ bleName+"___"+reconnectCount);
                    sendToyConcentrationCmd();
                }
                break;
            case 9://发送rf教具重连指令
                reconnectCount++;
                if (reconnectCount == 5) {
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 发送rf教具重连指令:超时___"+reconnectCount);
                    reconnectCount = 0;
                    //广播通知指令无应答超时
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续发送rf教具重连指令:"+ bleName+"___"+reconnectCount);
                    sendConnectToyCmd();
                }
                break;
            case 10://发送单脑环专注力一对一连接指令
                reconnectCount++;
                if (reconnectCount == 5) {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 发送单脑环专注力一对一连接指令:超时___"+reconnectCount);
                    reconnectCount = 0;
                    //广播通知指令无应答超时
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续发送单脑环专注力一对一连接指令:"+ bleName+"___"+reconnectCount);
                    sendConcentrationOneToOneConnectCmd();
                }
                break;
            case 11://发送打开数据帧命令
                reconnectCount++;
                if (reconnectCount == 5) {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 打开所有数据帧:超时___"+reconnectCount);
                    reconnectCount = 0;
                    //广播通知指令无应答超时
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机  继续打开所有数据帧:"+ bleName +"__reconnectCount__"+reconnectCount);
                    openAllData();
                }
                break;
            case 12://发送暂停脑控命令
                reconnectCount++;
                if (reconnectCount == 5) {
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 暂停脑控:超时___"+reconnectCount);
                    reconnectCount = 0;
                    //广播通知暂停脑控指令超时
                    Intent intent = new Intent("PAUSE_RING_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 继续暂停脑控:"+ bleName+"___"+reconnectCount);
                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),BleRingOperator.HEAD, BleRingOperator.Ring_CMD_PAUSE,false);
                }
                break;
            case 13://led灯命令
                reconnectCount++;
                // The LED command has the shortest limit: two sends (about 0 s and 1 s), then
                // failure on the third run.
                if (reconnectCount == 3) {
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 led灯:超时___"+reconnectCount);
                    reconnectCount = 0;
                    //广播通知led指令超时
                    Intent intent = new Intent("LED_NORESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 继续led灯:"+ bleName+"___"+reconnectCount);
                    // The stored LED preference is read on each retry, so a change made between
                    // retries is sent on the next attempt.
                    if(SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1)
                        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),BleRingOperator.HEAD, BleRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                    else
                        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),BleRingOperator.HEAD, BleRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                }
                break;
        }
        // run() reposts itself while a round is in progress. After a timeout broadcast the counter
        // is back at 0, so the loop ends until start() is called again. An unknown cmdType never
        // counts, so it does not repost.
        if (reconnectCount != 0) {
            postDelayed(this, DELAY);
        }
    }

    private void sendToyMedCmd() {
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),bleRingOperator.HEAD, bleRingOperator.SWMINXIANG_CMD, false);
    }

    private void sendToyConcentrationCmd() {
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),bleRingOperator.HEAD, bleRingOperator.SWZHUANZHULI_CMD, false);
    }

    /**
     * Builds a 13-byte frame: bytes 0 and 1 are fixed, bytes 2 to 6 come from the uuid and bytes 7
     * to 11 from the trimmed mac, and byte 12 is fixed. Both strings must hold an even number of
     * hex digits, or substring or parseInt throws.
     */
    private void sendToyUUidCmd(String toy_uuid,String mac) {
        if(!TextUtils.isEmpty(toy_uuid)){
            byte[]cmd = new byte[13];
            cmd[0] = 3;
            cmd[1] = (byte) 0xFF;
            List<Integer> toy_uuid_list = new ArrayList<>();
            // Each pair of hex digits becomes one value; for example, "0A1B2C3D4E" gives 10, 27,
            // 44, 61 and 78.
            for (int i = 0; i < toy_uuid.length(); i += 2) {
                String str = toy_uuid.substring(i, i + 2);
                toy_uuid_list.add(Integer.parseInt(str,16));
            }
            for(int i=0;i<(toy_uuid.length()/2);i++){
                // Masking with 0xff and casting keeps the low eight bits, so a pair such as "FF"
                // (255) is stored as byte -1.
                cmd[i+2] = (byte) (toy_uuid_list.get(i)&0xff);
            }

            // The mac is first passed through BleTools.removeItemFromStrArr with 4, and only the
            // returned string is parsed.
            String newmac = BleTools.removeItemFromStrArr(mac,4);
            List<Integer> toy_mac_list = new ArrayList<>();
            for (int j = 0; j < newmac.length(); j += 2) {
                String str = newmac.substring(j, j + 2);
                toy_mac_list.add(Integer.parseInt(str,16));
            }
            for(int i = 0;i<(newmac.length()/2);i++){
                // The mac bytes start at index 7, directly after the five uuid slots at indices 2
                // to 6.
                cmd[i+7]=(byte) (toy_mac_list.get(i)&0xff);
            }
            cmd[12] = (byte) 0x8E;
            bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),BleRingOperator.HEAD, cmd, true);
        }
    }

    private void getToyPower() {
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),BleRingOperator.HEAD, BleRingOperator.Get_Toy_CMD ,false);
    }

    private void openAllData() {
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),BleRingOperator.HEAD, BleRingOperator.OPEN_DATA_CMD ,false);
    }

    private void sendToyOneToOneConnectCmd(String toy_code) {
        // SW_CMD is both the first match and the fallback, so a code containing none of the listed
        // pairs still sends SW_CMD.
        byte[] one2one_toy_cmd = BleRingOperator.SW_CMD;
        // The first substring that matches wins, in this order. For example, "XQMJM" contains both
        // "JM" and "QM", but "JM" is tested first, so JM_CMD is sent.
        if (toy_code.contains("SW")){
            one2one_toy_cmd = BleRingOperator.SW_CMD;
        } else if (toy_code.contains("SC")) {
            one2one_toy_cmd = BleRingOperator.SC_CMD;
        }else if (toy_code.contains("SU")) {
            one2one_toy_cmd = BleRingOperator.SUV_CMD;
        }else if (toy_code.contains("UF")) {
            one2one_toy_cmd = BleRingOperator.UFO_CMD;
        }else if (toy_code.contains("PP")) {
            one2one_toy_cmd = BleRingOperator.PP_CMD;
        }else if (toy_code.contains("KL")) {
            one2one_toy_cmd = BleRingOperator.KL_CMD;
        }else if (toy_code.contains("JM")) {
            one2one_toy_cmd = BleRingOperator.JM_CMD;
        }else if (toy_code.contains("QM")) {
            one2one_toy_cmd = BleRingOperator.QM_JM_CMD;
        }else if (toy_code.contains("ZQ")) {
            one2one_toy_cmd = BleRingOperator.ZQ_CMD;
        }else if (toy_code.contains("SP")) {
            one2one_toy_cmd = BleRingOperator.SP_CMD;
        }else if (toy_code.contains("RC")) {
            one2one_toy_cmd = BleRingOperator.RC_CMD;
        }else if (toy_code.contains("SM")) {
            one2one_toy_cmd = BleRingOperator.SM_CMD;
        }else if (toy_code.contains("WW")) {
            one2one_toy_cmd = BleRingOperator.WW_CMD;
        }
        // This and the other one-to-one helpers pass true as the last argument, while the mode and
        // data-frame helpers pass false.
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),BleRingOperator.HEAD, one2one_toy_cmd, true);
    }

    private void sendMedOneToOneConnectCmd() {
        // Used by case 6; the helper below, used by case 10, differs only in the command constant.
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),BleRingOperator.HEAD, BleRingOperator.MED_CMD, true);
    }

    private void sendConcentrationOneToOneConnectCmd() {
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),BleRingOperator.HEAD, BleRingOperator.Concentration_CMD, true);
    }

    private void sendConnectToyCmd() {
        // Used by case 9 to resend the reconnect command to the toy through the ring.
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName),BleRingOperator.HEAD, BleRingOperator.RECONNECT_TOY_CMD, true);
    }


}
