/*
 * Runs a two-team tug-of-war driven by brainwave attention readings from headband rings, each team
 * of rings bound to slots of an eight-slot grid. A broadcast receiver stores the latest reading
 * per ring name in a concurrent map and turns power, open-control, power-off, command-timeout and
 * Bluetooth-off events into slot updates. Starting the game needs a three-second countdown, then
 * open-control commands are sent in three rounds while a one-second tick averages each side's
 * attention and moves the rope. The game ends when the rope reaches an end, time runs out or a
 * whole side retires. At the end each player's stored samples are averaged, sorted, uploaded and
 * shown in a result dialog.
 */
package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.DialogWinAdapter;
import com.sellelia.teacherapp.adapter.TugOfWarSelectRingAdapter;
import com.sellelia.teacherapp.adapter.TugofWarAdapter;
import com.sellelia.teacherapp.bean.AwardToHttpBean;
import com.sellelia.teacherapp.bean.AwardsBean;
import com.sellelia.teacherapp.bean.GameWinBean;
import com.sellelia.teacherapp.bean.TugOfWarConnectStatusBean;
import com.sellelia.teacherapp.bean.TugofwarData;
import com.sellelia.teacherapp.databinding.TugofwarActivityBinding;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.tools.GameRingOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomGridManager;
import com.sellelia.teacherapp.view.CustomLinearManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action1;

/**
 * 拔河：左右两队（列表位置 0-2 和 5-7，3、4 空出作绳子中间）各自连接脑机、选择选手，
 * 开始后每秒按两队平均专注值拉动绳子，拉到一端或时间到时专注高的一队获胜，成绩以 game_type 1 上传。
 */
public class TugOfWarActivity extends RingGameActivity<TugofwarActivityBinding> {

    private static final String TAG = "TugOfWarActivity";
    /**
     * Eight grid slots; isLeft counts slots 0 through 4 as the left side and 5 through 7 as the
     * right.
     */
    private static final int SLOT_COUNT = 8;
    private static final int GAME_TIME = 60;//比赛时长（秒）
    /**
     * The rope runs from -ROPE_LIMIT to +ROPE_LIMIT, and the seek bar shows it shifted by this
     * amount, so its progress runs from 0 to 200 with 100 as the middle.
     */
    private static final int ROPE_LIMIT = 100;//绳子中点到任一端的距离
    private static final int COUNT_DOWN = 3;

    /**
     * One status bean per grid slot, replaced in initData and shared with the adapter through
     * setData; every slot lookup indexes this list by position.
     */
    private ArrayList<TugOfWarConnectStatusBean> globalConnectStatus = new ArrayList<>();
    /**
     * Latest brainwave sample per ring name, overwritten on each broadcast; the receiver writes it
     * and gameTick reads it once a second, so only the newest sample in each second is used.
     */
    private ConcurrentHashMap<String, TugofwarData> tugofwarDataHashMap = new ConcurrentHashMap<>();
    private TugofWarAdapter tugofWarAdapter;

    private Dialog winDialog;

    /**
     * Cleared by gameOver and onDestroy; each posted runnable checks it first, so pending ticks
     * and open-control sends do nothing once the game has ended.
     */
    private volatile boolean isGameing = false;
    /**
     * Set for the length of the countdown so a second start press cannot post a second countdown
     * chain.
     */
    private boolean isCountDown = false;
    private int gameTime = 0;//已进行的秒数
    private int ropePosition = 0;//小于0偏左队，大于0偏右队
    private String leftGroupName;
    private String rightGroupName;

