package com.sellelia.teacherapp.fragment;
import android.util.Log;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bletool.RingOperator;
import com.sellelia.teacherapp.databinding.DeviceFragment1Binding;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment that lists rings, each row tied to a toy. It gets BLE connection callbacks through
 * RingOperator.BleConnectDetail and permission results through
 * EasyPermissions.PermissionCallbacks.
 */
public class DeviceFragment1 extends BaseFragment<DeviceFragment1Binding> implements RingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
 
    /**
     * One device list per toy kind. When a type is selected, toy i of the matching list is paired
     * with row i of lists, so list order decides which ring gets which toy. All start out empty,
     * so they pass the null checks in updateMainToyList unless they are set to null.
     */
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SWDTO> swList=new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SCDTO> scList=new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SUDTO> suvList=new ArrayList<>();
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList=new ArrayList<>();
    private List<AlldeviceBean.DataDTO.PPDTO> ppList=new ArrayList<>();
    private List<AlldeviceBean.DataDTO.KLDTO> klList=new ArrayList<>();
    private List<AlldeviceBean.DataDTO.JMDTO> jmList=new ArrayList<>();

    /**
     * Row state that updateMainToyList changes in place. Being static, it is shared by every
     * instance of this fragment. volatile only makes a new list reference visible to other
     * threads; it does not guard the elements or the setters called on them.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

    /**
     * updateMainToyList calls setData on this with no null check, so it must be assigned before
     * that method runs or a NullPointerException is thrown.
     */
    private DeviceManageAdapter deviceManageAdapter;


    // Assigns the selected toy type to each ring row, pairing rows with toys of that type in order;
    // rows left over without a toy are marked unselected.
    private void updateMainToyList() {

        // The type code picks the branch. 0 and 8 apply to every row without looking at any device
        // list. 1 to 7 pair rows with one device list. Any other value changes nothing and skips
        // the adapter refresh.
        int selectToyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());
        // Only the size of this list is read. If it has entries, its size is the row count. If it
        // is null or empty, ringList's size is used instead.
        ArrayList multiLineRingList = SharedPreferencesUtil.getMultiLineRingList(App.getInstance());

        // Every branch reads lists by row index, so lists must hold at least as many entries as
        // the row count. If not, lists.get throws IndexOutOfBoundsException partway through, and
        // rows already changed stay changed.
        switch (selectToyType) {
            // Every row becomes type 0, selected, with an empty name and toy device id 7. UUIDs
            // are left as they were. Rows past the row count are not touched.
            case 0:
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    Log.i("DeviceFragment", "updateMainToyList:大小 "+multiLineRingList.size());
                    for (int i = 0; i < multiLineRingList.size(); i++) {
                        lists.get(i).setToyType(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setToyDeviceId(7);
                        lists.get(i).setSelectToy(true);
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    Log.i("DeviceFragment", "updateMainToyList: 没");
                    // No saved multi-line list, so the row count comes from ringList instead.
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setToyDeviceId(7);
                        lists.get(i).setSelectToy(true);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            //水舞
            case 1:
                // Only a null list shows the toast and returns early, which also skips setData. An
                // empty list gets past this check and ends up in the branch that marks every row
                // type -1 and unselected.
                if (swList==null){
                    Log.i("DeviceFragment", "updateMainToyList: 水舞列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑水舞哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 水舞数量"+swList.size());
                // With a saved multi-line list, its size is the row count. Rows and toys are
                // matched by the same index.
                if (multiLineRingList!=null&&multiLineRingList.size()>0){
                    // More toys than rows: only the first row-count toys are used and the rest are
                    // not assigned. For example, with 2 rows and 5 toys, rows 0 and 1 get toys 0
                    // and 1, and toys 2 to 4 are left out.
                    if (multiLineRingList.size()<swList.size()){
                        for (int i=0;i<multiLineRingList.size();i++){
                            lists.get(i).setToyType(1);
                            lists.get(i).setSelectToy(true);
                            // The toy's sn is what the row shows as its name. The device id and
                            // UUID are copied along with it, so the row carries the toy's
                            // identity.
                            lists.get(i).setToyName(swList.get(i).getSn());
                            Log.i("DeviceFragment", "updateMainToyList:教具deviceid： "+swList.get(i).getDevice_id());
                            lists.get(i).setToyDeviceId(swList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(swList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i=0;i< swList.size();i++){
                            lists.get(i).setToyType(1);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(swList.get(i).getSn());
                            Log.i("DeviceFragment", "updateMainToyList:教具deviceid： "+swList.get(i).getDevice_id());
                            lists.get(i).setToyDeviceId(swList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(swList.get(i).getUUID());
                        }
                        // Leftover rows start at index swList.size(). Only their type (-1) and
                        // selectToy (false) are set. Their name, device id and UUID keep whatever
                        // an earlier call gave them.
                        for (int i=0;i<multiLineRingList.size()-swList.size();i++){
                              lists.get(swList.size()+i).setToyType(-1);
                              lists.get(swList.size()+i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    // Same pairing as above, but the row count is ringList's size because no
                    // multi-line list is saved.
                    if (ringList.size()<swList.size()){
                        for (int i=0;i<ringList.size();i++){
                            lists.get(i).setToyType(1);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(swList.get(i).getSn());
                            Log.i("DeviceFragment", "updateMainToyList:教具deviceid： "+swList.get(i).getDevice_id());
                            lists.get(i).setToyDeviceId(swList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(swList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i=0;i<swList.size();i++){
                            lists.get(i).setToyType(1);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(swList.get(i).getSn());
                            Log.i("DeviceFragment", "updateMainToyList:教具deviceid： "+swList.get(i).getDevice_id());
                            lists.get(i).setToyDeviceId(swList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(swList.get(i).getUUID());
                        }
                        // The number of leftover rows here is ringList.size() - swList.size(). For
                        // example, 4 rings and 3 toys clears only row 3.
                        for (int i=0;i<ringList.size()-swList.size();i++){
                            lists.get(swList.size()+i).setToyType(-1);
                            lists.get(swList.size()+i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }


                break;
            //恐龙
            case 2:
                if (klList==null){
                    Log.i("DeviceFragment", "updateMainToyList: 恐龙列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑恐龙哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 恐龙数量"+klList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < klList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(2);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(klList.get(i).getSn());
                            lists.get(i).setToyDeviceId(klList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(klList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < klList.size(); i++) {
                            lists.get(i).setToyType(2);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(klList.get(i).getSn());
                            lists.get(i).setToyDeviceId(klList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(klList.get(i).getUUID());
                        }
                        for (int i = 0; i < multiLineRingList.size() - klList.size(); i++) {
                            lists.get(klList.size() + i).setToyType(-1);
                            lists.get(klList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<klList.size()){
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(2);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(klList.get(i).getSn());
                            lists.get(i).setToyDeviceId(klList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(klList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < klList.size(); i++) {
                            lists.get(i).setToyType(2);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(klList.get(i).getSn());
                            lists.get(i).setToyDeviceId(klList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(klList.get(i).getUUID());
                        }
                        for (int i = 0; i < ringList.size() - klList.size(); i++) {
                            lists.get(klList.size() + i).setToyType(-1);
                            lists.get(klList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }
                break;
            //碰碰车
            case 3:
                if (ppList==null){
                    Log.i("DeviceFragment", "updateMainToyList: 碰碰车列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑碰碰车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 碰碰车数量"+ppList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < ppList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(3);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ppList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ppList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ppList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < ppList.size(); i++) {
                            lists.get(i).setToyType(3);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ppList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ppList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ppList.get(i).getUUID());
                        }
                        // Logs how many rows are about to be cleared. This is zero when the toy
                        // and row counts are equal.
                        Log.i("DeviceFragment", "updateMainToyList: "+(multiLineRingList.size()-ppList.size()));
                        for (int i = 0; i < multiLineRingList.size() - ppList.size(); i++) {

                            lists.get(ppList.size() + i).setToyType(-1);
                            lists.get(ppList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<ppList.size()){
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(3);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ppList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ppList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ppList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < ppList.size(); i++) {
                            lists.get(i).setToyType(3);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ppList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ppList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ppList.get(i).getUUID());
                        }
                        Log.i("DeviceFragment", "updateMainToyList: "+(ringList.size()-ppList.size()));
                        for (int i = 0; i < ringList.size() - ppList.size(); i++) {

                            lists.get(ppList.size() + i).setToyType(-1);
                            lists.get(ppList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }


                break;
            //UFO
            case 4:
                if (ufoList==null){
                    Log.i("DeviceFragment", "updateMainToyList: ufo列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑UFO哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: UFO数量"+ufoList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < ufoList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(4);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ufoList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ufoList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ufoList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < ufoList.size(); i++) {
                            lists.get(i).setToyType(4);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ufoList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ufoList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ufoList.get(i).getUUID());
                        }
                        for (int i = 0; i < multiLineRingList.size() - ufoList.size(); i++) {

                            lists.get(ufoList.size() + i).setToyType(-1);
                            lists.get(ufoList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<ufoList.size()) {
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(4);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ufoList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ufoList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ufoList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < ufoList.size(); i++) {
                            lists.get(i).setToyType(4);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ufoList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ufoList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ufoList.get(i).getUUID());
                        }
                        for (int i = 0; i < ringList.size() - ufoList.size(); i++) {

                            lists.get(ufoList.size() + i).setToyType(-1);
                            lists.get(ufoList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }

                break;
            //suv
            case 5:
                if (suvList==null){
                    Log.i("DeviceFragment", "updateMainToyList: suv列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑SUV哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: suv数量"+suvList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < suvList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(5);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(suvList.get(i).getSn());
                            lists.get(i).setToyDeviceId(suvList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(suvList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < suvList.size(); i++) {
                            lists.get(i).setToyType(5);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(suvList.get(i).getSn());
                            lists.get(i).setToyDeviceId(suvList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(suvList.get(i).getUUID());
                        }
                        for (int i = 0; i < multiLineRingList.size() - suvList.size(); i++) {

                            lists.get(suvList.size() + i).setToyType(-1);
                            lists.get(suvList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<suvList.size()) {
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(5);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(suvList.get(i).getSn());
                            lists.get(i).setToyDeviceId(suvList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(suvList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < suvList.size(); i++) {
                            lists.get(i).setToyType(5);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(suvList.get(i).getSn());
                            lists.get(i).setToyDeviceId(suvList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(suvList.get(i).getUUID());
                        }
                        for (int i = 0; i < ringList.size() - suvList.size(); i++) {

                            lists.get(suvList.size() + i).setToyType(-1);
                            lists.get(suvList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }

                break;
            //赛车
            case 6:
                if (scList==null){
                    Log.i("DeviceFragment", "updateMainToyList: 赛车列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑赛车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 赛车数量"+scList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < scList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(6);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(scList.get(i).getSn());
                            lists.get(i).setToyDeviceId(scList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(scList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < scList.size(); i++) {
                            lists.get(i).setToyType(6);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(scList.get(i).getSn());
                            lists.get(i).setToyDeviceId(scList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(scList.get(i).getUUID());
                        }
                        for (int i = 0; i < multiLineRingList.size() - scList.size(); i++) {

                            lists.get(scList.size() + i).setToyType(-1);
                            lists.get(scList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<scList.size()) {
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(6);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(scList.get(i).getSn());
                            lists.get(i).setToyDeviceId(scList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(scList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < scList.size(); i++) {
                            lists.get(i).setToyType(6);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(scList.get(i).getSn());
                            lists.get(i).setToyDeviceId(scList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(scList.get(i).getUUID());
                        }
                        for (int i = 0; i < ringList.size() - scList.size(); i++) {

                            lists.get(scList.size() + i).setToyType(-1);
                            lists.get(scList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }

                break;
            //积木
            case 7:
                if (jmList==null){
                    Log.i("DeviceFragment", "updateMainToyList: 积木列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑积木哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 积木数量"+jmList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < jmList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(7);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(jmList.get(i).getSn());
                            lists.get(i).setToyDeviceId(jmList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(jmList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < jmList.size(); i++) {
                            lists.get(i).setToyType(7);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(jmList.get(i).getSn());
                            lists.get(i).setToyDeviceId(jmList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(jmList.get(i).getUUID());
                        }
                        for (int i = 0; i < multiLineRingList.size() - jmList.size(); i++) {

                            lists.get(jmList.size() + i).setToyType(-1);
                            lists.get(jmList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<jmList.size()) {
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(7);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(jmList.get(i).getSn());
                            lists.get(i).setToyDeviceId(jmList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(jmList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < jmList.size(); i++) {
                            lists.get(i).setToyType(7);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(jmList.get(i).getSn());
                            lists.get(i).setToyDeviceId(jmList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(jmList.get(i).getUUID());
                        }
                        for (int i = 0; i < ringList.size() - jmList.size(); i++) {

                            lists.get(jmList.size() + i).setToyType(-1);
                            lists.get(jmList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }

                break;
            // Same as case 0 but with type 8 and toy device id 0. Every row is selected and its
            // name is cleared, and no device list is read, so there is no toast or early return.
            case 8:
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    for (int i = 0; i < multiLineRingList.size();i++){
                        lists.get(i).setToyType(8);
                        lists.get(i).setToyName("");
                        lists.get(i).setToyDeviceId(0);
                        lists.get(i).setSelectToy(true);
                    }
                    deviceManageAdapter.setData(lists);
                }else {
                    for (int i = 0; i < ringList.size();i++){
                        lists.get(i).setToyType(8);
                        lists.get(i).setToyName("");
                        lists.get(i).setToyDeviceId(0);
                        lists.get(i).setSelectToy(true);
                    }
                    deviceManageAdapter.setData(lists);
                }

                break;

        }
    }

}
