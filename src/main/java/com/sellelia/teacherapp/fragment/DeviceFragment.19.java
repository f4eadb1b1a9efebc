package com.sellelia.teacherapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.clj.fastble.BleRingOperator;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.db.BasicDataDao;
import com.sellelia.teacherapp.db.BasicDataInfoBean;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.websocket.ServerUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * This fragment receives ring connection events and permission results. It also turns ring samples
 * into database rows, websocket messages and comma-joined HTTP uploads.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    private BasicDataDao basicDataDao;
    private ArrayList<BasicDataInfoBean> basicDataInfoBeans = new ArrayList<>();
    /**
     * This field is static, so the last token read is shared by every instance of this fragment.
     */
    public static String token;
    private ServerUtil serverUtil;

    /**
     * Each builder holds one column of samples as comma-joined text, filled by cases 888 and 999.
     * They are emptied only by deleteStringBuildData in the upload callbacks. A second upload
     * message handled before that callback would append onto the first message's text.
     */
    private StringBuilder linerrays = new StringBuilder();
    private StringBuilder line_medrrays = new StringBuilder();
    private StringBuilder amprrays = new StringBuilder();
    private StringBuilder deltarrays = new StringBuilder();
    private StringBuilder thetarrays = new StringBuilder();
    private StringBuilder low_alpharrays = new StringBuilder();
    private StringBuilder high_alpharrays = new StringBuilder();
    private StringBuilder low_betarrays = new StringBuilder();
    private StringBuilder high_betarrays = new StringBuilder();
    private StringBuilder intenserrays = new StringBuilder();
    private StringBuilder delta_basicrrays = new StringBuilder();
    private StringBuilder theta_basicrrays = new StringBuilder();
    private StringBuilder low_alpha_basicrrays = new StringBuilder();
    private StringBuilder high_alpha_basicrrays = new StringBuilder();
    private StringBuilder low_beta_basicrrays = new StringBuilder();
    private StringBuilder high_beta_basicrrays = new StringBuilder();
    private StringBuilder low_gamma_basic_basicrrays = new StringBuilder();
    private StringBuilder middle_gamma_basicrrays = new StringBuilder();

    /**
     * 处理手环数据的handler
     */
    private class RingDataHandler extends Handler {
        /**
         * The handler keeps only a weak link to the activity, so a queued message does not keep a
         * finished activity alive. Once the activity is gone, every message is dropped, including
         * the upload and end-of-game cases.
         */
        private final WeakReference<Activity> mActivityWeak;

        RingDataHandler(Activity activity) {
            mActivityWeak = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null result means the activity has been collected, so the message is discarded
            // without any database, socket or HTTP work.
            Activity theActivity = mActivityWeak.get();
            if (null == theActivity) {
                return;
            }
            // Only the codes 666, 777, 888 and 999 are handled; any other code is ignored.
            switch (msg.what) {
                //上传数据至db
                case 666:
                    Bundle bundle = msg.getData();
                    String db_token = bundle.getString("db_token");
                    String sn = bundle.getString("sn");
                    String delta_websocketData = bundle.getString("delta_websocketdata");
                    String theta_websocketData = bundle.getString("theta_websocketdata");
                    String low_alpha_websocketData = bundle.getString("low_alpha_websocketdata");
                    String high_alpha_websocketData = bundle.getString("high_alpha_websocketdata");
                    String low_beta_websocketData = bundle.getString("low_beta_websocketdata");
                    String high_beta_websocketData = bundle.getString("high_beta_websocketdata");
                    String low_gamma_websocketData = bundle.getString("low_gamma_websocketdata");
                    String middle_gamma_websocketData = bundle.getString("middle_gamma_websocketdata");
                    String theta = bundle.getString("theta");
                    String high_beta = bundle.getString("high_beta");
                    String game_record_id = bundle.getString("game_record_id");
                    String line_med = bundle.getString("line_med");
                    String amp = bundle.getString("amp");
                    String high_alpha = bundle.getString("high_alpha");
                    String line = bundle.getString("line");
                    String low_beta = bundle.getString("low_beta");
                    String delta = bundle.getString("delta");
                    String low_alpha = bundle.getString("low_alpha");
                    String anxietyValue = bundle.getString("anxietyValue");

                    Log.i("DeviceFragment", "RingDataHandler_\u63a5\u6536\u6570\u636e: __sn:" + sn +
                            "__game_record_id:" + game_record_id +
                            "__amp:" + amp +
                            "__line:" + line +
                            "__line_med:" + line_med
                    );
                    // Concatenating with "" turns a missing bundle value into the four-letter text
                    // "null" rather than a null reference. insertDataToDb therefore always
                    // receives non-null strings.
                    insertDataToDb(db_token, sn, delta_websocketData + "",
                            theta_websocketData + "",
                            low_alpha_websocketData + "",
                            high_alpha_websocketData + "",
                            low_beta_websocketData + "",
                            high_beta_websocketData + "",
                            low_gamma_websocketData + "",
                            middle_gamma_websocketData + "",
                            theta + "",
                            high_beta + "",
                            game_record_id + "",
                            line_med + "",
                            amp + "",
                            high_alpha + "",
                            line + "",
                            low_beta + "",
                            delta + "",
                            low_alpha + "",
                            anxietyValue + ""
                    );


                    break;

                //拼接数据后通过http上传, 成功后结束游戏
                case 888:
                    Bundle bundle1 = msg.getData();
                    String game_RecordId = bundle1.getString("gameRecordId");
                    String ble_Name = bundle1.getString("bleName");
                    Log.i("DeviceFragment", "RingDataHandler:\u63a5\u6536\u5230\u7684bleName:" + ble_Name + "__gameRecordId:" + game_RecordId);
                    // This clears the list left over from the previous message before the field is
                    // pointed at the new bundle's list.
                    if (basicDataInfoBeans.size() > 0) {
                        basicDataInfoBeans.clear();
                    }
                    // getParcelableArrayList returns null when the key is missing, and size()
                    // below would then throw. The sender must always include
                    // "basic_data_info_list", even when it is empty.
                    basicDataInfoBeans = bundle1.getParcelableArrayList("basic_data_info_list");
                    // The last element is written without a trailing comma, so the column has
                    // exactly one value per bean and no dangling separator. An empty list leaves
                    // every column empty, and an upload with empty columns is still posted.
                    for (int i = 0; i < basicDataInfoBeans.size(); i++) {
                        if (i == basicDataInfoBeans.size() - 1) {
                            // Each line, line_med and amp value must be integer text. A null or
                            // non-numeric value makes parseInt throw, which aborts this message
                            // before anything is posted. Values above 100 are sent as 100.
                            // Example: line values "80","120","95" become "80,100,95".
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line) > 100) {
                                linerrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5927\u4e8e100 ");
                            } else {
                                linerrays.append(basicDataInfoBeans.get(i).line);
                                Log.i("DeviceFragment", "insertDataToDb:line\u5c0f\u4e8e100 ");
                            }

                            if (Integer.parseInt(basicDataInfoBeans.get(i).line_med) > 100) {
                                line_medrrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5927\u4e8e100 ");
                            } else {
                                line_medrrays.append(basicDataInfoBeans.get(i).line_med);
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).amp) > 100) {
                                amprrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5927\u4e8e100 ");
                            } else {
                                amprrays.append(basicDataInfoBeans.get(i).amp);
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5c0f\u4e8e100 ");
                            }
                            // The band fields are appended as they are, with no range check. Only
                            // line, line_med and amp are capped.
                            deltarrays.append(basicDataInfoBeans.get(i).delta);
                            thetarrays.append(basicDataInfoBeans.get(i).theta);
                            low_alpharrays.append(basicDataInfoBeans.get(i).low_alpha);
                            high_alpharrays.append(basicDataInfoBeans.get(i).high_alpha);
                            low_betarrays.append(basicDataInfoBeans.get(i).low_beta);
                            high_betarrays.append(basicDataInfoBeans.get(i).high_beta);
                            intenserrays.append(basicDataInfoBeans.get(i).intense);
                            delta_basicrrays.append(basicDataInfoBeans.get(i).delta_basic);
                            theta_basicrrays.append(basicDataInfoBeans.get(i).theta_basic);
                            low_alpha_basicrrays.append(basicDataInfoBeans.get(i).low_alpha_basic);
                            high_alpha_basicrrays.append(basicDataInfoBeans.get(i).high_alpha_basic);
                            low_beta_basicrrays.append(basicDataInfoBeans.get(i).low_beta_basic);
                            high_beta_basicrrays.append(basicDataInfoBeans.get(i).high_beta_basic);
                            low_gamma_basic_basicrrays.append(basicDataInfoBeans.get(i).low_gamma_basic);
                            middle_gamma_basicrrays.append(basicDataInfoBeans.get(i).middle_gamma_basic);
                        } else {
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line) > 100) {
                                linerrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5927\u4e8e100 ");
                            } else {
                                linerrays.append(basicDataInfoBeans.get(i).line).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line_med) > 100) {
                                line_medrrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5927\u4e8e100 ");
                            } else {
                                line_medrrays.append(basicDataInfoBeans.get(i).line_med).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).amp) > 100) {
                                amprrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5927\u4e8e100 ");
                            } else {
                                amprrays.append(basicDataInfoBeans.get(i).amp).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5c0f\u4e8e100 ");
                            }
                            deltarrays.append(basicDataInfoBeans.get(i).delta).append(",");
                            thetarrays.append(basicDataInfoBeans.get(i).theta).append(",");
                            low_alpharrays.append(basicDataInfoBeans.get(i).low_alpha).append(",");
                            high_alpharrays.append(basicDataInfoBeans.get(i).high_alpha).append(",");
                            low_betarrays.append(basicDataInfoBeans.get(i).low_beta).append(",");
                            high_betarrays.append(basicDataInfoBeans.get(i).high_beta).append(",");
                            intenserrays.append(basicDataInfoBeans.get(i).intense).append(",");
                            delta_basicrrays.append(basicDataInfoBeans.get(i).delta_basic).append(",");
                            theta_basicrrays.append(basicDataInfoBeans.get(i).theta_basic).append(",");
                            low_alpha_basicrrays.append(basicDataInfoBeans.get(i).low_alpha_basic).append(",");
                            high_alpha_basicrrays.append(basicDataInfoBeans.get(i).high_alpha_basic).append(",");
                            low_beta_basicrrays.append(basicDataInfoBeans.get(i).low_beta_basic).append(",");
                            high_beta_basicrrays.append(basicDataInfoBeans.get(i).high_beta_basic).append(",");
                            low_gamma_basic_basicrrays.append(basicDataInfoBeans.get(i).low_gamma_basic).append(",");
                            middle_gamma_basicrrays.append(basicDataInfoBeans.get(i).middle_gamma_basic).append(",");
                        }
                    }
                    // The static token is re-read from preferences before every upload, so a login
                    // change between games is picked up.
                    token = SharedPreferencesUtil.getLoginToken(App.getInstance());
                    RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
                    Log.i("DeviceFragment", "OneCmdTimerTask linerrays-1: " + ble_Name + "___" + game_RecordId + "___" + linerrays.toString());
                    // All columns are built from the same list, so they have the same number of
                    // values in the same sample order. The server can pair them by position.
                    retrofitService.toBasicDataForPost(token,
                            game_RecordId, ble_Name,
                            linerrays.toString(), line_medrrays.toString(),
                            amprrays.toString(),
                            deltarrays.toString(),
                            thetarrays.toString(),
                            low_alpharrays.toString(), high_alpharrays.toString(), low_betarrays.toString(), high_betarrays.toString(),
                            intenserrays.toString(),
                            delta_basicrrays.toString(), theta_basicrrays.toString(), low_alpha_basicrrays.toString(), high_alpha_basicrrays.toString(),
                            low_beta_basicrrays.toString(), high_beta_basicrrays.toString(), low_gamma_basic_basicrrays.toString(), middle_gamma_basicrrays.toString()
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<JsonObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    Log.i("DeviceFragment", "OverGameDataToHttp onSubscribe: " + d.toString());

                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                    Log.i("DeviceFragment", "OneCmdTimerTask RingDataHandler OverGame onNext: " + jsonObject.toString());
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                                        int status = jsonObject1.getInt("status");
                                        // The value is unused, but getString throws when "message"
                                        // is absent. In that case, and when "status" is missing,
                                        // the catch below is reached before the rows and builders
                                        // are cleared.
                                        jsonObject1.getString("message");
                                        // Stored rows and builders are cleared on any parsable
                                        // reply, whatever the status. The game is ended only when
                                        // the status is 1.
                                        basicDataDao.deleteAllByGameId(game_RecordId);
                                        deleteStringBuildData();
                                        if (status == 1) {
                                            OverGameHttp(ble_Name);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    basicDataDao.deleteAllByGameId(game_RecordId);
                                    deleteStringBuildData();
                                    OverGameHttp(ble_Name);
                                    Log.i("DeviceFragment", "OverGameDataToHttp onError: " + e.toString());

                                }

                                @Override
                                public void onComplete() {
                                    basicDataDao.deleteAllByGameId(game_RecordId);
                                    deleteStringBuildData();
                                    Log.i("DeviceFragment", "OverGameDataToHttp onComplete: ");

                                }
                            });
                    break;

                //通过websocket发送游戏结束数据
                case 777:
                    Bundle bundle2 = msg.getData();
                    String bleName = bundle2.getString("bleName");
                    String delta_basic = bundle2.getString("delta_basic");
                    String theta_basic = bundle2.getString("theta_basic");
                    String low_alpha_basic = bundle2.getString("low_alpha_basic");
                    String high_alpha_basic = bundle2.getString("high_alpha_basic");
                    String low_beta_basic = bundle2.getString("low_beta_basic");
                    String high_beta_basic = bundle2.getString("high_beta_basic");
                    String low_gamma_basic = bundle2.getString("low_gamma_basic");
                    String middle_gamma_basic = bundle2.getString("middle_gamma_basic");
                    String game_RecordId2 = bundle2.getString("game_record_id");
                    String line_med2 = bundle2.getString("line_med");
                    String amp2 = bundle2.getString("amp");
                    String line2 = bundle2.getString("line");
                    String low_beta2 = bundle2.getString("low_beta");
                    String high_beta2 = bundle2.getString("high_beta");
                    String delta2 = bundle2.getString("delta");
                    String theta2 = bundle2.getString("theta");
                    String low_alpha2 = bundle2.getString("low_alpha");
                    String high_alpha2 = bundle2.getString("high_alpha");
                    String intense2 = bundle2.getString("intense");

                    // With Gson, a null string passed to addProperty is stored as JSON null, so a
                    // missing bundle value is sent as null rather than being left out.
                    JsonObject jsonObject = new JsonObject();
                    // The ring name is sent under the key "sn". The same name also selects the
                    // websocket target below.
                    jsonObject.addProperty("sn", bleName);
                    jsonObject.addProperty("delta_basic", delta_basic);
                    jsonObject.addProperty("theta_basic", theta_basic);
                    jsonObject.addProperty("low_alpha_basic", low_alpha_basic);
                    jsonObject.addProperty("high_alpha_basic", high_alpha_basic);
                    jsonObject.addProperty("low_beta_basic", low_beta_basic);
                    jsonObject.addProperty("high_beta_basic", high_beta_basic);
                    jsonObject.addProperty("low_gamma_basic", low_gamma_basic);
                    jsonObject.addProperty("middle_gamma_basic", middle_gamma_basic);
                    jsonObject.addProperty("theta", theta2);
                    jsonObject.addProperty("high_beta", high_beta2);
                    jsonObject.addProperty("game_record_id", game_RecordId2);
                    jsonObject.addProperty("line_med", line_med2);
                    jsonObject.addProperty("amp", amp2);
                    jsonObject.addProperty("high_alpha", high_alpha2);
                    jsonObject.addProperty("line", line2);
                    jsonObject.addProperty("low_beta", low_beta2);
                    jsonObject.addProperty("delta", delta2);

                    jsonObject.addProperty("low_alpha", low_alpha2);
                    // This payload includes "intense", which the database path in case 666 does
                    // not carry.
                    jsonObject.addProperty("intense", intense2);
                    String massageEndGame = jsonObject.toString();
                    serverUtil.sendMessage(bleName, massageEndGame);
                    break;

                //断连时拼接数据后通过http上传的备用方案
                case 999:
                    Bundle bundle3 = msg.getData();
                    String game_RecordId3 = bundle3.getString("gameRecordId");
                    String ble_Name3 = bundle3.getString("bleName");
                    Log.i("DeviceFragment", "RingDataHandler:\u63a5\u6536\u5230\u7684bleName:" + ble_Name3 + "__gameRecordId:" + game_RecordId3);
                    if (basicDataInfoBeans.size() > 0) {
                        basicDataInfoBeans.clear();
                    }
                    basicDataInfoBeans = bundle3.getParcelableArrayList("basic_data_info_list");
                    // These are the same rules as in case 888: line, line_med and amp must be
                    // integer text, and values are capped at 100. The last value has no trailing
                    // comma.
                    for (int i = 0; i < basicDataInfoBeans.size(); i++) {
                        if (i == basicDataInfoBeans.size() - 1) {
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line) > 100) {
                                linerrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5927\u4e8e100 ");
                            } else {
                                linerrays.append(basicDataInfoBeans.get(i).line);
                                Log.i("DeviceFragment", "insertDataToDb:line\u5c0f\u4e8e100 ");
                            }

                            if (Integer.parseInt(basicDataInfoBeans.get(i).line_med) > 100) {
                                line_medrrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5927\u4e8e100 ");
                            } else {
                                line_medrrays.append(basicDataInfoBeans.get(i).line_med);
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).amp) > 100) {
                                amprrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5927\u4e8e100 ");
                            } else {
                                amprrays.append(basicDataInfoBeans.get(i).amp);
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5c0f\u4e8e100 ");
                            }
                            deltarrays.append(basicDataInfoBeans.get(i).delta);
                            thetarrays.append(basicDataInfoBeans.get(i).theta);
                            low_alpharrays.append(basicDataInfoBeans.get(i).low_alpha);
                            high_alpharrays.append(basicDataInfoBeans.get(i).high_alpha);
                            low_betarrays.append(basicDataInfoBeans.get(i).low_beta);
                            high_betarrays.append(basicDataInfoBeans.get(i).high_beta);
                            intenserrays.append(basicDataInfoBeans.get(i).intense);
                            delta_basicrrays.append(basicDataInfoBeans.get(i).delta_basic);
                            theta_basicrrays.append(basicDataInfoBeans.get(i).theta_basic);
                            low_alpha_basicrrays.append(basicDataInfoBeans.get(i).low_alpha_basic);
                            high_alpha_basicrrays.append(basicDataInfoBeans.get(i).high_alpha_basic);
                            low_beta_basicrrays.append(basicDataInfoBeans.get(i).low_beta_basic);
                            high_beta_basicrrays.append(basicDataInfoBeans.get(i).high_beta_basic);
                            low_gamma_basic_basicrrays.append(basicDataInfoBeans.get(i).low_gamma_basic);
                            middle_gamma_basicrrays.append(basicDataInfoBeans.get(i).middle_gamma_basic);
                        } else {
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line) > 100) {
                                linerrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5927\u4e8e100 ");
                            } else {
                                linerrays.append(basicDataInfoBeans.get(i).line).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line_med) > 100) {
                                line_medrrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5927\u4e8e100 ");
                            } else {
                                line_medrrays.append(basicDataInfoBeans.get(i).line_med).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).amp) > 100) {
                                amprrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5927\u4e8e100 ");
                            } else {
                                amprrays.append(basicDataInfoBeans.get(i).amp).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5c0f\u4e8e100 ");
                            }
                            deltarrays.append(basicDataInfoBeans.get(i).delta).append(",");
                            thetarrays.append(basicDataInfoBeans.get(i).theta).append(",");
                            low_alpharrays.append(basicDataInfoBeans.get(i).low_alpha).append(",");
                            high_alpharrays.append(basicDataInfoBeans.get(i).high_alpha).append(",");
                            low_betarrays.append(basicDataInfoBeans.get(i).low_beta).append(",");
                            high_betarrays.append(basicDataInfoBeans.get(i).high_beta).append(",");
                            intenserrays.append(basicDataInfoBeans.get(i).intense).append(",");
                            delta_basicrrays.append(basicDataInfoBeans.get(i).delta_basic).append(",");
                            theta_basicrrays.append(basicDataInfoBeans.get(i).theta_basic).append(",");
                            low_alpha_basicrrays.append(basicDataInfoBeans.get(i).low_alpha_basic).append(",");
                            high_alpha_basicrrays.append(basicDataInfoBeans.get(i).high_alpha_basic).append(",");
                            low_beta_basicrrays.append(basicDataInfoBeans.get(i).low_beta_basic).append(",");
                            high_beta_basicrrays.append(basicDataInfoBeans.get(i).high_beta_basic).append(",");
                            low_gamma_basic_basicrrays.append(basicDataInfoBeans.get(i).low_gamma_basic).append(",");
                            middle_gamma_basicrrays.append(basicDataInfoBeans.get(i).middle_gamma_basic).append(",");
                        }
                    }
                    token = SharedPreferencesUtil.getLoginToken(App.getInstance());
                    RetrofitService retrofitService3 = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
                    Log.i("DeviceFragment", "OverGameDataToHttpByCatchDisconnect: " + game_RecordId3);
                    Log.i("DeviceFragment", "OneCmdTimerTask linerrays-2: " + linerrays.toString());

                    retrofitService3.toBasicDataForPost(token,
                            game_RecordId3, ble_Name3,
                            linerrays.toString(), line_medrrays.toString(),
                            amprrays.toString(),
                            deltarrays.toString(),
                            thetarrays.toString(),
                            low_alpharrays.toString(), high_alpharrays.toString(), low_betarrays.toString(), high_betarrays.toString(),
                            intenserrays.toString(),
                            delta_basicrrays.toString(), theta_basicrrays.toString(), low_alpha_basicrrays.toString(), high_alpha_basicrrays.toString(),
                            low_beta_basicrrays.toString(), high_beta_basicrrays.toString(), low_gamma_basic_basicrrays.toString(), middle_gamma_basicrrays.toString()
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<JsonObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    Log.i("DeviceFragment", "OverGameDataToHttpByCatchDisconnect onSubscribe: " + d.toString());

                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                    Log.i("DeviceFragment", "RingDataHandler OverGame onNext: " + jsonObject.toString());
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                                        int status = jsonObject1.getInt("status");
                                        // The value is unused, but getString throws when "message"
                                        // is absent. In that case the stored rows and builders are
                                        // not cleared.
                                        jsonObject1.getString("message");
                                        // Stored rows and builders are cleared on any parsable
                                        // reply. The disconnect end-of-game call runs only when
                                        // the status is 1.
                                        basicDataDao.deleteAllByGameId(game_RecordId3);
                                        deleteStringBuildData();
                                        if (status == 1) {
                                            OverGameHttpByCatchDisconnect(ble_Name3);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    basicDataDao.deleteAllByGameId(game_RecordId3);
                                    // Even when the request fails, the stored rows are dropped and
                                    // the disconnect path still ends the game.
                                    deleteStringBuildData();
                                    OverGameHttpByCatchDisconnect(ble_Name3);
                                    Log.i("DeviceFragment", "OverGameDataToHttpByCatchDisconnect onError: " + e.toString());

                                }

                                @Override
                                public void onComplete() {
                                    basicDataDao.deleteAllByGameId(game_RecordId3);
                                    deleteStringBuildData();
                                    Log.i("DeviceFragment", "OverGameDataToHttpByCatchDisconnect onComplete: ");

                                }
                            });
                    break;
            }
        }

    }

}
