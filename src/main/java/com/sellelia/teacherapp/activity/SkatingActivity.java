/*
 * Runs a four-track race driven by headset attention readings. The receiver stores the latest
 * reading for each ring name. A one-second tick reads that store, moves each active slot along its
 * track and writes one data row per active player to gameDataDao. gameOver then reads those rows
 * back per ring to average attention, ranks the players, uploads the results and clears the rows.
 * Calls must follow toStartGame, countDown, startGame, repeated gameTick, gameOver.
 * globalConnectStatus, distances and the static isStartGaming flag are shared by all of these
 * steps and by the receiver.
 */
package com.sellelia.teacherapp.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.AwardAdapter;
import com.sellelia.teacherapp.adapter.SkatingAdapter;
import com.sellelia.teacherapp.adapter.SkatingSelectRingAdapter;
import com.sellelia.teacherapp.bean.AwardsBean;
import com.sellelia.teacherapp.bean.SkatingConnectStatusBean;
import com.sellelia.teacherapp.bean.SkatingData;
import com.sellelia.teacherapp.databinding.SkatingActivityBinding;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.tools.GameRingOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action1;

/**
 * 冰上舞步：四条赛道各连一个脑机、选一名选手，开始后选手每秒按专注值向终点滑行，
 * 先到终点的名次靠前，时间到时按滑行距离排名，成绩以 game_type 2 上传。
 */
public class SkatingActivity extends RingGameActivity<SkatingActivityBinding> {

    private static final String TAG = "SkatingActivity";
    /**
     * distances is indexed by the same slot positions as globalConnectStatus, so the two must stay
     * the same length.
     */
    private static final int SLOT_COUNT = 4;
    private static final int GAME_TIME = 120;//比赛时长（秒）
    /**
     * Example: attention 60 moves 6 units a second and finishes in 50 seconds. Within GAME_TIME a
     * player needs an average attention of at least 25 to finish (300 / 120 = 2.5 units a second).
     */
    private static final int TRACK_LENGTH = 300;//赛道长度，每秒前进 专注值/10
    /**
     * countDown indexes this with number - 1, so the images play from the last entry to the first:
     * index 2, then 1, then 0.
     */
    private static final int[] COUNT_DOWN_IMAGES = {R.mipmap.numone_img, R.mipmap.numtwo_img, R.mipmap.numthree_img};

    /**
     * Static, so it outlives this instance. initData and onDestroy both clear it, and every
     * delayed task that checks it stops once it is false.
     */
    public static volatile boolean isStartGaming = false;//游戏中

    /**
     * One bean per track, with list position used as the slot number everywhere in this class. The
     * list is replaced in initData.
     */
    private ArrayList<SkatingConnectStatusBean> globalConnectStatus = new ArrayList<>();
    /**
     * Holds only the newest reading per ring name. A tick uses whatever is present, so readings
     * that arrive between ticks are overwritten unused.
     */
    private ConcurrentHashMap<String, SkatingData> skatingDataHashMap = new ConcurrentHashMap<>();
    /**
     * Distance covered per slot in track units, from 0 up to TRACK_LENGTH.
     */
    private final float[] distances = new float[SLOT_COUNT];
    private SkatingAdapter skatingAdapter;

    private Dialog awardDialog;

    /**
     * True only during the 3-2-1 countdown. Start and disconnect-all check it so they are refused
     * before isStartGaming becomes true.
     */
    private boolean isCountDown = false;
    /**
     * Number of ticks run in the current game, roughly seconds elapsed. It becomes the finish time
     * and the game length that are uploaded.
     */
    private int gameTime = 0;

