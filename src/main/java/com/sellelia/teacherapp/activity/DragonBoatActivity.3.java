package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.bean.BoatBottomConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatCompleteBean;
import com.sellelia.teacherapp.bean.BoatSendDataBean;
import com.sellelia.teacherapp.bean.BoatToHttpBean;
import com.sellelia.teacherapp.bean.BoatTopConnectStatusBean;
import com.sellelia.teacherapp.databinding.DragonBoatActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.BoatOneCmdTimerTask;
import com.sellelia.teacherapp.tools.BoatOverTimerTask;
import com.sellelia.teacherapp.tools.GameBoatOperator;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

public class DragonBoatActivity extends BaseActivity<DragonBoatActivityBinding> implements GameBoatOperator.BoatBleConnectDetail, EasyPermissions.PermissionCallbacks {
    private String url = "";
    private Dialog noNetworkDialog, exitConnectDialog, exitDialog;
    private RingDataHandler ringDataHandler;
    private HandlerThread ringDataHandlerThread;
    private BoatOneCmdTimerTask boatOneCmdTimerTask;
    private BoatOverTimerTask boatOverTimerTask;
    private ArrayList<BoatTopConnectStatusBean> topLists;
    private ArrayList<BoatBottomConnectStatusBean> bottomLists;
    private int topDistance;
    private int bottomDistance;
    private long duration;
    public static volatile boolean isGameing = false;
    private ArrayList<BoatCompleteBean> topAwardsLists;
    private ArrayList<BoatCompleteBean> bottomAwardsLists;
    private static ArrayList<BoatToHttpBean.DetailsDTO> httpList = new ArrayList<>();
    private static ArrayList<BoatToHttpBean.DetailsDTO.Details> topDetails = new ArrayList<>();
    private static ArrayList<BoatToHttpBean.DetailsDTO.Details> bottomDetails = new ArrayList<>();
    private GameDataDao gameDataDao;

