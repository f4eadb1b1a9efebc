package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bletool.RingOperator;
import com.sellelia.teacherapp.databinding.DeviceFragment1Binding;
import com.sellelia.teacherapp.tools.AutoTimerTask;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.websocket.ServerUtil;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shows and drives the ring and toy connection rows. It reacts to broadcasts from the BLE side and
 * steps through batch connect, start and pause one ring at a time by list position.
 */
public class DeviceFragment1 extends BaseFragment<DeviceFragment1Binding> implements EasyPermissions.PermissionCallbacks, RingOperator.BleConnectDetail {
    /**设备连接状态列表*/
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();
    /**批量连接的数组下标*/
    private int allConnectIndex;
    /**socket 数据上传*/
    private ServerUtil serverUtil;
    /**保存脑环的电量*/
    public ConcurrentHashMap<String,String> ringPowerHashMap = new ConcurrentHashMap<>();
    /**保存玩具的电量*/
    public ConcurrentHashMap<String,String> toyPowerHashMap = new ConcurrentHashMap<>();
    /**各脑环对应的游戏记录id*/
    public ConcurrentHashMap<String,String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    /**是否批量连接*/
    private boolean isAllConnect = false;
    /**全部开始脑控的数组下标*/
    private int allOpenCotrolIndex = 0;
    /**全部暂停脑控的数组下标*/
    private int allStopCotrolIndex = 0;
    /**一键暂停脑控对话框*/
    private Dialog stopTrainDialog;
    /**失败对话框的提示文本*/
    private TextView fail_content;

    private AutoTimerTask mTask;
    /**设备管理适配器*/
    private DeviceManageAdapter deviceManageAdapter;

    // 接收蓝牙广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * 关闭暂停脑控对话框
     */
    private void disMissStopTrainDialog() {
        // The rotating image is stopped even when the dialog is already hidden. stopTrainDialog
        // must exist before this is called.
        MyDialog.cancelRotate((ImageView) stopTrainDialog.findViewById(R.id.anim_image));
        if (stopTrainDialog.isShowing()) {
            stopTrainDialog.dismiss();
        }
    }

