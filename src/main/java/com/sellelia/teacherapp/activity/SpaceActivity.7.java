package com.sellelia.teacherapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.databinding.SpaceActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GameSpaceOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 太空游戏界面
 */

public class SpaceActivity extends BaseActivity<SpaceActivityBinding> implements GameSpaceOperator.SpaceBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Connection state per ring slot. The end-of-game code reads indices 0 to 3.
     */
    private ArrayList<SpaceConnectStatusBean> speedList = new ArrayList<>();// 各戒指的连接状态
    /**
     * Volatile so a write here is seen by reads on other threads without extra locking.
     */
    private volatile boolean isGameing = false;
    private RingDataHandler ringDataHandler;
    private String token;
    private GameSpaceOperator gameSpaceOperator;
    private GameDataDao gameDataDao;// 戒指的数据表


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every registered action, including the system Bluetooth state change, goes to the
            // same parser, which must tell them apart by action.
            parseBigData(intent);
        }
    };


    /**
     * Registers one receiver for the ring, toy and command-result broadcasts listed below.
     */
    private void regisBroadCastRecerver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
        // This is the system broadcast for the Bluetooth adapter turning on or off. The other
        // actions are app-defined strings.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("GAME_BOAT_RING_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION");
        intentFilter.addAction("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");
        intentFilter.addAction("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 设置全屏及透明状态栏
     */
    private void fullScreen(Activity activity) {
        // Below KitKat the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                // setStatusBarColor takes effect only while the window draws the system bar
                // backgrounds itself, so this flag must come before the color.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // On KitKat the status bar can only be made translucent, not given a color.
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }


    /**
     * 上传采集到的数据
     *
     */

    private void overHttpData(String linerrays, String line_medrrays, String amprrays, String deltarrays, String thetarrays,
                              String low_alpharrays, String high_alpharrays, String low_betarrays,
                              String high_betarrays, String intenserrays, String delta_basicrrays, String theta_basicrrays,
                              String low_alpha_basicrrays, String high_alpha_basicrrays, String low_beta_basicrrays,
                              String high_beta_basicrrays, String low_gamma_basic_basicrrays, String middle_gamma_basicrrays) {
        Map<String, String> maps = new HashMap<>();
        maps.put("line", linerrays);
        maps.put("line_med", line_medrrays);
        maps.put("amp", amprrays);

        // These four arguments must be non-null, because toString() on null throws before the
        // request is built.
        Log.i("SpaceActivity", "RingDataHandler: line** " + linerrays.toString());
        Log.i("SpaceActivity", "RingDataHandler: line_med** " + line_medrrays.toString());
        Log.i("SpaceActivity", "RingDataHandler: amp** " + amprrays.toString());
        Log.i("SpaceActivity", "RingDataHandler: thetarrays** " + thetarrays.toString());

        maps.put("delta", deltarrays);
        maps.put("theta", thetarrays);
        maps.put("low_alpha", low_alpharrays);
        maps.put("high_alpha", high_alpharrays);
        maps.put("low_beta", low_betarrays);
        maps.put("high_beta", high_betarrays);
        maps.put("delta_basic", delta_basicrrays);
        maps.put("theta_basic", theta_basicrrays);
        maps.put("low_alpha_basic", low_alpha_basicrrays);
        maps.put("high_alpha_basic", high_alpha_basicrrays);
        maps.put("low_beta_basic", low_beta_basicrrays);
        maps.put("high_beta_basic", high_beta_basicrrays);
        maps.put("low_gamma_basic", low_gamma_basic_basicrrays);
        maps.put("middle_gamma_basic", middle_gamma_basicrrays);

        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // The request runs on the io scheduler and the callbacks run on the main thread, which the
        // dialog and toast code relies on.
        service.toBasicDataBodyForPost(token, maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i("SpaceActivity", "overHttpData onSubscribe: " + d.toString());
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                int status = 0;
                String msg = "";
                JSONObject dataJsonObjcts = null;
                try {
                    JSONObject jsonObjects = new JSONObject(jsonObject.toString());
                    Log.i("SpaceActivity", "overHttpData onNext: " + jsonObject.toString());
                    status = jsonObjects.getInt("status");
                    msg = jsonObjects.getString("msg");
                    // If "data" is missing or is not an object, getJSONObject throws. The catch
                    // then skips the clearing below, so the collected data stays stored.
                    dataJsonObjcts = jsonObjects.getJSONObject("data");
                    // The local ring table and the string buffers are cleared for any response
                    // that parses and contains "data", before status is checked. After that, a
                    // failed status leaves nothing to send again.
                    gameDataDao.deleteAll();
                    deleteStringBuildData();
                    if (status == 1) {// 软数据请求提交成功

                        if (dataJsonObjcts.has("complete")) {
                            if (dataJsonObjcts.getInt("complete") == 1) {// 数据提交完毕
                                dataJsonObjcts.getInt("game_record_id");
                            }
                        } else {
                            // The toast appears only when status is 1 and "complete" is absent. A
                            // "complete" key with any value shows nothing.
                            MyToast.showDialogToast(SpaceActivity.this, msg, ringDataHandler).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // The dialog cannot be cancelled, so the user must choose either retry or leave.
                Dialog dialog = MyDialog.nonCancelDialog(SpaceActivity.this, R.layout.dialog_nonetwork_game);
                dialog.show();
                dialog.findViewById(R.id.okButton).setOnClickListener(new
                                                                              View.OnClickListener() {
                                                                                  @Override
                                                                                  public void onClick(View v) {
                                                                                      dialog.dismiss();
                                                                                      // Retrying sends the same captured arguments again.
                                                                                      // Every further failure opens a new dialog, so
                                                                                      // retries can repeat any number of times.
                                                                                      overHttpData(linerrays, line_medrrays, amprrays, deltarrays, thetarrays,
                                                                                              low_alpharrays, high_alpharrays, low_betarrays, high_betarrays, intenserrays, delta_basicrrays, theta_basicrrays,
                                                                                              low_alpha_basicrrays, high_alpha_basicrrays, low_beta_basicrrays, high_beta_basicrrays, low_gamma_basic_basicrrays, middle_gamma_basicrrays
                                                                                      );
                                                                                  }
                                                                              }
                );
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new
                                                                                  View.OnClickListener() {
                                                                                      @Override
                                                                                      public void onClick(View v) {
                                                                                          dialog.dismiss();
                                                                                          // Leaving skips the clearing in onNext, so the rows
                                                                                          // in gameDataDao remain after this screen closes.
                                                                                          finish();
                                                                                      }
                                                                                  }
                );
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Ends the game: stops play, pauses every ring that is still under control, and shows the
     * result dialog. speedList must hold at least four entries, because slots 0 to 3 are read
     * directly and a shorter list throws IndexOutOfBoundsException.
     */
    private void showOverDialog() {
        // Cleared first, so anything that checks isGameing treats the game as over before any
        // pause command is queued.
        isGameing = false;
        dismissExitDialog();
        // 执行暂停命令
        if (!TextUtils.isEmpty(speedList.get(0).getRingName()) && speedList.get(0).isConnectStatus() && speedList.get(0).isOpenCotrol()) {
            // A ring is paused only if its slot has a non-empty name, is connected and has control
            // open. Slots get delays of 50, 200, 350 and 500 ms, which keeps commands to different
            // rings 150 ms apart instead of sending them at the same moment.
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The slot is read again when the runnable runs, so the ring name in use at
                    // send time is the one targeted, not the one seen when the condition was
                    // checked.
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 50);
        }
        if (!TextUtils.isEmpty(speedList.get(1).getRingName()) && speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);
                }
            }, 200);
        }
        if (!TextUtils.isEmpty(speedList.get(2).getRingName()) && speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 350);
        }
        if (!TextUtils.isEmpty(speedList.get(3).getRingName()) && speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 500);

        }

        // 再次发送暂停命令
        if (!TextUtils.isEmpty(speedList.get(0).getRingName()) && speedList.get(0).isConnectStatus() && speedList.get(0).isOpenCotrol()) {
            // The second round repeats the same four delays plus 1000 ms (1050, 1200, 1350, 1500).
            // Each eligible ring gets the pause twice, and the first round has finished before the
            // second begins.
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 1050);
        }
        if (!TextUtils.isEmpty(speedList.get(1).getRingName()) && speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);
                }
            }, 1200);
        }
        if (!TextUtils.isEmpty(speedList.get(2).getRingName()) && speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 1350);
        }
        if (!TextUtils.isEmpty(speedList.get(3).getRingName()) && speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 1500);

        }
        // Shown at once, without waiting for the queued pause commands. Those commands run up to
        // 1.5 s after the dialog appears.
        showSpeedRaceDialog();


    }
}