    /**
     * A single shared instance, so gameOver's removeCallbacks can cancel the pending tick.
     */
    private final Runnable gameRunnable = new Runnable() {
        @Override
        public void run() {
            gameTick();
        }
    };

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (GameRingOperator.GAME_RING_ACTION_BROCAST.equals(action)) {//脑波数据
                BleDevice bleDevice = intent.getParcelableExtra("bledevice");
                // The device name is both the map key and the slot lookup key, so a device with no
                // name is ignored.
                if (bleDevice == null || TextUtils.isEmpty(bleDevice.getName())) {
                    return;
                }
                SkatingData skatingData = new SkatingData();
                skatingData.setBleDevice(bleDevice);
                skatingData.setOkDai(intent.getIntExtra("okDai", 0));
                skatingData.setAtt(intent.getIntExtra("att", 0));
                skatingData.setMed(intent.getIntExtra("med", 0));
                skatingData.setAmp(intent.getIntExtra("amp", 0));
                skatingData.setDelta(intent.getIntExtra("delta", 0));
                skatingData.setTheta(intent.getIntExtra("theta", 0));
                skatingData.setLow_alpha(intent.getIntExtra("low_alpha", 0));
                skatingData.setHigh_alpha(intent.getIntExtra("high_alpha", 0));
                skatingData.setLow_beta(intent.getIntExtra("low_beta", 0));
                skatingData.setHigh_beta(intent.getIntExtra("high_beta", 0));
                skatingData.setLow_gamma(intent.getIntExtra("low_gamma", 0));
                skatingData.setMiddle_gamma(intent.getIntExtra("middle_gamma", 0));
                skatingData.setDelta_websocketdata(intent.getIntExtra("delta_websocketdata", 0));
                skatingData.setTheta_websocketdata(intent.getIntExtra("theta_websocketdata", 0));
                skatingData.setLow_alpha_websocketdata(intent.getIntExtra("low_alpha_websocketdata", 0));
                skatingData.setHigh_alpha_websocketdata(intent.getIntExtra("high_alpha_websocketdata", 0));
                skatingData.setLow_beta_websocketdata(intent.getIntExtra("low_beta_websocketdata", 0));
                skatingData.setHigh_beta_websocketdata(intent.getIntExtra("high_beta_websocketdata", 0));
                skatingData.setLow_gamma_websocketdata(intent.getIntExtra("low_gamma_websocketdata", 0));
                skatingData.setMiddle_gamma_websocketdata(intent.getIntExtra("middle_gamma_websocketdata", 0));
                skatingDataHashMap.put(bleDevice.getName(), skatingData);
            } else if (GameRingOperator.GAME_RING_POWER_ACTION_BROCAST.equals(action)) {//脑环电量
                BleDevice bleDevice = intent.getParcelableExtra("ble_device");
                // slotOfRing matches only connected slots, so power reports for rings not placed
                // on a track are dropped.
                int slot = bleDevice == null ? -1 : slotOfRing(bleDevice.getName());
                if (slot >= 0) {
                    skatingAdapter.setRingPower(false, slot, intent.getIntExtra("ringPower", 0));
                }
            } else if (GameRingOperator.GAME_OPEN_RING_RESPONSE_ACTION_BROCAST.equals(action)) {//开启脑控响应
                BleDevice bleDevice = intent.getParcelableExtra("ble_device");
                int slot = bleDevice == null ? -1 : slotOfRing(bleDevice.getName());
                // Handled only while a game runs, and only for a connected slot not yet marked
                // open. The start time stamped here is later copied into every data row for that
                // player.
                if (isStartGaming && slot >= 0 && !globalConnectStatus.get(slot).isOpenRingControl()) {
                    Log.i(TAG, "开启脑控: " + bleDevice.getName());
                    globalConnectStatus.get(slot).setStarttime("" + System.currentTimeMillis());
                    skatingAdapter.updateOpenRingControlStatus(false, bleDevice.getName(), true);
                }
            } else if (GameRingOperator.GAME_RING_POWER_CLOSE.equals(action)) {//脑环关机
                ringDropped(intent.getStringExtra("bleName"));
            } else if ("GAME_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)
                    || "GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)) {//连接指令无应答
                String bleName = intent.getStringExtra("bleName");
                Log.i(TAG, "连接指令超时: " + bleName);
                // Both command timers stop on any timeout, even when the ring already holds a
                // slot.
                gameOneCmdTimerTask.stop();
                gameOldCmdTimerTask.stop();
                // Only a ring that never reached a slot is disconnected and reported as a failure.
                // A ring already on a track is left untouched.
                if (slotOfRing(bleName) < 0) {
                    gameRingOperator.sendCmdAndDisConnectOneRing(bleName, gameRingOperator.getRing_Device(bleName));
                    setRingListStatus(bleName, false);
                    dismissProgressDialog();
                    showFailDialog();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Only the turning-off state is acted on. Each named slot goes through
                // ringDropped: during a game its player retires, otherwise the slot is cleared.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_TURNING_OFF) {
                    Log.i(TAG, "蓝牙开关已关闭");
                    for (int i = 0; i < globalConnectStatus.size(); i++) {
                        if (!TextUtils.isEmpty(globalConnectStatus.get(i).getRingName())) {
                            ringDropped(globalConnectStatus.get(i).getRingName());
                        }
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.skating_activity;
    }

    @Override
    protected void initData() {
        isStartGaming = false;

        // Replaces the list, so the adapter and the receiver must not touch it before this line.
        globalConnectStatus = ToolUtil.initRingDataSkating(SLOT_COUNT);
        dataBindingUtil.skatingRecycleview.setLayoutManager(new CustomLinearManager(this, LinearLayoutManager.VERTICAL, false));
        skatingAdapter = new SkatingAdapter(this);
        dataBindingUtil.skatingRecycleview.setAdapter(skatingAdapter);
        // 每条赛道占列表高度的四分之一，量好高度后再建行
        dataBindingUtil.skatingRecycleview.post(new Runnable() {
            @Override
            public void run() {
                skatingAdapter.setDataAndHeight(globalConnectStatus, dataBindingUtil.skatingRecycleview.getHeight());
            }
        });
        skatingAdapter.setOnItemClickListener(new SkatingAdapter.OnItemClickListener() {
            @Override
            public void animatorEnd(ObjectAnimator objectAnimator, View gif_root, int position) {
                Log.i(TAG, "animatorEnd: " + position);
            }

            @Override
            public void addDevice(int position) {
                Log.i(TAG, "addDevice: " + position);
                // 过期账号不能选择脑机
                if (App.isExpire) {
                    return;
                }
                toCheckPeimission();
                // hasPermission is read right after the check. If it is still false, no ring
                // dialog opens.
                if (!hasPermission) {
                    Log.i(TAG, "toCheckPeimission onConnect: 没权限");
                    return;
                }
                showSelectRingDialog(position);
            }

            @Override
            public void selectPlayer(int position, boolean isXSelect) {
                if (isXSelect) {
                    showSelectPlayerDialog(position);
                } else {
                    SkatingConnectStatusBean bean = globalConnectStatus.get(position);
                    bean.setPlayerName("");
                    // -1 marks no player, the same value resetSlot uses.
                    bean.setPlayerId(-1);
                    bean.setIs_student(false);
                    skatingAdapter.setSelectPlayerBool(false, position, false);
                    refreshGameStatus();
                }
            }

            @Override
            public void animtionXPosition(int position, int anInt) {
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.backActivity, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toExit();
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.startGame, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toStartGame();
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.allDisconnect, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Disconnecting is refused during the countdown as well as during the game.
                if (isStartGaming || isCountDown) {
                    MyToast.showModelToast(SkatingActivity.this, "正在游戏中..");
                    return;
                }
                gameRingOperator.disconnectAllRing();
                for (int i = 0; i < globalConnectStatus.size(); i++) {
                    // resetSlot also marks each ring as disconnected in ringList and drops its
                    // stored reading.
                    resetSlot(i);
                }
                skatingAdapter.notifyDataSetChanged();
                refreshGameStatus();
            }
        });
        // 给还没有选手的第一条已连接赛道选择选手
        ToolUtil.throttleClick(dataBindingUtil.selectstudent, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (isStartGaming) {
                    MyToast.showModelToast(SkatingActivity.this, "正在游戏中..");
                    return;
                }
                for (int i = 0; i < globalConnectStatus.size(); i++) {
                    if (globalConnectStatus.get(i).isConnectStatus() && !globalConnectStatus.get(i).isSelectPlayer()) {
                        showSelectPlayerDialog(i);
                        return;
                    }
                }
                MyToast.showModelToast(SkatingActivity.this, "请先连接脑机");
            }
        });

        // Registered after skatingAdapter is created, because most of the receiver's branches call
        // into it.
        regisBroadCastRecerver(mBroadcastReceiver);
        getAllStudents();
        refreshGameStatus();
    }

