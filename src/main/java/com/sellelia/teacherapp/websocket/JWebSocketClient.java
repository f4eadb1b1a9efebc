/*
 * A WebSocketClient speaking the RFC 6455 protocol through Draft_6455, whose four callbacks only
 * log what they receive under one tag; any handling beyond logging comes from overriding them.
 */
package com.sellelia.teacherapp.websocket;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 训练数据上报用的 websocket 客户端；ServerUtil 重写回调做具体处理。
 */
public class JWebSocketClient extends WebSocketClient {
    private static final String TAG = "JWebSocketClient";

    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.i(TAG, "onOpen: " + handshakedata.getHttpStatus());
    }

    @Override
    public void onMessage(String message) {
        Log.i(TAG, "onMessage: " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // remote tells whether the other side closed the connection.
        Log.i(TAG, "onClose: " + code + "__" + reason + "__" + remote);
    }

    @Override
    public void onError(Exception ex) {
        Log.i(TAG, "onError: " + ex);
    }
}
