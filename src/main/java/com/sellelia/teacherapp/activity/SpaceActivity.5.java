package com.sellelia.teacherapp.activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.ValueCallback;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.bean.SpaceGameDataBean;
import com.sellelia.teacherapp.databinding.SpaceActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.tools.GameSpaceOperator;
import java.util.ArrayList;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for a four-ring game. speedList slots 0 to 3 stand for the rings, and both the
 * open-control schedule and the end-of-game handoff address those four slots by fixed index.
 */
public class SpaceActivity extends BaseActivity<SpaceActivityBinding> implements GameSpaceOperator.SpaceBleConnectDetail,
        EasyPermissions.PermissionCallbacks,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private GameDataDao gameDataDao;
    private GameSpaceOperator gameSpaceOperator;
    private RingDataHandler ringDataHandler;

    /**
     * Must hold at least four entries before sendOpenCotrolCmd or overGameDataToHttp runs. A
     * shorter list throws IndexOutOfBoundsException, and in the first case that happens inside a
     * posted task.
     */
    private ArrayList<SpaceConnectStatusBean> speedList = new ArrayList<>();

    //依次给四个戒指发送开启脑控命令,分多轮重发,已开启的跳过
    private void sendOpenCotrolCmd() {
        // Sixteen tasks in four rounds, one second apart. Within a round, rings 0 to 3 go at +50,
        // +200, +350 and +500 ms, so sends to different rings are 150 ms apart. For example, ring
        // 2 is tried at 350, 1350, 2350 and 3350 ms. None of these tasks is removed here, so all
        // sixteen still fire after this method returns.
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Status is read when the task runs, not when it is posted. A ring that connects
                // late still gets a command in a later round, and one whose open-control flag is
                // already set is skipped.
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(0).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 50);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(1).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(2).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(3).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 500);

        //再开一次
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(0).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 1050);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(1).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 1200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(2).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 1350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(3).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 1500);


        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(0).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 2050);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(1).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 2200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(2).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 2350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(3).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 2500);

        //最后一轮
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(0).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 3050);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(1).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 3200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(2).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 3350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(3).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 3500);
    }

    // 给h5的游戏数据
    private void toH5GameData(SpaceGameDataBean resultDataBean) {
        // Payload shape is {"code":15,"data":{"v1":{power,wear,sum,buffer}, ..., "v4":{...}}},
        // with one entry per ring.
        JSONObject jsonObject = new JSONObject();
        JSONObject dataJsonObject = new JSONObject();
        JSONObject v1JsonObject = new JSONObject();
        JSONObject v2JsonObject = new JSONObject();
        JSONObject v3JsonObject = new JSONObject();
        JSONObject v4JsonObject = new JSONObject();
        try {
            jsonObject.put("code", 15);

            // getV1 through getV4 must all be non-null. A null one throws inside the try, is
            // logged, and no message reaches the page.
            v1JsonObject.put("power", resultDataBean.getV1().getPower());
            v1JsonObject.put("wear", resultDataBean.getV1().getWear());
            v1JsonObject.put("sum", resultDataBean.getV1().getSum());
            v1JsonObject.put("buffer", resultDataBean.getV1().getBuffer());
            dataJsonObject.put("v1", v1JsonObject);
            v2JsonObject.put("power", resultDataBean.getV2().getPower());
            v2JsonObject.put("wear", resultDataBean.getV2().getWear());
            v2JsonObject.put("sum", resultDataBean.getV2().getSum());
            v2JsonObject.put("buffer", resultDataBean.getV2().getBuffer());
            dataJsonObject.put("v2", v2JsonObject);
            v3JsonObject.put("power", resultDataBean.getV3().getPower());
            v3JsonObject.put("wear", resultDataBean.getV3().getWear());
            v3JsonObject.put("sum", resultDataBean.getV3().getSum());
            v3JsonObject.put("buffer", resultDataBean.getV3().getBuffer());
            dataJsonObject.put("v3", v3JsonObject);
            v4JsonObject.put("power", resultDataBean.getV4().getPower());
            v4JsonObject.put("wear", resultDataBean.getV4().getWear());
            v4JsonObject.put("sum", resultDataBean.getV4().getSum());
            v4JsonObject.put("buffer", resultDataBean.getV4().getBuffer());
            dataJsonObject.put("v4", v4JsonObject);

            jsonObject.put("data", dataJsonObject);
            // The JSONObject text is spliced in as a JavaScript object literal, so JSON.stringify
            // hands listenFromNative a string, not an object. evaluateJavascript has to be called
            // on the UI thread. The result callback is empty, so whatever the page returns is
            // dropped.
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + jsonObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } catch (Exception e) {
            // Any failure ends here and is only logged; the caller gets no signal that the page
            // was not updated.
            Log.i("SpaceActivity", "toH5GameData: " + e.toString());
            e.printStackTrace();
        }
    }

    //游戏结束,把四个戒指在db中的数据交给handler处理
    private void overGameDataToHttp() {
        // The message comes from the pool already targeted at ringDataHandler.
        Message ringMessage = ringDataHandler.obtainMessage();
        // The handler dispatches on this code, so it must stay equal to the value its
        // handleMessage checks.
        ringMessage.what = 333333;
        Bundle bundle = new Bundle();
        // The four database queries run on the calling thread before anything is queued. The raw
        // cast holds only if getSpeedData returns an ArrayList; any other List type throws
        // ClassCastException here. Keys 1 to 4 follow speedList slots 0 to 3 and must match the
        // keys the handler reads.
        bundle.putParcelableArrayList("basic_data_info_list1", (ArrayList) gameDataDao.getSpeedData(speedList.get(0).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list2", (ArrayList) gameDataDao.getSpeedData(speedList.get(1).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list3", (ArrayList) gameDataDao.getSpeedData(speedList.get(2).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list4", (ArrayList) gameDataDao.getSpeedData(speedList.get(3).getRingName()));
        ringMessage.setData(bundle);
        // The handler works on the bundle later on its own looper; this method returns without
        // waiting for it.
        ringDataHandler.sendMessage(ringMessage);
    }

}
