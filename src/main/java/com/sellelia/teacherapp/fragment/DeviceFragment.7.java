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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {


    private DeviceManageAdapter deviceManageAdapter;

    public static String token;
    /**
     *  获取所有设备列表
     */
    private void rxAllDeviceRequestByPhone(String name) {
        // The loader is shown before the request. It is hidden again in onNext only when status is
        // 1, otherwise in onComplete, or in onError.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "rxAllDeviceRequestByPhone:刷新 ");
        // The network call runs on the io scheduler and results arrive on the main thread, so the
        // callbacks below may touch views directly. The token is re-read from preferences on every
        // call and kept in the static field.
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllDeviceBySearch(token, "1", name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.i("DeviceFragment", "rxAllDeviceRequestByPhone onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull AlldeviceBean bean) {
                        Log.i("DeviceFragment", "onNsext: " + bean.toString());
                        // Only status 1 is handled. Any other status changes nothing on screen
                        // except that onComplete hides the loader.
                        if (bean.getStatus() == 1) {
                            Log.i("DeviceFragment", "rxAllDeviceRequestByPhone onNext: " + bean.toString() );
                            List<AlldeviceBean.DataDTO.AIDTO> tempRingList = bean.getData().getAi();
                            List<AlldeviceBean.DataDTO.SWDTO> tempSwList = bean.getData().getSw();
                            List<AlldeviceBean.DataDTO.SCDTO> tempScList = bean.getData().getSc();
                            List<AlldeviceBean.DataDTO.SUDTO> tempSuvList = bean.getData().getSu();
                            List<AlldeviceBean.DataDTO.UFDTO> tempUfoList = bean.getData().getUf();
                            List<AlldeviceBean.DataDTO.PPDTO> tempPPList = bean.getData().getPp();
                            List<AlldeviceBean.DataDTO.KLDTO> tempklList = bean.getData().getKl();
                            List<AlldeviceBean.DataDTO.JMDTO> tempJmList = bean.getData().getJm();
                            List<AlldeviceBean.DataDTO.QMDTO> tempQmjmList = bean.getData().getQm();
                            List<AlldeviceBean.DataDTO.ZQDTO> tempZqList = bean.getData().getZq();
                            List<AlldeviceBean.DataDTO.RCDTO> tempRCList = bean.getData().getRc();
                            List<AlldeviceBean.DataDTO.SPDTO> tempSpList = bean.getData().getSP();
                            List<AlldeviceBean.DataDTO.WWDTO> tempwwList = bean.getData().getWw();
                            List<AlldeviceBean.DataDTO.SMDTO> tempSmList = bean.getData().getSm();

                            // This rename pass runs once per rename. The flag is cleared at the
                            // end of the block, so later refreshes skip it until the flag is set
                            // again. Toy type 7 takes names from the qm list and type 8 from the
                            // jm list. Any other type only re-sends the current entries to the
                            // adapter.
                            if (SharedPreferencesUtil.getOkRename(App.getInstance())) {
                                //重命名过
                                if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 7) {
                                    // The previous list object is emptied before the new one
                                    // replaces it. Anything still holding the old reference sees
                                    // an empty list.
                                    if (qmjmList != null) {
                                        qmjmList.clear();
                                    }
                                    qmjmList = tempQmjmList;
                                    // Entries are matched when their toy name equals a device sn,
                                    // and the matching device name is copied in. Every entry in
                                    // lists needs a non-null toy name here, because equals is
                                    // called on it.
                                    for (BleConnectStatus bleConnectStatus : lists) {
                                        for (AlldeviceBean.DataDTO.QMDTO bean2 : qmjmList) {
                                            if (bleConnectStatus.getToyName().equals(bean2.getSn())) {
                                                Log.i("DeviceFragment", "rxAllDeviceRequest 更新列表: " + bleConnectStatus.getToyName() + "__" + bleConnectStatus.getJmToyReName() + "__" + bean2.getName());
                                                bleConnectStatus.setJmToyReName(bean2.getName());
                                            }
                                        }
                                    }
                                } else if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 8) {
                                    if (jmList != null) {
                                        jmList.clear();
                                    }
                                    jmList = tempJmList;
                                    for (BleConnectStatus bleConnectStatus : lists) {
                                        for (AlldeviceBean.DataDTO.JMDTO bean2 : jmList) {
                                            if (bleConnectStatus.getToyName().equals(bean2.getSn())) {
                                                Log.i("DeviceFragment", "rxAllDeviceRequest 更新列表: " + bleConnectStatus.getToyName() + "__" + bleConnectStatus.getJmToyReName() + "__" + bean2.getName());
                                                bleConnectStatus.setJmToyReName(bean2.getName());
                                            }
                                        }
                                    }
                                }

                                deviceManageAdapter.setData(lists);
                                SharedPreferencesUtil.saveOkRename(App.getInstance(), false);
                            }

                            // Each device group is joined into one comma-separated sn string, for
                            // example sns A1, B2, C3 give "A1,B2,C3" and an empty group gives "".
                            // These strings are compared with the saved snapshot below to detect a
                            // changed device set.
                            StringBuffer tempSbring = new StringBuffer();
                            // The first nine groups call size() without a null check, so the
                            // response has to contain them. The groups from ZQ onward are guarded,
                            // and a missing group joins to "".
                            for (int i = 0; i < tempRingList.size(); i++) {
                                if (i == tempRingList.size() - 1) {
                                    tempSbring.append(tempRingList.get(i).getSn());
                                } else {
                                    tempSbring.append(tempRingList.get(i).getSn());
                                    tempSbring.append(",");
                                }

                            }

                            StringBuffer tempSbsw = new StringBuffer();
                            for (int i = 0; i < tempSwList.size(); i++) {
                                if (i == tempSwList.size() - 1) {
                                    tempSbsw.append(tempSwList.get(i).getSn());
                                } else {
                                    tempSbsw.append(tempSwList.get(i).getSn());
                                    tempSbsw.append(",");
                                }

                            }

                            StringBuffer tempSbsg = new StringBuffer();
                            for (int i = 0; i < tempScList.size(); i++) {
                                if (i == tempScList.size() - 1) {
                                    tempSbsg.append(tempScList.get(i).getSn());
                                } else {
                                    tempSbsg.append(tempScList.get(i).getSn());
                                    tempSbsg.append(",");
                                }

                            }

                            StringBuffer tempSbts = new StringBuffer();
                            for (int i = 0; i < tempSuvList.size(); i++) {
                                if (i == tempSuvList.size() - 1) {
                                    tempSbts.append(tempSuvList.get(i).getSn());
                                } else {
                                    tempSbts.append(tempSuvList.get(i).getSn());
                                    tempSbts.append(",");
                                }

                            }

                            StringBuffer tempSbfy = new StringBuffer();
                            for (int i = 0; i < tempUfoList.size(); i++) {
                                if (i == tempUfoList.size() - 1) {
                                    tempSbfy.append(tempUfoList.get(i).getSn());
                                } else {
                                    tempSbfy.append(tempUfoList.get(i).getSn());
                                    tempSbfy.append(",");
                                }

                            }

                            StringBuffer tempSbpp = new StringBuffer();
                            for (int i = 0; i < tempPPList.size(); i++) {
                                if (i == tempPPList.size() - 1) {
                                    tempSbpp.append(tempPPList.get(i).getSn());
                                } else {
                                    tempSbpp.append(tempPPList.get(i).getSn());
                                    tempSbpp.append(",");
                                }

                            }

                            StringBuffer tempSbkl = new StringBuffer();
                            for (int i = 0; i < tempklList.size(); i++) {
                                if (i == tempklList.size() - 1) {
                                    tempSbkl.append(tempklList.get(i).getSn());
                                } else {
                                    tempSbkl.append(tempklList.get(i).getSn());
                                    tempSbkl.append(",");
                                }

                            }

                            StringBuffer tempSbJM = new StringBuffer();
                            for (int i = 0; i < tempJmList.size(); i++) {
                                if (i == tempJmList.size() - 1) {
                                    tempSbJM.append(tempJmList.get(i).getSn());
                                } else {
                                    tempSbJM.append(tempJmList.get(i).getSn());
                                    tempSbJM.append(",");
                                }

                            }

                            StringBuffer tempSbQM = new StringBuffer();
                            for (int i = 0; i < tempQmjmList.size(); i++) {
                                if (i == tempQmjmList.size() - 1) {
                                    tempSbQM.append(tempQmjmList.get(i).getSn());
                                } else {
                                    tempSbQM.append(tempQmjmList.get(i).getSn());
                                    tempSbQM.append(",");
                                }

                            }

                            StringBuffer tempSbZQ = new StringBuffer();
                            // A null group and an empty group both produce "", so switching
                            // between them does not count as a change.
                            if (tempZqList != null) {
                                for (int i = 0; i < tempZqList.size(); i++) {
                                    if (i == tempZqList.size() - 1) {
                                        tempSbZQ.append(tempZqList.get(i).getSn());
                                    } else {
                                        tempSbZQ.append(tempZqList.get(i).getSn());
                                        tempSbZQ.append(",");
                                    }

                                }
                            }

                            StringBuffer tempSbSP = new StringBuffer();
                            if (tempSpList != null) {
                                for (int i = 0; i < tempSpList.size(); i++) {
                                    if (i == tempSpList.size() - 1) {
                                        tempSbSP.append(tempSpList.get(i).getSn());
                                    } else {
                                        tempSbSP.append(tempSpList.get(i).getSn());
                                        tempSbSP.append(",");
                                    }

                                }
                            }

                            StringBuffer tempSbRC = new StringBuffer();
                            if (tempRCList != null) {
                                for (int i = 0; i < tempRCList.size(); i++) {
                                    if (i == tempRCList.size() - 1) {
                                        tempSbRC.append(tempRCList.get(i).getSn());
                                    } else {
                                        tempSbRC.append(tempRCList.get(i).getSn());
                                        tempSbRC.append(",");
                                    }

                                }
                            }

                            StringBuffer tempSbWW = new StringBuffer();
                            if (tempwwList != null) {
                                for (int i = 0; i < tempwwList.size(); i++) {
                                    if (i == tempwwList.size() - 1) {
                                        tempSbWW.append(tempwwList.get(i).getSn());
                                    } else {
                                        tempSbWW.append(tempwwList.get(i).getSn());
                                        tempSbWW.append(",");
                                    }

                                }
                            }

                            StringBuffer tempSbSM = new StringBuffer();
                            if (tempSmList != null) {
                                for (int i = 0; i < tempSmList.size(); i++) {
                                    if (i == tempSmList.size() - 1) {
                                        tempSbSM.append(tempSmList.get(i).getSn());
                                    } else {
                                        tempSbSM.append(tempSmList.get(i).getSn());
                                        tempSbSM.append(",");
                                    }

                                }
                            }

                            // The fresh strings are compared with the snapshot saved by
                            // tempSpSaveToySn in the else branch. The key order here must match
                            // the argument order there, or the comparison never succeeds. When all
                            // fourteen match, lists is left as it is, so existing connection and
                            // student state on each entry is kept. Only the visibility of the
                            // empty view is updated.
                            if (SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring).equals(tempSbring.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sw).equals(tempSbsw.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sc).equals(tempSbsg.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.suv).equals(tempSbts.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ufo).equals(tempSbfy.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.pp).equals(tempSbpp.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.kl).equals(tempSbkl.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm1).equals(tempSbJM.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm2).equals(tempSbQM.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.zq).equals(tempSbZQ.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sp).equals(tempSbSP.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.rc).equals(tempSbRC.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.wwj).equals(tempSbWW.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sm).equals(tempSbSM.toString())
                            ) {
                                Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: 不刷新" + SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring));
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
                                    // In the unchanged branch only the jm and qm caches take the
                                    // new response lists. The other cached lists keep their
                                    // previous objects.
                                    jmList = tempJmList;
                                    qmjmList = tempQmjmList;
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: 不相同刷新");
                                // The device set differs from the snapshot, so every cached list
                                // is emptied and replaced with the lists from this response.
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
                                if (scProList != null) {
                                    scProList.clear();
                                }
                                if (rcList != null) {
                                    rcList.clear();
                                }
                                if (wwList != null) {
                                    wwList.clear();
                                }
                                if (smList != null) {
                                    smList.clear();
                                }

                                ringList = tempRingList;
                                swList = tempSwList;
                                scList = tempScList;
                                suvList = tempSuvList;
                                ufoList = tempUfoList;
                                ppList = tempPPList;
                                klList = tempklList;
                                jmList = tempJmList;
                                qmjmList = tempQmjmList;
                                zqList = tempZqList;
                                scProList = tempSpList;
                                rcList = tempRCList;
                                wwList = tempwwList;
                                smList = tempSmList;

                                // Whether the empty view shows depends only on the ring group.
                                // Toys without any ring still show the no-device message.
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

                                // The shared entry list is rebuilt from scratch, one entry per
                                // ring. Connection, toy and student details on the old entries are
                                // dropped.
                                if (lists.size() > 0) {
                                    lists.clear();
                                }
                                for (int i = 0; i < ringList.size(); i++) {
                                    // Each new entry starts unconnected, with no student, an empty
                                    // toy name, -1 ids and toy type, and "0" for concentration,
                                    // relax and both power readings.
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
                                    bleConnectStatus.setStartTimeCount(0L);
                                    lists.add(bleConnectStatus);
                                }

                                // Toy assignments were discarded above, so the toy label is reset
                                // to the selection prompt.
                                dataBindingUtil.currentToyname.setText((App.getInstance().getResources().getString(R.string.to_select_toy)));
                                deviceManageAdapter.setData(lists);
                                // The snapshot is saved only after lists has been rebuilt. The
                                // next refresh with the same device set then takes the unchanged
                                // branch. The argument order must stay in step with the keys
                                // compared above.
                                ToolUtil.tempSpSaveToySn(tempSbring.toString(), tempSbsw.toString(), tempSbsg.toString(), tempSbts.toString()
                                        , tempSbfy.toString(), tempSbpp.toString(), tempSbkl.toString(), tempSbJM.toString(), tempSbQM.toString()
                                        , tempSbZQ.toString(), tempSbSP.toString(), tempSbRC.toString(), tempSbWW.toString(), tempSbSM.toString());
                            }

                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // If the fragment is no longer attached to an activity, the error is
                        // dropped without touching any views.
                        if (getActivity() == null) return;
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                        // A failed request shows the network message in the empty view and hides
                        // the list.
                        dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_network));
                        dataBindingUtil.recyclerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "rxAllDeviceRequestBySearch onComplete: ");
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * This list is static, so every instance of this fragment and any other class reading it share
     * one set of entries. Volatile covers only the reference: the add and clear calls on its
     * contents are not synchronized.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

    /**
     * The caches start as empty lists so the first refresh can clear them. After a refresh they
     * hold the response's own lists, which may be null for the guarded groups.
     */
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
    /**
     * scProList holds the SP group and is saved under the sp key.
     */
    private List<AlldeviceBean.DataDTO.SPDTO> scProList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SMDTO> smList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.WWDTO> wwList = new ArrayList<>();

}