    /**
     * 注册广播
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST"); // 脑波
        intentFilter.addAction("RING_POWER_ACTION_BROCAST"); // 脑环电量
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION"); // 蓝牙断开
        intentFilter.addAction("DEVICE_BLECONNECTFIAL_ACTION"); // 蓝牙重连失败
        intentFilter.addAction("DEVICE_BLECONNECTSUCCESS_ACTION"); // 蓝牙重连成功
        intentFilter.addAction("TOY_POWER_ACTION_BROCAST"); // 玩具电量
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE"); // 脑环关机
        intentFilter.addAction("TOY_MAC_UUID_FAIL_ACTION_BROCAST"); // 发送教具uuid命令 脑控应答（无应答）
        intentFilter.addAction("TOY_POWER_FAIL_ACTION_BROCAST"); // 读取玩具电量命令 无应答
        intentFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST"); // 发送教具一对一连接命令 脑控应答（无应答）
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST"); // 关闭脑控应答
        intentFilter.addAction("OPEN_RING_RESPONSE_ACTION_BROCAST"); // 开启脑控应答
        intentFilter.addAction("START_COTROL_FAIL_ACTION_BROCAST"); // 开启脑控无应答
        intentFilter.addAction("PAUSE_RING_FAIL_ACTION_BROCAST"); // 暂停脑控无应答
        intentFilter.addAction("PAUSE_RING_RESPONSE_ACTION_BROCAST"); // 暂停脑控应答
        intentFilter.addAction("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST"); // 发送指令无应答
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET"); // socket重连

        // RECEIVER_NOT_EXPORTED delivers only broadcasts sent from inside this app. The action
        // strings are matched exactly, so each one must equal the sender's spelling character for
        // character.
        ContextCompat.registerReceiver(getActivity(), mBroadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // 收到广播，处理 服务回调数据
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) { // 传递过来的全部都是 需要显示的数据
            // 全部或者单个脑控后给服务器上传脑波数据，在这里做处理
            int deltaWebSocket = intent.getIntExtra("delta_websocketdata",0); // delta的值
            int thetaWebSocket = intent.getIntExtra("theta_websocketdata",0); // theta的值
            int low_alphaWebSocket = intent.getIntExtra("low_alpha_websocketdata",0); // low_alpha的值
            int high_alphaWebSocket = intent.getIntExtra("high_alpha_websocketdata",0); // high_alpha的值
            int low_betaWebSocket = intent.getIntExtra("low_beta_websocketdata",0); // low_beta的值
            int high_betaWebSocket = intent.getIntExtra("high_beta_websocketdata",0); // high_beta的值
            int low_gammaWebSocket = intent.getIntExtra("low_gamma_websocketdata",0); // low_gamma的值
            int middle_gammaWebSocket = intent.getIntExtra("middle_gamma_websocketdata",0); // middle_gamma的值

            // Zero counts as a usable signal, and zero is also what a missing extra reads as.
            int signal = intent.getIntExtra("okDai",0 );
            int concentration = intent.getIntExtra("att",0 ); // 专注度
            int relaxation = intent.getIntExtra("med",0 );
            int delta = intent.getIntExtra("delta",0 ); //delta的值
            int theta = intent.getIntExtra("theta",0 ); //theta的值
            int low_alpha = intent.getIntExtra("low_alpha",0 ); //low_alpha的值
            int high_alpha = intent.getIntExtra("high_alpha",0 ); //high_alpha的值
            int low_beta = intent.getIntExtra("low_beta",0 ); //low_beta的值
            int high_beta = intent.getIntExtra("high_beta",0 ); //high_beta的值
            intent.getIntExtra("low_gamma",0 );
            intent.getIntExtra("middle_gamma",0 );
            int xindiantu = intent.getIntExtra("amp",0 ); //amp的值

            // Its name is the key for the power maps, the record id map and the start time.
            BleDevice bleDevice = intent.getParcelableExtra("bledevice");

            // A non-zero signal value clears both scores. The zeroed values are what gets
            // displayed, uploaded and fed into the degree calculation.
            if (signal != 0){ // 信号不好 专注度和放松度置0
                relaxation = 0;
                concentration = 0;
            }

            Log.i("DeviceFragment", "广播过来的parseBigData: " + bleDevice.getName() + "____" + ringPowerHashMap.get(bleDevice.getName())
                    + "__" + concentration);
            // The two power maps return null for a ring whose power broadcast has not arrived yet,
            // so the adapter can receive null power strings.
            deviceManageAdapter.updateConcentrationPowerAndTimer(false,
                    bleDevice.getName(), relaxation + "", concentration + "", signal,
                    ringPowerHashMap.get(bleDevice.getName()),
                    toyPowerHashMap.get(bleDevice.getName()),
                    SharedPreferencesUtil.getStartTime(App.getInstance(), bleDevice.getName()));

            String recordId = gameRecordIdHashMap.get(bleDevice.getName());
            // The upload happens only when a game record id is stored for this ring's name. The
            // on-screen update above runs either way.
            if (!TextUtils.isEmpty(recordId)){ // 发送socket
                // (100 - 放松度) 的平方 / 100
                int degree = (100 - relaxation) * (100 - relaxation) / 100;
                // The arguments are positional strings. The eight websocket band values come
                // first, then the plain values in a different order, then the derived degree.
                // Reordering anything here changes what the server receives in each field.
                serverUtil.sendSocketData(deltaWebSocket + "", thetaWebSocket + "",
                        low_alphaWebSocket + "", high_alphaWebSocket + "",
                        low_betaWebSocket + "", high_betaWebSocket + "",
                        low_gammaWebSocket + "", middle_gammaWebSocket + "",
                        theta + "", high_beta + "",
                        recordId, relaxation + "" ,xindiantu + "",
                        high_alpha + "", concentration + "", low_beta + "",
                        delta + "", low_alpha + "", degree + "");
            }

        }else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) { // socket重连
            Log.i("DeviceFragment", "socket 断开重连: ");
            // Rebuilds the socket so that later brainwave uploads have a live connection.
            initSocket(); // 重连
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) { // 关闭脑控应答 返回的脑环名称
            String ringName = intent.getStringExtra("bleName");
            Log.i("DeviceFragment", "关闭脑控应答指令: " + ringName);

        } else if ("START_COTROL_FAIL_ACTION_BROCAST".equals(action)) { // 开启脑控发送指令无应答
            String ringName = intent.getStringExtra("bleName");
            // A batch start runs as a chain. Each answer, or each no-answer, for one ring sends
            // the command to the next ring. A ring that stays silent is marked not controlled but
            // still moves the chain on, so one silent ring cannot stall the batch.
            if (isAllConnect){ // 批量
                Log.i("DeviceFragment", "批量开启脑控无响应 : " + ringName);
                for (int i = 0; i < lists.size() ; i++) {
                    // Ring names are treated as unique keys. Only the first matching entry is
                    // handled, and a name that matches nothing changes no state.
                    if (lists.get(i).getRingName().equals(ringName)){
                        lists.get(i).setOpenRingControl(false);
                        deviceManageAdapter.updateOpenRingControlStatus(false,lists.get(i).getRingName(),false);

                        countTimer();
                        // The next position comes from where the answering ring sits in lists, not
                        // from a running counter. For example, an answer from position 2 in a
                        // five-entry list sets the index to 3, and the next command goes to
                        // lists.get(3). The list order is therefore the order in which rings
                        // receive commands.
                        allOpenCotrolIndex = i + 1;
                        if (allOpenCotrolIndex == lists.size()){ // 全部开启完毕

                            Log.i("DeviceFragment", "全部开启脑控 无响应完毕: ");
                            allOpenCotrolIndex = 0;
                            if (mTask != null) {
                                mTask.stop();
                            }
                            disMissStartTrainDialog();

                            dataBindingUtil.allSelecttoy.setVisibility(View.GONE); // 全选
                            dataBindingUtil.allConnectRoot.setVisibility(View.GONE); // 全部连接
                            dataBindingUtil.allTrainRoot.setVisibility(View.GONE); // 全部开始脑控

                            dataBindingUtil.allStopTrain.setVisibility(View.VISIBLE); // 全部停止

                        }else {
                            Log.i("DeviceFragment", "继续开启脑控 无响应继续: ");
                            getBabyIdAndDeviceIdByAll(allOpenCotrolIndex, lists.get(allOpenCotrolIndex).getRingName());
                        }
                        // The break stops the scan so the chain advances once per broadcast.
                        break;
                    }
                }
            }else { // 单个
                Log.i("DeviceFragment", "开启脑控无响应 : " + ringName);
                // A single ring that did not answer only stops the timer and closes the start
                // dialog. Its row is left as it was.
                if (mTask != null) {
                    mTask.stop();
                }
                disMissStartTrainDialog();
            }

        } else if ("PAUSE_RING_FAIL_ACTION_BROCAST".equals(action)) { // 暂停脑控发送指令无应答
            // The name of the ring that did not answer is used to find its position in lists.
            String ringName = intent.getStringExtra("bleName");
            Log.i("DeviceFragment", "暂停脑控无响应: " + ringName);
            if (isAllConnect){
                // In batch mode a pause that gets no answer advances the chain exactly like a
                // pause that gets an answer. When the end is reached, the index is reset to 0 for
                // the next batch and the "all start" control is shown again.
                for (int i = 0; i < lists.size() ; i++) {
                    if (lists.get(i).getRingName().equals(ringName)){
                        allStopCotrolIndex = i + 1;
                        Log.i("DeviceFragment", "暂停脑控无响应: " + allStopCotrolIndex);
                        // Reaching lists.size() means the last ring has been handled. The bottom
                        // controls then switch back to the "all start" state, the reverse of the
                        // batch start end state.
                        if (allStopCotrolIndex == lists.size()){ // 全部暂停完毕

                            Log.i("DeviceFragment", "暂停脑控无响应完毕: ");
                            allStopCotrolIndex = 0;
                            if (mTask != null) {
                                mTask.stop();
                            }
                            disMissStopTrainDialog();

                            dataBindingUtil.allSelecttoy.setVisibility(View.GONE); // 全选
                            dataBindingUtil.allConnectRoot.setVisibility(View.GONE); // 全部连接
                            dataBindingUtil.allTrainRoot.setVisibility(View.VISIBLE); // 全部开始脑控

                            dataBindingUtil.allStopTrain.setVisibility(View.GONE); // 全部停止

                        }else {
                            Log.i("DeviceFragment", "暂停脑控无响应继续: ");
                            stopRingCmd(lists.get(allStopCotrolIndex).getRingName());
                        }
                        break;
                    }
                }
                
            }else {
                // A single-ring pause without an answer only stops the timer and closes the
                // dialog.
                if (mTask != null) {
                    mTask.stop();
                }
                disMissStopTrainDialog();
            }



        } else if ("PAUSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) { // 暂停脑控应答
            // The device name is matched against lists to find the ring's position.
            BleDevice ring_device = intent.getParcelableExtra("ble_device");

            Log.i("DeviceFragment", "暂停脑控响应: " + ring_device.getName());
            if (isAllConnect){
                for (int i = 0; i < lists.size() ; i++) {
                    if (lists.get(i).getRingName().equals(ring_device.getName())){
                        allStopCotrolIndex = i + 1;
                        Log.i("DeviceFragment", "暂停脑控响应: " + allStopCotrolIndex);
                        if (allStopCotrolIndex == lists.size()){ // 全部暂停完毕

                            Log.i("DeviceFragment", "暂停脑控响应完毕: ");
                            allStopCotrolIndex = 0;
                            if (mTask != null) {
                                mTask.stop();
                            }
                            disMissStopTrainDialog();

                            dataBindingUtil.allSelecttoy.setVisibility(View.GONE); // 全选
                            dataBindingUtil.allConnectRoot.setVisibility(View.GONE); // 全部连接
                            dataBindingUtil.allTrainRoot.setVisibility(View.VISIBLE); // 全部开始脑控

                            dataBindingUtil.allStopTrain.setVisibility(View.GONE); // 全部停止

                        }else {
                            Log.i("DeviceFragment", "暂停脑控响应继续: ");
                            stopRingCmd(lists.get(allStopCotrolIndex).getRingName());
                        }
                        break;
                    }
                }
            }else {
                disMissStopTrainDialog();
            }

        } else if ("OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) { // 开启脑控应答
            BleDevice ring_device = intent.getParcelableExtra("ble_device");

            if (isAllConnect){ // 批量
                Log.i("DeviceFragment", "批量开启脑控响应 : " + ring_device.getName());

                for (int i = 0; i < lists.size() ; i++) {
                    if (lists.get(i).getRingName().equals(ring_device.getName())){
                        lists.get(i).setOpenRingControl(true);
                        deviceManageAdapter.updateOpenRingControlStatus(false,lists.get(i).getRingName(),true);

                        countTimer();
                        allOpenCotrolIndex = i + 1;
                        // This is the end of a batch start. Only "all stop" stays visible, and the
                        // index is reset so a later batch starts from position 0.
                        if (allOpenCotrolIndex == lists.size()){ // 全部开启完毕

                            Log.i("DeviceFragment", "全部开启脑控完毕: ");
                            allOpenCotrolIndex = 0;
                            if (mTask != null) {
                                mTask.stop();
                            }
                            disMissStartTrainDialog();

                            dataBindingUtil.allSelecttoy.setVisibility(View.GONE); // 全选
                            dataBindingUtil.allConnectRoot.setVisibility(View.GONE); // 全部连接
                            dataBindingUtil.allTrainRoot.setVisibility(View.GONE); // 全部开始脑控

                            dataBindingUtil.allStopTrain.setVisibility(View.VISIBLE); // 全部停止

                        }else {
                            Log.i("DeviceFragment", "继续开启脑控: " + allOpenCotrolIndex);
                            getBabyIdAndDeviceIdByAll(allOpenCotrolIndex, lists.get(allOpenCotrolIndex).getRingName());
                        }
                        break;
                    }
                }

            }else { // 单个
                Log.i("DeviceFragment", "开启脑控响应 : " + ring_device.getName());
                disMissStartTrainDialog();
            }

        } else if ("TOY_POWER_FAIL_ACTION_BROCAST".equals(action)) { // 读取玩具电量命令 无应答
            String ringName = intent.getStringExtra("bleName");
            // A null or empty ring name is ignored entirely, so neither the batch index nor the
            // timer changes for it.
            if (!TextUtils.isEmpty(ringName)){
                if (isAllConnect){ // 批量无应答
                    Log.i("DeviceFragment", "发送mac地址 教具uuid命令: 批量无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {

                            int finalI1 = i + 1;
                            // One-based position, used only for the logs.
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);
                            // A failed connect step still moves the batch on. The next ring's
                            // connection starts before this row is marked disconnected. When the
                            // failed ring is the last in the list, the all-connect progress dialog
                            // is closed instead.
                            allConnectIndex = i + 1;
                            if (allConnectIndex == lists.size()) {
                                dismissAllConnectProgressDialog();
                                MyToast.showModelToast(getActivity(), "请检查教具");
                                if (mTask != null) {
                                    mTask.stop();
                                }
                            } else {
                                Log.i("DeviceFragment", "allprogress: 55");
                                toAllConnectBleByIndex(allConnectIndex);
                                lists.get(i).setConnectStatus(false);
                                lists.get(i).setOpenRingControl(false);
                                Log.i("DeviceFragment", "adapter_setConnectStatus: 8888");
                                deviceManageAdapter.setConnectStatus(false, i, false);
                            }
                            break;
                        }
                    }

                }else { // 单个
                    Log.i("DeviceFragment", "发送mac地址 教具uuid命令: 单连无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {

                            int finalI1 = i + 1;
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);

                            // A single-connect failure resets this one row, then closes the
                            // progress dialog and stops the timer.
                            lists.get(i).setConnectStatus(false);
                            lists.get(i).setOpenRingControl(false);
                            Log.i("DeviceFragment", "adapter_setConnectStatus: 8888");
                            deviceManageAdapter.setConnectStatus(false, i, false);

                            MyToast.showModelToast(getActivity(), "请检查教具");
                            dismissProgressDialog();
                            if (mTask != null) {
                                mTask.stop();
                            }
                            break;
                        }
                    }
                }

            }

        }else if ("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)){ // 发送指令无应答
            String ringName = intent.getStringExtra("bleName");
            if (!TextUtils.isEmpty(ringName)){


                if (isAllConnect){ // 批量无应答
                    Log.i("DeviceFragment", "发送指令 : 批量无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {

                            int finalI1 = i + 1;
                            Log.i("DeviceFragment", "发送指令 :第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送指令 :第" + finalI1 + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);
                            allConnectIndex = i + 1;
                            if (allConnectIndex == lists.size()) {
                                dismissAllConnectProgressDialog();
                                if (mTask != null) {
                                    mTask.stop();
                                }
                            } else {
                                Log.i("DeviceFragment", "allprogress: 66");
                                toAllConnectBleByIndex(allConnectIndex);
                                lists.get(i).setConnectStatus(false);
                                lists.get(i).setOpenRingControl(false);
                                Log.i("DeviceFragment", "adapter_setConnectStatus: 99999");
                                deviceManageAdapter.setConnectStatus(false, i, false);
                            }
                            break;
                        }
                    }

                }else { // 单个
                    Log.i("DeviceFragment", "发送指令 : 单连无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {
                            int finalI = i + 1;
                            Log.i("DeviceFragment", "发送指令 :第" + finalI + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送指令 :第" + finalI + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);

                            lists.get(i).setConnectStatus(false);
                            lists.get(i).setOpenRingControl(false);
                            deviceManageAdapter.setConnectStatus(false, i, false);

                            dismissProgressDialog();
                            // The failure dialog is posted 100 ms later on the list view's queue,
                            // after the progress dialog has been closed. It relies on fail_content
                            // having been set up before this runs.
                            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fail_content.setText(getResources().getString(R.string.fail_content));
                                    showFailDialog();
                                }
                            }, 100); // 延迟显示失败对话框
                            if (mTask != null) {
                                mTask.stop();
                            }
                            break;

                        }
                    }
                }


            }

        } else if ("TOY_MAC_UUID_FAIL_ACTION_BROCAST".equals(action)) { // 发送教具uuid命令 脑控应答（无应答）
            String ringName = intent.getStringExtra("bleName");
            if (!TextUtils.isEmpty(ringName)){
                if (isAllConnect){ // 批量无应答
                    Log.i("DeviceFragment", "发送mac地址 教具uuid命令: 批量无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {

                            int finalI1 = i + 1;
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);
                            allConnectIndex = i + 1;
                            if (allConnectIndex == lists.size()) {
                                dismissAllConnectProgressDialog();
                                if (mTask != null) {
                                    mTask.stop();
                                }
                            } else {
                                Log.i("DeviceFragment", "allprogress: 77");
                                toAllConnectBleByIndex(allConnectIndex);
                                lists.get(i).setConnectStatus(false);
                                lists.get(i).setOpenRingControl(false);
                                Log.i("DeviceFragment", "adapter_setConnectStatus: 99999");
                                deviceManageAdapter.setConnectStatus(false, i, false);
                            }
                            break;
                        }
                    }

                }else { // 单个
                    Log.i("DeviceFragment", "发送mac地址 教具uuid命令: 单连无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {
                            int finalI = i + 1;
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);

                            lists.get(i).setConnectStatus(false);
                            lists.get(i).setOpenRingControl(false);
                            Log.i("DeviceFragment", "adapter_setConnectStatus: 123456789");
                            deviceManageAdapter.setConnectStatus(false, i, false);

                            dismissProgressDialog();
                            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fail_content.setText(getResources().getString(R.string.fail_content));
                                    showFailDialog();
                                }
                            }, 100); // 延迟显示失败对话框
                            if (mTask != null) {
                                mTask.stop();
                            }

                            break;
                        }
                    }
                }

            }

        } else if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) { // 发送教具一对一连接命令 脑控应答（无应答）
            String ringName = intent.getStringExtra("bleName");
            if (isAllConnect){ // 批量无应答
                Log.i("DeviceFragment", "发送教具一对一连接命令: 批量连接");
                if (!TextUtils.isEmpty(ringName)){
                    Log.i("DeviceFragment", "发送教具一对一连接命令: 无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {
                            int finalI1 = i + 1;
                            Log.i("DeviceFragment", "发送教具一对一连接命令:第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);

                            RingOperator.disConnectOneRing(ringName, ring_device);

                            allConnectIndex = i + 1;

                            if (allConnectIndex == lists.size()) {
                                dismissAllConnectProgressDialog();
                                if (mTask != null) {
                                    mTask.stop();
                                }
                            } else {
                                Log.i("DeviceFragment", "allprogress: 88");
                                toAllConnectBleByIndex(allConnectIndex);
                                lists.get(i).setConnectStatus(false);
                                lists.get(i).setOpenRingControl(false);
                                Log.i("DeviceFragment", "adapter_setConnectStatus: 987654321");
                                deviceManageAdapter.setConnectStatus(false, i, false);
                            }
                            break;
                        }
                    }
                }

            }else { // 单连接
                Log.i("DeviceFragment", "发送教具一对一连接命令: 单连接");
                if (!TextUtils.isEmpty(ringName)){
                    Log.i("DeviceFragment", "发送教具一对一连接命令: 无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {

                            int finalI1 = i + 1;
                            Log.i("DeviceFragment", "发送教具一对一连接命令:第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);

                            RingOperator.disConnectOneRing(ringName, ring_device);
                            lists.get(i).setConnectStatus(false);
                            lists.get(i).setOpenRingControl(false);
                            Log.i("DeviceFragment", "adapter_setConnectStatus: ----------");
                            deviceManageAdapter.setConnectStatus(false, i, false);

                            dismissProgressDialog();
                            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fail_content.setText(getResources().getString(R.string.fail_content));
                                    showFailDialog();
                                }
                            }, 100); // 延迟显示失败对话框
                            if (mTask != null) {
                                mTask.stop();
                            }
                            break;
                        }
                    }
                }

            }

        } else if ("TOY_POWER_ACTION_BROCAST".equals(action)) { // 玩具电量
            int toyPower = intent.getIntExtra("toyPower",0 );
            BleDevice ring_device = intent.getParcelableExtra("ble_device");
            // Power is stored as a string keyed by device name, the same key the brainwave branch
            // looks up. A missing extra is stored as "0".
            toyPowerHashMap.put(ring_device.getName(), toyPower + "");

        }else if ("RING_POWER_ACTION_BROCAST".equals(action)) { // 脑环电量
            int ringPower = intent.getIntExtra("ringPower",0 );
            BleDevice ring_device = intent.getParcelableExtra("ble_device");
            // Ring power follows the same rule as toy power: a string keyed by device name, with
            // "0" when the extra is missing.
            ringPowerHashMap.put(ring_device.getName(), ringPower + "");
        }else if ("DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)){ // 蓝牙重连成功
            Log.i("DeviceFragment", "蓝牙重连成功 ");

        }else if ("DEVICE_DISCONNECT_ACTION".equals(action)){ // 蓝牙断开 不做处理
        }else if ("DEVICE_RING_POWER_CLOSE".equals(action)){ // 脑环关机
            Log.i("DeviceFragment", "parseBigData: 脑环关机");
            String ringName = intent.getStringExtra("bleName");
            if (!TextUtils.isEmpty(ringName)){
                Log.i("DeviceFragment", "脑环关机: 脑环编号：" + ringName);
                for (int i = 0; i < lists.size() ; i++) {
                    if (lists.get(i).getRingName().equals(ringName)) {

                        // This check must come before setOpenRingControl(false) below. Once the
                        // flag is cleared it would always read false and the game-end request
                        // would never be sent.
                        if (lists.get(i).isOpenRingControl()){
                            OverGameHttp(lists.get(i).getRingName());
                        }

                        BleDevice ring_device = RingOperator.getRing_Device(ringName);
                        RingOperator.disConnectOneRing(ringName, ring_device);

                        lists.get(i).setConnectStatus(false);
                        lists.get(i).setOpenRingControl(false);
                        Log.i("DeviceFragment", "adapter_setConnectStatus: 89898989");
                        deviceManageAdapter.setConnectStatus(false, i, false);


                        // Both the connection column and the control column of the row are reset,
                        // because a powered-off ring can be neither connected nor controlled.
                        deviceManageAdapter.updateOpenRingControlStatus(false,ringName,false);

                        dismissProgressDialog();

                        // The toast uses the name from the list entry, which equals the broadcast
                        // name because of the match above.
                        MyToast.showModelToast(getActivity(), "脑机" + lists.get(i).getRingName() + "已关机");

                        break;
                    }
                }

            }

        }
    }



}
