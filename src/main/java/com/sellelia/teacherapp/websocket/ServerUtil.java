/*
 * Keeps one WebSocket client per instance. initSocket builds a client whose callbacks log events
 * and, on every close, broadcast a reconnect action through the application, then starts
 * connecting. connect runs the connect or reconnect call on a network executor thread, choosing by
 * ready state. sendMessage sends only while the state is OPEN. closeConnectAndNull clears the
 * shared client field, after which connect and sendMessage do nothing until initSocket runs again.
 */
package com.sellelia.teacherapp.websocket;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.tools.AppExecutors;
import com.sellelia.teacherapp.tools.MyLog;

import java.net.URI;

import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

public class ServerUtil {
    public static final String DISCONNECT_NETWORK_RECONNECT_SOCKET = "DISCONNECT_NETWORK_RECONNECT_SOCKET";
    private static final String TAG = "ServerUtil";
    /**
     * Replaced by initSocketClient, cleared by closeConnectAndNull, and also read from the
     * executor thread in connect.
     */
    private JWebSocketClient client;

    private void initSocketClient(Context context) {
        Log.i(TAG, "initSocketClient: ");
        // The address comes from the teacherapp.ws system property, with the built-in value used
        // when it is unset; URI.create throws IllegalArgumentException on a malformed value.
        URI uri = URI.create(System.getProperty("teacherapp.ws", "ws://203.0.113.1:9501"));
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                if (App.isOpenLogid) {
                }

                Log.i(TAG, "收到socket消息：" + message);
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                if (App.isOpenLogid) {
                    MyLog.i(App.getInstance(), "socket : ", "onOpen");
                }
                Log.i(TAG, "initSocketClient: onOpen：");

            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                if (App.isOpenLogid) {
                    MyLog.i(App.getInstance(), "socket : ", "onClose");
                }
                Log.i(TAG, "initSocketClient onClose: ");
                Intent intent = new Intent();
                // This fires for local and remote closes alike, and this class never reconnects on
                // its own, so reconnecting is left to whatever receiver handles this action.
                intent.setAction(DISCONNECT_NETWORK_RECONNECT_SOCKET);
                App.getInstance().sendBroadcast(intent);
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                Log.i(TAG, "initSocketClient onError: ");
            }
        };
        // A second initSocket call replaces the field without closing the previous client.
        connect();
    }

    /**
     * 连接websocket
     */
    private void connect() {
        if (client == null) {
            Log.i(TAG, "connect: socket client为空");
            return;
        }
        if (!client.isOpen()) {
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    // Read the field once into a local, so a concurrent closeConnectAndNull cannot
                    // turn it null between the state checks and the connect or reconnect call.
                    JWebSocketClient current = client;
                    // A client can be connected only once, so a fresh client uses connect while a
                    // closed or closing one goes through reconnect; one that is already OPEN
                    // matches neither branch and is left alone.
                    if (current != null && current.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                        try {
                            current.connect();
                            Log.i(TAG, "rudfn: 连接");
                        } catch (Exception e) {
                            Log.i(TAG, "rudfn: 异常");
                            e.printStackTrace();
                        }
                    } else if (current != null && (current.getReadyState().equals(ReadyState.CLOSED) ||
                            current.getReadyState().equals(ReadyState.CLOSING))) {
                        Log.i(TAG, "run: 重连");
                        // reconnect reuses this same client object and URI, so the overridden
                        // callbacks above stay in effect.
                        current.reconnect();
                    }
                }
            });
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(String tag, String message) {
        if (client != null) {
            Log.i(TAG, "sendMessage: " + "___" + client.isOpen() + "___" + client.isClosed() + "___" + client.isClosing());
        }
        // Messages sent while the state is not OPEN are logged and dropped, not queued.
        if (client != null && client.getReadyState().equals(ReadyState.OPEN)) {
            Log.i(TAG, "发送socket消息：" + message);
            client.send(message);
        } else {
            Log.i(TAG, "sendMessage: 断开");
        }
    }

    /**
     * 初始化socket client
     */
    public void initSocket(Context context) {
        initSocketClient(context);
    }

    /**
     * 关闭socket连接
     */
    public void closeSocket(Context context) {
        closeConnect();
    }

    /**
     * 断开连接
     */
    public void closeConnect() {
        try {
            if (client != null) {
                // Closing still ends in onClose, which broadcasts the reconnect action because it
                // does not check whether the close was remote.
                client.close();
            }
        } catch (Exception e) {
            Log.i(TAG, "rudfn: 异常1");
            e.printStackTrace();
        }
    }

    /**
     * 断开连接并清除client
     */
    public void closeConnectAndNull() {
        try {
            if (client != null) {
                client.close();
            }
        } catch (Exception e) {
            Log.i(TAG, "rudfn: 异常2");
            e.printStackTrace();
        } finally {
            // Runs even when close throws, so the field is always cleared.
            client = null;
        }
    }

}
