/*
 * Shows one cell per bottom-bar device slot: either a connected ring with its slot number, battery
 * band, wear warning and name, or an add-device button. The owner fills the list with setData. It
 * then pushes live changes through setConnectStatus, setRingPower and updateAttAndOkdai, which
 * edit the shared beans in place and ask RecyclerView to rebind. Binding reads only the bean, so
 * each visual state follows from its connect, disconnect, wear and power fields. A tap on the add
 * button must pass a chain of guards before the slot index reaches the OnItemClickListener.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.DragonBoatActivity;
import com.sellelia.teacherapp.bean.BoatBottomConnectStatusBean;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";

    /**
     * setData stores the caller's list itself, so the owner and this adapter share the same beans;
     * a null list makes getItemCount report zero.
     */
    public List<BoatBottomConnectStatusBean> lists = new ArrayList<>();
    public Context context;

    public BottomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(
                        R.layout.bottom_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BoatBottomConnectStatusBean data = lists.get(position);
        // Holders are recycled, so the click handler is attached again on each bind. It reads
        // lists when the tap happens, so it sees status changes made after binding.
        clickEvent(holder,position);
        showData(holder,position,data);

    }

    /**
     * Each branch sets every visibility it touches, because a recycled holder may still carry the
     * previous slot's state.
     */
    private void showData(ViewHolder holder, int position, BoatBottomConnectStatusBean data) {
        if (data.isConnectStatus()) {
            holder.bottom_connect_root.setVisibility(View.VISIBLE);
            holder.bottom_adddevice_img.setVisibility(View.GONE);
            if (data.isOkWeared()){
                holder.bottom_nodai_img.setVisibility(View.INVISIBLE);
            }else {
                holder.bottom_nodai_img.setVisibility(View.VISIBLE);
            }
            // Slot numbers are 1-based: position 0 shows "1".
            holder.bottom_position.setText("" + (position + 1));
            // Battery is drawn in bands of ten that are open below and closed above: 20 or less
            // picks power0, 35 picks power2 (over 30, at most 40) and 100 picks power8. A value
            // above 100 matches no branch and leaves whatever image the holder already had.
            if (Integer.valueOf(data.getRingPower()) <= 20) {
                holder.bottom_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power0));
            } else if (Integer.valueOf(data.getRingPower()) > 20 && Integer.valueOf(data.getRingPower()) <= 30) {
                holder.bottom_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power1));
            } else if (Integer.valueOf(data.getRingPower()) > 30 && Integer.valueOf(data.getRingPower()) <= 40) {
                holder.bottom_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power2));
            } else if (Integer.valueOf(data.getRingPower()) > 40 && Integer.valueOf(data.getRingPower()) <= 50) {
                holder.bottom_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power3));
            } else if (Integer.valueOf(data.getRingPower()) > 50 && Integer.valueOf(data.getRingPower()) <= 60) {
                holder.bottom_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power4));
            } else if (Integer.valueOf(data.getRingPower()) > 60 && Integer.valueOf(data.getRingPower()) <= 70) {
                holder.bottom_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power5));
            } else if (Integer.valueOf(data.getRingPower()) > 70 && Integer.valueOf(data.getRingPower()) <= 80) {
                holder.bottom_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power6));
            } else if (Integer.valueOf(data.getRingPower()) > 80 && Integer.valueOf(data.getRingPower()) <= 90) {
                holder.bottom_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power7));
            } else if (Integer.valueOf(data.getRingPower()) > 90 && Integer.valueOf(data.getRingPower()) <= 100) {
                holder.bottom_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.power8));
            }
            // The raw number is shown next to the icon whichever band matched.
            holder.bottom_power_text.setText(data.getRingPower()+"");
            holder.bottom_code_text.setText(""+data.getRingName());
            holder.bottom_code_text.setVisibility(View.VISIBLE);

        } else {
            // Both not-connected cases show the add button and hide the connected block.
            // isDisconnect only switches to the unselected add image and hides the prompt text;
            // the click handler also ignores taps in that state.
            if (data.isDisconnect()){
                holder.bottom_connect_root.setVisibility(View.GONE);
                holder.bottom_adddevice_img.setVisibility(View.VISIBLE);
                holder.bottom_nodai_img.setVisibility(View.INVISIBLE);
                holder.bottom_code_text.setText("请选择脑机");
                holder.bottom_code_text.setVisibility(View.INVISIBLE);
                // The add image is set in both branches because a recycled holder may show the
                // other variant.
                holder.bottom_adddevice_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.bottom_add_unselectimg));
            }else {
                holder.bottom_connect_root.setVisibility(View.GONE);
                holder.bottom_adddevice_img.setVisibility(View.VISIBLE);
                holder.bottom_nodai_img.setVisibility(View.INVISIBLE);
                holder.bottom_code_text.setText("请选择脑机");
                holder.bottom_code_text.setVisibility(View.VISIBLE);
                holder.bottom_adddevice_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.bottom_add_img));
            }

        }
    }


    /**
     * Guards run in order. An already connected slot and a running race each show a toast and
     * stop, and a disconnected slot is ignored silently; only then does the listener get the
     * index. DragonBoatActivity.isGameing is a static flag read at tap time.
     */
    private void clickEvent(ViewHolder holder,int position) {
        ToolUtil.throttleClick(holder.bottom_adddevice_img, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (lists.get(position).isConnectStatus()){
                    MyToast.showBoatListToast(context,"设备已连接上");
                    return;
                }
                if (DragonBoatActivity.isGameing){
                    MyToast.showBoatListToast(context,"正在竞赛中...");
                    return;
                }
                if (lists.get(position).isDisconnect()){
                    return;
                }
                if (listener != null) {
                    listener.selectDevice(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bottom_adddevice_img,
                bottom_power_img,
                bottom_nodai_img;
        FrameLayout bottom_connect_root;
        TextView bottom_position, bottom_power_text,
                bottom_code_text;

        public ViewHolder(View view) {
            super(view);
            bottom_adddevice_img = view.findViewById(R.id.bottom_adddevice_img);
            bottom_power_img = view.findViewById(R.id.bottom_power_img);
            bottom_connect_root = view.findViewById(R.id.bottom_connect_root);
            bottom_nodai_img = view.findViewById(R.id.bottom_nodai_img);
            bottom_position = view.findViewById(R.id.bottom_position);
            bottom_power_text = view.findViewById(R.id.bottom_power_text);
            bottom_code_text = view.findViewById(R.id.bottom_code_text);

        }
    }


    /**
     * sn is compared with each bean's ring name. Every match, duplicates included, gets the new
     * att and a wear flag that is true only when State is 0.
     */
    public void updateAttAndOkdai(boolean isAll, String sn, String att, int State) {
        if (!isAll) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getRingName().equals(sn)) {
                    lists.get(i).setAtt(att);
                    lists.get(i).setOkWeared(State == 0 ? true : false);
                    // Only the changed row is rebound, with a payload, instead of the whole list.
                    notifyItemChanged(i, 0);
                }
            }
        } else {
            // The all-rows path updates every bean first and then refreshes the whole list once.
            for (BoatBottomConnectStatusBean bean : lists) {
                bean.setAtt(att);
                bean.setOkWeared(State == 0 ? true : false);

            }
            notifyDataSetChanged();
        }
    }


    /**
     * The all-rows path also resets every ring jump status to 0. The single path changes only the
     * bean at index, ignores sn and needs index to lie within the list. Either way the whole list
     * is rebound.
     */
    public void setConnectStatus(boolean isAll, int index, String sn, boolean isConnect) {
        Log.i(TAG, "adapter_setConnectStatus: " + isConnect + "___" + index + "__" + isAll);
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setConnectStatus(isConnect);
                lists.get(i).setRingJumpStatus(0);
            }
        } else {
            lists.get(index).setConnectStatus(isConnect);
        }
        notifyDataSetChanged();
    }

    /**
     * Power is stored as its decimal string: 45 becomes "45", which showData reads back as a
     * number to pick a band.
     */
    public void setRingPower(boolean isAll, int index, int power) {
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setRingPower(power + "");
            }
        } else {
            lists.get(index).setRingPower(power + "");
        }
        notifyDataSetChanged();
    }

    public void setData(List<BoatBottomConnectStatusBean> list) {
        lists = list;
        notifyDataSetChanged();
    }

    /**
     * Null until setOnItemClickListener is called; taps that pass every guard before then are
     * dropped.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void selectDevice(int index);//index:当前选中数据position

    }
}