    /**
     * Posted once a second; gameTick reposts it until the game ends, and gameOver removes any
     * pending copy.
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
                // Samples without a device or device name are dropped, because the name is the map
                // key and the slot lookup key.
                BleDevice bleDevice = intent.getParcelableExtra("bledevice");
                if (bleDevice == null || TextUtils.isEmpty(bleDevice.getName())) {
                    return;
                }
                TugofwarData tugofwarData = new TugofwarData();
                tugofwarData.setBleDevice(bleDevice);
                // Missing extras read as 0, so a partial broadcast stores zeros rather than
                // failing.
                tugofwarData.setOkDai(intent.getIntExtra("okDai", 0));
                tugofwarData.setAtt(intent.getIntExtra("att", 0));
                tugofwarData.setMed(intent.getIntExtra("med", 0));
                tugofwarData.setAmp(intent.getIntExtra("amp", 0));
                tugofwarData.setDelta(intent.getIntExtra("delta", 0));
                tugofwarData.setTheta(intent.getIntExtra("theta", 0));
                tugofwarData.setLow_alpha(intent.getIntExtra("low_alpha", 0));
                tugofwarData.setHigh_alpha(intent.getIntExtra("high_alpha", 0));
                tugofwarData.setLow_beta(intent.getIntExtra("low_beta", 0));
                tugofwarData.setHigh_beta(intent.getIntExtra("high_beta", 0));
                tugofwarData.setLow_gamma(intent.getIntExtra("low_gamma", 0));
                tugofwarData.setMiddle_gamma(intent.getIntExtra("middle_gamma", 0));
                tugofwarData.setDelta_websocketdata(intent.getIntExtra("delta_websocketdata", 0));
                tugofwarData.setTheta_websocketdata(intent.getIntExtra("theta_websocketdata", 0));
                tugofwarData.setLow_alpha_websocketdata(intent.getIntExtra("low_alpha_websocketdata", 0));
                tugofwarData.setHigh_alpha_websocketdata(intent.getIntExtra("high_alpha_websocketdata", 0));
                tugofwarData.setLow_beta_websocketdata(intent.getIntExtra("low_beta_websocketdata", 0));
                tugofwarData.setHigh_beta_websocketdata(intent.getIntExtra("high_beta_websocketdata", 0));
                tugofwarData.setLow_gamma_websocketdata(intent.getIntExtra("low_gamma_websocketdata", 0));
                tugofwarData.setMiddle_gamma_websocketdata(intent.getIntExtra("middle_gamma_websocketdata", 0));
                tugofwarDataHashMap.put(bleDevice.getName(), tugofwarData);
            } else if (GameRingOperator.GAME_RING_POWER_ACTION_BROCAST.equals(action)) {//脑环电量
                BleDevice bleDevice = intent.getParcelableExtra("ble_device");
                // Power updates are applied only to a ring that is in a connected slot; others
                // resolve to -1 and are ignored.
                int slot = bleDevice == null ? -1 : slotOfRing(bleDevice.getName());
                if (slot >= 0) {
                    tugofWarAdapter.setRingPower(false, slot, intent.getIntExtra("ringPower", 0));
                }
            } else if (GameRingOperator.GAME_OPEN_RING_RESPONSE_ACTION_BROCAST.equals(action)) {//开启脑控响应
                BleDevice bleDevice = intent.getParcelableExtra("ble_device");
                int slot = bleDevice == null ? -1 : slotOfRing(bleDevice.getName());
                // The start time is written only during a game and only while the slot is not yet
                // marked open, so a repeated response does not move the start time forward.
                if (isGameing && slot >= 0 && !globalConnectStatus.get(slot).isOpenRingControl()) {
                    Log.i(TAG, "开启脑控: " + bleDevice.getName());
                    globalConnectStatus.get(slot).setStarttime("" + System.currentTimeMillis());
                    tugofWarAdapter.updateOpenRingControlStatus(false, bleDevice.getName(), true);
                }
            } else if (GameRingOperator.GAME_RING_POWER_CLOSE.equals(action)) {//脑环关机
                String bleName = intent.getStringExtra("bleName");
                ringDropped(bleName);
            } else if ("GAME_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)
                    || "GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)) {//连接指令无应答
                String bleName = intent.getStringExtra("bleName");
                Log.i(TAG, "连接指令超时: " + bleName);
                // Both command timers are stopped on any timeout; the disconnect and fail dialog
                // follow only when the ring is not already bound to a connected slot.
                gameOneCmdTimerTask.stop();
                gameOldCmdTimerTask.stop();
                if (slotOfRing(bleName) < 0) {
                    gameRingOperator.sendCmdAndDisConnectOneRing(bleName, gameRingOperator.getRing_Device(bleName));
                    setRingListStatus(bleName, false);
                    dismissProgressDialog();
                    showFailDialog();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (blueState == BluetoothAdapter.STATE_TURNING_OFF) {
                    Log.i(TAG, "蓝牙开关已关闭");
                    // Each slot that still holds a ring name is passed through ringDropped, so
                    // players retire during a game and slots are cleared otherwise.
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
        return R.layout.tugofwar_activity;
    }

    @Override
    protected void initData() {
        // Team names come from shared preferences and are also used as group names in stored
        // samples, awards and the win sort.
        leftGroupName = SharedPreferencesUtil.getGroupNameLeft(App.getInstance());
        rightGroupName = SharedPreferencesUtil.getGroupNameRight(App.getInstance());
        dataBindingUtil.leftTeamName.setText(leftGroupName);
        dataBindingUtil.rightTeamName.setText(rightGroupName);

        globalConnectStatus = ToolUtil.initRingData(SLOT_COUNT);
        dataBindingUtil.tugofwarRecyclerview.setLayoutManager(new CustomGridManager(this, SLOT_COUNT));
        tugofWarAdapter = new TugofWarAdapter(this);
        dataBindingUtil.tugofwarRecyclerview.setAdapter(tugofWarAdapter);
        tugofWarAdapter.setData(globalConnectStatus);
        tugofWarAdapter.setOnItemClickListener(new TugofWarAdapter.OnItemClickListener() {
            @Override
            public void selectDevice(int position) {
                Log.i(TAG, "selectDevice: " + position);
                // 过期账号不能选择脑机
                if (App.isExpire) {
                    return;
                }
                // The permission check runs first and then its result is read from hasPermission;
                // without permission the picker is not shown.
                toCheckPeimission();
                if (!hasPermission) {
                    Log.i(TAG, "toCheckPeimission onConnect: 没权限");
                    return;
                }
                showSelectRingDialog(position);
            }

            @Override
            public void selectPlayer(int position, boolean isNoSelect) {
                showSelectPlayerDialog(position, isNoSelect);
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

        // The receiver is registered here and unregistered in onDestroy.
        regisBroadCastRecerver(mBroadcastReceiver);
        getAllStudents();
        refreshGameStatus();
    }

    /**
     * 根据各位置的连接和选手状态刷新提示、开始按钮、时间和人数
     */
    private int refreshGameStatus() {
        // The returned code is what toStartGame compares against 4 to decide whether a game may
        // begin.
        return ToolUtil.getGameStatus(globalConnectStatus, null, dataBindingUtil.tipsConnect, dataBindingUtil.startGame,
                dataBindingUtil.timeLayout, dataBindingUtil.numLayout);
    }

