package com.sellelia.teacherapp.fragment;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.clj.fastble.BleRingOperator;
import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HTTP;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.db.BasicDataDao;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设备管理
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail , EasyPermissions.PermissionCallbacks {

    /**
     * Shared across all instances. Volatile only makes a reassignment of the list visible to other
     * threads; it does not guard adds, removes or changes to the entries inside it.
     */
    private BleRingOperator bleRingOperator ;
    public static String token;
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();






    private DeviceManageAdapter deviceManageAdapter;


    /**
     * Applies a connection change to the entry at this index and mirrors it in the adapter. Toy
     * types 7 and 8 keep their student selection and name; every other type has its selection set
     * to b2 and its name cleared. The index must be valid in lists.
     */
    private void setConectControl(int childAdapterPostion, boolean b, boolean b2, boolean b3) {
        lists.get(childAdapterPostion).setOkScanned(b);
        if (7 != lists.get(childAdapterPostion).getToyType() && 8 != lists.get(childAdapterPostion).getToyType()) {
            lists.get(childAdapterPostion).setSelectStudent(b2);
            lists.get(childAdapterPostion).setStudentName("");
        }
        lists.get(childAdapterPostion).setConnectStatus(b2);
        lists.get(childAdapterPostion).setOpenRingControl(b3);
        // The adapter finds the connect status by position but the ring control by ring name, so
        // both the list index and the ring name must match the same device.
        deviceManageAdapter.setConnectStatusAndSelectStudent(false, childAdapterPostion, b2);
        deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(childAdapterPostion).getRingName(), b3);
    }

    /**
     * Maps a ring name to the game record id returned when its training started. It is filled only
     * on a successful start, and every end-of-training path returns early when the name has no id.
     * ConcurrentHashMap rejects null keys, so a null bleName throws here.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    private RingDataHandler ringDataHandler;
    private BasicDataDao basicDataDao;






    /**
     * 训练结束，上传到服务器数据，然后在服务器停止训练
     */
    private void OverGameHttp(String bleName) {
        String gameRecordId = gameRecordIdHashMap.get(bleName);
        if (TextUtils.isEmpty(gameRecordId)) {
            Log.i("DeviceFragment", "OverGameHttp: gameRecordId为空");
            return;
        }
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "OverGameHttp: " + gameRecordId + "__" + bleName);



        // This sends a PUT to v1/game/{gameRecordId}, with the ring name as the "sn" body
        // parameter.
        AHttpTask put = HTTP.builder()
                .baseUrl("https://app.teacher-api.example/teacher/")
                .build()
                .async("v1/game/" + gameRecordId)
                .addHeader("access-token", token)
                .addBodyPara("sn", bleName);
        put.setOnResponse(result -> {
            String s = result.getBody().toString();
            Log.i("DeviceFragment", "OverGameHttp: " + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("status");
                // getString throws JSONException when "message" is absent, so such a response ends
                // up in the catch block just like unparseable JSON.
                jsonObject.getString("message");
                if (status == 0) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> {
            e.printStackTrace();
        }).put();

    }

    /**
     * Same PUT as OverGameHttp, used when a ring has disconnected.
     */
    private void OverGameHttpByCatchDisconnect(String bleName) {
        String gameRecordId = gameRecordIdHashMap.get(bleName);
        if (TextUtils.isEmpty(gameRecordId)) {
            Log.i("DeviceFragment", "OverGameHttpByCatchDisconnect: gameRecordId为空");
            return;
        }
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "OverGameHttpByCatchDisconnect: " + gameRecordId + "__" + bleName);



        AHttpTask put = HTTP.builder()
                .baseUrl("https://app.teacher-api.example/teacher/")
                .build()
                .async("v1/game/" + gameRecordId)
                .addHeader("access-token", token)
                .addBodyPara("sn", bleName);
        put.setOnResponse(result -> {
            String s = result.getBody().toString();
            Log.i("DeviceFragment", "OverGameHttpByCatchDisconnect: " + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("status");
                jsonObject.getString("message");
                if (status == 0) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }).setOnException(e -> {
            // Only a network failure clears the disconnected ring name here. A parse error or a
            // non-zero status leaves it in place.
            removeDisconnectRingName();
            e.printStackTrace();

        }).put();
    }

    private void OverGameDataToHttp(String bleName) {


        // The one-command buttons are refreshed before the record id is checked, so they still
        // update when this ring never started a game. Three states: start enabled when devices are
        // connected with students and none is training, stop when they are connected, have
        // students and are under control, otherwise start shown greyed out.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //根据当前训练状态切换一键开始/一键停止按钮
                    if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                        //一键开始状态
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                    } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                        //一键停止状态
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.GONE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.VISIBLE);
                    } else {
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                    }
                }
            });
        }

        String gameRecordId = gameRecordIdHashMap.get(bleName);
        if (TextUtils.isEmpty(gameRecordId)) {
            Log.i("DeviceFragment", "OverGameDataToHttp: gameRecordId为空");
            return;
        }
        // The DAO result is cast to ArrayList, and putParcelableArrayList needs its elements to be
        // Parcelable; any other list type or element type fails here.
        ArrayList basicDataInfos = (ArrayList) basicDataDao.getBasicData(gameRecordId);
        Log.d("DeviceFragment", "RingDataHandler 查询并发送的列表大小: " + basicDataInfos.size());
        // The message comes from the handler itself, so it is routed back to that handler. Code
        // 888 marks a normal end; the disconnect path uses 999 with the same bundle keys.
        Message message = ringDataHandler.obtainMessage();
        message.what = 888;
        Bundle bundle1 = new Bundle();
        bundle1.putParcelableArrayList("basic_data_info_list", basicDataInfos);//查询数据库数据发送到主线程处理
        bundle1.putString("gameRecordId", gameRecordIdHashMap.get(bleName));
        bundle1.putString("bleName", bleName);
        message.setData(bundle1);
        ringDataHandler.sendMessage(message);
    }

    /**
     * Same as OverGameDataToHttp, but the handler gets code 999 so it can treat the data as coming
     * from a disconnect.
     */
    final void OverGameDataToHttpByCatchDisconnect(String bleName) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //根据当前训练状态切换一键开始/一键停止按钮
                    if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                        //一键开始状态
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                    } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                        //一键停止状态
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.GONE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.VISIBLE);
                    } else {
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                    }
                }
            });
        }

        String gameRecordId = gameRecordIdHashMap.get(bleName);
        if (TextUtils.isEmpty(gameRecordId)) {
            Log.i("DeviceFragment", "OverGameDataToHttpByCatchDisconnect: gameRecordId为空");
            return;
        }
        ArrayList basicDataInfos = (ArrayList) basicDataDao.getBasicData(gameRecordId);
        Log.d("DeviceFragment", "OverGameDataToHttpByCatchDisconnect 查询到的列表大小: " + basicDataInfos.size());
        Message message = ringDataHandler.obtainMessage();
        message.what = 999;
        Bundle bundle1 = new Bundle();
        bundle1.putParcelableArrayList("basic_data_info_list", basicDataInfos);//查询数据库数据发送到主线程处理
        bundle1.putString("gameRecordId", gameRecordIdHashMap.get(bleName));
        bundle1.putString("bleName", bleName);
        message.setData(bundle1);
        ringDataHandler.sendMessage(message);
    }

    /**
     * i is the position in lists. The baby id sent to the server is the entry's getId(), not i.
     */
    private void getBabyIdAndDeviceId(int i, String ringName) {
        Log.i("DeviceFragment", "getBabyIdAndDeviceId: babyid:" + i + "__" + lists.get(i).getId() + "_deviceid_" + lists.get(i).getToyDeviceId() + "__" + ringName
                + "___" + lists.get(i).getStudentName()
        );
        startGameHttp(i, lists.get(i).getId(), lists.get(i).getToyDeviceId(), ringName, lists.get(i).getStudentName());
    }







    private void startGameHttp(int postion, int bayId, int devieId, String ringName, String babayName) {


        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        // The request runs on the io scheduler, and the callbacks run on the main thread, so they
        // may touch views and the adapter directly.
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).
                startGame(token, ringName, bayId, devieId, babayName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StartGameBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "startGameHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(StartGameBean startGameBean) {
                        if (startGameBean.getStatus() == 1) {
                            // play_time is multiplied by 1000 to get milliseconds; for example,
                            // 300 becomes 300000.
                            App.totalStartTime = 1000 * startGameBean.getData().getPlay_time();
                            Log.i("DeviceFragment", "OneCmdTimerTask startGameHttp onNext: 训练时长  " + startGameBean.getData().getPlay_time());
                            // Keyed by ring name so that every ring ends its own game record.
                            gameRecordIdHashMap.put(ringName, startGameBean.getData().getGame_record_id());//获取到一次的gameRecordId后缓存下来，防止不同睿表之间获取的gameRecordId相同


                            //当前玩具是金马的
                            if (lists.get(postion).getToyType() == 8 || lists.get(postion).getToyType() == 7) {
                                lists.get(postion).setJmJumpStatus(3);
                            }
                        } else {
                            MyToast.showModelToast(getActivity(), startGameBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "startGameHttp onError: " + e.toString());
                        // When the fragment is detached, nothing is rolled back: no start time
                        // reset, no pause command, no button update.
                        if (getActivity() == null) return;
                        SharedPreferencesUtil.saveStartTime(App.getInstance(), ringName, 0L);
                        lists.get(postion).setOpenRingControl(false);
                        deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(postion).getRingName(), false);
                        Log.i("DeviceFragment", "OneCmdTimerTask startGameHttp: 发送暂停指令" + lists.get(postion).getRingName());
                        // The pause command goes out three times, now and again after 200 ms and
                        // 400 ms. The start-control dialog for this position is dismissed only
                        // after the third send.
                        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(lists.get(postion).getRingName()), BleRingOperator.HEAD, BleRingOperator.Ring_CMD_PAUSE, false);
                        ((DeviceFragmentBinding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed sends read lists.get(postion) when they run, so if
                                // the list changes within 400 ms they act on whatever entry is
                                // then at that index.
                                Log.i("DeviceFragment", "OneCmdTimerTask startGameHttp: 发送暂停指令1" + lists.get(postion).getRingName());
                                bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(lists.get(postion).getRingName()), BleRingOperator.HEAD, BleRingOperator.Ring_CMD_PAUSE, false);
                            }
                        }, 200);
                        ((DeviceFragmentBinding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("DeviceFragment", "OneCmdTimerTask startGameHttp: 发送暂停指令2" + lists.get(postion).getRingName());
                                bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(lists.get(postion).getRingName()), BleRingOperator.HEAD, BleRingOperator.Ring_CMD_PAUSE, false);
                                dismissStartControlDialog(postion);

                            }
                        }, 400);

                        // During a one-command start for all devices, no toast is shown and the
                        // buttons are not refreshed for each failing device.
                        if (!App.isAllStartControl) {
                            MyToast.showModelToast(getActivity(), "开始训练执行失败,请检查您的设备运行和网络信号是否异常");
                            if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                                //一键开始状态
                                DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                                deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                                deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                                deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                            } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                                //一键停止状态
                                DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                                deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                                deviceFragmentBinding.onecmdStartControl.setVisibility(View.GONE);
                                deviceFragmentBinding.onecmdStopControl.setVisibility(View.VISIBLE);
                            } else {
                                DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                                deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                                deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                                deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "startGameHttp onComplete: ");
                    }
                });
    }
}
