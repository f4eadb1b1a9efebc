package com.sellelia.teacherapp.fragment;

import android.util.Log;
import com.clj.fastble.BleRingOperator;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment that pairs each ring row in the static lists with a toy of the type currently selected
 * in SharedPreferences.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    /**
     * Static and shared by every instance of this fragment. Row i belongs to ring i of ringList,
     * so it must hold at least ringList.size() entries, or every loop below throws
     * IndexOutOfBoundsException. Only the reference is volatile; the element updates made here get
     * no extra ordering from it.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();//手环与蓝牙配对名单

    private DeviceManageAdapter deviceManageAdapter;

    /**
     * Its size sets how many rows of lists each case rewrites, and it decides which branch runs
     * when compared with the selected toy list.
     */
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    /**
     * Each toy type has one list below, read by updateMainToyList according to the selected toy
     * type. All of them start empty, not null.
     */
    private List<AlldeviceBean.DataDTO.SWDTO> swList = new ArrayList<>();//水舞蓝牙名单
    private List<AlldeviceBean.DataDTO.SCDTO> scList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SUDTO> suvList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.PPDTO> ppList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.KLDTO> klList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();//积木蓝牙名单
    private List<AlldeviceBean.DataDTO.QMDTO> qmjmList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.ZQDTO> zqList = new ArrayList<>();//智脑足球蓝牙名单
    private List<AlldeviceBean.DataDTO.SPDTO> scProList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SMDTO> smList = new ArrayList<>();//数码车蓝牙名单
    private List<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.WWDTO> wwList = new ArrayList<>();//娃娃机蓝牙名单

    /**
     * 更新主界面教具列表,
     * 蓝牙名单为空，提醒用户添加
     * 手环数量大于蓝牙设备数量1
     * 手环数量等于蓝牙设备数量2
     * 手环数量小于蓝牙设备数量3
     */
    private void updateMainToyList() {
        // The stored toy type picks the source list. A value outside 0 to 14 matches no case, so
        // no row changes and setData is not called.
        switch (SharedPreferencesUtil.getSelectToyType(App.getInstance())) {
            case 0:
                Log.i("DeviceFragment", "updateMainToyList: 没");
                // Type 0 reads no toy list. Every row is marked as having a toy, with a fixed
                // device id of 7. The uuid is not touched, so it keeps whatever value it had
                // before.
                for (int i = 0; i < ringList.size(); i++) {
                    lists.get(i).setToyType(0);
                    lists.get(i).setToyName("");
                    lists.get(i).setSelectStudent(false);
                    lists.get(i).setToyDeviceId(7);
                    lists.get(i).setSelectToy(true);
                }
                // The adapter gets the same shared list instance, not a copy.
                deviceManageAdapter.setData(lists);
                break;
            case 1://水舞
                // Only null stops here. An empty list passes and reaches the else branch, where
                // every row is marked with toyType -1.
                if (swList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 水舞列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑水舞哦！");
                    // Returning here skips setData, so the adapter keeps showing its previous
                    // rows.
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 水舞数量" + swList.size());
                // Rings and toys are paired by index: ring i gets toy i, so the order of swList
                // decides the pairing. With more toys than rings, only the first ringList.size()
                // toys are used. For example, with 3 rings and 5 toys, toys 3 and 4 stay
                // unassigned.
                if (ringList.size() < swList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(1);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(swList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        Log.i("DeviceFragment", "updateMainToyList:教具deviceid： " + swList.get(i).getDeviceId());
                        lists.get(i).setToyDeviceId(swList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(swList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    // Equal counts also land here. In that case the loop below runs zero times.
                    for (int i = 0; i < swList.size(); i++) {
                        lists.get(i).setToyType(1);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(swList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        Log.i("DeviceFragment", "updateMainToyList:教具deviceid： " + swList.get(i).getDeviceId());
                        lists.get(i).setToyDeviceId(swList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(swList.get(i).getUuid());
                    }
                    // Rings left without a toy start at index swList.size(). For example, with 5
                    // rings and 3 toys, rows 0 to 2 get toys and rows 3 and 4 get toyType -1.
                    // Their toy name, device id and uuid are not cleared, so toyType -1 is the
                    // only mark that they have no toy.
                    for (int i = 0; i < ringList.size() - swList.size(); i++) {
                        lists.get(swList.size() + i).setToyType(-1);
                        lists.get(swList.size() + i).setSelectStudent(false);
                        // Only rows without a toy lose their student name. Rows that get a toy
                        // keep it and only have their student selection reset.
                        lists.get(swList.size() + i).setStudentName("");
                        lists.get(swList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 2://恐龙
                // Same pairing as the water-dance case, with toyType 2 and klList.
                if (klList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 恐龙列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑恐龙哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 恐龙数量" + klList.size());
                // With more dinosaurs than rings, only the first ringList.size() entries are used.
                if (ringList.size() < klList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(2);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(klList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(klList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(klList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < klList.size(); i++) {
                        lists.get(i).setToyType(2);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(klList.get(i).getSn());
                        lists.get(i).setToyDeviceId(klList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(klList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - klList.size(); i++) {
                        lists.get(klList.size() + i).setToyType(-1);
                        lists.get(klList.size() + i).setSelectStudent(false);
                        lists.get(klList.size() + i).setStudentName("");
                        lists.get(klList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 3://ppc
                // Same pairing as the water-dance case, with toyType 3 and ppList. The numbered
                // log lines only trace which branch ran.
                if (ppList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 碰碰车列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑碰碰车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 碰碰车数量" + ppList.size());
                if (ringList.size() < ppList.size()) {
                    Log.i("DeviceFragment", "updateMainToyList: 111");
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(3);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(ppList.get(i).getSn());
                        lists.get(i).setToyDeviceId(ppList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(ppList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    Log.i("DeviceFragment", "updateMainToyList: 222");
                    for (int i = 0; i < ppList.size(); i++) {
                        Log.i("DeviceFragment", "updateMainToyList: 333");
                        lists.get(i).setToyType(3);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(ppList.get(i).getSn());
                        lists.get(i).setToyDeviceId(ppList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(ppList.get(i).getUuid());
                    }
                    Log.i("DeviceFragment", "updateMainToyList: " + (ringList.size() - ppList.size()));
                    // The logged difference above is exactly this loop's iteration count. For
                    // example, 4 rings and 4 cars give 0.
                    for (int i = 0; i < ringList.size() - ppList.size(); i++) {
                        Log.i("DeviceFragment", "updateMainToyList: 444");
                        lists.get(ppList.size() + i).setToyType(-1);
                        lists.get(ppList.size() + i).setSelectStudent(false);
                        lists.get(ppList.size() + i).setStudentName("");
                        lists.get(ppList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 4://ufo
                // Same pairing as the water-dance case, with toyType 4 and ufoList.
                if (ufoList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: ufo列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑UFO哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: UFO数量" + ufoList.size());
                if (ringList.size() < ufoList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(4);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(ufoList.get(i).getSn());
                        lists.get(i).setToyDeviceId(ufoList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(ufoList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < ufoList.size(); i++) {
                        lists.get(i).setToyType(4);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(ufoList.get(i).getSn());
                        lists.get(i).setToyDeviceId(ufoList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(ufoList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - ufoList.size(); i++) {
                        lists.get(ufoList.size() + i).setToyType(-1);
                        lists.get(ufoList.size() + i).setSelectStudent(false);
                        lists.get(ufoList.size() + i).setStudentName("");
                        lists.get(ufoList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 5://suv
                // Same pairing as the water-dance case, with toyType 5 and suvList.
                if (suvList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: suv列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑SUV哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: suv数量" + suvList.size());
                if (ringList.size() < suvList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(5);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(suvList.get(i).getSn());
                        lists.get(i).setToyDeviceId(suvList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(suvList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < suvList.size(); i++) {
                        lists.get(i).setToyType(5);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(suvList.get(i).getSn());
                        lists.get(i).setToyDeviceId(suvList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(suvList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - suvList.size(); i++) {
                        lists.get(suvList.size() + i).setToyType(-1);
                        lists.get(suvList.size() + i).setSelectStudent(false);
                        lists.get(suvList.size() + i).setStudentName("");
                        lists.get(suvList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 6://赛车
                // Same pairing as the water-dance case, with toyType 6 and scList.
                if (scList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 赛车列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑赛车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 赛车数量" + scList.size());
                if (ringList.size() < scList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(6);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(scList.get(i).getSn());
                        lists.get(i).setToyDeviceId(scList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(scList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < scList.size(); i++) {
                        lists.get(i).setToyType(6);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(scList.get(i).getSn());
                        lists.get(i).setToyDeviceId(scList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(scList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - scList.size(); i++) {
                        lists.get(scList.size() + i).setToyType(-1);
                        lists.get(scList.size() + i).setSelectStudent(false);
                        lists.get(scList.size() + i).setStudentName("");
                        lists.get(scList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 7://启蒙积木
                // Unlike the named toys, block rows get an empty toy name instead of the sn. They
                // also have their jump flag and jump status reset to false and 0.
                if (qmjmList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 积木列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加启蒙积木哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 积木数量" + qmjmList.size());
                if (ringList.size() < qmjmList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(7);
                        lists.get(i).setSelectToy(true);
                        // Resetting the jump state here means a row re-paired to a block does not
                        // keep a jump flag from an earlier session.
                        lists.get(i).setJmJump(false);
                        lists.get(i).setJmJumpStatus(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(qmjmList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(qmjmList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < qmjmList.size(); i++) {
                        lists.get(i).setToyType(7);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setJmJump(false);
                        lists.get(i).setJmJumpStatus(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(qmjmList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(qmjmList.get(i).getUuid());
                    }
                    // Extra rings are marked -1 here as well, but their jump flag and status are
                    // left unchanged.
                    for (int i = 0; i < ringList.size() - qmjmList.size(); i++) {
                        lists.get(qmjmList.size() + i).setToyType(-1);
                        lists.get(qmjmList.size() + i).setSelectStudent(false);
                        lists.get(qmjmList.size() + i).setStudentName("");
                        lists.get(qmjmList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 8://积木
                // Same handling as the previous block case, with toyType 8 and jmList. The toy
                // name is empty and the jump state is reset.
                if (jmList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 积木列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加动力积木哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 积木数量" + jmList.size());
                if (ringList.size() < jmList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(8);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setJmJump(false);
                        lists.get(i).setJmJumpStatus(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(jmList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(jmList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < jmList.size(); i++) {
                        lists.get(i).setToyType(8);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setJmJump(false);
                        lists.get(i).setJmJumpStatus(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(jmList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(jmList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - jmList.size(); i++) {
                        lists.get(jmList.size() + i).setToyType(-1);
                        lists.get(jmList.size() + i).setSelectStudent(false);
                        lists.get(jmList.size() + i).setStudentName("");
                        lists.get(jmList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 9://智脑足球
                // Same pairing as the water-dance case, with toyType 9 and zqList. The log line
                // also prints the whole list.
                if (zqList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 智脑足球");
                    MyToast.showModelToast(getActivity(), "还没添加智脑足球哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 智脑足球数量" + zqList.size() + "__" + zqList.toString());
                if (ringList.size() < zqList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(9);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(zqList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(zqList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(zqList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < zqList.size(); i++) {
                        lists.get(i).setToyType(9);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(zqList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(zqList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(zqList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - zqList.size(); i++) {
                        lists.get(zqList.size() + i).setToyType(-1);
                        lists.get(zqList.size() + i).setSelectStudent(false);
                        lists.get(zqList.size() + i).setStudentName("");
                        lists.get(zqList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 10:
                // Type 10 reads no toy list. Every row is marked as having a toy, with device id 0
                // and an empty name. The uuid is left as it was.
                for (int i = 0; i < ringList.size(); i++) {
                    lists.get(i).setToyType(10);
                    lists.get(i).setToyName("");
                    lists.get(i).setSelectStudent(false);
                    lists.get(i).setToyDeviceId(0);
                    lists.get(i).setSelectToy(true);
                }
                deviceManageAdapter.setData(lists);
                break;
            case 11://智脑赛车PRO
                // Same pairing as the water-dance case, with toyType 11 and scProList.
                if (scProList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 智脑赛车PRO");
                    MyToast.showModelToast(getActivity(), "还没添加智脑赛车PRO哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 智脑赛车PRO数量" + scProList.size() + "__" + scProList.toString());
                if (ringList.size() < scProList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(11);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(scProList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(scProList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(scProList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < scProList.size(); i++) {
                        lists.get(i).setToyType(11);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(scProList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(scProList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(scProList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - scProList.size(); i++) {
                        lists.get(scProList.size() + i).setToyType(-1);
                        lists.get(scProList.size() + i).setSelectStudent(false);
                        lists.get(scProList.size() + i).setStudentName("");
                        lists.get(scProList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 12://智脑攀爬车
                // Same pairing as the water-dance case, with toyType 12 and rcList.
                if (rcList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 智脑攀爬车");
                    MyToast.showModelToast(getActivity(), "还没添加智脑攀爬车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 智脑赛车PRO数量" + rcList.size() + "__" + rcList.toString());
                if (ringList.size() < rcList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(12);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(rcList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(rcList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(rcList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < rcList.size(); i++) {
                        lists.get(i).setToyType(12);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(rcList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(rcList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(rcList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - rcList.size(); i++) {
                        lists.get(rcList.size() + i).setToyType(-1);
                        lists.get(rcList.size() + i).setSelectStudent(false);
                        lists.get(rcList.size() + i).setStudentName("");
                        lists.get(rcList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 13://智脑娃娃机
                // Same pairing as the water-dance case, with toyType 13 and wwList.
                if (wwList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 智脑娃娃机");
                    MyToast.showModelToast(getActivity(), "还没添加智脑娃娃机哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 智脑娃娃机数量" + wwList.size() + "__" + wwList.toString());
                if (ringList.size() < wwList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(13);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(wwList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(wwList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(wwList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < wwList.size(); i++) {
                        lists.get(i).setToyType(13);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(wwList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(wwList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(wwList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - wwList.size(); i++) {
                        lists.get(wwList.size() + i).setToyType(-1);
                        lists.get(wwList.size() + i).setSelectStudent(false);
                        lists.get(wwList.size() + i).setStudentName("");
                        lists.get(wwList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 14://智脑数码车
                // Same pairing as the water-dance case, with toyType 14 and smList.
                if (smList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 智脑数码车");
                    MyToast.showModelToast(getActivity(), "还没添加智脑数码车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 智脑数码车数量" + smList.size() + "__" + smList.toString());
                if (ringList.size() < smList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(14);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(smList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(smList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(smList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < smList.size(); i++) {
                        lists.get(i).setToyType(14);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(smList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(smList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(smList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - smList.size(); i++) {
                        lists.get(smList.size() + i).setToyType(-1);
                        lists.get(smList.size() + i).setSelectStudent(false);
                        lists.get(smList.size() + i).setStudentName("");
                        lists.get(smList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
        }
    }
}
