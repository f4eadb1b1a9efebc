/*
 * Broadcasts toy disconnection events to every registered DisconnectListener over one shared
 * static list, using two separate events. toDisconnect passes a flag, a name and a BleDevice,
 * while toDisconnectToy passes a protocol number, a name, a device and three int values named red,
 * yellow and blue. Each listener must implement both methods, and each dispatch calls only the
 * matching one.
 */
package com.sellelia.teacherapp.listener;

import android.content.Context;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙断开连接监听类
 */
public class ToyDisconnctListener {
    private static Context context;
    private static List<DisconnectListener> listeners = new ArrayList<>();

    public ToyDisconnctListener(Context con) {
        context = con;
    }

    public void toDisconnect(boolean isDisconnect, String name, BleDevice bleDevice) {
        for (DisconnectListener listener : listeners) {
            if (listener != null) {
                listener.disconnect(isDisconnect,name,bleDevice);
            }
        }
    }

    /**
     * All arguments are passed through unchanged; this class neither checks nor interprets
     * protocol or the red, yellow and blue values.
     */
    public void toDisconnectToy(int protocol, String name, BleDevice bleDevice,int red,int yellow,int blue) {
        for (DisconnectListener listener : listeners) {
            if (listener != null) {
                listener.disconnectToy(protocol,name,bleDevice,red,yellow,blue);
            }
        }
    }

    public static void addOnDisconnectListener(DisconnectListener listener) {
        listeners.add(listener);
    }

    public static void removeOnDisconnectListener(DisconnectListener listener) {
        listeners.remove(listener);
    }

    /**
     * 事件处理接口
     */
    public interface DisconnectListener {
        void disconnect(boolean isDisconnect,String nName,BleDevice bleDevice);

        void disconnectToy(int protocol, String nName, BleDevice bleDevice,int red,int yellow,int blue);
    }
}