    /**
     * Returns the first slot whose ring name matches and whose status is connected, or -1 for an
     * empty name or a ring that is not bound to a connected slot; disconnected slots with a stale
     * name never match.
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

    private boolean isLeft(int slot) {
        return slot <= 4;
    }

    private void showSelectRingDialog(int position) {
        TugOfWarSelectRingAdapter selectRingAdapter = new TugOfWarSelectRingAdapter(this);
        // The picker sees both the ring list and the slot statuses, and marks the chosen row after
        // each pick.
        selectRingAdapter.setData(ringList, globalConnectStatus);
        selectRingAdapter.setOnItemClickListener(new TugOfWarSelectRingAdapter.OnItemClickListener() {
            @Override
            public void toSelectRing(int select_position, String sn) {
                selectRing(select_position, sn);
                selectRingAdapter.updateSelectPosition(select_position);
            }
        });
        // Hands the prepared adapter to the two-argument showSelectRingDialog.
        showSelectRingDialog(position, selectRingAdapter);
    }

    private void showSelectPlayerDialog(int position, boolean isNoSelect) {
        TugOfWarConnectStatusBean bean = globalConnectStatus.get(position);
        // The current player, picture and a student flag of 1 or 0 are passed in so the dialog can
        // show the slot's current choice.
        ToolUtil.showSelectPlayerTugofwarDialog(this, position, bean.isIs_student(), true, isNoSelect,
                globalConnectStatus, students, bean.getPlayerName(), bean.getDrawableResource(),
                bean.isIs_student() ? 1 : 0, new ToolUtil.TugofWarPlayerSelectPosition() {
                    @Override
                    public void selectPlayerPosition(Dialog dialog, boolean isStudent, int babyId, int defaultSelectLeftDrawableIndex,
                                                     int defaultSelectRightDrawableIndex, int selectResourceDrawable, String textName) {
                        TugOfWarConnectStatusBean item = globalConnectStatus.get(position);
                        item.setPlayerName(textName);
                        item.setIs_student(isStudent);
                        item.setPlayerId(babyId);
                        // The dialog returns a picture index for each side and the slot keeps the
                        // one for its own side.
                        item.setSelectDrawableIndex(isLeft(position) ? defaultSelectLeftDrawableIndex : defaultSelectRightDrawableIndex);
                        // A zero resource means no new picture was picked, so the slot keeps its
                        // previous picture.
                        if (selectResourceDrawable != 0) {
                            item.setDrawableResource(selectResourceDrawable);
                        }
                        // Picking a player clears a retired mark left from an earlier game.
                        item.setRetire(false);
                        dialog.dismiss();
                        tugofWarAdapter.setSelectPlayerBool(false, position, true);
                        refreshGameStatus();
                    }
                });
    }

    private void toStartGame() {
        // Presses during a countdown or a game only show a toast.
        if (isGameing || isCountDown) {
            MyToast.showModelToast(this, "正在游戏中..");
            return;
        }
        // 4：两队都有连接上并选好选手的位置，且没有连接上却未选选手的位置
        if (refreshGameStatus() != 4) {
            MyToast.showModelToast(this, "两队都要连接脑机并选择选手才能开始");
            return;
        }
        // The countdown shows 3, 2, 1 one second apart and calls startGame about three seconds
        // after the press.
        isCountDown = true;
        countDown(COUNT_DOWN);
    }

    private void countDown(int number) {
        // At zero the overlay is hidden and the countdown flag is cleared before startGame sets
        // isGameing, so the start guard stays closed throughout.
        if (number <= 0) {
            dataBindingUtil.countdownText.setVisibility(View.GONE);
            isCountDown = false;
            startGame();
            return;
        }
        dataBindingUtil.countdownText.setVisibility(View.VISIBLE);
        dataBindingUtil.countdownText.setText("" + number);
        gameHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDown(number - 1);
            }
        }, 1000);
    }

    private void startGame() {
        Log.i(TAG, "startGame");
        isGameing = true;
        gameTime = 0;
        ropePosition = 0;
        // Stored samples and cached readings from an earlier game are cleared, so averages at the
        // end cover this game only.
        gameDataDao.deleteAll();
        tugofwarDataHashMap.clear();
        tugofWarAdapter.setGifIsFresh(false);
        // The bar is set to ROPE_LIMIT, its middle, matching ropePosition 0.
        dataBindingUtil.ropeSeekbar.setProgress(ROPE_LIMIT);
        dataBindingUtil.timeText.setText(GAME_TIME + "s");
        for (TugOfWarConnectStatusBean bean : globalConnectStatus) {
            bean.setRetire(false);
            bean.setAtt("0");
            bean.setReconnect(false);
        }
        // 分三轮给每个选手的脑机发开启脑控指令，已开启的跳过
        for (int round = 0; round < 3; round++) {
            for (int i = 0; i < globalConnectStatus.size(); i++) {
                final int slot = i;
                gameHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TugOfWarConnectStatusBean bean = globalConnectStatus.get(slot);
                        // A slot already marked open is skipped, so later rounds only retry rings
                        // that have not answered.
                        if (isGameing && isPlayer(bean) && !bean.isOpenRingControl()) {
                            Log.i(TAG, "开始游戏: 开启脑控 " + bean.getRingName());
                            gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bean.getRingName()),
                                    GameRingOperator.HEAD, GameRingOperator.Ring_CMD, false);
                        }
                    }
                }, 50 + round * 1000 + slot * 100);
            }
        }
        // 三轮后仍没有开启脑控的选手按退赛处理
        gameHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isGameing) {
                    return;
                }
                for (TugOfWarConnectStatusBean bean : globalConnectStatus) {
                    if (isPlayer(bean) && !bean.isOpenRingControl()) {
                        Log.i(TAG, "开启脑控失败: " + bean.getRingName());
                        // The slot is marked open as well as retired, so gameOver still lists the
                        // player with the retired status while the close command is skipped for
                        // it.
                        bean.setOpenRingControl(true);
                        bean.setRetire(true);
                    }
                }
                tugofWarAdapter.notifyDataSetChanged();
                checkTeamRetire();
            }
        }, 3500);
        // The first tick runs at 1000 ms; until a player is marked open, isActive is false for
        // that slot, so early ticks leave the rope still.
        gameHandler.postDelayed(gameRunnable, 1000);
        refreshGameStatus();
    }

    private boolean isPlayer(TugOfWarConnectStatusBean bean) {
        // A player slot is connected, has a chosen player and has a ring name.
        return bean.isConnectStatus() && bean.isSelectPlayer() && !TextUtils.isEmpty(bean.getRingName());
    }

    private boolean isActive(TugOfWarConnectStatusBean bean) {
        // Only active players are sampled and averaged each tick.
        return isPlayer(bean) && bean.isOpenRingControl() && !bean.isRetire();
    }

    /**
     * 每秒一次：记录专注值、按两队平均专注拉动绳子并判断输赢
     */
    private void gameTick() {
        if (!isGameing) {
            return;
        }
        gameTime++;
        // Each active slot adds its latest attention to its side's sum; a ring with no sample yet
        // counts as 0 and is still stored.
        int leftSum = 0, leftCount = 0, rightSum = 0, rightCount = 0;
        for (int i = 0; i < globalConnectStatus.size(); i++) {
            TugOfWarConnectStatusBean bean = globalConnectStatus.get(i);
            if (!isActive(bean)) {
                continue;
            }
            TugofwarData data = tugofwarDataHashMap.get(bean.getRingName());
            int att = data == null ? 0 : data.getAtt();
            int okDai = data == null ? 0 : data.getOkDai();
            insertGameData(i, bean, data, att);
            tugofWarAdapter.updateAttAndOkdai(false, bean.getRingName(), "" + att, okDai);
            if (isLeft(i)) {
                leftSum += att;
                leftCount++;
            } else {
                rightSum += att;
                rightCount++;
            }
        }
        // A side with no active players averages 0 instead of dividing by zero.
        int leftAverage = leftCount == 0 ? 0 : leftSum / leftCount;
        int rightAverage = rightCount == 0 ? 0 : rightSum / rightCount;
        // The rope moves by half the difference of the averages, truncated toward zero, and is
        // clamped to the limits. Example: left 40, right 60 gives +10 per tick, so from the middle
        // the right end is reached after 10 ticks; a difference of 1 moves nothing.
        ropePosition = Math.max(-ROPE_LIMIT, Math.min(ROPE_LIMIT, ropePosition + (rightAverage - leftAverage) / 2));
        dataBindingUtil.ropeSeekbar.setProgress(ROPE_LIMIT + ropePosition);
        dataBindingUtil.leftNum.setText("" + leftAverage);
        dataBindingUtil.rightNum.setText("" + rightAverage);
        dataBindingUtil.timeText.setText(Math.max(0, GAME_TIME - gameTime) + "s");
        Log.i(TAG, "gameTick: " + gameTime + " 左:" + leftAverage + " 右:" + rightAverage + " 绳子:" + ropePosition);
        // The game ends at either rope limit or once gameTime reaches GAME_TIME; otherwise the
        // tick posts itself again.
        if (ropePosition <= -ROPE_LIMIT || ropePosition >= ROPE_LIMIT || gameTime >= GAME_TIME) {
            gameOver();
            return;
        }
        gameHandler.postDelayed(gameRunnable, 1000);
    }

