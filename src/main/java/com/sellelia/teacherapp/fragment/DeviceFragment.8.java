package com.sellelia.teacherapp.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import com.clj.fastble.BleRingOperator;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Device list screen. It loads the account's rings and toys from the server, keeps one
 * BleConnectStatus per ring in lists, and forwards ring readings to ringDataHandler.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements  BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {

    /**
     * Re-read from SharedPreferences at the start of every refresh, so it holds the token used by
     * the latest request.
     */
    public static String token;

    // 拿到的所有设备的list集合
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SWDTO> swList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SCDTO> scList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SUDTO> suvList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.PPDTO> ppList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.KLDTO> klList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.QMDTO> qmjmList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.ZQDTO> zqList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SPDTO> scProList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SMDTO> smList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.WWDTO> wwList = new ArrayList<>();

    /**
     * Shared across instances because it is static. Each refresh that sees changed SNs rebuilds it
     * and passes it to deviceManageAdapter.setData. volatile covers reads and writes of the
     * reference, not the add and clear calls made on the list.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

    private DeviceManageAdapter deviceManageAdapter;

    private RingDataHandler ringDataHandler;

    /**
     * 按手机获取所有设备
     */
    private void rxAllDeviceRequestByPhoneFresh(String intfrist) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "rxAllDeviceRequestByPhoneFresh:刷新 " + token);
        // The second argument is always "1", and intfrist is passed through as the third argument.
        // subscribeOn(io) keeps the request off the main thread. observeOn(mainThread) is required
        // because every callback below touches views.
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllDeviceBySearch(token, "1", intfrist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "rxAllDeviceRequestByPhoneFresh onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(AlldeviceBean alldeviceBean) {
                        Log.i("DeviceFragment", "onNsext: " + alldeviceBean.toString());
                        // Only status 1 is handled. Any other status leaves the list, the cache
                        // and the views unchanged.
                        if (alldeviceBean.getStatus() == 1) {

                            /**
                             * 获取各种设备
                             */
                            Log.i("DeviceFragment", "rxAllDeviceRequestByPhoneFresh onNext: " + alldeviceBean.toString());
                            List<AlldeviceBean.DataDTO.AIDTO> tempRingList = alldeviceBean.getData().getAi();
                            List<AlldeviceBean.DataDTO.SWDTO> tempSWList = alldeviceBean.getData().getSw();
                            List<AlldeviceBean.DataDTO.SCDTO> tempSCList = alldeviceBean.getData().getSc();
                            List<AlldeviceBean.DataDTO.SUDTO> tempSUVList = alldeviceBean.getData().getSu();
                            List<AlldeviceBean.DataDTO.UFDTO> tempUFOList = alldeviceBean.getData().getUf();
                            List<AlldeviceBean.DataDTO.PPDTO> tempPPList = alldeviceBean.getData().getPp();
                            List<AlldeviceBean.DataDTO.KLDTO> tempKLList = alldeviceBean.getData().getKl();
                            List<AlldeviceBean.DataDTO.JMDTO> tempJMList = alldeviceBean.getData().getJm();
                            List<AlldeviceBean.DataDTO.QMDTO> tempQMList = alldeviceBean.getData().getQm();
                            List<AlldeviceBean.DataDTO.ZQDTO> tempZQList = alldeviceBean.getData().getZq();
                            List<AlldeviceBean.DataDTO.RCDTO> tempRCList = alldeviceBean.getData().getRc();
                            List<AlldeviceBean.DataDTO.SPDTO> tempSCProList = alldeviceBean.getData().getSP();
                            List<AlldeviceBean.DataDTO.WWDTO> tempwwList = alldeviceBean.getData().getWw();
                            List<AlldeviceBean.DataDTO.SMDTO> tempsmList = alldeviceBean.getData().getSm();

                            /**********
                             * 将所有的设备sn码放入StringBuffer然后判断缓存是否一致
                             */

                            StringBuffer ringSnList = new StringBuffer();
                            // Joins the SNs with commas and no trailing separator. For example,
                            // SNs A1, B2, C3 become "A1,B2,C3", one SN gives "A1", and an empty
                            // list gives "". Because size() is called without a null check, this
                            // list and the next eight must be non-null in a status 1 response.
                            for (int i = 0; i < tempRingList.size(); i++) {
                                if (i == tempRingList.size() - 1) {
                                    ringSnList.append(tempRingList.get(i).getSn());
                                } else {
                                    ringSnList.append(tempRingList.get(i).getSn());
                                    ringSnList.append(",");
                                }
                            }

                            StringBuffer swSnList = new StringBuffer();
                            for (int i = 0; i < tempSWList.size(); i++) {

                                if (i == tempSWList.size() - 1) {
                                    swSnList.append(tempSWList.get(i).getSn());
                                } else {
                                    swSnList.append(tempSWList.get(i).getSn());
                                    swSnList.append(",");
                                }
                            }

                            StringBuffer scSnList = new StringBuffer();
                            for (int i = 0; i < tempSCList.size(); i++) {

                                if (i == tempSCList.size() - 1) {
                                    scSnList.append(tempSCList.get(i).getSn());
                                } else {
                                    scSnList.append(tempSCList.get(i).getSn());
                                    scSnList.append(",");
                                }
                            }

                            StringBuffer suvSnList = new StringBuffer();
                            for (int i = 0; i < tempSUVList.size(); i++) {

                                if (i == tempSUVList.size() - 1) {
                                    suvSnList.append(tempSUVList.get(i).getSn());
                                } else {
                                    suvSnList.append(tempSUVList.get(i).getSn());
                                    suvSnList.append(",");
                                }
                            }

                            StringBuffer ufoSnList = new StringBuffer();
                            for (int i = 0; i < tempUFOList.size(); i++) {

                                if (i == tempUFOList.size() - 1) {
                                    ufoSnList.append(tempUFOList.get(i).getSn());
                                } else {
                                    ufoSnList.append(tempUFOList.get(i).getSn());
                                    ufoSnList.append(",");
                                }
                            }

                            StringBuffer ppSnList = new StringBuffer();
                            for (int i = 0; i < tempPPList.size(); i++) {

                                if (i == tempPPList.size() - 1) {
                                    ppSnList.append(tempPPList.get(i).getSn());
                                } else {
                                    ppSnList.append(tempPPList.get(i).getSn());
                                    ppSnList.append(",");
                                }
                            }

                            StringBuffer klSnList = new StringBuffer();
                            for (int i = 0; i < tempKLList.size(); i++) {

                                if (i == tempKLList.size() - 1) {
                                    klSnList.append(tempKLList.get(i).getSn());
                                } else {
                                    klSnList.append(tempKLList.get(i).getSn());
                                    klSnList.append(",");
                                }
                            }

                            StringBuffer jmSnList = new StringBuffer();
                            for (int i = 0; i < tempJMList.size(); i++) {

                                if (i == tempJMList.size() - 1) {
                                    jmSnList.append(tempJMList.get(i).getSn());
                                } else {
                                    jmSnList.append(tempJMList.get(i).getSn());
                                    jmSnList.append(",");
                                }
                            }

                            StringBuffer qmSnList = new StringBuffer();
                            for (int i = 0; i < tempQMList.size(); i++) {

                                if (i == tempQMList.size() - 1) {
                                    qmSnList.append(tempQMList.get(i).getSn());
                                } else {
                                    qmSnList.append(tempQMList.get(i).getSn());
                                    qmSnList.append(",");
                                }
                            }

                            // From here on, the zq, rc, sp, ww and sm lists are null-checked. A
                            // null list joins to "", the same as an empty one, so the two cases
                            // compare equal against the cache.
                            StringBuffer zqSnList = new StringBuffer();
                            if (tempZQList != null) {
                                for (int i = 0; i < tempZQList.size(); i++) {

                                    if (i == tempZQList.size() - 1) {
                                        zqSnList.append(tempZQList.get(i).getSn());
                                    } else {
                                        zqSnList.append(tempZQList.get(i).getSn());
                                        zqSnList.append(",");
                                    }
                                }
                            }
                            StringBuffer rcSnList = new StringBuffer();
                            if (tempRCList != null) {
                                for (int i = 0; i < tempRCList.size(); i++) {

                                    if (i == tempRCList.size() - 1) {
                                        rcSnList.append(tempRCList.get(i).getSn());
                                    } else {
                                        rcSnList.append(tempRCList.get(i).getSn());
                                        rcSnList.append(",");
                                    }
                                }
                            }
                            StringBuffer SPSnList = new StringBuffer();
                            if (tempSCProList != null) {
                                for (int i = 0; i < tempSCProList.size(); i++) {

                                    if (i == tempSCProList.size() - 1) {
                                        SPSnList.append(tempSCProList.get(i).getSn());
                                    } else {
                                        SPSnList.append(tempSCProList.get(i).getSn());
                                        SPSnList.append(",");
                                    }
                                }
                            }

                            StringBuffer wwSnList = new StringBuffer();
                            if (tempwwList != null) {
                                for (int i = 0; i < tempwwList.size(); i++) {

                                    if (i == tempwwList.size() - 1) {
                                        wwSnList.append(tempwwList.get(i).getSn());
                                    } else {
                                        wwSnList.append(tempwwList.get(i).getSn());
                                        wwSnList.append(",");
                                    }
                                }
                            }

                            StringBuffer smSnList = new StringBuffer();
                            if (tempsmList != null) {
                                for (int i = 0; i < tempsmList.size(); i++) {

                                    if (i == tempsmList.size() - 1) {
                                        smSnList.append(tempsmList.get(i).getSn());
                                    } else {
                                        smSnList.append(tempsmList.get(i).getSn());
                                        smSnList.append(",");
                                    }
                                }
                            }

                            // Each cached string is read under its own key. The comparison below
                            // calls equals on these values, so getToyTemp has to return a non-null
                            // string for every key.
                            String tempRingSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring);
                            String tempsWSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sw);
                            String tempScSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sc);
                            String tempSuvSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.suv);
                            String tempUfoSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ufo);
                            String tempPPSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.pp);
                            String tempKLSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.kl);
                            String tempJMSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm1);
                            String tempQMSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm2);
                            String tempZQSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.zq);
                            String tempSPSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sp);
                            String tempRCSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.rc);
                            String tempWWSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.wwj);
                            String tempSMSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sm);

                            // A refresh happens only when all fourteen joined SN strings equal
                            // their cached copies. Any difference, including the same SNs in
                            // another order, rebuilds the ring list and overwrites the cache. If
                            // everything matches, the adapter and lists are left as they are.
                            if (tempRingSn.equals(ringSnList.toString()) && tempsWSn.equals(swSnList.toString()) && tempScSn.equals(scSnList.toString())
                                    && tempSuvSn.equals(suvSnList.toString()) && tempUfoSn.equals(ufoSnList.toString()) && tempPPSn.equals(ppSnList.toString())
                                    && tempKLSn.equals(klSnList.toString())
                                    && tempJMSn.equals(jmSnList.toString()) && tempQMSn.equals(qmSnList.toString()) && tempZQSn.equals(zqSnList.toString()) && tempSPSn.equals(SPSnList.toString())
                                    && tempRCSn.equals(rcSnList.toString())
                                    && tempWWSn.equals(wwSnList.toString())
                                    && tempSMSn.equals(smSnList.toString())

                            ) {
                                // 就意味着列表的和缓存的一样了，不刷新了

                                Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: 不刷新" + SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring));
                                // This check shows the empty state when there are no rings, even
                                // though the cache matched.
                                if (tempRingList == null) {
                                    Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: tempRingList == null");
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else if (tempRingList.size() <= 0) {
                                    Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: tempRingList.size() <= 0");
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else {
                                    Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: tempRingList.size() > 0" + SharedPreferencesUtil.getIsOtherPhoneDevice(App.getInstance()));
                                    // In the unchanged branch only jmList and qmjmList are
                                    // repointed at the new response. The other device fields keep
                                    // whatever the last differing refresh stored.
                                    jmList = tempJMList;
                                    qmjmList = tempQMList;
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                }

                            } else {
                                //不相同的刷新
                                Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: 不相同刷新");

                                // Empties the previous list objects before the fields are
                                // repointed. Any other holder of those old references sees them
                                // empty from this point on.
                                if (ringList != null) {
                                    ringList.clear();
                                }
                                if (swList != null) {
                                    swList.clear();
                                }
                                if (scList != null) {
                                    scList.clear();
                                }
                                if (suvList != null) {
                                    suvList.clear();
                                }
                                if (ufoList != null) {
                                    ufoList.clear();
                                }
                                if (ppList != null) {
                                    ppList.clear();
                                }
                                if (klList != null) {
                                    klList.clear();
                                }
                                if (jmList != null) {
                                    jmList.clear();
                                }
                                if (qmjmList != null) {
                                    qmjmList.clear();
                                }
                                if (zqList != null) {
                                    zqList.clear();
                                }
                                if (rcList != null) {
                                    rcList.clear();
                                }
                                if (scProList != null) {
                                    scProList.clear();
                                }
                                if (wwList != null) {
                                    wwList.clear();
                                }
                                if (smList != null) {
                                    smList.clear();
                                }

                                // The fields now refer to the response's own lists rather than to
                                // copies filled here. zqList, rcList, scProList, wwList and smList
                                // may become null, so code reading them must handle null.
                                ringList = tempRingList;
                                swList = tempSWList;
                                scList = tempSCList;
                                suvList = tempSUVList;
                                ufoList = tempUFOList;
                                ppList = tempPPList;
                                klList = tempKLList;
                                jmList = tempJMList;
                                qmjmList = tempQMList;
                                zqList = tempZQList;
                                rcList = tempRCList;
                                scProList = tempSCProList;
                                wwList = tempwwList;
                                smList = tempsmList;
                                // Visibility depends only on the ring list. Other device types
                                // being present does not hide the empty state.
                                if (ringList == null) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else if (ringList.size() <= 0) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                }

                                // lists is rebuilt from scratch with one entry per ring. This
                                // drops any connection, student, toy and reading state held by the
                                // previous entries.
                                if (lists.size() > 0) {
                                    lists.clear();
                                }

                                for (int i = 0; i < ringList.size(); i++) {
                                    // Default state for a fresh ring entry: not connected, no
                                    // student or toy selected, and ids set to -1. Readings and
                                    // power are the string "0", and only the ring SN and device id
                                    // come from the response.
                                    BleConnectStatus bleConnectStatus = new BleConnectStatus();
                                    bleConnectStatus.setId(-1);
                                    bleConnectStatus.setGame_record_id("");
                                    bleConnectStatus.setStudentName("");
                                    bleConnectStatus.setStudentPhone("");
                                    bleConnectStatus.setConnectStatus(false);
                                    bleConnectStatus.setOpenRingControl(false);
                                    bleConnectStatus.setSelectToy(false);
                                    bleConnectStatus.setSelectStudent(false);
                                    bleConnectStatus.setStudent(true);
                                    bleConnectStatus.setOkWeared(true);
                                    bleConnectStatus.setRingName(ringList.get(i).getSn());
                                    bleConnectStatus.setRingDeviceId(ringList.get(i).getDeviceId());
                                    bleConnectStatus.setToyName("");
                                    bleConnectStatus.setToyDeviceId(-1);
                                    bleConnectStatus.setToyUUid("");
                                    bleConnectStatus.setConcentration("0");
                                    bleConnectStatus.setRelax("0");
                                    bleConnectStatus.setRingPower("0");
                                    bleConnectStatus.setToyPower("0");
                                    bleConnectStatus.setToyType(-1);
                                    bleConnectStatus.setStartTimeCount(0);
                                    lists.add(bleConnectStatus);
                                }

                                // The new entries have no toy, so the toy label goes back to the
                                // select prompt.
                                dataBindingUtil.currentToyname.setText(App.getInstance().getResources().getString(R.string.to_select_toy));
                                deviceManageAdapter.setData(lists);
                                // Saves the joined strings so the next refresh can compare against
                                // them. The argument order (..., zq, sp, rc, ww, sm) must match
                                // this method's parameters so that each string is stored under the
                                // key read back above.
                                ToolUtil.tempSpSaveToySn(ringSnList.toString(),
                                        swSnList.toString(),
                                        scSnList.toString(),
                                        suvSnList.toString(),
                                        ufoSnList.toString(),
                                        ppSnList.toString(),
                                        klSnList.toString(),
                                        jmSnList.toString(),
                                        qmSnList.toString(),
                                        zqSnList.toString(),
                                        SPSnList.toString(),
                                        rcSnList.toString(),
                                        wwSnList.toString(),
                                        smSnList.toString()
                                );
                            }
                            // Hides the loader only when status is 1. For any other status, the
                            // views keep their state until onComplete hides the loader.
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The guard stops the UI update once the fragment has no activity. In that
                        // case the views are left untouched.
                        if (getActivity() == null) {
                            return;
                        }
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                        // Any failure of the request, whatever its cause, is shown as the
                        // no-network message with the list hidden.
                        dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_network));
                        dataBindingUtil.recyclerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "rxAllDeviceRequestBySearch onComplete: ");
                        // This also covers responses whose status is not 1, since onNext does not
                        // hide the loader for those.
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Packs one reading from ring sn into a Bundle and queues it to ringDataHandler. It does not
     * transform any value; every argument is forwarded as given under a fixed key.
     */
    private void handerSendData(String dbTokenWebsocketData,
                                String sn,
                                String deltaWebsocketData,
                                String thetaWebsocketData,
                                String lowAlphaWebsocketData,
                                String highAlphaWebsocketData,
                                String lowBetaWebsocketData,
                                String highBetaWebsocketData,
                                String lowGammaWebsocketData,
                                String middleGammaWebsocketData,
                                String theta,
                                String highBeta,
                                String gameRecordId,
                                String lineMed,
                                String amp,
                                String highAlpha,
                                String line,
                                String lowBeta,
                                String delta,
                                String lowAlpha,
                                String anxietyValue) {
        // ringDataHandler must already be set before this is called. The message is obtained from
        // that handler, so it targets it and is processed on that handler's looper thread, not the
        // caller's.
        Message message = ringDataHandler.obtainMessage();
        // The receiving handler must dispatch on this same what value, or the bundle is ignored.
        message.what = 666;
        // The keys below are the contract with the handler, which must read exactly these names.
        // Both the "_websocketdata" values and the short-named values travel together, and a key
        // whose value is null is still put.
        Bundle bundle = new Bundle();
        bundle.putString("db_token", dbTokenWebsocketData);
        bundle.putString("sn", sn);
        bundle.putString("delta_websocketdata", deltaWebsocketData);
        bundle.putString("theta_websocketdata", thetaWebsocketData);
        bundle.putString("low_alpha_websocketdata", lowAlphaWebsocketData);
        bundle.putString("high_alpha_websocketdata", highAlphaWebsocketData);
        bundle.putString("low_beta_websocketdata", lowBetaWebsocketData);
        bundle.putString("high_beta_websocketdata", highBetaWebsocketData);
        bundle.putString("low_gamma_websocketdata", lowGammaWebsocketData);
        bundle.putString("middle_gamma_websocketdata", middleGammaWebsocketData);
        bundle.putString("theta", theta);
        bundle.putString("high_beta", highBeta);
        bundle.putString("game_record_id", gameRecordId);
        bundle.putString("line_med", lineMed);
        bundle.putString("amp", amp);
        bundle.putString("high_alpha", highAlpha);
        bundle.putString("line", line);
        bundle.putString("low_beta", lowBeta);
        bundle.putString("delta", delta);
        bundle.putString("low_alpha", lowAlpha);
        bundle.putString("anxietyValue", anxietyValue);
        message.setData(bundle);
        Log.i("DeviceFragment", "RingDataHandler: 发送数据amp:" + amp + "__line:" + line + "__line_med:" + lineMed);
        ringDataHandler.sendMessage(message);
    }

}
