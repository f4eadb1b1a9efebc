package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.adapter.SelectStudengItemAdapter;
import com.sellelia.teacherapp.adapter.SelectToyItemAdapter;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.SelectToyBean;
import com.sellelia.teacherapp.bean.StudentBean;
import com.sellelia.teacherapp.bletool.RingOperator;
import com.sellelia.teacherapp.databinding.DeviceFragment1Binding;
import com.sellelia.teacherapp.tools.AdnNameLengthFilter;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Device management screen: each row of the shared lists is one connected ring, and the dialogs
 * here bind a student or a typed trial name to a row and pick the toy mode.
 */
public class DeviceFragment1 extends BaseFragment<DeviceFragment1Binding> implements RingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    private DeviceManageAdapter deviceManageAdapter;
    /**
     * Static and shared, so edits made here are seen by every holder of this list; volatile covers
     * only the reference, not changes to the elements.
     */
    public volatile static ArrayList<BleConnectStatus> lists = new ArrayList<>();
    private List<StudentBean.DataDTO> studentLists = new ArrayList<>();// 总的学生列表
    private int selectToyPosition;
    /**
     * -1 means nothing picked in the student dialog yet.
     */
    private int selectStudentPosition = -1;// 选择的学生

    /**
     * position indexes lists (the device row); the chosen index indexes the student list.
     */
    private void showSelectStudengDialog(int position, List<StudentBean.DataDTO> studentList) {// 选择学生
        // Reset on every open so a pick from an earlier dialog cannot be confirmed by accident.
        selectStudentPosition = -1;

        // The trial entry goes at the end with id -1 and isStudent false, which sends it to the
        // typed-name branch on confirm.
        StudentBean.DataDTO dataDTO = new StudentBean.DataDTO();//加上试用用户
        dataDTO.setName(getResources().getString(R.string.tiyan_user));
        dataDTO.setPhone("");
        dataDTO.setId(-1);
        dataDTO.setStudent(false);
        studentList.add(dataDTO);

        Dialog dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_selectstudent, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView sure = (TextView) view.findViewById(R.id.sure_selecttype);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.toy_recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        SelectStudengItemAdapter selectStudengItemAdapter = new SelectStudengItemAdapter(getContext());
        recyclerView.setAdapter(selectStudengItemAdapter);
        selectStudengItemAdapter.setData(studentList, lists);
        selectStudengItemAdapter.setOnItemClickListener(new SelectStudengItemAdapter.OnItemClickListener() {
            @Override
            public void toSelectStudent(int i) {
                Log.i("DeviceFragment", "selectStudent  选择后: " + i);
                selectStudentPosition = i;
                selectStudengItemAdapter.updateSelectPosition(i);
            }

        });

        dialog.setContentView(view);
        // Not cancelable by back or outside touch, so only the close and confirm buttons end the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with no pick shows a toast and keeps the dialog open.
                if (selectStudentPosition == -1) {//没选择学生
                    MyToast.showModelToast(getActivity(), "未选择学生");
                    return;
                }
                Log.i("DeviceFragment", "选择的学生: 主列表的index: " + position + "—————学生列表index_" + selectStudentPosition + "————————选择的学生__" + studentLists.get(selectStudentPosition));
                // The dialog closes before the duplicate check, so a rejected pick needs the
                // dialog reopened.
                dialog.dismiss();
                if (studentLists.get(selectStudentPosition).isStudent()) {//是学生
                    // Names are compared across every row, this one included, so picking the
                    // student already bound to this row is also rejected.
                    boolean isSame = false;
                    for (BleConnectStatus bleConnectStatus : lists) {
                        if (bleConnectStatus.getStudentName().equals(studentLists.get(selectStudentPosition).getName())) {
                            isSame = true;
                            break;
                        }
                    }
                    if (isSame) {
                        MyToast.showModelToast(getActivity(), "该学生已选择，请选择别的学生");
                        return;
                    }
                    // Writes into the shared row in place, then hands the list back to the adapter
                    // to redraw.
                    lists.get(position).setStudentName(studentLists.get(selectStudentPosition).getName());
                    lists.get(position).setSelectStudent(true);
                    lists.get(position).setId(studentLists.get(selectStudentPosition).getId());
                    lists.get(position).setStudentPhone(studentLists.get(selectStudentPosition).getPhone());
                    lists.get(position).setStudent(true);
                    deviceManageAdapter.setData(lists);

                } else {//不是学生
                    //弹出输入名称窗口
                    Dialog studentEditDialog = MyDialog.showEditStudent(getActivity(), R.layout.show_edit_student, false);
                    EditText editText = studentEditDialog.findViewById(R.id.edit_name);
                    editText.setFilters(new InputFilter[]{new AdnNameLengthFilter()});
                    studentEditDialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            studentEditDialog.dismiss();
                        }
                    });
                    studentEditDialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String studentName = editText.getText().toString().trim();
                            // A name that is empty after trimming is refused and this dialog stays
                            // open for another try.
                            if (TextUtils.isEmpty(studentName)) {
                                MyToast.showModelToast(getActivity(), "请输入体验用户名称");
                            } else {
                                Log.i("DeviceFragment", "onClickd: " + studentName);
                                studentEditDialog.dismiss();
                                lists.get(position).setStudentName(studentName);
                                lists.get(position).setSelectStudent(true);
                                // Here id -1 and isStudent false mark the row as a typed name
                                // rather than a student record.
                                lists.get(position).setId(-1);//-1 代表是普通用户名字
                                lists.get(position).setStudentPhone("");
                                lists.get(position).setStudent(false);
                                deviceManageAdapter.setData(lists);
                            }
                        }
                    });
                    studentEditDialog.show();
                }
            }
        });
        dialog.show();

    }

    private void selectToyDialog(ArrayList<SelectToyBean> selectToyBeans) {

        // Start from the saved toy type so that cancelling or confirming without a tap keeps the
        // stored choice.
        selectToyPosition = SharedPreferencesUtil.getSelectToyType(App.getInstance());
        Log.i("DeviceFragment", "selectToyDialdog: " + selectToyPosition);
        Dialog dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_selecttoy, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView sure = (TextView) view.findViewById(R.id.sure_selecttype);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.toy_recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        SelectToyItemAdapter selectToyItemAdapter = new SelectToyItemAdapter(getContext());
        recyclerView.setAdapter(selectToyItemAdapter);
        selectToyItemAdapter.setData(selectToyBeans);
        //更新当前选择的玩具类型

        if (!dataBindingUtil.currentToyname.getText().toString().trim().equals("") ||
                !dataBindingUtil.connectCurrentToyname.getText().toString().trim().equals("")) {
            selectToyItemAdapter.updateSelectPosition(selectToyPosition);
        }

        selectToyItemAdapter.setOnItemClickListener(new SelectToyItemAdapter.OnItemClickListener() {
            @Override
            public void toSelectToy(int i) {
                Log.i("DeviceFragment", "toSelectToy: " + i);
                selectToyPosition = i;
                selectToyItemAdapter.updateSelectPosition(i);
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing throws away any unconfirmed tap by going back to the saved value.
                selectToyPosition = SharedPreferencesUtil.getSelectToyType(App.getInstance());
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The index is saved before the labels are set. Indexes 0 to 8 each map to one
                // mode name for both labels; any other value is still saved but leaves the labels
                // as they were.
                SharedPreferencesUtil.saveSelectToyType(App.getInstance(), selectToyPosition);
                // Both labels always get the same text, so either one being non-empty counts as a
                // prior choice in the check above.
                if (selectToyPosition == 0) {
                    dataBindingUtil.currentToyname.setText("当前选择：专注模式");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：专注模式");
                } else if (selectToyPosition == 1) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑水舞");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑水舞");
                } else if (selectToyPosition == 2) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑恐龙");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑恐龙");
                } else if (selectToyPosition == 3) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑碰碰车");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑碰碰车");
                } else if (selectToyPosition == 4) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑UFO");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑UFO");
                } else if (selectToyPosition == 5) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑SUV");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑SUV");
                } else if (selectToyPosition == 6) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑赛车");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑赛车");
                } else if (selectToyPosition == 7) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑积木");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑积木");
                } else if (selectToyPosition == 8) {
                    dataBindingUtil.currentToyname.setText("当前选择：放松模式");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：放松模式");
                }
                Log.i("DeviceFragment", "onCslidck: " + SharedPreferencesUtil.getSelectToyType(App.getInstance()));
                //更新list
                updateMainToyList();
                //显示连接页面
                dataBindingUtil.allSelecttoy.setVisibility(View.GONE);
                // After a confirmed choice the screen moves from toy selection to the connect view
                // and hides the training views.
                dataBindingUtil.allConnectRoot.setVisibility(View.VISIBLE);
                dataBindingUtil.allTrainRoot.setVisibility(View.GONE);
                dataBindingUtil.allStopTrain.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

}