    /**
     * Called after every slot change so the start button and controls match the current slots.
     */
    private void refreshGameStatus() {
        ToolUtil.getSkatingGameStatus(globalConnectStatus, dataBindingUtil.materialCardView4, dataBindingUtil.startGame, dataBindingUtil.controlRoot);
    }

    /**
     * Returns the first slot whose ring name matches and that is connected, or -1 for an empty
     * name or no match. A slot that still holds the name but is not connected does not count.
     */
    private int slotOfRing(String ringName) {
        if (TextUtils.isEmpty(ringName)) {
            return -1;
        }
        for (int i = 0; i < globalConnectStatus.size(); i++) {
            if (ringName.equals(globalConnectStatus.get(i).getRingName()) && globalConnectStatus.get(i).isConnectStatus()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each pick calls selectRing for the chosen list entry and highlights that row. The dialog
     * itself is opened for the track at position.
     */
    private void showSelectRingDialog(int position) {
        SkatingSelectRingAdapter selectRingAdapter = new SkatingSelectRingAdapter(this);
        selectRingAdapter.setData(ringList, globalConnectStatus);
        selectRingAdapter.setOnItemClickListener(new SkatingSelectRingAdapter.OnItemClickListener() {
            @Override
            public void toSelectRing(int select_position, String sn) {
                selectRing(select_position, sn);
                selectRingAdapter.updateSelectPosition(select_position);
            }
        });
        showSelectRingDialog(position, selectRingAdapter);
    }

    private void showSelectPlayerDialog(int position) {
        SkatingConnectStatusBean bean = globalConnectStatus.get(position);
        // An empty player name tells the dialog there is no player yet. The student flag is also
        // passed as index 1 or 0.
        ToolUtil.showSelectPlayerSkatingDialog(this, bean.isIs_student(), true, TextUtils.isEmpty(bean.getPlayerName()),
                globalConnectStatus, students, bean.getPlayerName(), bean.getDrawableResource(), bean.isIs_student() ? 1 : 0,
                new ToolUtil.SkatingPlayerSelectPosition() {
                    @Override
                    public void skatingSelectPlayerPosition(Dialog dialog, boolean isStudent, int babyId, int defaultSelectBitmapIndex,
                                                            int selectResourceBimap, String textName) {
                        SkatingConnectStatusBean item = globalConnectStatus.get(position);
                        item.setPlayerName(textName);
                        item.setIs_student(isStudent);
                        item.setPlayerId(babyId);
                        item.setSelectDrawableIndex(defaultSelectBitmapIndex);
                        // 0 means no new picture was chosen, so the previous drawable is kept.
                        if (selectResourceBimap != 0) {
                            item.setDrawableResource(selectResourceBimap);
                        }
                        // Choosing a player clears any retire flag left from the last game.
                        item.setRetire(false);
                        dialog.dismiss();
                        skatingAdapter.setSelectPlayerBool(false, position, true);
                        refreshGameStatus();
                    }
                });
    }

    private void toStartGame() {
        if (isStartGaming || isCountDown) {
            MyToast.showModelToast(this, "正在游戏中..");
            return;
        }
        // The readiness rule lives in ToolUtil. Only its result decides whether the countdown may
        // begin.
        if (!ToolUtil.isConnecedAndSelectPlayerNoOpenControlBySkating(globalConnectStatus)) {
            MyToast.showModelToast(this, "请先连接脑机并选择选手");
            return;
        }
        // Set before the first frame, so repeat taps during the countdown are refused.
        isCountDown = true;
        countDown(COUNT_DOWN_IMAGES.length);
    }

    /**
     * Calls itself through the handler once a second. Example: 3 shows index 2, then 2 shows index
     * 1, then 1 shows index 0, and 0 hides the image and starts the game, about three seconds in
     * all. It does not check isStartGaming, so a countdown in progress always reaches startGame.
     */
    private void countDown(int number) {
        if (number <= 0) {
            dataBindingUtil.startThreetwooneBg.setVisibility(View.GONE);
            isCountDown = false;
            startGame();
            return;
        }
        dataBindingUtil.startThreetwooneBg.setVisibility(View.VISIBLE);
        dataBindingUtil.startThreetwooneBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), COUNT_DOWN_IMAGES[number - 1]));
        gameHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDown(number - 1);
            }
        }, 1000);
    }

    /**
     * A track takes part in a game only when it is connected, has a player and has a ring name.
     */
    private boolean isPlayer(SkatingConnectStatusBean bean) {
        return bean.isConnectStatus() && bean.isSelectPlayer() && !TextUtils.isEmpty(bean.getRingName());
    }

    /**
     * Only active slots move and log data. Retired or finished players stay players but stop.
     */
    private boolean isActive(SkatingConnectStatusBean bean) {
        return isPlayer(bean) && bean.isOpenRingControl() && !bean.isRetire() && !bean.isXEnd();
    }

    private void startGame() {
        Log.i(TAG, "startGame");
        isStartGaming = true;
        gameTime = 0;
        // Clears stored rows so the averages in gameOver come only from this game.
        gameDataDao.deleteAll();
        // Drops readings from before the start, so no stale attention moves a player on the first
        // tick.
        skatingDataHashMap.clear();
        skatingAdapter.setGifIsFresh(false);
        // openRingControl is not reset here. It must already be false from gameOver, resetSlot or
        // connected, otherwise no open command is sent.
        for (int i = 0; i < globalConnectStatus.size(); i++) {
            SkatingConnectStatusBean bean = globalConnectStatus.get(i);
            distances[i] = 0;
            bean.setRetire(false);
            bean.setXEnd(false);
            bean.setAtt(0);
            bean.setFinishTime(0L);
            bean.setxStartPosition(0);
            bean.setxEndPosition(0);
            bean.setAnimatorSpeed(0);
        }
        dataBindingUtil.counttimeText.setText(GAME_TIME + "s");
        // 分三轮给每个选手的脑机发开启脑控指令，已开启的跳过
        for (int round = 0; round < 3; round++) {
            for (int i = 0; i < globalConnectStatus.size(); i++) {
                final int slot = i;
                gameHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SkatingConnectStatusBean bean = globalConnectStatus.get(slot);
                        if (isStartGaming && isPlayer(bean) && !bean.isOpenRingControl()) {
                            Log.i(TAG, "开始游戏: 开启脑控 " + bean.getRingName());
                            gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bean.getRingName()),
                                    GameRingOperator.HEAD, GameRingOperator.Ring_CMD, false);
                        }
                    }
                }, 50 + round * 1000 + slot * 150);
            }
        }
        // 三轮后仍没有开启脑控的选手按退赛处理
        gameHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isStartGaming) {
                    return;
                }
                for (SkatingConnectStatusBean bean : globalConnectStatus) {
                    if (isPlayer(bean) && !bean.isOpenRingControl()) {
                        Log.i(TAG, "开启脑控失败: " + bean.getRingName());
                        bean.setOpenRingControl(true);
                        bean.setRetire(true);
                    }
                }
                skatingAdapter.notifyDataSetChanged();
            }
        }, 3500);
        // The first tick runs after one second, before every ring may have answered. Slots not yet
        // open skip movement until they do.
        gameHandler.postDelayed(gameRunnable, 1000);
        refreshGameStatus();
    }

    /**
     * 每秒一次：记录专注值，按专注值前进，到终点记下用时
     */
    private void gameTick() {
        if (!isStartGaming) {
            return;
        }
        gameTime++;
        // Drawable track width in pixels is the list width less 100dp. An unmeasured or too-narrow
        // list falls back to 1000.
        int trackWidth = dataBindingUtil.skatingRecycleview.getWidth() - ToolUtil.dp2px(this, 100);
        if (trackWidth <= 0) {
            trackWidth = 1000;
        }
        boolean anyPlaying = false;
        for (int i = 0; i < globalConnectStatus.size(); i++) {
            SkatingConnectStatusBean bean = globalConnectStatus.get(i);
            if (!isActive(bean)) {
                continue;
            }
            SkatingData data = skatingDataHashMap.get(bean.getRingName());
            // With no reading yet, att is 0: the player stays still but a row is still logged.
            int att = data == null ? 0 : data.getAtt();
            insertGameData(bean, data, att);
            // Clamped so the distance never passes the end. Example: at 295 with attention 80, the
            // step is min(8, 5) = 5, reaching exactly 300.
            float step = Math.min(att / 10f, TRACK_LENGTH - distances[i]);
            distances[i] += step;
            // Converted from track units to pixels. Example: width 900, distance 100 going to 106
            // (attention 60): startX = 100 * 900 / 300 = 300 and speed = 6 * 900 / 300 = 18.
            int startX = (int) ((distances[i] - step) * trackWidth / TRACK_LENGTH);
            int speed = (int) (step * trackWidth / TRACK_LENGTH);
            bean.setxStartPosition(startX);
            skatingAdapter.updateAttAndOkdai(false, bean.getRingName(), att, data == null ? 0 : data.getOkDai());
            skatingAdapter.updateAnimatorValue(i, att, speed);
            // The finish time is the tick count. For example, reaching the end on tick 42 records
            // 42.
            if (distances[i] >= TRACK_LENGTH) {
                Log.i(TAG, "到达终点: " + bean.getPlayerName() + " 用时 " + gameTime);
                bean.setXEnd(true);
                bean.setFinishTime(gameTime);
            }
        }
        // 还有没开启脑控、没退赛又没到终点的选手就继续
        for (SkatingConnectStatusBean bean : globalConnectStatus) {
            // Still playing means either waiting for the ring to open or open and neither retired
            // nor finished.
            if (isPlayer(bean) && (!bean.isOpenRingControl() || (!bean.isRetire() && !bean.isXEnd()))) {
                anyPlaying = true;
            }
        }
        // Clamped so the display never goes below 0.
        dataBindingUtil.counttimeText.setText(Math.max(0, GAME_TIME - gameTime) + "s");
        // The game ends when no one is left playing or after GAME_TIME ticks, whichever comes
        // first.
        if (!anyPlaying || gameTime >= GAME_TIME) {
            gameOver();
            return;
        }
        gameHandler.postDelayed(gameRunnable, 1000);
    }

    /**
     * Writes one row per active player per tick, stamped with the tick time as end time. Band
     * values are filled only when a reading exists, and gameOver averages these rows.
     */
    private void insertGameData(SkatingConnectStatusBean bean, SkatingData data, int att) {
        GameDataInfoBean gameDataInfoBean = new GameDataInfoBean();
        gameDataInfoBean.setGroupname("");
        gameDataInfoBean.setRingName(bean.getRingName());
        gameDataInfoBean.setSn(bean.getRingName());
        gameDataInfoBean.setPlayer(bean.getPlayerName());
        gameDataInfoBean.setAtt("" + att);
        gameDataInfoBean.setRetire(bean.isRetire());
        gameDataInfoBean.setDrawable(bean.getDrawableResource());
        gameDataInfoBean.setDrawableIndex(bean.getSelectDrawableIndex());
        gameDataInfoBean.setStarttime(bean.getStarttime());
        gameDataInfoBean.setEndtime("" + System.currentTimeMillis());
        gameDataInfoBean.setToken(token);
        if (data != null) {
            gameDataInfoBean.setAmp("" + data.getAmp());
            gameDataInfoBean.setLine_med("" + data.getMed());
            gameDataInfoBean.setDelta("" + data.getDelta());
            gameDataInfoBean.setTheta("" + data.getTheta());
            gameDataInfoBean.setLow_alpha("" + data.getLow_alpha());
            gameDataInfoBean.setHigh_alpha("" + data.getHigh_alpha());
            gameDataInfoBean.setLow_beta("" + data.getLow_beta());
            gameDataInfoBean.setHigh_beta("" + data.getHigh_beta());
            gameDataInfoBean.setDelta_basic("" + data.getDelta_websocketdata());
            gameDataInfoBean.setTheta_basic("" + data.getTheta_websocketdata());
            gameDataInfoBean.setLow_alpha_basic("" + data.getLow_alpha_websocketdata());
            gameDataInfoBean.setHigh_alpha_basic("" + data.getHigh_alpha_websocketdata());
            gameDataInfoBean.setLow_beta_basic("" + data.getLow_beta_websocketdata());
            gameDataInfoBean.setHigh_beta_basic("" + data.getHigh_beta_websocketdata());
            gameDataInfoBean.setLow_gamma_basic("" + data.getLow_gamma_websocketdata());
            gameDataInfoBean.setMiddle_gamma_basic("" + data.getMiddle_gamma_websocketdata());
        }
        gameDataDao.insertAll(gameDataInfoBean);
    }

    /**
     * 结束比赛：关闭脑控，按到达终点的用时（没到终点的按距离）排名，显示名单并上传
     */
    private void gameOver() {
        // The guard makes a second call do nothing.
        if (!isStartGaming) {
            return;
        }
        isStartGaming = false;
        gameHandler.removeCallbacks(gameRunnable);
        ArrayList<AwardsBean> awardsBeans = new ArrayList<>();
        ConcurrentHashMap<String, Boolean> retireHashMap = new ConcurrentHashMap<>();
        boolean allRetire = true;
        for (int i = 0; i < globalConnectStatus.size(); i++) {
            SkatingConnectStatusBean bean = globalConnectStatus.get(i);
            // Non-players and players whose ring never opened are left out of the results.
            if (!isPlayer(bean) || !bean.isOpenRingControl()) {
                continue;
            }
            // allRetire stays true only if every included player retired, or if no one was
            // included.
            if (!bean.isRetire()) {
                allRetire = false;
                gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bean.getRingName()),
                        GameRingOperator.HEAD, GameRingOperator.Ring_CMD_CLOSE, false);
            }
            List<GameDataInfoBean> gameDataInfoBeans = gameDataDao.getTugOfWarData(bean.getRingName(), bean.getPlayerName());
            int[] atts = ToolUtil.attAndSum(gameDataInfoBeans);
            AwardsBean awardsBean = new AwardsBean();
            awardsBean.setRingName(bean.getRingName());
            awardsBean.setPlayerName(bean.getPlayerName());
            awardsBean.setGroupname("");
            awardsBean.setRetire(bean.isRetire());
            awardsBean.setDrawableIndex(bean.getSelectDrawableIndex());
            // The third value divides the first two; a zero divisor gives 0. Integer division
            // truncates, so 1234 / 20 gives 61.
            awardsBean.setAttAttAverage(atts[2] > 0 ? atts[0] / atts[2] : 0);
            awardsBean.setHighAttAttAverage(atts[2] > 0 ? atts[1] / atts[2] : 0);
            // A player who did not finish is given the full game length as their time.
            awardsBean.setFinishTime(bean.isXEnd() ? bean.getFinishTime() : gameTime);
            awardsBean.setxEndPosition(distances[i]);
            awardsBeans.add(awardsBean);
            retireHashMap.put(bean.getRingName(), bean.isRetire());
        }
        // 没退赛的在前；到终点的按用时，没到终点的按距离
        Collections.sort(awardsBeans, (a, b) -> {
            if (a.isRetire() != b.isRetire()) {
                return a.isRetire() ? 1 : -1;
            }
            if (a.getxEndPosition() != b.getxEndPosition()) {
                return Float.compare(b.getxEndPosition(), a.getxEndPosition());
            }
            return Long.compare(a.getFinishTime(), b.getFinishTime());
        });
        Log.i(TAG, "gameOver: " + awardsBeans);
        // The call passes 2, the allRetire flag as 1 or 0, the sorted list, the retire map and the
        // game length.
        ToolUtil.toPostAwardListHttp(token, 2, allRetire ? 1 : 0, awardsBeans, retireHashMap, gameTime);
        // The rows are deleted only after the averages have been read and the results posted.
        gameDataDao.deleteAll();

        // 退赛的赛道清空，其余保留选手等待下一局
        for (int i = 0; i < globalConnectStatus.size(); i++) {
            SkatingConnectStatusBean bean = globalConnectStatus.get(i);
            if (bean.isRetire()) {
                resetSlot(i);
            }
            // Non-retired slots keep their ring and player, but open control is cleared so the
            // next start sends open commands again.
            bean.setOpenRingControl(false);
            bean.setXEnd(false);
            bean.setxStartPosition(0);
            bean.setxEndPosition(0);
            bean.setAnimatorSpeed(0);
        }
        skatingAdapter.notifyDataSetChanged();
        refreshGameStatus();
        if (allRetire) {
            MyToast.showModelToast(this, "此次为流局");
        }
        showAwardDialog(awardsBeans, retireHashMap);
    }

    /**
     * The dialog is built once and reused, with a fresh adapter for each game. Nothing is shown
     * while the activity is finishing.
     */
    private void showAwardDialog(List<AwardsBean> awardsBeans, ConcurrentHashMap<String, Boolean> retireHashMap) {
        if (isFinishing()) {
            return;
        }
        if (awardDialog == null) {
            awardDialog = MyDialog.showConnectDialog(this, R.layout.win_dialog, false);
        }
        RecyclerView recyclerView = awardDialog.findViewById(R.id.win_list);
        recyclerView.setLayoutManager(new CustomLinearManager(this, LinearLayoutManager.VERTICAL, false));
        AwardAdapter awardAdapter = new AwardAdapter(this);
        awardAdapter.setData(awardsBeans, retireHashMap);
        recyclerView.setAdapter(awardAdapter);
        awardDialog.findViewById(R.id.award_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                awardDialog.dismiss();
            }
        });
        if (!awardDialog.isShowing()) {
            awardDialog.show();
        }
    }

    /**
     * Returns a slot to empty. It frees the ring in ringList, drops the ring's reading and
     * restores the first skating picture.
     */
    private void resetSlot(int slot) {
        SkatingConnectStatusBean bean = globalConnectStatus.get(slot);
        String ringName = bean.getRingName();
        if (!TextUtils.isEmpty(ringName)) {
            setRingListStatus(ringName, false);
            skatingDataHashMap.remove(ringName);
        }
        distances[slot] = 0;
        bean.setConnectStatus(false);
        bean.setSelectPlayer(false);
        bean.setOpenRingControl(false);
        bean.setRetire(false);
        bean.setXEnd(false);
        bean.setRingName("");
        bean.setPlayerName("");
        bean.setPlayerId(-1);
        bean.setIs_student(false);
        bean.setAtt(0);
        bean.setRingPower("0");
        bean.setFinishTime(0L);
        bean.setxStartPosition(0);
        bean.setxEndPosition(0);
        bean.setDrawableResource(ToolUtil.itemSkatingGifs[0]);
    }

    /**
     * 脑机断开或关机：比赛中的选手记为退赛，其他情况清空该赛道
     */
    @Override
    protected void ringDropped(String ringName) {
        // ringList is updated even for a ring not on any track. During a game, a slot whose ring
        // never opened is left unchanged, and the 3500 ms check later retires it.
        int slot = slotOfRing(ringName);
        setRingListStatus(ringName, false);
        if (slot < 0) {
            return;
        }
        SkatingConnectStatusBean bean = globalConnectStatus.get(slot);
        if (isStartGaming && isPlayer(bean) && bean.isOpenRingControl()) {
            bean.setRetire(true);
            skatingAdapter.notifyItemChanged(slot);
            MyToast.showModelToast(this, ringName + "已断开，选手退赛");
        } else if (!isStartGaming) {
            resetSlot(slot);
            skatingAdapter.notifyDataSetChanged();
            refreshGameStatus();
        }
    }

    @Override
    protected void connected(int ringIndex, int slot, BleDevice bleDevice, int ringPower) {
        String name = bleDevice.getName();
        // A ring already on a connected track is ignored, so a repeat connection callback cannot
        // claim a second slot.
        if (slotOfRing(name) >= 0) {
            return;
        }
        Log.i(TAG, "连接成功: " + name + " 赛道 " + slot);
        ringList.get(ringIndex).setConnectStatus(true);
        ringList.get(ringIndex).setRingJumpStatus(2);
        SkatingConnectStatusBean bean = globalConnectStatus.get(slot);
        bean.setRingPower("" + ringPower);
        bean.setOkWeared(true);
        bean.setRetire(false);
        // A fresh connection starts closed and not retired, so the next game sends it an open
        // command.
        bean.setOpenRingControl(false);
        skatingAdapter.setConnectStatus(false, slot, name, true);
        dismissProgressDialog();
        dismissFailDialog();
        refreshGameStatus();
    }

    private void toExit() {
        // The exit dialogs come from the base class. With no ring connected, the page simply
        // closes.
        if (ToolUtil.skatingIsConnected(globalConnectStatus)) {
            if (isStartGaming) {
                exitDialog.show();
            } else {
                exitConnectDialog.show();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled like the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so pending ticks, open-command sends and the 3500 ms check all return
        // without acting.
        isStartGaming = false;
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