    private void insertGameData(int slot, TugOfWarConnectStatusBean bean, TugofwarData data, int att) {
        GameDataInfoBean gameDataInfoBean = new GameDataInfoBean();
        gameDataInfoBean.setGroupname(isLeft(slot) ? leftGroupName : rightGroupName);
        gameDataInfoBean.setRingName(bean.getRingName());
        // The ring name is stored both as ring name and as sn, and gameOver looks samples up by
        // ring name and player name.
        gameDataInfoBean.setSn(bean.getRingName());
        gameDataInfoBean.setPlayer(bean.getPlayerName());
        gameDataInfoBean.setAtt("" + att);
        gameDataInfoBean.setRetire(bean.isRetire());
        gameDataInfoBean.setDrawable(bean.getDrawableResource());
        gameDataInfoBean.setDrawableIndex(bean.getSelectDrawableIndex());
        gameDataInfoBean.setStarttime(bean.getStarttime());
        // The end time is the moment of this tick, so every stored sample carries its own
        // timestamp next to the slot's start time.
        gameDataInfoBean.setEndtime("" + System.currentTimeMillis());
        gameDataInfoBean.setToken(token);
        // With no sample yet, only the attention of 0 and the slot fields are stored and the band
        // fields stay unset.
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
     * 一队选手全部退赛时提前结束
     */
    private void checkTeamRetire() {
        if (!isGameing) {
            return;
        }
        // A side counts as out when the ToolUtil retired result equals its connected-and-open
        // result for that side.
        boolean leftOut = ToolUtil.isRetireLeft(globalConnectStatus) == ToolUtil.isConnectAndOpenControlLeft(globalConnectStatus);
        boolean rightOut = ToolUtil.isRetireRight(globalConnectStatus) == ToolUtil.isConnectAndOpenControlRight(globalConnectStatus);
        if (leftOut || rightOut) {
            // A side that is out loses: left out puts the rope at the right end, right out puts it
            // at the left end, and both out leaves it at 0, which gameOver reads as a draw.
            if (leftOut && !rightOut) {
                ropePosition = ROPE_LIMIT;
            } else if (rightOut && !leftOut) {
                ropePosition = -ROPE_LIMIT;
            } else {
                ropePosition = 0;
            }
            gameOver();
        }
    }

    /**
     * 结束比赛：关闭脑控，算出每个选手的平均专注和高专注，显示名单并上传
     */
    private void gameOver() {
        // gameOver can be reached from the tick, the retire check after startGame and ringDropped;
        // the flag makes every call after the first one return at once.
        if (!isGameing) {
            return;
        }
        isGameing = false;
        gameHandler.removeCallbacks(gameRunnable);
        // 0：左队胜 1：右队胜 -1：流局
        int winner = ropePosition < 0 ? 0 : ropePosition > 0 ? 1 : -1;
        ArrayList<AwardsBean> awardsBeans = new ArrayList<>();
        ConcurrentHashMap<String, Boolean> retireHashMap = new ConcurrentHashMap<>();
        for (int i = 0; i < globalConnectStatus.size(); i++) {
            TugOfWarConnectStatusBean bean = globalConnectStatus.get(i);
            // Every player slot that was marked open is listed, including retired players.
            if (!isPlayer(bean) || !bean.isOpenRingControl()) {
                continue;
            }
            // Retired players get no close command, since their ring either dropped or never
            // answered the open command.
            if (!bean.isRetire()) {
                gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bean.getRingName()),
                        GameRingOperator.HEAD, GameRingOperator.Ring_CMD_CLOSE, false);
            }
            List<GameDataInfoBean> gameDataInfoBeans = gameDataDao.getTugOfWarData(bean.getRingName(), bean.getPlayerName());
            int[] atts = ToolUtil.attAndSum(gameDataInfoBeans);
            AwardsBean awardsBean = new AwardsBean();
            awardsBean.setRingName(bean.getRingName());
            awardsBean.setPlayerName(bean.getPlayerName());
            awardsBean.setGroupname(isLeft(i) ? leftGroupName : rightGroupName);
            awardsBean.setRetire(bean.isRetire());
            // 记录里的头像：左队 0-2，右队 5-7
            awardsBean.setDrawableIndex(isLeft(i) ? bean.getSelectDrawableIndex() : bean.getSelectDrawableIndex() + 5);
            // The first two entries from attAndSum are divided by the third when it is positive,
            // giving the average and the high average; otherwise both are 0. Example: sums 600 and
            // 420 over 10 samples give 60 and 42.
            awardsBean.setAttAttAverage(atts[2] > 0 ? atts[0] / atts[2] : 0);
            awardsBean.setHighAttAttAverage(atts[2] > 0 ? atts[1] / atts[2] : 0);
            // Play time is the number of samples stored for the player, one per tick in which the
            // slot was active.
            awardsBean.setFinishTime(gameDataInfoBeans.size());
            awardsBeans.add(awardsBean);
            retireHashMap.put(bean.getRingName(), bean.isRetire());
        }
        // In a draw the winning group name is empty, so no team is sorted ahead and every row is
        // sorted by average alone.
        String winnerGroup = winner == 0 ? leftGroupName : winner == 1 ? rightGroupName : "";
        // 获胜队在前，同队按平均专注从高到低
        Collections.sort(awardsBeans, (a, b) -> {
            boolean aWin = a.getGroupname().equals(winnerGroup);
            boolean bWin = b.getGroupname().equals(winnerGroup);
            if (aWin != bWin) {
                return aWin ? -1 : 1;
            }
            return b.getAttAttAverage() - a.getAttAttAverage();
        });
        Log.i(TAG, "gameOver: " + winner + "__" + awardsBeans);
        // The upload call gets 1 as its fourth argument for a draw and 0 otherwise, plus the
        // seconds played.
        ToolUtil.toPostAwardListHttpTugOfwar(globalConnectStatus, token, 1, winner == -1 ? 1 : 0, awardsBeans, retireHashMap, gameTime);
        // Stored samples are deleted only after they have been read into the award list and the
        // upload call has been made.
        gameDataDao.deleteAll();

