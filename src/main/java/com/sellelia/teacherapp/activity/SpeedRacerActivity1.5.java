package com.sellelia.teacherapp.activity;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SaiCheBean;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.MyToast;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Racing screen that drives four ring slots. Index 0 to 3 of speedList is the slot number, and the
 * countTimer methods and the cleanup code assume the list holds at least four entries.
 */
public class SpeedRacerActivity1 extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<SaiCheBean> scProList = new ArrayList<>();
    private GameSpeedRacerOperator gameSpeedRacerOperator;

    private RingDataHandler ringDataHandler;
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    private volatile boolean isGameing = false;


    private Timer timer0;//倒计时控制器
    private Timer timer1;//倒计时控制器
    private Timer timer2;//倒计时控制器
    private Timer timer3;//倒计时控制器
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();


    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();

    private GameDataDao gameDataDao;

    /**
     * While a game runs, this resends the open-control command to slot 0 every 150 ms as long as
     * the slot is connected and no open-control feedback has arrived. The null check means
     * repeated calls never start a second timer.
     */
    private void countTimer0() {
        if (timer0 == null) {
            // 如果 Timer 对象为空，则启动定时器执行回调的操作
            timer0 = new Timer();
            // This runs on the Timer's own thread, which is why isGameing is volatile. Slot 0
            // starts at 200 ms, so its sends go out at 200, 350, 500 ms and so on. Slots 1 to 3
            // start at 300, 400 and 500 ms.
            timer0.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing && speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                        Log.i("SpeedRacerActivity", "没有: countTimer0开启脑控，继续开启脑控:" + speedList.get(0).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }
                }
            }, 200, 150);
        }
    }

    /**
     * Same as countTimer0, for slot 1.
     */
    private void countTimer1() {
        if (timer1 == null) {
            // 如果 Timer 对象为空，则启动定时器执行回调的操作
            timer1 = new Timer();
            timer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing && speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                        Log.i("SpeedRacerActivity", "没有: countTimer1开启脑控，继续开启脑控:" + speedList.get(1).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }
                }
            }, 300, 150);
        }
    }

    /**
     * Same as countTimer0, for slot 2.
     */
    private void countTimer2() {
        if (timer2 == null) {
            // 如果 Timer 对象为空，则启动定时器执行回调的操作
            timer2 = new Timer();
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing && speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                        Log.i("SpeedRacerActivity", "没有: countTimer2开启脑控，继续开启脑控:" + speedList.get(2).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }
                }
            }, 400, 150);
        }
    }

    /**
     * Same as countTimer0, for slot 3.
     */
    private void countTimer3() {
        if (timer3 == null) {
            // 如果 Timer 对象为空，则启动定时器执行回调的操作
            timer3 = new Timer();
            timer3.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing && speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                        Log.i("SpeedRacerActivity", "没有: countTimer3开启脑控，继续开启脑控:" + speedList.get(3).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }
                }
            }, 500, 150);
        }
    }


    /**
     * 10秒没有收到开启脑控的反馈
     */
    private void toGetOpenControlStatus() {
        // After 10 s, any slot that is still connected but has no open-control feedback is treated
        // as failed. Its ring entries are reset, its ring is disconnected, and if no slot is left
        // the game ends.
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < speedList.size(); i++) {
                    if (isGameing && speedList.get(i).isConnectStatus() && !speedList.get(i).isOpenCotrol()) {
                        Log.i("SpeedRacerActivity", "开始游戏，没有开启脑控响应: " + speedList.get(i).getRingName());

                        // Entries are matched by SN against the slot's ring name. Both lists are
                        // reset so every copy of the ring's state agrees with the slot.
                        for (int n = 0; n < scProList.size(); n++) {
                            // A slot with an empty ring name must not match an entry whose SN is
                            // also empty.
                            if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {
                                if (scProList.get(n).getSn().equals(speedList.get(i).getRingName())) {
                                    scProList.get(n).setRingJumpStatus(0);
                                    scProList.get(n).setConnectStatus(false);
                                }
                            }

                        }
                        for (int n = 0; n < ringList.size(); n++) {
                            if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {
                                if (ringList.get(n).getSn().equals(speedList.get(i).getRingName())) {
                                    ringList.get(n).setRingJumpStatus(0);
                                    ringList.get(n).setConnectStatus(false);
                                }
                            }

                        }
                        speedList.get(i).setRingJumpStatus(0);//跳出状态置为0
                        speedList.get(i).setConnectStatus(false);//初始状态置为false
                        speedList.get(i).setDisconnect(true);//是否断开设置true
                        speedList.get(i).setRetire(true);//退赛设置true

                        speedList.get(i).setToyName("");//初始化可乐机名字设置空串
                        speedList.get(i).setResetQuanCountReponse(false);//复位圈数
                        speedList.get(i).setReConnectToyReponse(false);//初始化可乐机连接反馈
                        speedList.get(i).setToyUUid("");//初始盖可乐机SN设置空串
                        speedList.get(i).setRingPower("0");  //初始化设置圆环电量
                        speedList.get(i).setGyro(false);  //重力感应开始关闭
                        // With connect status false and open-control false, this slot's countTimer
                        // stops resending.
                        speedList.get(i).setOpenCotrol(false);//初始化后开启脑控反馈设置为false

                        // The view refresh has to run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSpeedRacerConnectData();
                            }
                        });

                        // The ring name is kept until this delayed task runs, because the
                        // disconnect command and the device lookup both need it. It is cleared
                        // only after the command is sent.
                        if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {
                            // The anonymous class needs an effectively final copy of the loop
                            // index.
                            int finalI = i;
                            ringDataHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 此处的代码将在延迟时间结束后执行
                                    Log.i("SpeedRacerActivity", "开始游戏，没有开启脑控响应: 断开i=" + finalI);
                                    gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(speedList.get(finalI).getRingName(), gameSpeedRacerOperator.getRing_Device(speedList.get(finalI).getRingName()));
                                    speedList.get(finalI).setRingName("");
                                    MyToast.showModelToast(SpeedRacerActivity1.this, "开启脑控失败");
                                }
                            }, 150); // 延迟时间：150毫秒
                        }
                        // One check is posted for each failed slot. At 300 ms it runs after every
                        // 150 ms disconnect task posted in this pass. The first check that ends
                        // the game sets isGameing to false, so later checks skip the cleanup and
                        // the end-of-game call.
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 此处的代码将在延迟时间结束后执行

                                if (isAllDisconnect() == 4 && isGameing) {
                                    Log.i("SpeedRacerActivity", "开始游戏: 全部断开");
                                    isGameing = false;//游戏结束
                                    deleteStringBuildData();//删除循环数据
                                    gameDataDao.deleteAll();//删除所有的游戏数据
                                    awardsLists.clear();//榜单清空
                                    gameData0s.clear();
                                    gameData1s.clear();
                                    gameData2s.clear();
                                    gameData3s.clear();
                                    for (int i = 0; i < speedList.size(); i++) {
                                        speedList.get(i).setRingName("");//圆环名字设置空串
                                        speedList.get(i).setToyName("");//可乐机名字设置空串
                                        speedList.get(i).setToyUUid("");//可乐机SN设置空串
                                        speedList.get(i).setQuanCount(0);//圈数为0
                                        speedList.get(i).setRetire(false);//退赛状态为false
                                        speedList.get(i).setRingJumpStatus(0);//跳出状态置为0
                                        speedList.get(i).setResetQuanCountReponse(false);//复位圈数
                                        speedList.get(i).setReConnectToyReponse(false);//初始化可乐机连接反馈
                                        speedList.get(i).setGyro(false);  //重力感应开始关闭
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            toH5Code12(12, -1);
                                        }
                                    });
                                } else {
                                    Log.i("SpeedRacerActivity", "开始游戏: 不是全部断开");
                                }
                            }
                        }, 300); // 延迟时间：300毫秒

                    }
                }
            }
        }, 10000);
    }

}
