/*
 * RecyclerView adapter listing scanned BLE rings, each row showing a name, its mac, and a connect
 * or disconnect button chosen from BleManager's live connection state at bind time. The list is
 * shared by reference: setData replaces it and redraws, while addDevice, removeDevice and
 * clearScanDevice change it in place without notifying, so the caller has to refresh the view
 * afterwards. Rows are matched by mac, not by object.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings found by the scan on the ring test page. A ring that is connected offers disconnect, any
 * other ring offers connect; the taps go to the listener with the ring and its row.
 */
public class DeviceRecyclerAdapter extends RecyclerView.Adapter<DeviceRecyclerAdapter.ViewHolder> {

    public static final String TAG = "DeviceRecyclerAdapter";
    /**
     * Starts empty so the add and remove methods work before setData; setData(null) leaves it
     * null, which getItemCount treats as zero rows.
     */
    public List<BleDevice> lists = new ArrayList<>();
    public Context context;

    public DeviceRecyclerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DeviceRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItemView = LayoutInflater.from(context).inflate(R.layout.devicerecycler_item_adapter, parent, false);
        return new DeviceRecyclerAdapter.ViewHolder(listItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceRecyclerAdapter.ViewHolder holder, int position) {
        BleDevice bleDevice = lists.get(position);
        holder.name.setText("" + bleDevice.getName());
        holder.mac.setText("" + bleDevice.getMac());
        // Asked at each bind, so a row only switches buttons when it is rebound after the
        // connection changes.
        boolean connected = BleManager.getInstance().isConnected(bleDevice);
        holder.btn_connect.setVisibility(connected ? View.GONE : View.VISIBLE);
        holder.btn_disconnect.setVisibility(connected ? View.VISIBLE : View.GONE);
        // Handlers are replaced on every bind and pass the position the row had when it was bound.
        holder.btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null) {
                    listener.onConnect(bleDevice, position);
                }
            }
        });
        holder.btn_disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDisConnect(bleDevice, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    /**
     * Shows the given list (kept as is, not copied) and redraws all rows.
     */
    public void setData(List<BleDevice> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Adds the ring, replacing a row of the same mac.
     */
    public void addDevice(BleDevice bleDevice) {
        // Removing first keeps one row per mac and moves the ring to the end: with rows [A mac1, B
        // mac2], adding a new mac1 device gives [B, new].
        removeDevice(bleDevice);
        lists.add(bleDevice);
    }

    /**
     * Removes every row of the ring's mac.
     */
    public void removeDevice(BleDevice bleDevice) {
        // Walking from the end means a removal only shifts rows already checked. TextUtils.equals
        // also treats two null macs as equal.
        for (int i = lists.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(lists.get(i).getMac(), bleDevice.getMac())) {
                lists.remove(i);
            }
        }
    }

    /**
     * Removes the rings of the last scan that are not connected; connected rings stay listed.
     */
    public void clearScanDevice() {
        // Same backward walk as removeDevice; connection state comes from BleManager, so rings
        // connected from anywhere in the app stay listed.
        for (int i = lists.size() - 1; i >= 0; i--) {
            if (!BleManager.getInstance().isConnected(lists.get(i))) {
                lists.remove(i);
            }
        }
    }

    public interface OnItemClickListener {

        void onConnect(BleDevice bleDevice, int position);

        void onDisConnect(BleDevice bleDevice, int position);
    }

    /**
     * Set by the screen through setOnItemClickListener; may stay null.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView mac;
        Button btn_connect;
        Button btn_disconnect;

        /**
         * Looks the four views up once, so each bind only sets text, visibility and handlers.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            mac = itemView.findViewById(R.id.mac);
            btn_connect = itemView.findViewById(R.id.btn_connect);
            btn_disconnect = itemView.findViewById(R.id.btn_disconnect);
        }
    }
}