        // 退赛的位置清空，其余保留选手等待下一局
        for (int i = 0; i < globalConnectStatus.size(); i++) {
            TugOfWarConnectStatusBean bean = globalConnectStatus.get(i);
            // The open-control flag is cleared on every slot so the next start sends the open
            // commands again.
            bean.setOpenRingControl(false);
            if (bean.isRetire()) {
                resetSlot(i);
            }
        }
        tugofWarAdapter.notifyDataSetChanged();
        refreshGameStatus();
        MyToast.showModelToast(this, winner == -1 ? "此次为流局" : winnerGroup + "获胜");
        showWinDialog(awardsBeans, retireHashMap);
    }

    private void showWinDialog(List<AwardsBean> awardsBeans, ConcurrentHashMap<String, Boolean> retireHashMap) {
        if (isFinishing()) {
            return;
        }
        if (winDialog == null) {
            // The dialog is created once and reused, and its list and close button are rebound on
            // each game.
            winDialog = MyDialog.showConnectDialog(this, R.layout.win_dialog, false);
        }
        List<AwardToHttpBean.DetailsDTO> details = new ArrayList<>();
        for (AwardsBean awardsBean : awardsBeans) {
            AwardToHttpBean.DetailsDTO detailsDTO = new AwardToHttpBean.DetailsDTO();
            detailsDTO.setName(awardsBean.getPlayerName());
            detailsDTO.setAttAverage("" + awardsBean.getAttAttAverage());
            detailsDTO.setHeightValue("" + awardsBean.getHighAttAttAverage());
            detailsDTO.setPlayTime((int) awardsBean.getFinishTime());
            detailsDTO.setImg("" + awardsBean.getDrawableIndex());
            detailsDTO.setTeamName(awardsBean.getGroupname());
            // Status is 1 for a retired player and 0 otherwise; a missing map entry counts as 0.
            detailsDTO.setStatus(Boolean.TRUE.equals(retireHashMap.get(awardsBean.getRingName())) ? 1 : 0);
            details.add(detailsDTO);
        }
        Gson gson = new Gson();
        // The detail rows are converted to the win-list row type through a Gson round trip, so
        // fields are matched by their JSON names.
        List<GameWinBean.DataDTO.DetailsDTO> winList = gson.fromJson(gson.toJson(details),
                new TypeToken<List<GameWinBean.DataDTO.DetailsDTO>>() {
                }.getType());
        RecyclerView recyclerView = winDialog.findViewById(R.id.win_list);
        recyclerView.setLayoutManager(new CustomLinearManager(this, LinearLayoutManager.VERTICAL, false));
        DialogWinAdapter dialogWinAdapter = new DialogWinAdapter(this, 1);
        dialogWinAdapter.setData(winList);
        recyclerView.setAdapter(dialogWinAdapter);
        winDialog.findViewById(R.id.award_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialog.dismiss();
            }
        });
        // A dialog that is still showing from an earlier game is not shown a second time.
        if (!winDialog.isShowing()) {
            winDialog.show();
        }
    }

    private void resetSlot(int slot) {
        TugOfWarConnectStatusBean bean = globalConnectStatus.get(slot);
        String ringName = bean.getRingName();
        if (!TextUtils.isEmpty(ringName)) {
            // The ring is freed in the ring list and its cached reading is dropped before the slot
            // forgets its name.
            setRingListStatus(ringName, false);
            tugofwarDataHashMap.remove(ringName);
        }
        bean.setConnectStatus(false);
        bean.setSelectPlayer(false);
        bean.setOpenRingControl(false);
        bean.setRetire(false);
        bean.setRingName("");
        bean.setPlayerName("");
        bean.setPlayerId(-1);
        bean.setIs_student(false);
        bean.setAtt("0");
        bean.setRingPower("0");
        // The slot goes back to its default picture from the per-slot table, and -1 marks that no
        // player is chosen.
        bean.setDrawableResource(ToolUtil.itemDrawable[slot]);
    }

    /**
     * 脑机断开或关机：比赛中的选手记为退赛，其他情况清空该位置
     */
    @Override
    protected void ringDropped(String ringName) {
        int slot = slotOfRing(ringName);
        // The ring-list entry is freed even when the ring is not bound to a connected slot.
        setRingListStatus(ringName, false);
        if (slot < 0) {
            return;
        }
        TugOfWarConnectStatusBean bean = globalConnectStatus.get(slot);
        // During a game an open player is kept in place and marked retired, so the result still
        // lists them. A player not yet open is left alone until the open-control check, and
        // outside a game the slot is cleared.
        if (isGameing && isPlayer(bean) && bean.isOpenRingControl()) {
            bean.setRetire(true);
            tugofWarAdapter.notifyItemChanged(slot);
            MyToast.showModelToast(this, ringName + "已断开，选手退赛");
            checkTeamRetire();
        } else if (!isGameing) {
            resetSlot(slot);
            tugofWarAdapter.notifyDataSetChanged();
            refreshGameStatus();
        }
    }

    @Override
    protected void connected(int ringIndex, int slot, BleDevice bleDevice, int ringPower) {
        // A ring already bound to a connected slot is ignored, so a repeated connect event cannot
        // take a second slot.
        String name = bleDevice.getName();
        if (slotOfRing(name) >= 0) {
            return;
        }
        Log.i(TAG, "连接成功: " + name + " 位置 " + slot);
        // The chosen ring-list entry is marked connected with a jump status of 2.
        ringList.get(ringIndex).setConnectStatus(true);
        ringList.get(ringIndex).setRingJumpStatus(2);
        TugOfWarConnectStatusBean bean = globalConnectStatus.get(slot);
        bean.setRingPower("" + ringPower);
        bean.setOkWeared(true);
        // Retired and open-control flags from a previous ring in this slot are cleared.
        bean.setRetire(false);
        bean.setOpenRingControl(false);
        tugofWarAdapter.setConnectStatus(false, slot, name, true);
        dismissProgressDialog();
        dismissFailDialog();
        refreshGameStatus();
    }

    private void toExit() {
        // With any ring connected, leaving goes through a confirmation dialog that differs between
        // game and idle; with none connected the screen closes at once.
        if (ToolUtil.isConnected(globalConnectStatus)) {
            if (isGameing) {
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toExit();
            // The back key is consumed so it always goes through the same exit path as the back
            // button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag before teardown makes pending ticks, open-control sends and the retire
        // check return at once.
        isGameing = false;
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
