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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Device management screen. It keeps one row per ring in the shared status list. It rebuilds those
 * rows only when the devices the server reports differ from the serial numbers cached in
 * preferences.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {

    /**
     * Login token, read again from preferences on every request so a new login is picked up. It is
     * static, so every instance shares the last value read.
     */
    public static String token;

    private DeviceManageAdapter deviceManageAdapter;

    /**
     * Shared row list with one entry per ring. It is cleared and refilled in place, never
     * replaced, so the adapter and any other holder of this reference see the same rows. volatile
     * covers only the reference, not the list contents.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

    /**
     * Per-type device lists from the latest accepted response. They are switched by reference to
     * the response's own lists, not copied.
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
    private List<AlldeviceBean.DataDTO.SPDTO> scProList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SMDTO> smList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.WWDTO> wwList = new ArrayList<>();

    //请求所有设备，与缓存的设备序列号比较，不同时重建设备列表
    public void rxAllDeviceRequest() {
        // Fetches all devices on the io scheduler and handles the result on the main thread. The
        // loading view is hidden again after status 1 handling, on error, or on completion.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "rxAllDeviceRequest:刷新 " + token);
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllDevice(token,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "rxAllDeviceRequest onSubscribe: " + d.toString());

                    }

                    @Override
                    public void onNext(AlldeviceBean alldeviceBean) {
                        Log.i("DeviceFragment", "onNsext: "+alldeviceBean .toString());
                        // Only status 1 is handled. Any other status leaves the screen as it was,
                        // and only onComplete hides the loading view.
                        if (alldeviceBean.getStatus() == 1) {
                            Log.i("DeviceFragment", "rxAllDeviceRequest onNext: " + alldeviceBean.toString());
                            // The ai, sw, sc, su, uf, pp, kl, jm and qm lists are used below
                            // without null checks, so the response must carry them, even if empty.
                            // Only zq, sp, rc, ww and sm are checked for null.
                            List<AlldeviceBean.DataDTO.AIDTO> ringListTemp = alldeviceBean.getData().getAi();
                            List<AlldeviceBean.DataDTO.SWDTO> swListTemp = alldeviceBean.getData().getSw();
                            List<AlldeviceBean.DataDTO.SCDTO> scListTemp = alldeviceBean.getData().getSc();
                            List<AlldeviceBean.DataDTO.SUDTO> suvListTemp = alldeviceBean.getData().getSu();
                            List<AlldeviceBean.DataDTO.UFDTO> ufoListTemp = alldeviceBean.getData().getUf();
                            List<AlldeviceBean.DataDTO.PPDTO> ppListTemp = alldeviceBean.getData().getPp();
                            List<AlldeviceBean.DataDTO.KLDTO> klListTemp = alldeviceBean.getData().getKl();
                            List<AlldeviceBean.DataDTO.JMDTO> jmListTemp = alldeviceBean.getData().getJm();
                            List<AlldeviceBean.DataDTO.QMDTO> qmListTemp = alldeviceBean.getData().getQm();
                            List<AlldeviceBean.DataDTO.ZQDTO> zqListTemp = alldeviceBean.getData().getZq();
                            List<AlldeviceBean.DataDTO.RCDTO> rcListTemp = alldeviceBean.getData().getRc();
                            List<AlldeviceBean.DataDTO.SPDTO> scProTemp = alldeviceBean.getData().getSP();
                            List<AlldeviceBean.DataDTO.WWDTO> wwListTemp = alldeviceBean.getData().getWw();
                            List<AlldeviceBean.DataDTO.SMDTO> smListTemp = alldeviceBean.getData().getSm();
                            //重命名后，通过rxAllDeviceRequest，修改列表名称
                            if (SharedPreferencesUtil.getOkRename(App.getInstance())) {
                                // This pass runs only while the rename flag is set. Type 7 takes
                                // names from the qm list and type 8 from the jm list. Any other
                                // type changes no names but still pushes the rows to the adapter
                                // and clears the flag.
                                if (SharedPreferencesUtil.getSelectToyType(App.getInstance())==7){
                                    // The previous list is emptied before the field moves to the
                                    // new response's list; the new list itself is untouched.
                                    if (qmjmList != null)qmjmList.clear();
                                    qmjmList = qmListTemp;
                                    // A row takes a device's name when its toy name equals that
                                    // device's serial number. If two devices share a serial, the
                                    // later one wins. A row with an empty toy name matches only an
                                    // empty serial, and toy names must be non-null here.
                                    for (BleConnectStatus item : lists) {
                                        for (AlldeviceBean.DataDTO.QMDTO qmjmDto : qmjmList) {
                                            String toyName = item.getToyName();
                                            if (toyName.equals(qmjmDto.getSn())) {
                                                Log.i("DeviceFragment", "rxAllDeviceRequest 更新列表: " + item.getToyName()
                                                        + "__" + item.getJmToyReName()
                                                        +"__"+qmjmDto.getName());
                                                item.setJmToyReName(qmjmDto.getName());
                                            }
                                        }
                                    }
                                }
                                else if (SharedPreferencesUtil.getSelectToyType(App.getInstance())==8) {
                                    if (jmList != null)jmList.clear();
                                    jmList = jmListTemp;
                                    for (BleConnectStatus item : lists) {
                                        for (AlldeviceBean.DataDTO.JMDTO jmDto : jmList) {
                                            String toyName = item.getToyName();
                                            if (toyName.equals(jmDto.getSn())) {
                                                Log.i("DeviceFragment", "rxAllDeviceRequest 更新列表: " + item.getToyName()
                                                        + "__" + item.getJmToyReName()
                                                        +"__"+jmDto.getName());
                                                item.setJmToyReName(jmDto.getName());
                                            }
                                        }
                                    }
                                }
                                // This runs after either type branch so the adapter redraws
                                // renamed rows. The flag is then cleared, so later refreshes skip
                                // this pass until the next rename.
                                deviceManageAdapter.setData(lists);
                                SharedPreferencesUtil.saveOkRename(App.getInstance(), false);
                            }

                            Log.i("DeviceFragment", "rxAllDeviceRequest jm: " + jmListTemp.toString());
                            // Serial numbers are joined with commas in server order. For example,
                            // A1, A2, A3 gives "A1,A2,A3", and an empty list gives "". Order
                            // counts, so the same devices in another order form a different string
                            // and trigger a rebuild.
                            StringBuffer ringSn = new StringBuffer();
                            for (int i = 0; i < ringListTemp.size(); i++) {
                                if (i == (ringListTemp.size() - 1)) {
                                    ringSn.append(ringListTemp.get(i).getSn());
                                } else {
                                    ringSn.append(ringListTemp.get(i).getSn());
                                    ringSn.append(",");
                                }
                            }
                            StringBuffer swSn = new StringBuffer();
                            for (int i = 0; i < swListTemp.size(); i++) {
                                if (i == (swListTemp.size() - 1)) {
                                    swSn.append(swListTemp.get(i).getSn());
                                } else {
                                    swSn.append(swListTemp.get(i).getSn());
                                    swSn.append(",");
                                }
                            }

                            StringBuffer scSn = new StringBuffer();
                            for (int i = 0; i < scListTemp.size(); i++) {
                                if (i == (scListTemp.size() - 1)) {
                                    scSn.append(scListTemp.get(i).getSn());
                                } else {
                                    scSn.append(scListTemp.get(i).getSn());
                                    scSn.append(",");
                                }
                            }

                            StringBuffer suvSn = new StringBuffer();
                            for (int i = 0; i < suvListTemp.size(); i++) {
                                if (i == (suvListTemp.size() - 1)) {
                                    suvSn.append(suvListTemp.get(i).getSn());
                                } else {
                                    suvSn.append(suvListTemp.get(i).getSn());
                                    suvSn.append(",");
                                }
                            }

                            StringBuffer ufoSn = new StringBuffer();
                            for (int i = 0; i < ufoListTemp.size(); i++) {
                                if (i == (ufoListTemp.size() - 1)) {
                                    ufoSn.append(ufoListTemp.get(i).getSn());
                                } else {
                                    ufoSn.append(ufoListTemp.get(i).getSn());
                                    ufoSn.append(",");
                                }
                            }

                            StringBuffer ppSn = new StringBuffer();
                            for (int i = 0; i < ppListTemp.size(); i++) {
                                if (i == (ppListTemp.size() - 1)) {
                                    ppSn.append(ppListTemp.get(i).getSn());
                                } else {
                                    ppSn.append(ppListTemp.get(i).getSn());
                                    ppSn.append(",");
                                }
                            }

                            StringBuffer klSn = new StringBuffer();
                            for (int i = 0; i < klListTemp.size(); i++) {
                                if (i == (klListTemp.size() - 1)) {
                                    klSn.append(klListTemp.get(i).getSn());
                                } else {
                                    klSn.append(klListTemp.get(i).getSn());
                                    klSn.append(",");
                                }
                            }

                            StringBuffer jmSn = new StringBuffer();
                            for (int i = 0; i < jmListTemp.size(); i++) {
                                if (i == (jmListTemp.size() - 1)) {
                                    jmSn.append(jmListTemp.get(i).getSn());
                                } else {
                                    jmSn.append(jmListTemp.get(i).getSn());
                                    jmSn.append(",");
                                }
                            }

                            StringBuffer qmSn = new StringBuffer();
                            for (int i = 0; i < qmListTemp.size(); i++) {
                                if (i == (qmListTemp.size() - 1)) {
                                    qmSn.append(qmListTemp.get(i).getSn());
                                } else {
                                    qmSn.append(qmListTemp.get(i).getSn());
                                    qmSn.append(",");
                                }
                            }

                            StringBuffer zqSn = new StringBuffer();
                            // For zq, sp, rc, ww and sm, a null list gives "", the same as an
                            // empty list, so both compare equal to a cached "".
                            if (zqListTemp != null) {
                                for (int i = 0; i < zqListTemp.size(); i++) {
                                    if (i == (zqListTemp.size() - 1)) {
                                        zqSn.append(zqListTemp.get(i).getSn());
                                    } else {
                                        zqSn.append(zqListTemp.get(i).getSn());
                                        zqSn.append(",");
                                    }
                                }
                            }

                            StringBuffer scpSn = new StringBuffer();
                            if (scProTemp != null) {
                                for (int i = 0; i < scProTemp.size(); i++) {
                                    if (i == (scProTemp.size() - 1)) {
                                        scpSn.append(scProTemp.get(i).getSn());
                                    } else {
                                        scpSn.append(scProTemp.get(i).getSn());
                                        scpSn.append(",");
                                    }
                                }
                            }

                            StringBuffer rcpSn = new StringBuffer();
                            if (rcListTemp != null) {
                                for (int i = 0; i < rcListTemp.size(); i++) {
                                    if (i == (rcListTemp.size() - 1)) {
                                        rcpSn.append(rcListTemp.get(i).getSn());
                                    } else {
                                        rcpSn.append(rcListTemp.get(i).getSn());
                                        rcpSn.append(",");
                                    }
                                }
                            }

                            StringBuffer wwpSn = new StringBuffer();
                            if (wwListTemp != null) {
                                for (int i = 0; i < wwListTemp.size(); i++) {
                                    if (i == (wwListTemp.size() - 1)) {
                                        wwpSn.append(wwListTemp.get(i).getSn());
                                    } else {
                                        wwpSn.append(wwListTemp.get(i).getSn());
                                        wwpSn.append(",");
                                    }
                                }
                            }

                            StringBuffer smpSn = new StringBuffer();
                            if (smListTemp != null) {
                                for (int i = 0; i < smListTemp.size(); i++) {
                                    if (i == (smListTemp.size() - 1)) {
                                        smpSn.append(smListTemp.get(i).getSn());
                                    } else {
                                        smpSn.append(smListTemp.get(i).getSn());
                                        smpSn.append(",");
                                    }
                                }
                            }
                            //判断数据是否有更新，有才刷新，否则不刷新
                            if (!App.intoZhinaoGame &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring)
                                            .equals(ringSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sw)
                                            .equals(swSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sc)
                                            .equals(scSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.suv)
                                            .equals(suvSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ufo)
                                            .equals(ufoSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.pp)
                                            .equals(ppSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.kl)
                                            .equals(klSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm1)
                                            .equals(jmSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm2)
                                            .equals(qmSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.zq)
                                            .equals(zqSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.rc)
                                            .equals(rcpSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sp)
                                            .equals(scpSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.wwj)
                                            .equals(wwpSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sm)
                                            .equals(smpSn.toString())) {

                                // This branch runs only when the game flag is off and all fourteen
                                // joined strings equal their cached values. The rows are kept as
                                // they are, including student and toy bindings. If the game flag
                                // is set, the rows are rebuilt even when nothing changed.
                                Log.i("DeviceFragment", "rxAllDeviceRequest devicelist: 不刷新" + SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring));
                                if (ringListTemp == null) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else if (ringListTemp.size() <= 0) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else {
                                    // Only the jm and qm fields follow the new response here. The
                                    // other per-type fields keep the lists from the last rebuild.
                                    jmList = jmListTemp;
                                    qmjmList = qmListTemp;
                                    Log.i("DeviceFragment", "rxAllDeviceRequest: 积木刷新");
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Log.i("DeviceFragment", "rxAllDeviceRequest devicelist: 不相同刷新");
                                // The game flag forces a single rebuild. Clearing it here means
                                // the next request with unchanged serials takes the keep branch.
                                App.intoZhinaoGame = false;
                                // The old lists are emptied before the fields take the new
                                // response's lists.
                                if (ringList != null) ringList.clear();
                                if (swList != null) swList.clear();
                                if (scList != null) scList.clear();
                                if (suvList != null) suvList.clear();
                                if (ufoList != null) ufoList.clear();
                                if (ppList != null) ppList.clear();
                                if (klList != null) klList.clear();
                                if (jmList != null) jmList.clear();
                                if (qmjmList != null) qmjmList.clear();
                                if (zqList != null) zqList.clear();
                                if (scProList != null) scProList.clear();
                                if (rcList != null) rcList.clear();
                                if (wwList != null) wwList.clear();
                                if (smList != null) smList.clear();
                                ringList = ringListTemp;
                                swList = swListTemp;
                                scList = scListTemp;
                                suvList = suvListTemp;
                                ufoList = ufoListTemp;
                                ppList = ppListTemp;
                                klList = klListTemp;
                                jmList = jmListTemp;
                                qmjmList = qmListTemp;
                                zqList = zqListTemp;
                                scProList = scProTemp;
                                rcList = rcListTemp;
                                wwList = wwListTemp;
                                smList = smListTemp;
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
                                // Rows are rebuilt from rings only, so other device types add no
                                // rows. Each row starts unbound: no student or toy, disconnected,
                                // readings and power at "0", and id, toy device id and toy type at
                                // -1. All earlier connection and selection state in the rows is
                                // dropped. ringList cannot be null at this point because
                                // ringListTemp was already iterated.
                                if (lists.size() > 0) lists.clear();
                                for (int i = 0; i < ringList.size(); i++){
                                    BleConnectStatus ershoustatus = new BleConnectStatus();
                                    ershoustatus.setId(-1);
                                    ershoustatus.setGame_record_id("");
                                    ershoustatus.setStudentName("");
                                    ershoustatus.setStudentPhone("");
                                    ershoustatus.setConnectStatus(false);
                                    ershoustatus.setOpenRingControl(false);
                                    ershoustatus.setSelectToy(false);
                                    ershoustatus.setSelectStudent(false);
                                    ershoustatus.setStudent(true);
                                    ershoustatus.setOkWeared(true);
                                    ershoustatus.setRingName(ringList.get(i).getSn());
                                    ershoustatus.setRingDeviceId(ringList.get(i).getDeviceId());
                                    ershoustatus.setToyName("");
                                    ershoustatus.setToyDeviceId(-1);
                                    ershoustatus.setToyUUid("");
                                    ershoustatus.setConcentration("0");
                                    ershoustatus.setRelax("0");
                                    ershoustatus.setRingPower("0");
                                    ershoustatus.setToyPower("0");
                                    ershoustatus.setToyType(-1);
                                    ershoustatus.setStartTimeCount(0L);
                                    lists.add(ershoustatus);
                                }
                                deviceManageAdapter.setData(lists);
                                // The toy selection is reset together with the rows, so the label
                                // shows the select prompt again.
                                SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);
                                dataBindingUtil.currentToyname.setText(App.getInstance().getResources().getString(R.string.to_select_toy));

                                // The cache is written last, after the rows exist, so the next
                                // request with identical serials keeps these rows. The argument
                                // order must match tempSpSaveToySn's parameters; here sp comes
                                // before rc, unlike in the comparison above.
                                ToolUtil.tempSpSaveToySn(ringSn.toString(), swSn.toString(), scSn.toString(),
                                        suvSn.toString(), ufoSn.toString(), ppSn.toString(), klSn.toString(),
                                        jmSn.toString(), qmSn.toString(), zqSn.toString(), scpSn.toString(),
                                        rcpSn.toString(), wwpSn.toString(), smpSn.toString());
                            }
                            // This hides the loading view for status 1 responses; onComplete hides
                            // it for every status.
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The response can arrive after the fragment has left its activity; in
                        // that case the views are not touched.
                        if (getActivity() == null) return;
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                        // Any failure, not only a missing connection, shows the no-network text
                        // and hides the list.
                        dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_network));
                        dataBindingUtil.recyclerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
    }

}
