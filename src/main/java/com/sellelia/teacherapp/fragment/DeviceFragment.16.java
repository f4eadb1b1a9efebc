package com.sellelia.teacherapp.fragment;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.clj.fastble.BleRingOperator;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.adapter.SelectDljmAdapter;
import com.sellelia.teacherapp.adapter.SelectQMjmAdapter;
import com.sellelia.teacherapp.adapter.SelectToyItemAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.SelectToyBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.tools.AdnNameLengthFilter;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Device management page: keeps one BleConnectStatus row per ring and lets the user pick a toy
 * type, a building block, or a trial user name for each row.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements  BleRingOperator.BleConnectDetail  ,EasyPermissions.PermissionCallbacks{

    /**
     * Shared by every instance and by the BLE callbacks. volatile only makes the list reference
     * visible across threads; changes to its contents get no synchronization from it.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

    private DeviceManageAdapter deviceManageAdapter;

    /**
     * -1 means no block has been clicked in the current block dialog.
     */
    private int clickPosition = -1;//积木弹框中选择的位置，默认是-1

    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();//动力积木列表
    private List<AlldeviceBean.DataDTO.QMDTO> qmjmList = new ArrayList<>();//启蒙积木列表

    /**
     * 是否选择玩具
     */
    private boolean isSelectToy = false;

    private int selectToyPosition;
    private int selectPosition;

    private String jm_sn = "";
    private String jm_uuid = "";
    private String jm_name = "";



    //编辑体验用户名称
    private void tiyanName(Dialog dialog,int position){

        dialog.dismiss();
        //编辑体验用户名称
        Dialog studentdialog = MyDialog.showEditStudent(getActivity(), R.layout.show_edit_student, false);

        EditText edit_name = studentdialog.findViewById(R.id.edit_name);
        // The name length is limited by AdnNameLengthFilter.
        edit_name.setFilters(new InputFilter[]{new AdnNameLengthFilter()});
        // 取消
        studentdialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentdialog.dismiss();

            }
        });
        // 确定
        studentdialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edit_name.getText().toString().trim();
                // A name made only of spaces counts as empty and keeps the dialog open.
                if (TextUtils.isEmpty(name)) {
                    MyToast.showModelToast(getActivity(), "请输入体验用户名称");
                } else {
                    Log.i("DeviceFragment", "tiyanName: "+name);
                    studentdialog.dismiss();

                    // position must be a valid index in lists, or get throws
                    // IndexOutOfBoundsException. A trial user gets id -1, an empty phone number
                    // and the student flag off.
                    lists.get(position).setStudentName(name);
                    lists.get(position).setSelectStudent(true);
                    lists.get(position).setId(-1);
                    lists.get(position).setStudentPhone("");
                    lists.get(position).setStudent(false);
                    deviceManageAdapter.setData(lists);

                    Log.i("DeviceFragment", "tiyanName: "+lists.get(position).isSelectStudent()+"__"+lists.get(position).isConnectStatus()+"__"+lists.get(position).isOpenRingControl());

                    // Start is offered when every connected ring has a user and none is trained.
                    // Stop is shown when they are connected, have users and are under control.
                    // Otherwise start is shown with the inactive background.
                    if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)){
                        dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                        dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                        dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                    }else {

                        if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)){
                            dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                            dataBindingUtil.onecmdStartControl.setVisibility(View.GONE);
                            dataBindingUtil.onecmdStopControl.setVisibility(View.VISIBLE);
                        }else {
                            dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                            dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                            dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                        }

                    }

                }
            }
        });
        studentdialog.show();
    }

    /**
     * The dialog starts from the saved toy type. It only shows that type as selected if a toy has
     * already been chosen, meaning the label is not the placeholder text.
     */
    private void selectToyDialog(ArrayList<SelectToyBean> datas){
        //打开选择玩具类型弹框
        selectToyPosition = SharedPreferencesUtil.getSelectToyType(App.getInstance());
        Log.i("DeviceFragment", "selectToyDialdog: "+selectToyPosition);
        Dialog xialaDialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.dialog_selecttoy, null);
        ImageView close = inflate.findViewById(R.id.close);
        TextView sure_selecttype = inflate.findViewById(R.id.sure_selecttype);
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        RecyclerView toy_recyclerview = inflate.findViewById(R.id.toy_recyclerview);
        toy_recyclerview.setLayoutManager(gm);
        SelectToyItemAdapter selectToyItemAdapter = new SelectToyItemAdapter(getContext());
        toy_recyclerview.setAdapter(selectToyItemAdapter);
        selectToyItemAdapter.setData(datas);
        if (!dataBindingUtil.currentToyname.getText().toString().trim().equals(App.getInstance().getResources().getString(R.string.to_select_toy))){
            //设置选中
            selectToyItemAdapter.updateSelectPosition(selectToyPosition);
        }

        selectToyItemAdapter.setOnItemClickListener(new SelectToyItemAdapter.OnItemClickListener() {
            @Override
            public void toSelectToy(int position) {
                Log.i("DeviceFragment", "toSelectToy: "+position);
                isSelectToy = true;
                //设置选中
                selectToyPosition = position;
                selectToyItemAdapter.updateSelectPosition(position);

            }
        });

        xialaDialog.setContentView(inflate);
        // Back and outside taps are ignored, so the dialog closes only through close or confirm.
        xialaDialog.setCanceledOnTouchOutside(false);
        xialaDialog.setCancelable(false);
        Window dialogWindow = xialaDialog.getWindow();
        // Full width and pinned to the bottom of the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xialaDialog.dismiss();
                // Dropping an unconfirmed click restores the saved type, so the next opening
                // starts from the saved value.
                selectToyPosition = SharedPreferencesUtil.getSelectToyType(App.getInstance());
            }
        });


        sure_selecttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                if (!isSelectToy){
                    // With no new click and no saved type (-1), confirming does nothing and the
                    // dialog stays open.
                    if (selectToyPosition==-1) return;
                }
                xialaDialog.dismiss();

                // The type is saved before the label is set. Positions 0 to 14 each have a label.
                // Any other value is still saved but leaves the label unchanged.
                SharedPreferencesUtil.saveSelectToyType(App.getInstance(),selectToyPosition);

                if (selectToyPosition==0){
                    dataBindingUtil.currentToyname.setText("当前选择：专注模式");
                }else if (selectToyPosition==1){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑水舞");
                }else if (selectToyPosition==2){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑恐龙");
                }else if (selectToyPosition==3){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑碰碰车");
                }else if (selectToyPosition==4){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑UFO");
                }else if (selectToyPosition==5){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑SUV");
                }else if (selectToyPosition==6){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑赛车");
                }else if (selectToyPosition==7){
                    dataBindingUtil.currentToyname.setText("当前选择：启蒙积木");
                }else if (selectToyPosition==8){
                    dataBindingUtil.currentToyname.setText("当前选择：动力积木");
                }else if (selectToyPosition==9){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑足球");
                }else if (selectToyPosition==10){
                    dataBindingUtil.currentToyname.setText("当前选择：放松模式");
                }else if (selectToyPosition==11){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑赛车Pro");
                }else if (selectToyPosition==12){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑攀爬车");
                }
                else if (selectToyPosition==13){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑娃娃机");
                }
                else if (selectToyPosition==14){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑数码车");
                }

                Log.i("DeviceFragment", "onCslidck: "+SharedPreferencesUtil.getSelectToyType(App.getInstance()));
                //更新主界面玩具列表
                updateMainToyList();

                // Clear the flag so the next opening again requires a click or a saved type.
                isSelectToy = false;
            }
        });

        xialaDialog.show();
    }


    /**
     * position is the row in lists. id is the chosen toy type: 7 shows the 启蒙积木 list, 8 the 动力积木
     * list, and any other id leaves the grid without an adapter.
     */
    private void selectJMName(int position,int id){
        //打开选择积木弹框
        clickPosition = -1;
        selectPosition = 0;

        jm_sn = "";
        jm_uuid = "";
        jm_name = "";

        Dialog xialaDialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.dialog_selectjmname, null);
        LinearLayout close = inflate.findViewById(R.id.close);
        TextView sure_selecttype = inflate.findViewById(R.id.sure_selecttype);
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        RecyclerView jm_recyclerview = inflate.findViewById(R.id.jm_recyclerview);
        jm_recyclerview.setLayoutManager(gm);

        if (id==7){
            SelectQMjmAdapter adapter = new SelectQMjmAdapter(getContext());
            jm_recyclerview.setAdapter(adapter);
            adapter.setData(qmjmList,lists);
            adapter.setOnItemClickListener(new SelectQMjmAdapter.OnItemClickListener() {
                @Override
                public void toSelectJm(int position, String jm_sn_,String uuid,String reName_) {

                    selectPosition = position;
                    jm_sn = jm_sn_;
                    jm_uuid = uuid;
                    jm_name = reName_;
                    clickPosition = position;
                    adapter.updateSelectPosition(clickPosition);
                }
            });
        }else if (id==8){
            SelectDljmAdapter adapter = new SelectDljmAdapter(getContext());
            jm_recyclerview.setAdapter(adapter);
            adapter.setData(jmList,lists);
            adapter.setOnItemClickListener(new SelectDljmAdapter.OnItemClickListener() {
                @Override
                public void toSelectJm(int index, String jm_sn_,String uuid,String reName_) {

                    selectPosition = index;
                    jm_sn = jm_sn_;
                    jm_uuid = uuid;
                    jm_name = reName_;
                    clickPosition = index;
                    adapter.updateSelectPosition(clickPosition);

                    // Here position is the outer row index, because this listener names its own
                    // parameter index.
                    Log.i("DeviceFragment", "toSelectJm: "+lists.get(position).getRingName()+"___"+jm_sn_);
                }
            });
        }



        sure_selecttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                if (TextUtils.isEmpty(jm_sn)){
                    MyToast.showModelToast(getActivity(),"请选择积木");
                }else {

                    // Another row already jumping to the same block sn, and not under ring
                    // control, is unbound first, so the block follows the newly chosen row. Only
                    // the first match is cleared, and rows under control keep their binding.
                    for (int i=0;i<lists.size();i++){
                        if (lists.get(i).getToyName().equals(jm_sn)){
                            if (lists.get(i).isJmJump()&&!lists.get(i).isOpenRingControl()){
                                //已经在跳转了
                                Log.i("DeviceFragment", "toSelectJm: 有相同编号的积木:"+i+"___"+selectPosition+"____"+lists.get(i).getToyName());
                                lists.get(i).setJmJump(false);
                                lists.get(i).setJmJumpStatus(-1);
                                lists.get(i).setJmToyReName("");
                                lists.get(i).setToyUUid("");
                                lists.get(i).setToyType(id);
                                deviceManageAdapter.setData(lists);
                                break;
                            }
                        }
                    }
                    // Status 1 marks the row as bound to a block. The cleared row above gets -1.
                    lists.get(position).setJmJump(true);
                    lists.get(position).setToyName(jm_sn);
                    lists.get(position).setJmToyReName(jm_name);

                    Log.i("DeviceFragment", "toSelectJm: 去设置:"+position+"___"+jm_sn);
                    lists.get(position).setToyUUid(jm_uuid);

                    lists.get(position).setJmJumpStatus(1);

                    deviceManageAdapter.setData(lists);

                    xialaDialog.dismiss();
                }

            }
        });

        xialaDialog.setContentView(inflate);
        xialaDialog.setCanceledOnTouchOutside(false);
        xialaDialog.setCancelable(false);
        Window dialogWindow = xialaDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xialaDialog.dismiss();
            }
        });

        if (xialaDialog.isShowing()){

        }else {
            xialaDialog.show();
        }




    }


}
