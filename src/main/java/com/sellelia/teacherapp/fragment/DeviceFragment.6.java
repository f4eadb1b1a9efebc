package com.sellelia.teacherapp.fragment;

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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Retrofit;

public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    /**
     * Shared by every instance of this class and handed to the adapter. Each successful refresh
     * clears and refills this same list object, so holders of the reference see the new rows.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();
    /**
     * Overwritten with the stored login token on every refresh, so it always holds the token used
     * by the most recent request.
     */
    public static String token;
    private DeviceManageAdapter deviceManageAdapter;
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();         //戒指
    private List<AlldeviceBean.DataDTO.SWDTO> swList = new ArrayList<>();           //神威
    private List<AlldeviceBean.DataDTO.SCDTO> scList = new ArrayList<>();           //钥匙圈
    private List<AlldeviceBean.DataDTO.SUDTO> suvList = new ArrayList<>();           //汽车
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList = new ArrayList<>();           //UFO
    private List<AlldeviceBean.DataDTO.PPDTO> ppList = new ArrayList<>();            //飞盘
    private List<AlldeviceBean.DataDTO.KLDTO> klList = new ArrayList<>();            //陀螺
    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();            //积木
    private List<AlldeviceBean.DataDTO.QMDTO> qmjmList = new ArrayList<>();            //球磨
    private List<AlldeviceBean.DataDTO.ZQDTO> zqList = new ArrayList<>();            //足球
    private List<AlldeviceBean.DataDTO.SPDTO> scProList = new ArrayList<>();            //SP
    private List<AlldeviceBean.DataDTO.SMDTO> smList = new ArrayList<>();            //Spider
    private List<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();            //RC遥控汽车
    private List<AlldeviceBean.DataDTO.WWDTO> wwList = new ArrayList<>();            //汪汪队

    /**
     * Fetches all devices with the stored login token and the argument "1". On a status of 1 it
     * replaces the per-type device lists, rebuilds one connection row per ring, saves the
     * comma-joined SNs of every type and switches between the list and the empty view.
     */
    public void rxAllDeviceRequestFresh() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "rxAllDeviceRequestFresh:刷新 ");
        Retrofit retrofit = RetrofitInstanceUtils.getInstance().getRetrofit();
        RetrofitService retrofitService = retrofit.create(RetrofitService.class);
        Observable<AlldeviceBean> observable_listData = retrofitService.getAllDevice(token,"1");
        // The request runs on an IO thread. Callbacks run on the main thread because they change
        // views.
        observable_listData.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "rxAllDeviceRequestFresh onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(AlldeviceBean itemBean) {
                        Log.i("DeviceFragment", "onNsext: " + itemBean.toString());
                        // Only status 1 changes any state. Any other status leaves the lists, rows
                        // and views as they were, and onComplete still hides the loading view.
                        if (itemBean.getStatus() == 1) {
                            Log.i("DeviceFragment", "rxAllDeviceRequestFresh onNext: " + itemBean.toString());
                            List<AlldeviceBean.DataDTO.AIDTO> _ringList = itemBean.getData().getAi();           //戒指
                            List<AlldeviceBean.DataDTO.SWDTO> _swList = itemBean.getData().getSw();             //神威
                            List<AlldeviceBean.DataDTO.SCDTO> _scList = itemBean.getData().getSc();            //钥匙圈
                            List<AlldeviceBean.DataDTO.SUDTO> _suvList = itemBean.getData().getSu();          //汽车
                            List<AlldeviceBean.DataDTO.UFDTO> _ufoList = itemBean.getData().getUf();          //飞碟
                            List<AlldeviceBean.DataDTO.PPDTO> _ppList = itemBean.getData().getPp();           //飞盘
                            List<AlldeviceBean.DataDTO.KLDTO> _klList = itemBean.getData().getKl();           //陀螺
                            List<AlldeviceBean.DataDTO.JMDTO> _jmList = itemBean.getData().getJm();           //积木
                            List<AlldeviceBean.DataDTO.QMDTO> _qmList = itemBean.getData().getQm();           //球磨
                            List<AlldeviceBean.DataDTO.ZQDTO> _zqList = itemBean.getData().getZq();           //足球
                            List<AlldeviceBean.DataDTO.RCDTO> _rcList = itemBean.getData().getRc();            //RC遥控汽车
                            List<AlldeviceBean.DataDTO.SPDTO> _spList = itemBean.getData().getSP();            //SP
                            List<AlldeviceBean.DataDTO.WWDTO> _wwList = itemBean.getData().getWw();            //汪汪队
                            List<AlldeviceBean.DataDTO.SMDTO> _smList = itemBean.getData().getSm();            //Spider

                            // Joins SNs with a comma between items and none at the end. For
                            // example, SNs "A1" and "B2" give "A1,B2", one SN gives just that SN,
                            // and an empty list gives an empty string. The blocks below use the
                            // same pattern for each device type.
                            StringBuffer ring = new StringBuffer();//拼接所有戒指Sn
                            for (int i = 0; i < _ringList.size(); i++) {
                                if (i == _ringList.size() - 1) {
                                    ring.append(_ringList.get(i).getSn());
                                } else {
                                    ring.append(_ringList.get(i).getSn());
                                    ring.append(",");
                                }
                            }
                            StringBuffer sw = new StringBuffer();//拼接所有神威Sn
                            for (int i = 0; i < _swList.size(); i++) {
                                if (i == _swList.size() - 1) {
                                    sw.append(_swList.get(i).getSn());
                                } else {
                                    sw.append(_swList.get(i).getSn());
                                    sw.append(",");
                                }
                            }
                            StringBuffer sc = new StringBuffer();//拼接所有钥匙圈Sn
                            for (int i = 0; i < _scList.size(); i++) {
                                if (i == _scList.size() - 1) {
                                    sc.append(_scList.get(i).getSn());
                                } else {
                                    sc.append(_scList.get(i).getSn());
                                    sc.append(",");
                                }
                            }
                            StringBuffer sv = new StringBuffer();//拼接所有汽车Sn
                            for (int i = 0; i < _suvList.size(); i++) {
                                if (i == _suvList.size() - 1) {
                                    sv.append(_suvList.get(i).getSn());
                                } else {
                                    sv.append(_suvList.get(i).getSn());
                                    sv.append(",");
                                }
                            }
                            StringBuffer uf = new StringBuffer();//拼接所有UFO Sn
                            for (int i = 0; i < _ufoList.size(); i++) {
                                if (i == _ufoList.size() - 1) {
                                    uf.append(_ufoList.get(i).getSn());
                                } else {
                                    uf.append(_ufoList.get(i).getSn());
                                    uf.append(",");
                                }
                            }
                            StringBuffer pp = new StringBuffer();//拼接所有飞盘 Sn
                            for (int i = 0; i < _ppList.size(); i++) {
                                if (i == _ppList.size() - 1) {
                                    pp.append(_ppList.get(i).getSn());
                                } else {
                                    pp.append(_ppList.get(i).getSn());
                                    pp.append(",");
                                }
                            }
                            StringBuffer kl = new StringBuffer();//拼接所有陀螺 Sn
                            for (int i = 0; i < _klList.size(); i++) {
                                if (i == _klList.size() - 1) {
                                    kl.append(_klList.get(i).getSn());
                                } else {
                                    kl.append(_klList.get(i).getSn());
                                    kl.append(",");
                                }
                            }
                            StringBuffer jm = new StringBuffer();//拼接所有积木 Sn
                            for (int i = 0; i < _jmList.size(); i++) {
                                if (i == _jmList.size() - 1) {
                                    jm.append(_jmList.get(i).getSn());
                                } else {
                                    jm.append(_jmList.get(i).getSn());
                                    jm.append(",");
                                }
                            }

                            StringBuffer qm = new StringBuffer();//拼接所有球磨 Sn
                            for (int i = 0; i < _qmList.size(); i++) {
                                if (i == _qmList.size() - 1) {
                                    qm.append(_qmList.get(i).getSn());
                                } else {
                                    qm.append(_qmList.get(i).getSn());
                                    qm.append(",");
                                }
                            }

                            StringBuffer zq = new StringBuffer();//拼接所有足球 Sn
                            // A null football list leaves its joined string empty rather than
                            // skipping the save below.
                            if (_zqList != null) {
                                for (int i = 0; i < _zqList.size(); i++) {
                                    if (i == _zqList.size() - 1) {
                                        zq.append(_zqList.get(i).getSn());
                                    } else {
                                        zq.append(_zqList.get(i).getSn());
                                        zq.append(",");
                                    }
                                }
                            }

                            StringBuffer rc = new StringBuffer();//拼接所有RC遥控汽车 Sn
                            // A null RC list leaves its joined string empty rather than skipping
                            // the save below.
                            if (_rcList != null) {
                                for (int i = 0; i < _rcList.size(); i++) {
                                    if (i == _rcList.size() - 1) {
                                        rc.append(_rcList.get(i).getSn());
                                    } else {
                                        rc.append(_rcList.get(i).getSn());
                                        rc.append(",");
                                    }
                                }
                            }

                            StringBuffer sp = new StringBuffer();//拼接所有SP Sn
                            for (int i = 0; i < _spList.size(); i++) {
                                if (i == _spList.size() - 1) {
                                    sp.append(_spList.get(i).getSn());
                                } else {
                                    sp.append(_spList.get(i).getSn());
                                    sp.append(",");
                                }
                            }

                            StringBuffer ww = new StringBuffer();//拼接所有汪汪队 Sn
                            for (int i = 0; i < _wwList.size(); i++) {
                                if (i == _wwList.size() - 1) {
                                    ww.append(_wwList.get(i).getSn());
                                } else {
                                    ww.append(_wwList.get(i).getSn());
                                    ww.append(",");
                                }
                            }

                            StringBuffer sm = new StringBuffer();//拼接所有Spider Sn
                            for (int i = 0; i < _smList.size(); i++) {
                                if (i == _smList.size() - 1) {
                                    sm.append(_smList.get(i).getSn());
                                } else {
                                    sm.append(_smList.get(i).getSn());
                                    sm.append(",");
                                }
                            }
                            //每次刷新接口的时候将所有的更新一下 同时更新积木 UFO 飞盘 陀螺这些数据信息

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

                            // From here the fields refer to the response's own lists. The next
                            // refresh's clear calls therefore empty these objects.
                            ringList = _ringList;
                            swList = _swList;
                            scList = _scList;
                            suvList = _suvList;
                            ufoList = _ufoList;
                            ppList = _ppList;
                            klList = _klList;
                            jmList = _jmList;
                            qmjmList = _qmList;
                            zqList = _zqList;
                            rcList = _rcList;
                            scProList = _spList;
                            wwList = _wwList;
                            smList = _smList;


                            // Only the ring list decides between the empty view and the list. Toys
                            // of other types never make the list visible on their own.
                            if (ringList == null) {
                                dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                dataBindingUtil.recyclerview.setVisibility(View.GONE);
                            } else {
                                if (ringList.size() > 0) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                } else {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                }
                            }


                            //只插入一遍就行
                            if (lists.size() > 0) {
                                lists.clear();
                            }
                            for (int i = 0; i < ringList.size(); i++) {
                                // Every new row starts unconnected and unpaired. Ids and toy type
                                // are -1, text fields are empty, readings are "0" and the timer is
                                // 0. It is marked as a student and as worn.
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
                                // The ring's SN is used as its display name.
                                bleConnectStatus.setRingName(ringList.get(i).getSn());//戒指名称先拿SN代替
                                bleConnectStatus.setRingDeviceId(ringList.get(i).getDeviceId());//戒指DeviceId
                                bleConnectStatus.setToyName("");
                                bleConnectStatus.setToyDeviceId(-1);
                                bleConnectStatus.setToyUUid("");
                                bleConnectStatus.setConcentration("0");
                                bleConnectStatus.setRelax("0");
                                bleConnectStatus.setRingPower("0");
                                bleConnectStatus.setToyPower("0");
                                bleConnectStatus.setToyType(-1);
                                bleConnectStatus.setStartTimeCount(0L);
                                lists.add(bleConnectStatus);
                            }
                            // The adapter receives the shared static list, not a copy made here.
                            deviceManageAdapter.setData(lists);
                            //换成最新的数据库SN值存储起来
                            ToolUtil.tempSpSaveToySn(ring.toString(), sw.toString(), sc.toString(), sv.toString(), uf.toString(), pp.toString(), kl.toString(), jm.toString(), qm.toString(), zq.toString(), sp.toString(), rc.toString(), ww.toString(), sm.toString());
                            // The loading view is hidden here only on status 1. onComplete hides
                            // it for other statuses.
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no activity the fragment is detached, so it returns before touching
                        // any view.
                        if (getActivity() == null) {
                            return;
                        }
                        // Any failure, whatever its cause, shows the no-network text and hides the
                        // list.
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                        dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_network));
                        dataBindingUtil.recyclerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext whatever the status was, so the loading view is never
                        // left showing after a completed request.
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
    }
}
