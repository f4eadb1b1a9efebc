/*
 * Binds one list row per BleConnectStatus entry to the device_adapter layout. Each row shows ring
 * and toy connection state, the assigned student, a live concentration or relax value, elapsed
 * training time and battery levels. Outside code changes row state through the update and set
 * methods, which mutate entries of the shared lists field and then trigger a rebind.
 * onBindViewHolder derives every view's visibility, colour and image from the entry's flags, with
 * toy types 7 and 8 also gated by isJmJump, and showToyUi picks the toy label and icon before
 * sameToyUi renders the common status area. Each bind also registers click actions that check
 * preconditions, show a toast when one fails, and otherwise pass the row position to the
 * registered OnItemClickListener.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DeviceManageAdapter extends RecyclerView.Adapter<DeviceManageAdapter.ViewHolder> {
    /**
     * Log tag used by every log call in the adapter.
     */
    public static final String TAG = "RecordAdapter";
    /**
     * Used to inflate rows, decode bitmaps from resources and show toasts; set once by the
     * constructor.
     */
    public Context context;
    /**
     * Backing data, starting empty so counts and loops work before setData. setData replaces the
     * reference with the caller's list, so the update and set methods below mutate that same list
     * in place.
     */
    public List<BleConnectStatus> lists = new ArrayList<>();
    /**
     * May stay null; each click action checks it and only logs when no listener is set.
     */
    private OnItemClickListener listener;
    /**
     * Callbacks fired by the row click actions once their precondition checks pass. Each receives
     * the adapter position captured when the row was bound; the connect, start and toy calls also
     * receive the entry's toy type.
     */
    public interface  OnItemClickListener{
        void toSelectStudent(int position);
        void toJumpStudent(int position);
        void startBleConnect(int position, int toyType);
        void disBleConnect(int position);
        void stopSingeStartCmd(int position);
        void startSingeStartCmd(int position, int toyType);
        void jumpToy(int position,int toyType);
    }

    /**
     * Copies live readings into entries. With isAll every entry gets the same values and the whole
     * list rebinds. Otherwise only entries whose ring name equals motorNumber are updated, each
     * with its own notifyItemChanged, so several entries sharing a ring name all receive the
     * values. An att_value of 0 marks the ring as worn and any other value marks it not worn; the
     * meditation argument is what setConcentration stores.
     */
    public void updateConcentrationPowerAndTimer(boolean isAll, String motorNumber, String relax, String meditation, int att_value, String ringPower, String toyPower, long startTimeCount) {
        if (isAll){
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setRingPower(ringPower);
                lists.get(i).setRelax(relax);
                lists.get(i).setConcentration(meditation);
                lists.get(i).setOkWeared(att_value==0);
                lists.get(i).setStartTimeCount(startTimeCount);
                lists.get(i).setToyPower(toyPower);
            }
            // One full refresh after the loop instead of one notification per entry.
            notifyDataSetChanged();
            // Returning here keeps the matching loop below from running over the same entries
            // again.
            return;
        }

        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getRingName().equals(motorNumber)){
                lists.get(i).setRingPower(ringPower);
                lists.get(i).setRelax(relax);
                lists.get(i).setConcentration(meditation);
                lists.get(i).setOkWeared(att_value==0);
                lists.get(i).setStartTimeCount(startTimeCount);
                lists.get(i).setToyPower(toyPower);
                // This adapter does not read the payload 0. Only the two-argument onBindViewHolder
                // is overridden, so RecyclerView's default payload handling rebinds the whole row.
                notifyItemChanged(i, 0);
            }
        }
    }

    /**
     * Sets the open-ring-control flag, which decides whether a row shows the stop control with
     * live readings or the start control with dashes. A targeted update matches by ring name like
     * updateConcentrationPowerAndTimer. An empty or null motorNumber is logged and ignored rather
     * than compared.
     */
    public void updateOpenRingControlStatus(boolean isAll, String motorNumber, boolean boolOpenRl) {
        Log.i(TAG, "updateOpenRlStatus: "+isAll+"__"+motorNumber+"__"+boolOpenRl);
        if (isAll){
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setOpenRingControl(boolOpenRl);
            }
            notifyDataSetChanged();
            return;
        }
        if (TextUtils.isEmpty(motorNumber)){
            Log.i(TAG, "updateOpenRingControlStatus: 空");
            return;
        }
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getRingName().equals(motorNumber)){
                Log.i(TAG, "updateOpenRingControlStatus: shi kaiqi");
                lists.get(i).setOpenRingControl(boolOpenRl);
                notifyItemChanged(i, 0);
            }
        }
    }

    /**
     * Same flag update as updateOpenRingControlStatus but without its logging; neither method
     * writes any student field.
     */
    public void updateOpenRingControlStatusNoClearStudent(boolean isAll, String motorNumber, boolean boolOpenRl) {
        if (isAll){
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setOpenRingControl(boolOpenRl);
            }
            notifyDataSetChanged();
            return;
        }
        if (TextUtils.isEmpty(motorNumber)){
            Log.i(TAG, "updateOpenRingControlStatus: 空");
            return;
        }
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getRingName().equals(motorNumber)){
                lists.get(i).setOpenRingControl(boolOpenRl);
                notifyItemChanged(i, 0);
            }
        }
    }

    /**
     * Stores the power as its decimal string, which sameToyUi later parses back with
     * Integer.valueOf to pick the battery icon. With isAll false, position must be a valid index
     * into lists; both forms rebind the whole list.
     */
    public void setRingPower(boolean isAll, int position, int power) {
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setRingPower(""+power);
            }
        }else {
            lists.get(position).setRingPower(""+power);
        }
        notifyDataSetChanged();
    }

    /**
     * Same pattern as setRingPower for the toy battery. Toy power is displayed only for connected
     * entries whose toy type is neither 0 nor 10.
     */
    public void setToyPower(boolean isAll, int position, int power) {
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setToyPower(""+power);
            }
        }else {
            lists.get(position).setToyPower(""+power);
        }
        notifyDataSetChanged();
    }

    /**
     * Name shown in the student panel while the entry has a selected student; position must be a
     * valid index when isAll is false.
     */
    public void setStudentName(boolean isAll, int position, String studentName) {
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setStudentName(studentName);
            }
        }else {
            lists.get(position).setStudentName(studentName);
        }
        notifyDataSetChanged();
    }

    /**
     * Selection flag that onBindViewHolder uses to choose between the student panel and the
     * select-student prompt. The start and connect click actions also check it.
     */
    public void setSelectStudentBool(boolean isAll, int position, boolean selectStudent) {
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setSelectStudent(selectStudent);
            }
        }else {
            lists.get(position).setSelectStudent(selectStudent);
        }
        notifyDataSetChanged();
    }

    /**
     * Writes only the connection flag and leaves student selection as it is; compare
     * setConnectStatusAndSelectStudent.
     */
    public void setConnectStatus(boolean isAll, int position, boolean isConnectStatus) {
        Log.i(TAG, "adapter_setConnectStatus: "+isConnectStatus+"___"+position+"__"+isAll);
        if (isAll){
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setConnectStatus(isConnectStatus);
            }
        }else {
            lists.get(position).setConnectStatus(isConnectStatus);
        }

        notifyDataSetChanged();
    }

    /**
     * Copies the connection state into the student selection for every toy type except 7 and 8, so
     * disconnecting such an entry also clears its student. Example: passing false to an entry of
     * type 2 leaves it disconnected with no student, while a type 8 entry ends disconnected but
     * still selected.
     */
    public void setConnectStatusAndSelectStudent(boolean isAll, int position, boolean isConnectStatus) {
        Log.i(TAG, "adapter_setConnectStatus: "+isConnectStatus+"___"+position+"__"+isAll);
        if (isAll){
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getToyType()!=7&&lists.get(i).getToyType()!=8) {
                    lists.get(i).setSelectStudent(isConnectStatus);
                }
                lists.get(i).setConnectStatus(isConnectStatus);
            }
        }else {
            if (lists.get(position).getToyType()!=7&&lists.get(position).getToyType()!=8) {
                lists.get(position).setSelectStudent(isConnectStatus);
            }
            lists.get(position).setConnectStatus(isConnectStatus);
        }

        notifyDataSetChanged();
    }

    /**
     * Same body as setConnectStatus: only the connection flag is written.
     */
    public void setConnectStatusNoClearStudent(boolean isAll, int position, boolean isConnectStatus) {
        Log.i(TAG, "adapter_setConnectStatus: "+isConnectStatus+"___"+position+"__"+isAll);
        if (isAll){
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setConnectStatus(isConnectStatus);
            }
        }else {
            lists.get(position).setConnectStatus(isConnectStatus);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Covers a null list passed to setData.
        if(lists == null){
            return 0;
        }
        return lists.size();
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds everything.
     */
    public void setData(List<BleConnectStatus> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; with null, clicks that pass their checks only log.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * The context must be able to inflate views and reach resources, because onCreateViewHolder
     * and every bitmap load use it.
     */
    public DeviceManageAdapter(Context context) {
        this.context = context;
    }


    @Override
    public DeviceManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout; its views are looked up once in the ViewHolder
        // constructor.
        View v = LayoutInflater.from(context).inflate(R.layout.device_adapter, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(DeviceManageAdapter.ViewHolder holder,final int position) {
        // Binding runs in two passes that write overlapping views. The first pass, keyed on
        // isSelectToy, sets the control roots, the select-student tint and the toy area through
        // showToyUi. The second pass, keyed on isSelectStudent, sets the control roots again along
        // with the student panel and background. Where both passes write the same view the second
        // wins, so editing visibility rules only in the first block may change nothing on screen.
        final BleConnectStatus baseBeanMx = lists.get(position);
        Log.i(TAG, "DeviceAdapter: "+baseBeanMx.toString());
        // Concatenating with an empty string shows a null ring name as the text "null" instead of
        // throwing.
        holder.ring_name.setText(""+baseBeanMx.getRingName());
        // The displayed index is one-based: position 0 reads "1".
        holder.index.setText(""+(position+1));
        if (baseBeanMx.isSelectToy()){//如果选择了教具
            // With a toy selected, the select-student prompt is tinted #585B87 in two cases: a
            // connected entry whose type is not 7 or 8, and a disconnected type 7 or 8 entry with
            // isJmJump set. Every other combination is grey #999999. For example, both a connected
            // type 7 entry and a disconnected type 3 entry are grey.
            if (!baseBeanMx.isJmJump()&&(baseBeanMx.getToyType()==7||baseBeanMx.getToyType()==8)) {
                Log.i(TAG, "DeviceAdapter1: 999999");
                holder.select_student_text.setTextColor(Color.parseColor("#999999"));
                holder.select_student_image.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
            }else if (baseBeanMx.isConnectStatus()&&baseBeanMx.getToyType()!=7&&baseBeanMx.getToyType()!=8) {
                Log.i(TAG, "DeviceAdapter1: 585B87__"+baseBeanMx.getRingName());
                holder.select_student_text.setTextColor(Color.parseColor("#585B87"));
                holder.select_student_image.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#585B87")));
            }else if (!baseBeanMx.isConnectStatus()&&(baseBeanMx.getToyType()==7||baseBeanMx.getToyType()==8)&&baseBeanMx.isJmJump()) {
                Log.i(TAG, "DeviceAdapter1: 585B87__999999"+baseBeanMx.getRingName()+"___"+baseBeanMx.isConnectStatus()+"__"+baseBeanMx.getToyType()+"__"+baseBeanMx.isJmJump());
                holder.select_student_text.setTextColor(Color.parseColor("#585B87"));
                holder.select_student_image.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#585B87")));
            }else {
                Log.i(TAG, "DeviceAdapter1: 585B87__999999***"+baseBeanMx.getRingName()+"___"+baseBeanMx.isConnectStatus()+"__"+baseBeanMx.getToyType()+"__"+baseBeanMx.isJmJump());
                holder.select_student_text.setTextColor(Color.parseColor("#999999"));
                holder.select_student_image.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
            }


            if (baseBeanMx.isSelectStudent()) {//如果选择了学生
                // With a student selected, a connected entry under open ring control shows only
                // the stop control. A connected entry without it shows only the start control, and
                // a disconnected entry shows only the connect control with the connect icon.
                if (baseBeanMx.isConnectStatus()){
                    if (baseBeanMx.isOpenRingControl()){
                        Log.i(TAG, "onBindViewHolder: 有教具，有学生，连接上了，开始训练了");
                        Log.i(TAG, "onBinView: 11");
                        holder.stop_singecmd_root.setVisibility(View.VISIBLE);
                        holder.start_singecmd_root.setVisibility(View.GONE);
                        holder.start_connect_root.setVisibility(View.GONE);
                    }else {
                        Log.i(TAG, "onBindViewHolder: 有教具，有学生，连接上了，未开始训练了");
                        holder.stop_singecmd_root.setVisibility(View.GONE);
                        holder.start_singecmd_root.setVisibility(View.VISIBLE);
                        holder.start_connect_root.setVisibility(View.GONE);
                        if (baseBeanMx.isJmJump()||(!baseBeanMx.isJmJump()&&baseBeanMx.getToyType()!=7&&baseBeanMx.getToyType()!=8)) {
                            Log.i(TAG, "onBinView: 33");
                            holder.start_singecmd.setBackgroundResource(R.mipmap.start_control);
                        }else {
                            Log.i(TAG, "onBinView: 22");
                            holder.start_singecmd.setBackgroundResource(R.mipmap.start_control);
                        }

                    }

                }else {
                    Log.i(TAG, "onBindViewHolder: 有教具，有学生，未连接上");
                    holder.stop_singecmd_root.setVisibility(View.GONE);
                    holder.start_singecmd_root.setVisibility(View.GONE);
                    holder.start_connect_root.setVisibility(View.VISIBLE);
                    holder.start_connect.setBackgroundResource(R.mipmap.connect_device_icon);
                    if (baseBeanMx.isJmJump()||(!baseBeanMx.isJmJump()&&baseBeanMx.getToyType()!=7&&baseBeanMx.getToyType()!=8)) {
                        Log.i(TAG, "onBinView: 55"+baseBeanMx.isJmJump()+"__"+baseBeanMx.getToyType());
                        holder.start_singecmd.setBackgroundResource(R.mipmap.start_control);
                    }else {
                        Log.i(TAG, "onBinView: 44");
                        holder.start_singecmd.setBackgroundResource(R.mipmap.start_control);
                    }

                }
            } else {                                     //如果没有选择学生
                                    //如果已选择教具
                    if (baseBeanMx.isConnectStatus()){
                        // Without a student, both connection states show the start control with
                        // the unstart_control image. For a disconnected entry, the second pass
                        // below swaps it for the connect control.
                        Log.i(TAG, "onBindViewHolder: 有教具，未选择学生，已连接上");
                        holder.stop_singecmd_root.setVisibility(View.GONE);
                        holder.start_singecmd_root.setVisibility(View.VISIBLE);
                        holder.start_singecmd.setBackgroundResource(R.mipmap.unstart_control);
                        Log.i(TAG, "onBinView: 66");
                    }else {
                        Log.i(TAG, "onBindViewHolder: 有教具，未选择学生，未连接上");
                        holder.stop_singecmd_root.setVisibility(View.GONE);
                        holder.start_singecmd_root.setVisibility(View.VISIBLE);
                        holder.start_singecmd.setBackgroundResource(R.mipmap.unstart_control);
                        Log.i(TAG, "onBinView: 77");
                    }
            }
            // Passing the real toy type makes showToyUi render the label and the shared status
            // area. A type it does not list falls to its default branch and leaves those views as
            // a recycled holder had them.
            showToyUi(holder, baseBeanMx,baseBeanMx.getToyType());
        }else {
            // Without a toy, all three control roots are hidden, and showToyUi(-1) resets the toy
            // area to its empty state.
            Log.i(TAG, "onBindViewHolder: 未选择教具");
            holder.stop_singecmd_root.setVisibility(View.GONE);
            holder.start_singecmd_root.setVisibility(View.GONE);
            holder.start_connect_root.setVisibility(View.GONE);
            holder.select_student_text.setTextColor(Color.parseColor("#999999"));
            holder.select_student_image.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
            showToyUi(holder, baseBeanMx,-1);
        }

        // Second pass. It sets the student panel and repeats the control visibility, overriding
        // the first pass; it also sets root_bg and divi after sameToyUi has already set them.
        if (baseBeanMx.isSelectStudent()){
            Log.i(TAG, "onBindViewHolder: 已选择学生"+baseBeanMx.isOpenRingControl()+"__"+baseBeanMx.isConnectStatus()+"___"+baseBeanMx.getGame_record_id());
            holder.have_student_root.setVisibility(View.VISIBLE);
            holder.nohave_student_root.setVisibility(View.GONE);
            // student_edit is hidden while a connected entry is under open ring control. When the
            // entry is connected without it, the icon is hidden only for types 7 and 8. When it is
            // not connected, the icon is shown.
            if (baseBeanMx.isConnectStatus()&&baseBeanMx.isOpenRingControl()){
                holder.student_edit.setVisibility(View.GONE);
                holder.stop_singecmd_root.setVisibility(View.VISIBLE);
                holder.start_singecmd_root.setVisibility(View.GONE);
                holder.start_connect_root.setVisibility(View.GONE);
            }else if (baseBeanMx.isConnectStatus()&&!baseBeanMx.isOpenRingControl()){
                if (baseBeanMx.getToyType()==7||baseBeanMx.getToyType()==8) {
                    holder.student_edit.setVisibility(View.GONE);
                }else {
                    holder.student_edit.setVisibility(View.VISIBLE);
                }
                holder.stop_singecmd_root.setVisibility(View.GONE);
                holder.start_singecmd_root.setVisibility(View.VISIBLE);
                holder.start_connect_root.setVisibility(View.GONE);
            }else {
                holder.stop_singecmd_root.setVisibility(View.GONE);
                holder.start_singecmd_root.setVisibility(View.GONE);
                holder.start_connect_root.setVisibility(View.VISIBLE);
                holder.start_connect.setBackgroundResource(R.mipmap.connect_device_icon);
                holder.student_edit.setVisibility(View.VISIBLE);
            }
            // A selected student always gets the blue background here, even where sameToyUi or the
            // no-toy reset had set the white one.
            holder.root_bg.setBackgroundResource(R.drawable.blue_shape);
            holder.divi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // isStudent chooses between the student head icon with the stored phone, and the other
            // head image with a fixed label in place of a phone.
            if (baseBeanMx.isStudent()){
                holder.student_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.student_headicon));
                holder.student_name.setText(""+baseBeanMx.getStudentName());
                holder.student_phone.setText(""+baseBeanMx.getStudentPhone());
            }else {
                holder.student_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.head_image));
                holder.student_name.setText(""+baseBeanMx.getStudentName());
                holder.student_phone.setText("体验用户");
            }
        }else {
            Log.i(TAG, "onBindViewHolder: 未选择学生");
            holder.have_student_root.setVisibility(View.GONE);
            holder.nohave_student_root.setVisibility(View.VISIBLE);
            holder.student_edit.setVisibility(View.GONE);
            // Without a student, a connected toy row shows the start control on a blue background,
            // and a disconnected one shows the connect control on white. In both cases types 7 and
            // 8 give the connect button the toconnect_device_icon image and other types get
            // connect_device_icon.
            if (baseBeanMx.isSelectToy()){//如果选择了教具
                if (baseBeanMx.isConnectStatus()){
                    holder.root_bg.setBackgroundResource(R.drawable.blue_shape);
                    holder.divi.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.stop_singecmd_root.setVisibility(View.GONE);
                    holder.start_singecmd_root.setVisibility(View.VISIBLE);
                    holder.start_connect_root.setVisibility(View.GONE);
                    if (baseBeanMx.getToyType()==7||baseBeanMx.getToyType()==8) {
                        holder.start_connect.setBackgroundResource(R.mipmap.toconnect_device_icon);
                    }else {
                        holder.start_connect.setBackgroundResource(R.mipmap.connect_device_icon);
                    }

                }else {
                    holder.root_bg.setBackgroundResource(R.drawable.white_shape);
                    holder.divi.setBackgroundColor(Color.parseColor("#CECECE"));
                    holder.stop_singecmd_root.setVisibility(View.GONE);
                    holder.start_singecmd_root.setVisibility(View.GONE);
                    holder.start_connect_root.setVisibility(View.VISIBLE);
                    if (baseBeanMx.getToyType()==7||baseBeanMx.getToyType()==8) {
                        holder.start_connect.setBackgroundResource(R.mipmap.toconnect_device_icon);
                    }else {
                        holder.start_connect.setBackgroundResource(R.mipmap.connect_device_icon);
                    }

                }
            }else {
                // No toy and no student: all three controls stay hidden, as the first pass left
                // them.
                holder.stop_singecmd_root.setVisibility(View.GONE);
                holder.start_singecmd_root.setVisibility(View.GONE);
                holder.start_connect_root.setVisibility(View.GONE);
            }
        }

        //选择学生
        Action1<Void> toSelectStudent = new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // While App.isExpire is true this action does nothing and shows no toast. The toy,
                // connect and disconnect actions open with the same guard.
                if (App.isExpire) return;
                // This check re-reads lists at click time; the checks below use baseBeanMx, the
                // entry fetched when the row was bound.
                if (!lists.get(position).isSelectToy()){
                    MyToast.showModelToast(context, "请先选择教具类型");
                    return;
                }
                // The condition reduces to isJmJump being set or a type other than 7 and 8, so
                // types 7 and 8 need isJmJump before a student can be picked.
                if (baseBeanMx.isJmJump()||(!baseBeanMx.isJmJump()&&baseBeanMx.getToyType()!=7&&baseBeanMx.getToyType()!=8)) {
                    //OK,
                } else {
                    MyToast.showModelToast(context, "请先选择积木编号");
                    return;
                }
                // Only types 0 to 6, 9 and 10 must be connected first. Every other type, including
                // 7, 8 and 11 to 14, reaches the listener while disconnected.
                if (baseBeanMx.getToyType()==0||
                        baseBeanMx.getToyType()==1||
                        baseBeanMx.getToyType()==2||
                        baseBeanMx.getToyType()==3||
                        baseBeanMx.getToyType()==4||
                        baseBeanMx.getToyType()==5||
                        baseBeanMx.getToyType()==6||
                        baseBeanMx.getToyType()==9||
                        baseBeanMx.getToyType()==10) {
                    if (!baseBeanMx.isConnectStatus()){
                        MyToast.showModelToast(context, "请先连接设备后再选择学生");
                        return;
                    }
                }
                if (listener!=null) {
                    listener.toSelectStudent(position);
                }
            }
        };
        // The action sits on the no-student panel, which the second pass shows only while no
        // student is selected.
        ToolUtil.throttleClick(holder.nohave_student_root, toSelectStudent);

        //更换学生
        Action1<Void> toJumpStudent = new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Changing the student returns silently in three cases: no toy selected, a
                // connected type 7 or 8 entry, or open ring control.
                if (!lists.get(position).isSelectToy()){
                    return;
                }
                if ((baseBeanMx.getToyType()==7||baseBeanMx.getToyType()==8)&&baseBeanMx.isConnectStatus()) {
                    return;
                }
                if (lists.get(position).isOpenRingControl()){
                    return;
                }
                if (listener!=null) {
                    Log.i(TAG, "to_connect_root: 11");
                    listener.toJumpStudent(position);
                }else {
                    Log.i(TAG, "to_connect_root: 22");
                }
            }
        };
        ToolUtil.throttleClick(holder.jump_student, toJumpStudent);

        //选择教具类型
        Action1<Void> enterToy = new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (App.isExpire) return;
                // Only a type 7 or 8 entry that is not connected opens the toy screen through
                // jumpToy; every other case only logs. Example: a disconnected type 8 entry calls
                // jumpToy(position, 8), while a type 3 entry does nothing visible.
                if ((baseBeanMx.getToyType()!=7&&baseBeanMx.getToyType()!=8)||baseBeanMx.isConnectStatus()) {
                    Log.i(TAG, "toy_select_root: 正在连接中");
                }else if (listener!=null) {
                    listener.jumpToy(position,baseBeanMx.getToyType());
                }
            }
        };
        ToolUtil.throttleClick(holder.toy_select_root, enterToy);

        //开启脑控
        //积木特殊处理
        Action1<Void> startSingeStartCmd = new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Log.i(TAG, "to_connect_root: 连接");
                // Starting requires a selected student, and for types 7 and 8 also isJmJump;
                // connection is not checked here.
                if (!baseBeanMx.isSelectStudent()){
                    MyToast.showModelToast(context, "您还未选择任何学生。");
                    return;
                }
                if (baseBeanMx.isJmJump()||(!baseBeanMx.isJmJump()&&baseBeanMx.getToyType()!=7&&baseBeanMx.getToyType()!=8)) {
                    //OK
                }else {
                    MyToast.showModelToast(context, "请先选择积木编号");
                    return;
                }
                if (listener!=null) {
                    Log.i(TAG, "to_connect_root: __"+lists.get(position).getToyType());
                    // The toy type passed on is re-read from lists at click time.
                    listener.startSingeStartCmd(position,lists.get(position).getToyType());
                }else {
                    Log.i(TAG, "to_connect_root: 22");
                }
            }
        };
        ToolUtil.throttleClick(holder.start_singecmd, startSingeStartCmd);

        //关闭脑控
        Action1<Void> stopSingeStartCmd = new Action1<Void>() {
            @Override
            public void call(Void unused) {

                // Stopping only needs a connected entry; the open-ring-control flag is not
                // checked.
                if (!baseBeanMx.isConnectStatus()) {
                    MyToast.showModelToast(context, "未连接");
                    return;
                }
                if (listener != null) {
                    Log.i(TAG, "关闭脑控 start_singecmd: 11");
                    listener.stopSingeStartCmd(position);
                } else {
                    Log.i(TAG, "关闭脑控 start_singecmd: 22");
                }
            }
        };
        ToolUtil.throttleClick(holder.stop_singecmd, stopSingeStartCmd);

        //连接教具
        Action1<Void> startBleConnect = new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (App.isExpire) return;
                // Connecting checks, in order, a selected toy, isJmJump for types 7 and 8, and a
                // selected student for those two types. Other types may connect before a student
                // is chosen, which toSelectStudent requires for types 0 to 6, 9 and 10.
                if (!lists.get(position).isSelectToy()){
                    MyToast.showModelToast(context, "请先选择教具类型");
                    return;
                }
                if (baseBeanMx.isJmJump()||(!baseBeanMx.isJmJump()&&baseBeanMx.getToyType()!=7&&baseBeanMx.getToyType()!=8)) {
                    //OK
                }else {
                    MyToast.showModelToast(context, "请先选择积木编号");
                    return;
                }
                if(!baseBeanMx.isSelectStudent()
                        &&(baseBeanMx.getToyType()==7||baseBeanMx.getToyType()==8)){
                    MyToast.showModelToast(context, "请先选择学生");
                    return;
                }
                if (listener!=null) {
                    Log.i(TAG, "ble_button: 11");
                    listener.startBleConnect(position,lists.get(position).getToyType());
                }else {
                    Log.i(TAG, "ble_button: 22");
                }
            }
        };
        ToolUtil.throttleClick(holder.start_connect, startBleConnect);

        //断开教具
        Action1<Void> disBleConnect = new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (App.isExpire) return;
                // Disconnecting is refused with a toast when the entry is not connected.
                if (!baseBeanMx.isConnectStatus()) {
                    MyToast.showModelToast(context, "未连接上");
                    return;
                }
                if (listener!=null) {
                    Log.i(TAG, "ble_button: 11");
                    listener.disBleConnect(position);
                }else {
                    Log.i(TAG, "ble_button: 22");
                }
            }
        };
        ToolUtil.throttleClick(holder.disconnect_button, disBleConnect);

    }

    /**
     * Renders the toy name, connection marks, worn state, live value, timer and battery levels for
     * any listed toy type. showToyUi calls it after setting the type label and icon. A
     * disconnected entry resets most of these to placeholders and gets the white background.
     */
    private void sameToyUi(ViewHolder holder,BleConnectStatus bleConnectStatus,int toyType) {
        Log.i(TAG, "sameToyUi: "+bleConnectStatus.toString());
        holder.toy_type.setTextColor(Color.parseColor("#456678"));
        holder.toy_name.setVisibility(View.VISIBLE);
        // For types 7 and 8, toy_name shows a prompt until isJmJump is set. Once it is set, the
        // stored toy name shows, and toy_jump appears only while the entry is neither connected
        // nor under ring control. Other types show the name and hide toy_jump.
        if (!bleConnectStatus.isJmJump()&&(bleConnectStatus.getToyType()==7||bleConnectStatus.getToyType()==8)) {
            holder.toy_name.setText("请选择编号");
            holder.toy_jump.setVisibility(View.GONE);
        }else if(bleConnectStatus.isJmJump()&&(bleConnectStatus.getToyType()==7||bleConnectStatus.getToyType()==8)){
            holder.toy_name.setText(""+bleConnectStatus.getToyName());
            if (!bleConnectStatus.isOpenRingControl()&&!bleConnectStatus.isConnectStatus()) {
                holder.toy_jump.setVisibility(View.VISIBLE);
            }else {
                holder.toy_jump.setVisibility(View.GONE);
            }
        }else {
            holder.toy_name.setText(""+bleConnectStatus.getToyName());
            holder.toy_jump.setVisibility(View.GONE);
        }

        holder.toy_okconnect.setVisibility(View.VISIBLE);
        holder.ring_okconnect.setVisibility(View.VISIBLE);

        // A connected entry shows both ok_connect marks, the blue background and the ring battery.
        // The toy battery row is hidden for types 0 and 10.
        if (bleConnectStatus.isConnectStatus()) {
            if (bleConnectStatus.getToyType()!=0&&bleConnectStatus.getToyType()!=10){
                holder.toy_power_root.setVisibility(View.VISIBLE);
            }else {
                holder.toy_power_root.setVisibility(View.GONE);
            }

            holder.ring_power_root.setVisibility(View.VISIBLE);
            holder.toy_okconnect.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ok_connect));
            holder.ring_okconnect.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ok_connect));
            holder.root_bg.setBackgroundResource(R.drawable.blue_shape);
            holder.divi.setBackgroundColor(Color.parseColor("#FFFFFF"));

            // okWeared is true when updateConcentrationPowerAndTimer received att_value 0. When it
            // is false, a warning image appears and the ring icon changes.
            if (bleConnectStatus.isOkWeared()) {
                holder.ok_dai.setVisibility(View.GONE);
                holder.ok_dai_ring.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ringok_icon));
            }else {
                holder.ok_dai.setVisibility(View.VISIBLE);
                holder.ok_dai.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yichang));
                holder.ok_dai_ring.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring2_icon));
            }
            // The live value and timer show only under open ring control. Type 10 shows the relax
            // value and every other type the concentration value.
            if (bleConnectStatus.isOpenRingControl()){
                holder.divi.setBackgroundColor(Color.parseColor("#FFFFFF"));
                if(toyType==10){
                    holder.concentration.setText(bleConnectStatus.getRelax());
                }else{
                    holder.concentration.setText(bleConnectStatus.getConcentration());
                }
                holder.concentration.setTextColor(Color.parseColor("#006CFF"));
                // The cast applies to the millisecond difference before the division, giving whole
                // seconds. Example: a difference of 125000 gives 125.
                int totalTime = (int) (App.totalStartTime- bleConnectStatus.getStartTimeCount()) / 1000;
                // Seconds within the minute, padded to two digits below. Examples: 125 seconds
                // displays "2:05", 120 seconds displays "2:00" and 612 seconds displays "10:12".
                // Minutes keep counting past 59.
                int show___tdd =totalTime%60;
                if (show___tdd==0){
                    holder.start_time.setText(totalTime/60  + ":00");
                }else if(show___tdd<10){
                    holder.start_time.setText(totalTime/60  + ":0"+show___tdd);
                }else {
                    holder.start_time.setText(totalTime/60 + ":" + show___tdd);
                }
            }else {
                holder.concentration.setText("--");
                holder.concentration.setTextColor(Color.parseColor("#000000"));
                holder.start_time.setText("--");
            }
            //电量显示icon
            if (!TextUtils.isEmpty(bleConnectStatus.getRingPower())) {
                // Ring battery bands: below 20 uses power0, each ten-point band from 20 up to 80
                // moves up one icon (power1 to power6), 80 to 90 inclusive uses power7, and above
                // 90 up to 100 uses power8. Example: "45" gives power3. A value above 100 matches
                // no branch and leaves whatever icon the holder last showed. Integer.valueOf
                // throws NumberFormatException for text that is not a decimal integer.
                holder.ring_power.setText(bleConnectStatus.getRingPower() + "%");
                if (Integer.valueOf(bleConnectStatus.getRingPower()) < 20) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power0));
                } else if (Integer.valueOf(bleConnectStatus.getRingPower()) >= 20 && Integer.valueOf(bleConnectStatus.getRingPower()) < 30) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power1));
                } else if (Integer.valueOf(bleConnectStatus.getRingPower()) >= 30 && Integer.valueOf(bleConnectStatus.getRingPower()) < 40) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power2));
                } else if (Integer.valueOf(bleConnectStatus.getRingPower()) >= 40 && Integer.valueOf(bleConnectStatus.getRingPower()) < 50) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power3));
                } else if (Integer.valueOf(bleConnectStatus.getRingPower()) >= 50 && Integer.valueOf(bleConnectStatus.getRingPower()) < 60) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power4));
                } else if (Integer.valueOf(bleConnectStatus.getRingPower()) >= 60 && Integer.valueOf(bleConnectStatus.getRingPower()) < 70) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power5));
                } else if (Integer.valueOf(bleConnectStatus.getRingPower()) >= 70 && Integer.valueOf(bleConnectStatus.getRingPower()) < 80) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power6));
                } else if (Integer.valueOf(bleConnectStatus.getRingPower()) >= 80 && Integer.valueOf(bleConnectStatus.getRingPower()) <= 90) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power7));
                } else if (Integer.valueOf(bleConnectStatus.getRingPower()) > 90 && Integer.valueOf(bleConnectStatus.getRingPower()) <= 100) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power8));
                }
            }
            // Toy battery bands are closed at the top instead: 20 and below uses power0, and each
            // band (20,30], (30,40] through (90,100] moves up one icon to power8. Example: "30"
            // gives power1 here, while the same ring value gives power2. Values above 100 leave
            // the icon unchanged.
            if (!TextUtils.isEmpty(bleConnectStatus.getToyPower())) {
                holder.toy_power.setText(bleConnectStatus.getToyPower() + "%");
                if (Integer.valueOf(bleConnectStatus.getToyPower()) <= 20) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power0));
                } else if (Integer.valueOf(bleConnectStatus.getToyPower()) > 20 && Integer.valueOf(bleConnectStatus.getToyPower()) <= 30) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power1));
                } else if (Integer.valueOf(bleConnectStatus.getToyPower()) > 30 && Integer.valueOf(bleConnectStatus.getToyPower()) <= 40) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power2));
                } else if (Integer.valueOf(bleConnectStatus.getToyPower()) > 40 && Integer.valueOf(bleConnectStatus.getToyPower()) <= 50) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power3));
                } else if (Integer.valueOf(bleConnectStatus.getToyPower()) > 50 && Integer.valueOf(bleConnectStatus.getToyPower()) <= 60) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power4));
                } else if (Integer.valueOf(bleConnectStatus.getToyPower()) > 60 && Integer.valueOf(bleConnectStatus.getToyPower()) <= 70) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power5));
                } else if (Integer.valueOf(bleConnectStatus.getToyPower()) > 70 && Integer.valueOf(bleConnectStatus.getToyPower()) <= 80) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power6));
                } else if (Integer.valueOf(bleConnectStatus.getToyPower()) > 80 && Integer.valueOf(bleConnectStatus.getToyPower()) <= 90) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power7));
                } else if (Integer.valueOf(bleConnectStatus.getToyPower()) > 90 && Integer.valueOf(bleConnectStatus.getToyPower()) <= 100) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power8));
                }
            }
        } else {
            // Disconnected: both battery rows and the worn warning are hidden, both marks switch
            // to nook_connect, the live value and timer show dashes, and the background turns
            // white.
            holder.toy_power_root.setVisibility(View.GONE);
            holder.ring_power_root.setVisibility(View.GONE);
            holder.toy_okconnect.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.nook_connect));
            holder.ring_okconnect.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.nook_connect));
            holder.ok_dai.setVisibility(View.GONE);
            holder.ok_dai_ring.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring_icon));
            holder.concentration.setText("--");
            holder.concentration.setTextColor(Color.parseColor("#000000"));
            holder.start_time.setText("--");
            holder.root_bg.setBackgroundResource(R.drawable.white_shape);
            holder.divi.setBackgroundColor(Color.parseColor("#CECECE"));
        }
    }

    /**
     * Maps a toy type to its label, image and att_text caption, then calls sameToyUi for each
     * listed type from 0 to 14. -1 resets the toy area for a row with no toy. Any other value
     * changes nothing, so a recycled holder keeps its previous toy views.
     */
    private void showToyUi(ViewHolder holder,BleConnectStatus bleConnectStatus,int toyType) {
        switch (toyType){
            case 0:
                holder.toy_type.setText("专注模式");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.mx_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 1:
                holder.toy_type.setText("智脑水舞");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.shuiwu_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 2:
                holder.toy_type.setText("智脑恐龙");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.konglong_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 3:
                holder.toy_type.setText("智脑碰碰车");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ppc_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 4:
                holder.toy_type.setText("智脑UFO");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ufo_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 5:
                holder.toy_type.setText("智脑SUV");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saiche_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 6:
                holder.toy_type.setText("智脑赛车");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saidao_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 7:
                // Types 7 and 8 show getJmToyReName once isJmJump is set, otherwise a fixed
                // default label.
                if(bleConnectStatus.isJmJump()){
                    holder.toy_type.setText(bleConnectStatus.getJmToyReName());
                }else{
                    holder.toy_type.setText("启蒙积木");
                }

                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 8:
                if(bleConnectStatus.isJmJump()){
                    holder.toy_type.setText(bleConnectStatus.getJmToyReName());
                }else{
                    holder.toy_type.setText("动力积木");
                }

                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 9:
                holder.toy_type.setText("智脑足球");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.znzq_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 10:
                // Type 10 is the only type with a different att_text caption, which matches
                // sameToyUi showing getRelax for this type.
                holder.toy_type.setText("放松模式");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fs_icon));
                holder.att_text.setText("实时放松度");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 11:
                holder.toy_type.setText("智脑赛车Pro");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.scpro_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 12:
                holder.toy_type.setText("智脑攀爬车");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.rc_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 13:
                holder.toy_type.setText("智脑娃娃机");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.znwwj_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case 14:
                holder.toy_type.setText("智脑数码车");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.sm_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder,bleConnectStatus,toyType);
                break;
            case -1://未选择教具
                    // Reset path: it hides the toy name, toy mark and both battery rows, shows the
                    // ring mark as not connected, and restores the grey label colour and white
                    // background, because sameToyUi is not called here.
                    holder.toy_type.setText("未选择教具");
                    holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.no_toy));
                    holder.toy_jump.setVisibility(View.GONE);
                    holder.toy_type.setTextColor(Color.parseColor("#4D4D4D"));
                    holder.toy_name.setVisibility(View.GONE);
                    holder.toy_okconnect.setVisibility(View.GONE);
                    holder.ring_okconnect.setVisibility(View.VISIBLE);
                    holder.ring_okconnect.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.nook_connect));
                    holder.toy_power_root.setVisibility(View.GONE);
                    holder.ring_power_root.setVisibility(View.GONE);
                    holder.divi.setBackgroundColor(Color.parseColor("#CECECE"));
                    holder.root_bg.setBackgroundResource(R.drawable.white_shape);
                break;
            // Unlisted types fall through without touching any view.
            default:
                break;
        }
    }


    /**
     * Holds the row's views, each found once by id when the row is inflated; onBindViewHolder and
     * sameToyUi then only change their state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView toy_type,ring_name, start_time, concentration, student_name, student_phone, ring_power, toy_power, index, toy_name;
        View divi;
        LinearLayout jump_student,start_singecmd_root,start_connect_root,stop_singecmd_root,root_bg;
        Button disconnect_button, start_connect,start_singecmd,stop_singecmd;
        ImageView toy_image,toy_jump,ok_dai_ring,ring_okconnect,toy_okconnect,student_image,select_student_image,
                ok_dai, ringpower_icon, toypower_icon,student_edit;
        RelativeLayout toy_select_root,toy_power_root,ring_power_root;
        FrameLayout nohave_student_root,have_student_root;
        TextView select_student_text,att_text;


        /**
         * Each cast must match the view type used in device_adapter; a mismatch throws
         * ClassCastException when the row is created.
         */
        public ViewHolder(View view) {
            super(view);
            toy_select_root = (RelativeLayout) view.findViewById(R.id.toy_select_root);
            index = (TextView) view.findViewById(R.id.index);
            att_text = (TextView) view.findViewById(R.id.att_text);
            select_student_text = (TextView) view.findViewById(R.id.select_student_text);
            select_student_image = (ImageView) view.findViewById(R.id.select_student_image);
            divi = view.findViewById(R.id.divi);
            toy_type = (TextView) view.findViewById(R.id.toy_type);
            ring_name = (TextView) view.findViewById(R.id.ring_name);
            toy_power_root = (RelativeLayout) view.findViewById(R.id.toy_power_root);
            ring_power_root = (RelativeLayout) view.findViewById(R.id.ring_power_root);
            disconnect_button = (Button) view.findViewById(R.id.disconnect_button);
            start_connect = (Button) view.findViewById(R.id.start_connect);
            ok_dai = (ImageView) view.findViewById(R.id.ok_dai);
            ringpower_icon = (ImageView) view.findViewById(R.id.ringpower_icon);
            toypower_icon = (ImageView) view.findViewById(R.id.toypower_icon);
            start_time = (TextView) view.findViewById(R.id.start_time);
            concentration = (TextView) view.findViewById(R.id.concentration);
            student_name = (TextView) view.findViewById(R.id.student_name);
            student_edit = (ImageView) view.findViewById(R.id.student_edit);
            student_image = (ImageView) view.findViewById(R.id.student_image);
            student_phone = (TextView) view.findViewById(R.id.student_phone);
            toy_okconnect = (ImageView) view.findViewById(R.id.toy_okconnect);
            ring_okconnect = (ImageView) view.findViewById(R.id.ring_okconnect);
            toy_image = (ImageView) view.findViewById(R.id.toy_image);
            toy_jump = (ImageView) view.findViewById(R.id.toy_jump);
            jump_student = (LinearLayout) view.findViewById(R.id.jump_student);
            toy_name = (TextView) view.findViewById(R.id.toy_name);
            nohave_student_root = (FrameLayout) view.findViewById(R.id.nohave_student_root);
            have_student_root = (FrameLayout) view.findViewById(R.id.have_student_root);
            ring_power = (TextView) view.findViewById(R.id.ring_power);
            toy_power = (TextView) view.findViewById(R.id.toy_power);
            start_singecmd_root = (LinearLayout) view.findViewById(R.id.start_singecmd_root);
            start_connect_root = (LinearLayout) view.findViewById(R.id.start_connect_root);
            stop_singecmd_root = (LinearLayout) view.findViewById(R.id.stop_singecmd_root);
            start_singecmd = (Button) view.findViewById(R.id.start_singecmd);
            root_bg = (LinearLayout) view.findViewById(R.id.root_bg);
            ok_dai_ring = (ImageView) view.findViewById(R.id.ok_dai_ring);
            stop_singecmd = (Button) view.findViewById(R.id.stop_singecmd);
        }
    }
}
