package com.sellelia.teacherapp.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.ValueCallback;

import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerGameDataBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;

import java.util.ArrayList;

import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Drives a four-ring race. Rings are addressed by their position in speedList, game frames are
 * forwarded to the web view, and stored data is sent off when the game ends.
 */
public class SpeedRacerActivity1 extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks , MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * One entry per ring. The index is the player slot (0 to 3) used everywhere in this class.
     */
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    private RingDataHandler ringDataHandler;
    //BLE通信工具类
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private GameDataDao gameDataDao;

    //发送开启脑控命令
    private void sendOpenCotrolCmd() {
        // Each ring slot gets its own delayed task, 150 ms apart within a round (50, 200, 350, 500
        // ms), so the four open-control commands never go out at the same moment.
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The condition is read when the task runs, not when it is posted. A ring that is
                // disconnected or already open by then is skipped.
                if(speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(0).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 50);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(1).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 200);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(2).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(3).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 500);

        // Second round, 1000 ms after the first. The rounds repeat at 2050 and 3050 ms, giving
        // each ring up to four tries in about 3.5 s.
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(0).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1050);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(1).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(2).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1350);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(3).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1500);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(0).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2050);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(1).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(2).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2350);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(3).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2500);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(0).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 3050);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(1).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 3200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(2).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 3350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(3).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 3500);
    }

    /**
     * Pushes one frame of race state to the page as
     * {"code":15,"data":{"v1":{power,wear,laps,buffer},...,"v4":{...}}}. v1 to v4 are read from
     * getV1() to getV4() on the bean.
     */
    private void toH5GameData(SpeedRacerGameDataBean speedRacerGameDataBean){
        JSONObject data = new JSONObject();
        JSONObject data_1 = new JSONObject();
        JSONObject v1 = new JSONObject();
        JSONObject v2 = new JSONObject();
        JSONObject v3 = new JSONObject();
        JSONObject v4 = new JSONObject();
        // A JSONException, or a null vN on the bean, is caught below and only logged. In that case
        // no frame reaches the page for this call.
        try {
            data.put("code", 15);
            v1.put("power", speedRacerGameDataBean.getV1().getPower());
            v1.put("wear", speedRacerGameDataBean.getV1().getWear());
            v1.put("laps", speedRacerGameDataBean.getV1().getLaps());
            v1.put("buffer", speedRacerGameDataBean.getV1().getBuffer());
            data_1.put("v1",v1);

            v2.put("power", speedRacerGameDataBean.getV2().getPower());
            v2.put("wear", speedRacerGameDataBean.getV2().getWear());
            v2.put("laps", speedRacerGameDataBean.getV2().getLaps());
            v2.put("buffer", speedRacerGameDataBean.getV2().getBuffer());
            data_1.put("v2",v2);

            v3.put("power", speedRacerGameDataBean.getV3().getPower());
            v3.put("wear", speedRacerGameDataBean.getV3().getWear());
            v3.put("laps", speedRacerGameDataBean.getV3().getLaps());
            v3.put("buffer", speedRacerGameDataBean.getV3().getBuffer());
            data_1.put("v3",v3);

            v4.put("power", speedRacerGameDataBean.getV4().getPower());
            v4.put("wear", speedRacerGameDataBean.getV4().getWear());
            v4.put("laps", speedRacerGameDataBean.getV4().getLaps());
            v4.put("buffer", speedRacerGameDataBean.getV4().getBuffer());

            data_1.put("v4",v4);

            data.put("data",data_1);
            // The JSON text is pasted in as an object literal, and JSON.stringify turns it back
            // into a string for listenFromNative. WebView requires this call on the UI thread.
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + data + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("SpeedRacerActivity", "toH5GameData onReceiveValue: "+ value);
                }
            });
        }catch (Exception e){
            Log.i("SpeedRacerActivity", "toH5GameData: "+e.toString());
            e.printStackTrace();
        }
    }

    //游戏结束时
    private void overGameDataToHttp(){
        Message msg = ringDataHandler.obtainMessage();
        // The handler must check this exact what value, 88888, to find this message.
        msg.what = 88888;
        Bundle mBundle = new Bundle();
        // Keys 1 to 4 match slots 0 to 3 of speedList. The handler must read the same keys. The
        // raw cast requires getSpeedData to return an ArrayList, and its elements must be
        // Parcelable for the Bundle to work.
        mBundle.putParcelableArrayList("basic_data_info_list1", (ArrayList) gameDataDao.getSpeedData(speedList.get(0).getRingName()));
        mBundle.putParcelableArrayList("basic_data_info_list2", (ArrayList) gameDataDao.getSpeedData(speedList.get(1).getRingName()));
        mBundle.putParcelableArrayList("basic_data_info_list3", (ArrayList) gameDataDao.getSpeedData(speedList.get(2).getRingName()));
        mBundle.putParcelableArrayList("basic_data_info_list4", (ArrayList) gameDataDao.getSpeedData(speedList.get(3).getRingName()));
        msg.setData(mBundle);
        ringDataHandler.sendMessage(msg);
    }

}