    /**
     * Builds the end-of-game payload, one entry per team with one detail per award slot, and posts
     * it with the login token. Every duration above 180 is sent as 180.
     */
    private void commitDataToServer(int topIndex, int bottomIndex, float maxAvg, int topCount, int bottomCount) {
        BoatToHttpBean boatToHttpBean = new BoatToHttpBean();
        boatToHttpBean.setType(1);
        boatToHttpBean.setGameType(3);
        boatToHttpBean.setIs_sm(0);
        // The clamp runs before the int cast. For example, 200 becomes 180, and values up to 180
        // cast exactly. Negative values are not clamped.
        if (duration > 180) {
            duration = 180;
        }
        int durationToInt = (int) duration;
        Log.i("DragonBoatActivity", "showOverDialog:time:" + durationToInt);
        boatToHttpBean.setPlayTime(durationToInt);
        // Status is 1 only when both teams covered the same distance.
        if (topDistance == bottomDistance) {
            boatToHttpBean.setStatus(1);
        } else {
            boatToHttpBean.setStatus(0);
        }

        // Upper team results
        BoatToHttpBean.DetailsDTO detailsDTO = new BoatToHttpBean.DetailsDTO();
        detailsDTO.setTeamName("神州队");
        detailsDTO.setDistance(topDistance);
        detailsDTO.setAverageCount(topCount);
        for (int i = 0; i < topAwardsLists.size(); i++) {
            BoatToHttpBean.DetailsDTO.Details details = new BoatToHttpBean.DetailsDTO.Details();
            details.setAttAverage(topAwardsLists.get(i).getAttAttAverage() + "");
            details.setHeightValue(topAwardsLists.get(i).getHighAttAttAverage() + "");

            // Status 1 marks a member with no value. Such a member is never made MVP by the
            // branches below, even when its slot is picked.
            if (topAwardsLists.get(i).isNoValue()) {
                details.setStatus(1);
            } else {
                details.setStatus(0);
            }

            // topIndex picks which award slots may be MVP: 0, 1 and 2 pick slot 0, 1 or 2 alone; 3
            // picks slots 0 and 1; 4 picks 1 and 2; 5 picks 0 and 2; 6 picks all three. Any other
            // value leaves isMvp unset. The same table is repeated for bottomIndex below.
            if (topIndex == 0) {
                if (i == 0 && !topAwardsLists.get(i).isNoValue()) {
                    // A picked slot with a value becomes MVP when maxAvg is 0, whatever its own
                    // average is. Otherwise its average must equal maxAvg exactly, so ties give
                    // several MVPs. For example, topIndex 4, maxAvg 72 and averages 80, 72, 72
                    // flag slots 1 and 2. Slot 0 is not picked even though it is higher.
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        // Exact float equality only matches when maxAvg was read from these same
                        // averages. A rounded or recomputed value would flag no one.
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 1) {
                if (i == 1 && !topAwardsLists.get(i).isNoValue()) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 2) {
                if (i == 2 && !topAwardsLists.get(i).isNoValue()) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 3) {
                if ((i == 0 && !topAwardsLists.get(i).isNoValue()) || (i == 1 && !topAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 4) {
                if ((i == 1 && !topAwardsLists.get(i).isNoValue()) || (i == 2 && !topAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 5) {
                if ((i == 0 && !topAwardsLists.get(i).isNoValue()) || (i == 2 && !topAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 6) {
                if ((i == 0 && !topAwardsLists.get(i).isNoValue()) || (i == 1 && !topAwardsLists.get(i).isNoValue()) || (i == 2 && !topAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            }
            // topDetails, bottomDetails and httpList are static and this method only appends to
            // them. Whatever they already hold is sent along with this game's entries.
            topDetails.add(details);
        }
        detailsDTO.setDetails(topDetails);
        httpList.add(detailsDTO);

        // Lower team results
        BoatToHttpBean.DetailsDTO detailsDTO1 = new BoatToHttpBean.DetailsDTO();
        detailsDTO1.setTeamName("华夏队");
        detailsDTO1.setDistance(bottomDistance);
        detailsDTO1.setAverageCount(bottomCount);
        for (int i = 0; i < bottomAwardsLists.size(); i++) {
            BoatToHttpBean.DetailsDTO.Details details = new BoatToHttpBean.DetailsDTO.Details();
            details.setAttAverage(bottomAwardsLists.get(i).getAttAttAverage() + "");
            details.setHeightValue(bottomAwardsLists.get(i).getHighAttAttAverage() + "");

            if (bottomAwardsLists.get(i).isNoValue()) {
                details.setStatus(1);
            } else {
                details.setStatus(0);
            }

            if (bottomIndex == 0) {
                if (i == 0 && !bottomAwardsLists.get(i).isNoValue()) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 1) {
                if (i == 1 && !bottomAwardsLists.get(i).isNoValue()) {
                    if (maxAvg == 0f) {
                        Log.i("DragonBoatActivity", "commitDataToServer: 11");
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            Log.i("DragonBoatActivity", "commitDataToServer: 22");
                            details.setIsMvp(1);
                        } else {
                            Log.i("DragonBoatActivity", "commitDataToServer: 33");
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    Log.i("DragonBoatActivity", "commitDataToServer: 44");
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 2) {
                if (i == 2 && !bottomAwardsLists.get(i).isNoValue()) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 3) {
                if ((i == 0 && !bottomAwardsLists.get(i).isNoValue()) || (i == 1 && !bottomAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 4) {
                if ((i == 1 && !bottomAwardsLists.get(i).isNoValue()) || (i == 2 && !bottomAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 5) {
                if ((i == 0 && !bottomAwardsLists.get(i).isNoValue()) || (i == 2 && !bottomAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 6) {
                if ((i == 0 && !bottomAwardsLists.get(i).isNoValue()) || (i == 1 && !bottomAwardsLists.get(i).isNoValue()) || (i == 2 && !bottomAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        Log.i("DragonBoatActivity", "commitDataToServer: 11111111");
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            Log.i("DragonBoatActivity", "commitDataToServer: 22222");
                            details.setIsMvp(1);
                        } else {
                            Log.i("DragonBoatActivity", "commitDataToServer: 333333");
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    Log.i("DragonBoatActivity", "commitDataToServer: 444444");
                    details.setIsMvp(0);
                }
            }

            bottomDetails.add(details);
        }
        detailsDTO1.setDetails(bottomDetails);
        httpList.add(detailsDTO1);

        // httpList holds the top team first, then the bottom team.
        boatToHttpBean.setDetails(httpList);
        Log.i("DragonBoatActivity", "boatToHttpBean: " + boatToHttpBean.toString());

        // The request runs on the IO scheduler and its callbacks run on the main thread. This lets
        // onError show a dialog directly.
        RetrofitInstanceUtils.getInstance().getRetrofit().
                create(RetrofitService.class).
                getBrainGameBoatRxForPost(token, boatToHttpBean).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(
                            Disposable b) {
                        Log.i("DragonBoatActivity", "toPostAwardListHttp onSubscribe: " + b.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i("DragonBoatActivity", "toPostAwardListHttp onNext: " + jsonObject.toString());
                        // Local game data is cleared only after the server answers. A failed
                        // upload keeps it and shows the no-network dialog instead.
                        deleteStringBuildData();
                        gameDataDao.deleteAll();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DragonBoatActivity", "toPostAwardListHttp onError: " + e.toString());
                        showNoNetWorkDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DragonBoatActivity", "toPostAwardListHttp onComplete: ");
                    }
                });
    }

    private String token;

    @Override
    protected void initData() {
        url = "https://games.example/app_games/hxlz/";
        initWebview(url);
        initRecyclerview();

        // The thread must be started before getLooper. On a thread that is not alive, getLooper
        // returns null and the handler would have no looper.
        ringDataHandlerThread = new HandlerThread("RING_LOOPER");
        ringDataHandlerThread.start();
        ringDataHandler = new RingDataHandler(ringDataHandlerThread.getLooper(), this);

        // The timer tasks are created only when missing, so running initData again reuses them.
        if (boatOneCmdTimerTask == null) {
            boatOneCmdTimerTask = new BoatOneCmdTimerTask(App.getInstance());
        }

        if (boatOverTimerTask == null) {
            boatOverTimerTask = new BoatOverTimerTask(App.getInstance());
        }

        regisBroadCastRecerver();

        // This follows the same rules as the hardware back key. During a game it asks to confirm
        // the exit. Otherwise it closes at once only when no ring is connected, and asks first
        // when one is.
        ToolUtil.throttleClick(dataBindingUtil.backImg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (isGameing) {
                    showExitDialog();
                } else {
                    if (!checkHaveOneConnected()) {
                        finish();
                    } else {
                        showExitConnectDialog();
                    }
                }
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.startBtn, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // isGameing is set before the loops because each loop checks it. It is static and
                // volatile, so other threads and instances see the change.
                isGameing = true;
                Log.i("DragonBoatActivity", "android_message onReceiveValue: " + "{\"code\":" + 0 + "}");
                // A data value of -1 omits the data key, so the page receives only {"code":0}.
                toH5Data(0, -1);
                dataBindingUtil.startBtn.setVisibility(View.GONE);
                // The list position i is passed on, so the top and bottom teams both use positions
                // counted from 0. Only members whose connect status is set are started.
                for (int i = 0; i < topLists.size(); i++) {
                    if (topLists.get(i).isConnectStatus() && isGameing) {
                        startGameHttp(i, -1, (int) 23, topLists.get(i).getRingName());
                    }
                }
                for (int i = 0; i < bottomLists.size(); i++) {
                    if (bottomLists.get(i).isConnectStatus() && isGameing) {
                        startGameHttp(i, -1, (int) 23, bottomLists.get(i).getRingName());
                    }
                }
            }
        });

        playControlInit(dataBindingUtil.gifview);

        // Stored game data from any earlier session is removed before a new game can begin.
        gameDataDao = App.getInstance().getDB().gameDataDao();
        gameDataDao.deleteAll();
        deleteStringBuildData();

        // The token is read last. commitDataToServer sends it with the upload, so it must be set
        // before a game ends.
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so the default back handling
        // never finishes the activity behind the dialogs.
        if (keyCode == 4) {
            if (isGameing) {
                showExitDialog();
            } else {
                if (!checkHaveOneConnected()) {
                    finish();
                } else {
                    showExitConnectDialog();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * -1 is the marker for "no data", so a real data value of -1 cannot be sent this way.
     */
    private void toH5Data(int code, int data) {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("code", code);
            if (data != -1) {
                dataObject.put("data", data);
            }
            // The JSONObject's text is pasted into the script as an object literal, and the page
            // turns it back into a string for listenFromNative. WebView calls like this must run
            // on the UI thread.
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + dataObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This sends code 13 with six entries, v1 to v6, each holding a status and a value. An
     * exception from any getter is caught here, and the whole message is then not sent.
     */
    private void toH5AllData(BoatSendDataBean bean) {
        JSONObject dataObject = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject v1 = new JSONObject();
        JSONObject v2 = new JSONObject();
        JSONObject v3 = new JSONObject();
        JSONObject v4 = new JSONObject();
        JSONObject v5 = new JSONObject();
        JSONObject v6 = new JSONObject();
        try {
            dataObject.put("code", 13);

            v1.put("status", bean.getV1().getStatus());
            v1.put("value", bean.getV1().getValue());
            data.put("v1", v1);

            v2.put("status", bean.getV2().getStatus());
            v2.put("value", bean.getV2().getValue());
            data.put("v2", v2);

            v3.put("status", bean.getV3().getStatus());
            v3.put("value", bean.getV3().getValue());
            data.put("v3", v3);

            v4.put("status", bean.getV4().getStatus());
            v4.put("value", bean.getV4().getValue());
            data.put("v4", v4);

            v5.put("status", bean.getV5().getStatus());
            v5.put("value", bean.getV5().getValue());
            data.put("v5", v5);

            v6.put("status", bean.getV6().getStatus());
            v6.put("value", bean.getV6().getValue());
            data.put("v6", v6);

            dataObject.put("data", data);

            Log.i("DragonBoatActivity", "toH5AllData: " + dataObject.toString());

            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + dataObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The show helpers skip show when the dialog is already visible, so repeated triggers open it
     * only once. They expect the dialogs to exist already.
     */
    private void showNoNetWorkDialog() {
        if (!noNetworkDialog.isShowing()) {
            noNetworkDialog.show();
        }
    }

    private void showExitConnectDialog() {
        if (!exitConnectDialog.isShowing()) {
            exitConnectDialog.show();
        }
    }

    private void showExitDialog() {
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    private void dismissNoNetWorkDialog() {
        // Only this dismiss helper tolerates a dialog that was never created.
        if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
    }

    private void dismissExitConnectDialog() {
        if (exitConnectDialog.isShowing()) {
            exitConnectDialog.dismiss();
        }
    }

    private void dismissExitDialog() {
        if (exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

}
