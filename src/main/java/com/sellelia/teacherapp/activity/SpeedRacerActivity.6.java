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
 * Hosts the game page in a WebView and relays commands and data for four ring slots, read from
 * speedList by fixed index.
 */
public class SpeedRacerActivity extends BaseActivity<SpeedActivityBinding>
        implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private RingDataHandler ringDataHandler;
    private GameDataDao gameDataDao;

    /**
     * Every method here reads indices 0 to 3 directly, so the list must hold at least four entries
     * before any of them runs; otherwise get throws IndexOutOfBoundsException, and inside a posted
     * runnable that happens on the handler's thread.
     */
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();

    /**
     * 依次向四个已连接但未开启脑控的脑环发送开启脑控指令，共四轮
     */
    private void sendOpenCotrolCmd() {

        // Within a round the four rings are 150 ms apart (50, 200, 350, 500), and each later round
        // adds 1000 ms, so the last send fires at 3500 ms. All sixteen runnables are queued at
        // once and none is removed here, so calling this again before 3500 ms adds a second full
        // set alongside the first.
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both flags are read when the runnable fires, not when it is posted. A ring that
                // disconnected or opened control after an earlier round is skipped, so later
                // rounds resend only while isOpenCotrol stays false.
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(0).getRingName() );
                    // The device is looked up by ring name on every attempt, so each send goes to
                    // whatever device that name maps to at that moment.
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 50);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(1).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(2).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(3).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 500);

        // 第二轮
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(0).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 550 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(1).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 700  + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(2).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 850 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(3).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1000 + 500);

        // 第三轮
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(0).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1550 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(1).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1700  + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(2).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1850 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(3).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2000 + 500);

        // 第四轮
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(0).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2550 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(1).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2700 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(2).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2850 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(3).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 3000 + 500);

    }

    /**
     * Builds {"code":15,"data":{"v1":{...},"v2":{...},"v3":{...},"v4":{...}}}, each car carrying
     * power, wear, laps and buffer, and passes it to the page's window.listenFromNative.
     */
    private void toH5GameData(SpeedRacerGameDataBean data) {

        JSONObject jsonObject = new JSONObject();
        JSONObject H5Data = new JSONObject();
        JSONObject v11 = new JSONObject();
        JSONObject v12 = new JSONObject();
        JSONObject v13 = new JSONObject();
        JSONObject v14 = new JSONObject();
        try {
            jsonObject.put("code", 15);

            // If any of getV1 to getV4 returns null, the NullPointerException is caught below and
            // nothing is sent for this update, not even the cars already filled in.
            v11.put("power", data.getV1().getPower());
            v11.put("wear", data.getV1().getWear());
            v11.put("laps", data.getV1().getLaps());
            v11.put("buffer", data.getV1().getBuffer());
            H5Data.put("v1", v11);

            v12.put("power", data.getV2().getPower());
            v12.put("wear", data.getV2().getWear());
            v12.put("laps", data.getV2().getLaps());
            v12.put("buffer", data.getV2().getBuffer());
            H5Data.put("v2", v12);

            v13.put("power", data.getV3().getPower());
            v13.put("wear", data.getV3().getWear());
            v13.put("laps", data.getV3().getLaps());
            v13.put("buffer", data.getV3().getBuffer());
            H5Data.put("v3", v13);

            v14.put("power", data.getV4().getPower());
            v14.put("wear", data.getV4().getWear());
            v14.put("laps", data.getV4().getLaps());
            v14.put("buffer", data.getV4().getBuffer());
            H5Data.put("v4", v14);

            jsonObject.put("data", H5Data);

            // The JSON text is pasted in as a JavaScript object literal, and JSON.stringify turns
            // it back into a string, so the page receives text rather than an object.
            // evaluateJavascript has to be called on the UI thread. The result is ignored.
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + jsonObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } catch (Exception e) {
            Log.i("SpeedRacerActivity", "toH5GameData: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored data for each of the four rings and hands it to ringDataHandler as message
     * 88888. The handler has to match that what value and the keys basic_data_info_list1 to
     * basic_data_info_list4, which follow speedList indices 0 to 3.
     */
    private void overGameDataToHttp() {

        Message message = ringDataHandler.obtainMessage();
        message.what = 88888;
        Bundle bundle = new Bundle();
        // The raw cast requires getSpeedData to return an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("basic_data_info_list1", (ArrayList) gameDataDao.getSpeedData(speedList.get(0).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list2", (ArrayList) gameDataDao.getSpeedData(speedList.get(1).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list3", (ArrayList) gameDataDao.getSpeedData(speedList.get(2).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list4", (ArrayList) gameDataDao.getSpeedData(speedList.get(3).getRingName()));
        // This queries every ring a second time only for logging, so these counts come from
        // separate reads and can differ from the lists put in the bundle.
        Log.i("SpeedRacerActivity", "数据库数量: " + gameDataDao.getSpeedData(speedList.get(0).getRingName()).size() + "__" + gameDataDao.getSpeedData(speedList.get(1).getRingName()).size() + "__" + gameDataDao.getSpeedData(speedList.get(2).getRingName()).size() + "__" + gameDataDao.getSpeedData(speedList.get(3).getRingName()).size());
        message.setData(bundle);
        // The handler processes the message later on its own looper, not inside this call.
        ringDataHandler.sendMessage(message);

    }

}
