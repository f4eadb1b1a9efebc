/*
 * Lists students. For students where isStudent() is true, a status icon is added from
 * BleConnectStatus entries matched by both student name and id: a training icon when the entry is
 * connected with ring control open, and a connected icon when it is connected without ring
 * control. Other students get a different base icon and no overlay. updateSelectPosition puts a
 * background on one row. A tap is refused with a toast when a matching entry has ring control
 * open, or is connected with toy type 7 or 8; otherwise the listener gets the position and the
 * student id.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.StudentBean;
import com.sellelia.teacherapp.tools.MyToast;

import java.util.ArrayList;
import java.util.List;

public class SelectStudengItemAdapter extends RecyclerView.Adapter<SelectStudengItemAdapter.ViewHolder> {

    public Context context;
    public static final String TAG = "RecordAdapter";
    public List<StudentBean.DataDTO> stuLists = new ArrayList<>();
    private int selectPosition = -1;
    private OnItemClickListener listener;
    /**
     * Starts empty, so rows bind before setData is called; setData then replaces it with the
     * caller's list.
     */
    private ArrayList<BleConnectStatus> lists = new ArrayList<>();

    public SelectStudengItemAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public SelectStudengItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_studeng_item_adapter, parent, false);
        return new SelectStudengItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectStudengItemAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        StudentBean.DataDTO student = stuLists.get(position);

        holder.student_name.setText(student.getName() + "");

        //绑定后学生显示

        if (student.isStudent()) {
            //是绑定的
            holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.item_student_icon));
            // The overlay is hidden before the loop, so a recycled row shows it only if an entry
            // below matches.
            holder.item_img1.setVisibility(View.GONE);

            for (BleConnectStatus bc : lists) {

                Log.i(TAG, "onBindViewHlder: "+bc.getStudentName()+"_正在训练_"+bc.isOpenRingControl()+"__"+student.getId());
                // All four tests must hold. An entry with the same name but a different id, or one
                // that is not connected, goes to the next entry. getStudentName must not be null
                // here.
                if (bc.getStudentName().equals(student.getName()) && bc.isOpenRingControl() && bc.isConnectStatus() && bc.getStudentId() == student.getId()) {
                    Log.i(TAG, "selectStudent: "+ student.getName()+"__"+student.getId()+"__训练中_" +bc.isSelectStudent());
                        holder.item_img1.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.item_imging));
                        holder.item_img1.setVisibility(View.VISIBLE);
                        break;
                } else if (bc.getStudentName().equals(student.getName())  && !bc.isOpenRingControl() && bc.isConnectStatus() && bc.getStudentId() == student.getId()){
                    Log.i(TAG, "selectStudent: "+ student.getName()+"__"+student.getId()+"__连接上_" +bc.isSelectStudent());
                    holder.item_img1.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.connect_nocontrol_bg));
                    holder.item_img1.setVisibility(View.VISIBLE);
                    break;
                } else {
                    // A non-matching entry keeps the student icon and hidden item_img1 set before
                    // the loop.
                    Log.i(TAG, "selectStudent: "+student.getName());
                }
            }
        }else {
            // Students for whom isStudent() is false change item_img; item_img1 is hidden.
            holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.item_tiyan_icon));
            // No status entry is looked at here, so such a student never gets an overlay, whatever
            // the status list holds.
            holder.item_img1.setVisibility(View.GONE);
        }

        //判断选中
        if (position == selectPosition) {
            Log.i(TAG, "selectstudent_bg: 11");
            holder.item_img.setBackgroundResource(R.mipmap.toy_bg);
        } else {
            Log.i(TAG, "selectstudent_bg: 22");
            holder.item_img.setBackground(null);
        }

        holder.selectstudent_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "selectStud: "+ position);

                for (BleConnectStatus bc : lists) {
                    // Unlike the bind loop, this test does not need a connection: an entry with
                    // ring control open blocks the tap even when it is disconnected. The first
                    // entry that matches decides which toast is shown.
                    if (bc.getStudentName().equals(student.getName()) && bc.isOpenRingControl() && bc.getStudentId() == student.getId()) {
                        MyToast.showModelToast(context, "该学生正在训练中，不能执行此操作");
                        return;
                    } else if (bc.getStudentName().equals(student.getName())  && bc.isConnectStatus() && bc.getStudentId() == student.getId() && (bc.getToyType() == 7 || bc.getToyType() == 8)){
                        MyToast.showModelToast(context, "该学生已处于待训练状态不可选择");
                        return;
                    }
                }

                if (listener != null) {
                    Log.i(TAG, "selecnt: "+ student.getId() + "__"+ student.getName());
                    // Only the position and id are passed on; the name is only logged.
                    listener.toSelectStudent(position, student.getId());
                }
            }
        });

    }


    public void updateSelectPosition(int position) {
        // Rebinding every row clears the background from the row that was marked before. A value
        // such as -1 leaves no row marked.
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stuLists == null ? 0 : stuLists.size();
    }

    public void setData(List<StudentBean.DataDTO> stuLists, ArrayList<BleConnectStatus> lists) {
        this.stuLists = stuLists;
        this.lists = lists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout selectstudent_bg;
        ImageView item_img,item_img1;
        TextView student_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectstudent_bg = itemView.findViewById(R.id.selectstudent_bg);
            item_img = itemView.findViewById(R.id.item_img);
            item_img1 = itemView.findViewById(R.id.item_img1);
            student_name = itemView.findViewById(R.id.student_name);
        }
    }



    // 点击事件监听器接口

    public interface OnItemClickListener {
        /**
         * Receives the tapped row's position and the student's id.
         */
        void toSelectStudent(int position, int id);
    }

    /**
     * A null listener means taps that pass the checks only log.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
