/*
 * Drives a RecyclerView list where each row shows one BleConnectStatus entry: a ring, an optional
 * teaching toy and an optional student. Callers push live readings and status changes through the
 * update and set methods. These change entries in lists and then notify the adapter.
 * onBindViewHolder then rebuilds the whole row from the entry's flags and hands the toy area to
 * showToyUi and sameToyUi. Row taps are checked against the same flags and, when allowed, passed
 * to the OnItemClickListener with the row position. The methods share the list, the listener and
 * App's static isExpire and totalStartTime.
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

/**
 * Keeps no per-row state of its own. Everything on screen comes from the BleConnectStatus at the
 * bound position, so a change must be written to that entry and followed by a notify call before
 * it shows.
 */
public class DeviceManageAdapter1 extends RecyclerView.Adapter<DeviceManageAdapter1.ViewHolder> {

    public static final String TAG = "RecordAdapter";
    /**
     * The backing rows, one BleConnectStatus per row in display order. setData swaps the
     * reference, and the update methods change the entries in place. The field is public, so
     * outside code may change it too, but the screen only catches up on the next notify.
     */
    public List<BleConnectStatus> lists = new ArrayList<>();
    /**
     * Used to inflate rows, decode bitmap resources and show toasts.
     */
    public Context context;

    /**
     * Pushes one set of readings into rows. With is_ischange false, only rows whose ring name
     * equals ring_name get the values, each with its own notify. With true, every row gets the
     * same values and one full refresh follows. okweared is a code: setOkWeared receives okweared
     * == 0, so 0 gives true and any other value gives false.
     */
    public void updateConcentrationPowerAndTimer(boolean is_ischange, String ring_name, String relax, String concentration, int okweared, String ringpower, String toypower, long start_time) {
        if (!is_ischange) {
            for (int i = 0; i < lists.size(); i++) {
                // Every matching row is updated, not just the first, so two rows with the same
                // ring name both change.
                if (lists.get(i).getRingName().equals(ring_name)) {
                    lists.get(i).setRingPower(ringpower);
                    lists.get(i).setRelax(relax);
                    lists.get(i).setConcentration(concentration);
                    lists.get(i).setOkWeared(okweared == 0);
                    // start_time is the base that sameToyUi subtracts from App.totalStartTime to
                    // show elapsed training time.
                    lists.get(i).setStartTimeCount(start_time);
                    lists.get(i).setToyPower(toypower);
                    // The payload 0 is only a marker. The payload overload of onBindViewHolder is
                    // not overridden, so the row is still rebound in full. A non-empty payload
                    // lets an animator such as DefaultItemAnimator reuse the holder instead of
                    // cross-fading it.
                    notifyItemChanged(i, 0);
                }
            }
        } else {
            for (BleConnectStatus bleConnectStatus : lists) {
                bleConnectStatus.setRingPower(ringpower);
                bleConnectStatus.setRelax(relax);
                bleConnectStatus.setConcentration(concentration);
                bleConnectStatus.setOkWeared(okweared == 0);
                bleConnectStatus.setToyPower(toypower);
                bleConnectStatus.setStartTimeCount(start_time);
            }
            // Every row changed, so one full refresh replaces per-row notifications.
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the training-started flag read by onBindViewHolder and sameToyUi. isAll true sets it on
     * every row. Otherwise ring_name picks the rows by exact name match.
     */
    public void updateOpenRingControlStatus(boolean isAll, String ring_name, boolean status) {
        Log.i(TAG, "updateOpenRlStatus: " + isAll + "__" + ring_name + "__" + status);
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setOpenRingControl(status);
            }
            notifyDataSetChanged();
        } else {
            // TextUtils.isEmpty is true for null as well as "", so both return without touching
            // any row or notifying.
            if (TextUtils.isEmpty(ring_name)) {
                Log.i(TAG, "updateOpenRingControlStatus: 空");
                return;
            } else {
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getRingName().equals(ring_name)) {
                        Log.i(TAG, "updateOpenRingControlStatus: shi kaiqi");
                        lists.get(i).setOpenRingControl(status);
                        notifyItemChanged(i, 0);
                    }
                }
            }
        }
    }

    /**
     * Same steps as updateOpenRingControlStatus, minus the entry log line.
     */
    public void updateOpenRingControlStatusNoClearStudent(boolean isAll, String ring_name, boolean status) {
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setOpenRingControl(status);
            }
            notifyDataSetChanged();
        } else {
            if (TextUtils.isEmpty(ring_name)) {
                Log.i(TAG, "updateOpenRingControlStatus: 空");
                return;
            } else {
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getRingName().equals(ring_name)) {
                        lists.get(i).setOpenRingControl(status);
                        notifyItemChanged(i, 0);
                    }
                }
            }
        }
    }

    /**
     * Rows start empty until setData or direct edits to lists fill them.
     */
    public DeviceManageAdapter1(Context context) {
        this.context = context;
    }

    /**
     * Stores power as its decimal string, for example 45 becomes "45", the form sameToyUi later
     * parses with Integer.valueOf. With is_ischange true every row gets the value and position is
     * ignored. Otherwise position must be a valid index in lists, or get throws
     * IndexOutOfBoundsException. Both paths end with a full refresh.
     */
    public void setRingPower(boolean is_ischange, int position, int power) {
        if (is_ischange) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setRingPower(power + "");
            }
        } else {
            lists.get(position).setRingPower(power + "");
        }
        notifyDataSetChanged();
    }

    /**
     * Same pattern as setRingPower for the toy reading: every row when is_ischange is true, else
     * only the row at position, then a full refresh.
     */
    public void setToyPower(boolean is_ischange, int position, int power) {
        if (is_ischange) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setToyPower(power + "");
            }
        } else {
            lists.get(position).setToyPower(power + "");
        }
        notifyDataSetChanged();
    }

    /**
     * Sets connection state for every row when is_ischange is true, else for the row at position,
     * which must be in range. Connection state is the main switch in onBindViewHolder and
     * sameToyUi. It decides which of the start, stop and connect buttons show, and whether power
     * and wear readings appear.
     */
    public void setConnectStatus(boolean is_ischange, int position, boolean isconnect) {
        Log.i(TAG, "adapter_setConnectStatus: " + isconnect + "___" + position + "__" + is_ischange);
        if (is_ischange) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setConnectStatus(isconnect);
            }
        } else {
            lists.get(position).setConnectStatus(isconnect);
        }
        notifyDataSetChanged();
    }

    /**
     * Runs exactly the same steps and log line as setConnectStatus.
     */
    public void setConnectStatusNoClearStudent(boolean is_ischange, int position, boolean isconnect) {
        Log.i(TAG, "adapter_setConnectStatus: " + isconnect + "___" + position + "__" + is_ischange);
        if (is_ischange) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setConnectStatus(isconnect);
            }
        } else {
            lists.get(position).setConnectStatus(isconnect);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row view itself, while passing parent still
        // lets the layout's root parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.device_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BleConnectStatus t = lists.get(position);
        Log.i(TAG, "DeviceAdapter: " + t.toString());
        holder.ring_name.setText("" + t.getRingName());
        // Shows a 1-based row number: position 0 displays "1".
        holder.index.setText("" + (position + 1));
        if (t.isSelectToy()) { //选择了教具
            // Toy types 7 and 8 need a block number chosen (isJmJump true) before a student can be
            // picked, so until then the select-student prompt is greyed. Any other toy type, or 7
            // or 8 with a number, gets the active colour.
            if (!t.isJmJump() && (t.getToyType() == 7 || t.getToyType() == 8)) {
                holder.select_student_text.setTextColor(Color.parseColor("#999999"));
                holder.select_student_image.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
            } else {
                holder.select_student_text.setTextColor(Color.parseColor("#585B87"));
                holder.select_student_image.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#585B87")));
            }
            if (t.isSelectStudent()) { //选择了学生
                // Within the toy pass, connected rows show start or stop by the training flag, and
                // disconnected rows show the connect button. The student pass below repeats these
                // choices.
                if (t.isConnectStatus()) {//连接上
                    if (t.isOpenRingControl()) { //开始训练了
                        Log.i(TAG, "onBindViewHolder: 有教具，有学生，连接上了，开始训练了");
                        Log.i(TAG, "onBinView: 11");
                        holder.start_singecmd_root.setVisibility(View.GONE);
                        holder.stop_singecmd_root.setVisibility(View.VISIBLE);
                        holder.start_connect_root.setVisibility(View.GONE);
                    } else { //未开始训练
                        Log.i(TAG, "onBindViewHolder: 有教具，有学生，连接上了，未开始训练了");
                        holder.start_singecmd_root.setVisibility(View.VISIBLE);
                        holder.stop_singecmd_root.setVisibility(View.GONE);
                        holder.start_connect_root.setVisibility(View.GONE);
                        if (!t.isJmJump() && (t.getToyType() == 7 || t.getToyType() == 8)) {
                            Log.i(TAG, "onBinView: 22");
                            holder.start_singecmd.setBackgroundResource(R.mipmap.start_control);
                        } else {
                            Log.i(TAG, "onBinView: 33");
                            holder.start_singecmd.setBackgroundResource(R.mipmap.start_control);
                        }
                    }
                } else { //未连接
                    Log.i(TAG, "onBindViewHolder: 有教具，有学生，未连接上");
                    holder.stop_singecmd_root.setVisibility(View.GONE);
                    holder.start_singecmd_root.setVisibility(View.GONE);
                    holder.start_connect_root.setVisibility(View.VISIBLE);
                    holder.start_connect.setBackgroundResource(R.mipmap.connect_device_icon);
                    if (!t.isJmJump() && (t.getToyType() == 7 || t.getToyType() == 8)) {
                        Log.i(TAG, "onBinView: 44");
                        holder.start_singecmd.setBackgroundResource(R.mipmap.start_control);
                    } else {
                        Log.i(TAG, "onBinView: 55" + t.isJmJump() + "__" + t.getToyType());
                        holder.start_singecmd.setBackgroundResource(R.mipmap.start_control);
                    }
                }
            } else { //未选择学生
                // With no student, the start button row shows here whether connected or not. The
                // student pass below then hides it and shows the connect button instead.
                if (t.isConnectStatus()) { //已连接上
                    Log.i(TAG, "onBindViewHolder: 有教具，未选择学生，已连接上");
                    holder.stop_singecmd_root.setVisibility(View.GONE);
                    holder.start_singecmd_root.setVisibility(View.VISIBLE);
                    Log.i(TAG, "onBinView: 66");
                    holder.start_singecmd.setBackgroundResource(R.mipmap.start_control);
                } else {
                    Log.i(TAG, "onBindViewHolder: 有教具，未选择学生，未连接上");
                    holder.stop_singecmd_root.setVisibility(View.GONE);
                    holder.start_singecmd_root.setVisibility(View.VISIBLE);
                    Log.i(TAG, "onBinView: 77");
                    holder.start_singecmd.setBackgroundResource(R.mipmap.start_control);
                }
            }
            // Fills the toy area from the toy type. It also sets root_bg and divi, which the
            // student pass below may overwrite.
            showToyUi(holder, t, t.getToyType());
        } else {
            Log.i(TAG, "onBindViewHolder: 未选择教具");
            holder.stop_singecmd_root.setVisibility(View.GONE);
            holder.start_singecmd_root.setVisibility(View.GONE);
            holder.start_connect_root.setVisibility(View.GONE);
            holder.select_student_text.setTextColor(Color.parseColor("#999999"));
            holder.select_student_image.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
            // -1 selects showToyUi's no-toy layout whatever toy type the entry still holds.
            showToyUi(holder, t, -1);
        }
        // Second pass. Its visibility settings override the ones made above for the same three
        // button rows, and it also decides student_edit.
        if (t.isSelectStudent()) { // 已选择学生
            Log.i(TAG, "onBindViewHolder: 已选择学生" + t.isOpenRingControl() + "__" + t.isConnectStatus() + "___" + t.getGame_record_id());
            holder.have_student_root.setVisibility(View.VISIBLE);
            holder.nohave_student_root.setVisibility(View.GONE);
            // Three states from two flags. Connected and training shows stop. Connected and not
            // training shows start. Any disconnected state shows connect plus the edit icon,
            // whatever the training flag is.
            if (t.isConnectStatus() && t.isOpenRingControl()) { //已连接上并且开始训练了
                holder.student_edit.setVisibility(View.GONE);
                holder.stop_singecmd_root.setVisibility(View.VISIBLE);
                holder.start_singecmd_root.setVisibility(View.GONE);
                holder.start_connect_root.setVisibility(View.GONE);
            } else if (t.isConnectStatus() && !t.isOpenRingControl()) { //已连接上并且未开始训练
                holder.student_edit.setVisibility(View.GONE);
                holder.stop_singecmd_root.setVisibility(View.GONE);
                holder.start_singecmd_root.setVisibility(View.VISIBLE);
                holder.start_connect_root.setVisibility(View.GONE);
            } else {//未连接
                holder.stop_singecmd_root.setVisibility(View.GONE);
                holder.start_singecmd_root.setVisibility(View.GONE);
                holder.start_connect_root.setVisibility(View.VISIBLE);
                holder.start_connect.setBackgroundResource(R.mipmap.connect_device_icon);
                holder.student_edit.setVisibility(View.VISIBLE);
            }
            // A row with a student gets the blue background here, replacing the white one that
            // showToyUi or sameToyUi set for a disconnected or toy-less row.
            holder.root_bg.setBackgroundResource(R.drawable.blue_shape);
            holder.divi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // isStudent false shows the other head image and a fixed label in place of the phone
            // number.
            if (t.isStudent()) {
                holder.student_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.student_headicon));
                holder.student_name.setText("" + t.getStudentName());
                holder.student_phone.setText("" + t.getStudentPhone());
            } else {
                holder.student_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.head_image));
                holder.student_name.setText("" + t.getStudentName());
                holder.student_phone.setText("体验用户");
            }

        } else {
            Log.i(TAG, "onBindViewHolder: 未选择学生");
            holder.have_student_root.setVisibility(View.GONE);
            holder.nohave_student_root.setVisibility(View.VISIBLE);
            holder.student_edit.setVisibility(View.GONE);
            // With a toy but no student, the connect button uses the toconnect icon, while rows
            // with a student use connect_device_icon.
            if (t.isSelectToy()) { //选择了教具没有选学生
                holder.stop_singecmd_root.setVisibility(View.GONE);
                holder.start_singecmd_root.setVisibility(View.GONE);
                holder.start_connect_root.setVisibility(View.VISIBLE);
                holder.start_connect.setBackgroundResource(R.mipmap.toconnect_device_icon);
            } else {
                holder.stop_singecmd_root.setVisibility(View.GONE);
                holder.start_singecmd_root.setVisibility(View.GONE);
                holder.start_connect_root.setVisibility(View.GONE);
            }
            // Without a student, the background follows connection only: blue when connected,
            // white otherwise.
            if (t.isConnectStatus()) { //没有选择学生，连接上了
                holder.root_bg.setBackgroundResource(R.drawable.blue_shape);
                holder.divi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.root_bg.setBackgroundResource(R.drawable.white_shape);
                holder.divi.setBackgroundColor(Color.parseColor("#CECECE"));
            }
        }
        // Tapping the empty student slot asks listener to pick a student. This needs App.isExpire
        // false, a toy chosen and, for toy types 7 and 8, a block number set. Otherwise a toast
        // names what is missing.
        ToolUtil.throttleClick(holder.nohave_student_root, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // While App.isExpire is true the tap is ignored with no message.
                if (App.isExpire) return;
                if (!lists.get(position).isSelectToy()) {
                    //请先选择教具
                    MyToast.showModelToast(context, "请先选择教具类型");
                } else {
                    if (!t.isJmJump() && (t.getToyType() == 7 || t.getToyType() == 8)) {//积木没选择编号
                        MyToast.showModelToast(context, "请先选择积木编号");
                    } else {
                        if (listener != null) {
                            listener.toSelectStudent(position);
                        }
                    }
                }

            }
        });
        // Forwards to toJumpStudent only for a row that has a toy and is not connected. Other taps
        // return silently, and App.isExpire is not checked here.
        ToolUtil.throttleClick(holder.jump_student, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!lists.get(position).isSelectToy()) {
                    return;
                }
                if (lists.get(position).isConnectStatus()) {
                    return;
                }
                if (listener != null) {
                    Log.i(TAG, "to_connect_root: 11");
                    listener.toJumpStudent(position);
                } else {
                    Log.i(TAG, "to_connect_root: 22");
                }
            }
        });
        // Only toy types 7 and 8 react, and only while disconnected, passing the type to jumpToy.
        // Every other case just logs.
        ToolUtil.throttleClick(holder.toy_select_root, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (App.isExpire) return;
                if (t.getToyType() == 7 || t.getToyType() == 8) {
                    if (!t.isConnectStatus()) {
                        if (listener != null) {
                            listener.jumpToy(position, t.getToyType());
                        }
                    } else {
                        Log.i(TAG, "toy_select_root: 正在连接中");
                    }
                } else {
                    Log.i(TAG, "toy_select_root: 正在连接中");
                }
            }
        });
        // Start needs a chosen student and, for types 7 and 8, a block number. Then listener gets
        // the position and the toy type read from lists at tap time.
        ToolUtil.throttleClick(holder.start_singecmd, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Log.i(TAG, "to_connect_root: 连接");
                if (!t.isSelectStudent()) {
                    //您还未选择任何学生。
                    MyToast.showModelToast(context, "您还未选择任何学生。");
                } else {
                    if (!t.isJmJump() && (t.getToyType() == 7 || t.getToyType() == 8)) {//积木没选择编号
                        MyToast.showModelToast(context, "请先选择积木编号");
                    } else {
                        if (listener != null) {
                            Log.i(TAG, "to_connect_root: __" + lists.get(position).getToyType());
                            listener.startSingeStartCmd(position, lists.get(position).getToyType());
                        } else {
                            Log.i(TAG, "to_connect_root: 22");
                        }
                    }
                }

            }
        });
        // Stop is refused with a toast while disconnected. Otherwise the position goes to
        // stopSingeStartCmd.
        ToolUtil.throttleClick(holder.stop_singecmd, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!t.isConnectStatus()) {
                    //设备未连接上
                    MyToast.showModelToast(context, "未连接");
                } else {
                    if (listener != null) {
                        Log.i(TAG, "关闭脑控 start_singecmd: 11");
                        listener.stopSingeStartCmd(position);
                    } else {
                        Log.i(TAG, "关闭脑控 start_singecmd: 22");
                    }
                }
            }
        });
        // Checks run in the order toy, student, block number, so the toast names the first missing
        // step. Only when all three pass does startBleConnect receive the position and toy type.
        ToolUtil.throttleClick(holder.start_connect, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (App.isExpire) return;
                if (lists.get(position).isSelectToy()) {
                    if (!t.isSelectStudent()) { //没学生
                        MyToast.showModelToast(context, "请先选择学生");
                    } else {//有学生
                        if (!t.isJmJump() && (t.getToyType() == 7 || t.getToyType() == 8)) {//积木没选择编号
                            MyToast.showModelToast(context, "请先选择积木编号");
                        } else {
                            if (listener != null) {
                                Log.i(TAG, "ble_button: 11");
                                listener.startBleConnect(position, lists.get(position).getToyType());
                            } else {
                                Log.i(TAG, "ble_button: 22");
                            }
                        }
                    }
                } else { //没教具
                    MyToast.showModelToast(context, "请先选择教具类型");
                }

            }
        });
        // Disconnect needs App.isExpire false and a connected row before calling disBleConnect.
        ToolUtil.throttleClick(holder.disconnect_button, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (App.isExpire) return;
                if (!t.isConnectStatus()) {
                    //设备未连接上
                    MyToast.showModelToast(context, "未连接上");
                } else {
                    if (listener != null) {
                        Log.i(TAG, "ble_button: 11");
                        listener.disBleConnect(position);
                    } else {
                        Log.i(TAG, "ble_button: 22");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // setData accepts null, and this guard keeps the count at 0 in that case.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Keeps the given list itself as lists, so the caller and the adapter share the same entries,
     * and later update calls change them. A full refresh follows.
     */
    public void setData(List<BleConnectStatus> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for row actions. Each receives the adapter position the row was bound with, and
     * some also receive the entry's toy type.
     */
    public interface OnItemClickListener {

        void startSingeStartCmd(int position, int toyType);

        void stopSingeStartCmd(int position);

        void startBleConnect(int position, int toyType);

        void disBleConnect(int position);

        void toSelectStudent(int position);

        void toJumpStudent(int position);

        void jumpToy(int position, int toyType);
    }

    /**
     * Null until setOnItemClickListener is called. Every handler checks for null and, when it is
     * unset, only logs or does nothing.
     */
    private DeviceManageAdapter1.OnItemClickListener listener;

    public void setOnItemClickListener(DeviceManageAdapter1.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches each view a row needs, looked up once per holder, so binding only sets their state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout have_student_root;
        FrameLayout nohave_student_root;
        TextView index;
        TextView ring_name;
        LinearLayout root_bg;
        RelativeLayout toy_power_root;
        RelativeLayout ring_power_root;

        ImageView ring_okconnect;
        TextView select_student_text;
        ImageView select_student_image;
        TextView toy_type;
        TextView att_text;
        ImageView ok_dai_ring;
        ImageView ok_dai;
        LinearLayout jump_student;
        ImageView student_image;
        ImageView ringpower_icon;
        ImageView toypower_icon;
        ImageView toy_image;
        ImageView toy_okconnect;
        ImageView student_edit;
        TextView student_name;
        TextView student_phone;
        TextView toy_name;
        TextView ring_power;
        TextView toy_power;
        TextView concentration;
        TextView start_time;
        Button start_connect;
        Button disconnect_button;
        Button start_singecmd;
        LinearLayout stop_singecmd_root;
        LinearLayout start_connect_root;
        LinearLayout start_singecmd_root;
        Button stop_singecmd;
        RelativeLayout toy_select_root;
        ImageView toy_jump;
        View divi;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each lookup must match an id in device_adapter. A missing id leaves the field null,
            // and its first use during binding throws NullPointerException.
            toy_select_root = itemView.findViewById(R.id.toy_select_root);
            toy_jump = itemView.findViewById(R.id.toy_jump);
            divi = itemView.findViewById(R.id.divi);
            index = itemView.findViewById(R.id.index);
            ring_name = itemView.findViewById(R.id.ring_name);
            root_bg = itemView.findViewById(R.id.root_bg);
            ring_okconnect = itemView.findViewById(R.id.ring_okconnect);
            toy_name = itemView.findViewById(R.id.toy_name);
            ring_power = itemView.findViewById(R.id.ring_power);
            toy_power = itemView.findViewById(R.id.toy_power);
            concentration = itemView.findViewById(R.id.concentration);
            start_time = itemView.findViewById(R.id.start_time);
            start_connect = itemView.findViewById(R.id.start_connect);

            disconnect_button = itemView.findViewById(R.id.disconnect_button);

            start_singecmd = itemView.findViewById(R.id.start_singecmd);
            stop_singecmd = itemView.findViewById(R.id.stop_singecmd);

            stop_singecmd_root = itemView.findViewById(R.id.stop_singecmd_root);
            start_connect_root = itemView.findViewById(R.id.start_connect_root);
            start_singecmd_root = itemView.findViewById(R.id.start_singecmd_root);

            toy_power_root = itemView.findViewById(R.id.toy_power_root);
            ring_power_root = itemView.findViewById(R.id.ring_power_root);
            have_student_root = itemView.findViewById(R.id.have_student_root);

            nohave_student_root = itemView.findViewById(R.id.nohave_student_root);
            student_name = itemView.findViewById(R.id.student_name);
            student_phone = itemView.findViewById(R.id.student_phone);
            student_edit = itemView.findViewById(R.id.student_edit);
            toy_image = itemView.findViewById(R.id.toy_image);
            toy_type = itemView.findViewById(R.id.toy_type);
            toy_okconnect = itemView.findViewById(R.id.toy_okconnect);
            student_image = itemView.findViewById(R.id.student_image);
            ringpower_icon = itemView.findViewById(R.id.ringpower_icon);
            toypower_icon = itemView.findViewById(R.id.toypower_icon);

            ok_dai = itemView.findViewById(R.id.ok_dai);
            ok_dai_ring = itemView.findViewById(R.id.ok_dai_ring);
            select_student_text = itemView.findViewById(R.id.select_student_text);
            select_student_image = itemView.findViewById(R.id.select_student_image);
            jump_student = itemView.findViewById(R.id.jump_student);
            att_text = itemView.findViewById(R.id.att_text);

        }
    }

    /**
     * Sets the toy label, icon and reading caption from type, then hands the connection-dependent
     * part to sameToyUi. -1 is the no-toy layout: it hides the power rows and sets the white
     * background itself instead of calling sameToyUi. Types 0 to 9 each pick their own label and
     * icon, and 7 and 8 show the block's renamed title once a number is chosen. A value outside -1
     * to 9 matches no case and leaves the toy area as the recycled holder last showed it.
     */
    private void showToyUi(ViewHolder holder, BleConnectStatus t, int type) {
        switch (type) {
            case -1: //未选择教具
                holder.toy_type.setText("未选择教具");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.no_toy));
                holder.toy_jump.setVisibility(View.GONE);
                holder.toy_type.setTextColor(Color.parseColor("#4D4D4D"));
                holder.toy_name.setVisibility(View.GONE);
                holder.toy_okconnect.setVisibility(View.GONE);
                // The ring indicator stays visible, with the not-connected image, even when no toy
                // is chosen.
                holder.ring_okconnect.setVisibility(View.VISIBLE);
                holder.ring_okconnect.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.nook_connect));
                holder.toy_power_root.setVisibility(View.GONE);
                holder.ring_power_root.setVisibility(View.GONE);
                holder.divi.setBackgroundColor(Color.parseColor("#CECECE"));
                holder.root_bg.setBackgroundResource(R.drawable.white_shape);
                break;
            case 0: //专注力
                holder.toy_type.setText("专注模式");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.mx_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder, t, type);
                break;
            case 1: //水舞
                holder.toy_type.setText("智脑水舞");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.shuiwu_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder, t, type);
                break;
            case 2: //恐龙
                holder.toy_type.setText("智脑恐龙");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.konglong_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder, t, type);
                break;
            case 3: //碰碰车
                holder.toy_type.setText("智脑碰碰车");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ppc_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder, t, type);
                break;
            case 4: //ufo
                holder.toy_type.setText("智脑UFO");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ufo_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder, t, type);
                break;
            case 5: //suv
                holder.toy_type.setText("智脑SUV");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saiche_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder, t, type);
                break;
            case 6: //赛道
                holder.toy_type.setText("智脑赛车");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saidao_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder, t, type);
                break;
            case 7: //启蒙积木
                if (t.isJmJump()) {
                    holder.toy_type.setText(t.getJmToyReName());
                } else {
                    holder.toy_type.setText("启蒙积木");
                }
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder, t, type);
                break;
            case 8: //动力积木
                if (t.isJmJump()) {
                    holder.toy_type.setText(t.getJmToyReName());
                } else {
                    holder.toy_type.setText("动力积木");
                }
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon));
                holder.att_text.setText("实时专注力");
                sameToyUi(holder, t, type);
                break;
            case 9://放松模式
                holder.toy_type.setText("放松模式");
                holder.toy_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fs_icon));
                // Type 9 captions the reading as relaxation, and sameToyUi matches this by showing
                // getRelax instead of getConcentration.
                holder.att_text.setText("实时放松度");
                sameToyUi(holder, t, type);
                break;
        }
    }

    /**
     * Fills the toy-area parts shared by every toy type: the block-number prompt for 7 and 8,
     * connection icons, wear state, live reading, elapsed time and power levels. type is the value
     * passed to showToyUi, while several checks read t.getToyType(). Called from onBindViewHolder
     * through showToyUi, the two are equal.
     */
    private void sameToyUi(ViewHolder holder, BleConnectStatus t, int type) {
        holder.toy_type.setTextColor(Color.parseColor("#456678"));
        holder.toy_name.setVisibility(View.VISIBLE);
        // Three cases. 7 or 8 without a number prompts for one. 7 or 8 with a number shows the toy
        // name, plus a jump icon while not training. Any other type just shows the name.
        if (!t.isJmJump() && (t.getToyType() == 7 || t.getToyType() == 8)) {
            holder.toy_name.setText("请选择编号");
            holder.toy_jump.setVisibility(View.GONE);
        } else if (t.isJmJump() && (t.getToyType() == 7 || t.getToyType() == 8)) {
            holder.toy_name.setText("" + t.getToyName());
            if (t.isOpenRingControl()) {
                holder.toy_jump.setVisibility(View.GONE);
            } else {
                holder.toy_jump.setVisibility(View.VISIBLE);
            }
        } else {
            holder.toy_name.setText("" + t.getToyName());
            holder.toy_jump.setVisibility(View.GONE);
        }
        holder.toy_okconnect.setVisibility(View.VISIBLE);
        holder.ring_okconnect.setVisibility(View.VISIBLE);
        if (t.isConnectStatus()) {
            // Types 0 and 9 are modes with no toy, so only the ring power row shows for them.
            if (t.getToyType() == 0 || t.getToyType() == 9) { //专注/放松模式没有教具电量
                holder.toy_power_root.setVisibility(View.GONE);
            } else {
                holder.toy_power_root.setVisibility(View.VISIBLE);
            }
            holder.ring_power_root.setVisibility(View.VISIBLE);
            holder.toy_okconnect.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ok_connect));
            holder.ring_okconnect.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ok_connect));
            holder.root_bg.setBackgroundResource(R.drawable.blue_shape);
            holder.divi.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // isOkWeared was set from okweared == 0 in updateConcentrationPowerAndTimer. When it
            // is false, an extra warning icon appears and the ring image changes.
            if (t.isOkWeared()) {
                holder.ok_dai.setVisibility(View.GONE);
                holder.ok_dai_ring.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ringok_icon));
            } else {
                holder.ok_dai.setVisibility(View.VISIBLE);
                holder.ok_dai.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yichang));
                holder.ok_dai_ring.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring2_icon));
            }
            if (t.isOpenRingControl()) { //连接上了，已经开始训练了
                holder.divi.setBackgroundColor(Color.parseColor("#FFFFFF"));
                if (type == 9) {
                    holder.concentration.setText(t.getRelax());
                } else {
                    holder.concentration.setText(t.getConcentration());
                }
                holder.concentration.setTextColor(Color.parseColor("#006CFF"));
                // Elapsed time is App.totalStartTime minus the row's start time, in milliseconds.
                // The int cast applies to the difference before the division by 1000, and the
                // result is then split into minutes and seconds.
                long totalStartTime = App.totalStartTime;
                int total_time = (int) (totalStartTime - t.getStartTimeCount()) / 1000;
                // Seconds are zero-padded to two digits: 125000 ms gives total_time 125 and shows
                // 2:05, 120000 shows 2:00, 135000 shows 2:15. Minutes are neither padded nor
                // capped, so 600 seconds shows 10:00.
                int seconds = total_time % 60;
                if (seconds == 0) {
                    holder.start_time.setText("" + (total_time / 60) + ":00");
                } else if (seconds < 10) {
                    holder.start_time.setText("" + (total_time / 60) + ":0" + seconds + "");
                } else {
                    holder.start_time.setText("" + (total_time / 60) + ":" + seconds + "");
                }
            } else {
                holder.concentration.setText("--");
                holder.concentration.setTextColor(Color.parseColor("#000000"));
                holder.start_time.setText("--");
            }
            // Ring power must be a decimal integer string, like the ones setRingPower stores,
            // because Integer.valueOf throws NumberFormatException on anything else. Empty or null
            // skips the block. Bands are 10 wide from 20: 19 maps to power0, 20 to power1, 90 to
            // power7 and 91 to power8. Anything above 100 matches no band and keeps the previous
            // icon.
            if (!TextUtils.isEmpty(t.getRingPower())) {
                holder.ring_power.setText(t.getRingPower() + "%");
                if (Integer.valueOf(t.getRingPower()) < 20) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power0));
                } else if (Integer.valueOf(t.getRingPower()) >= 20 && Integer.valueOf(t.getRingPower()) < 30) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power1));
                } else if (Integer.valueOf(t.getRingPower()) >= 30 && Integer.valueOf(t.getRingPower()) < 40) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power2));
                } else if (Integer.valueOf(t.getRingPower()) >= 40 && Integer.valueOf(t.getRingPower()) < 50) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power3));
                } else if (Integer.valueOf(t.getRingPower()) >= 50 && Integer.valueOf(t.getRingPower()) < 60) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power4));
                } else if (Integer.valueOf(t.getRingPower()) >= 60 && Integer.valueOf(t.getRingPower()) < 70) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power5));
                } else if (Integer.valueOf(t.getRingPower()) >= 70 && Integer.valueOf(t.getRingPower()) < 80) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power6));
                } else if (Integer.valueOf(t.getRingPower()) >= 80 && Integer.valueOf(t.getRingPower()) <= 90) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power7));
                } else if (Integer.valueOf(t.getRingPower()) > 90 && Integer.valueOf(t.getRingPower()) <= 100) {
                    holder.ringpower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power8));
                }
            }
            // Toy bands close on their upper bound: 20 maps to power0 here but to power1 for the
            // ring, 21 to power1, 90 to power7 and 91 to power8. Values above 100 keep the
            // previous icon, and non-numeric text throws NumberFormatException as it does for ring
            // power.
            if (!TextUtils.isEmpty(t.getToyPower())) {
                holder.toy_power.setText(t.getToyPower() + "%");
                if (Integer.valueOf(t.getToyPower()) <= 20) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power0));
                } else if (Integer.valueOf(t.getToyPower()) > 20 && Integer.valueOf(t.getToyPower()) <= 30) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power1));
                } else if (Integer.valueOf(t.getToyPower()) > 30 && Integer.valueOf(t.getToyPower()) <= 40) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power2));
                } else if (Integer.valueOf(t.getToyPower()) > 40 && Integer.valueOf(t.getToyPower()) <= 50) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power3));
                } else if (Integer.valueOf(t.getToyPower()) > 50 && Integer.valueOf(t.getToyPower()) <= 60) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power4));
                } else if (Integer.valueOf(t.getToyPower()) > 60 && Integer.valueOf(t.getToyPower()) <= 70) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power5));
                } else if (Integer.valueOf(t.getToyPower()) > 70 && Integer.valueOf(t.getToyPower()) <= 80) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power6));
                } else if (Integer.valueOf(t.getToyPower()) > 80 && Integer.valueOf(t.getToyPower()) <= 90) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power7));
                } else if (Integer.valueOf(t.getToyPower()) > 90 && Integer.valueOf(t.getToyPower()) <= 100) {
                    holder.toypower_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power8));
                }
            }
        } else {
            // Disconnected rows hide both power rows, show not-connected icons and dashes, and
            // turn white. onBindViewHolder turns the background blue again if a student is chosen.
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
}
