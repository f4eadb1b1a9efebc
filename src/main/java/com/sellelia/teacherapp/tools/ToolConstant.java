/*
 * Holds the permission sets the pages request, the ring's BLE service and characteristic UUID
 * strings, and WeChat share helpers. Both share methods build a WXMediaMessage and pass it to
 * sendToWeixin, which creates and registers the API object on each call and picks friend chat or
 * timeline from type. The image path decodes the file and attaches the full bitmap together with a
 * JPEG thumbnail no larger than THUMB_SIZE on its long side.
 */
package com.sellelia.teacherapp.tools;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 权限组、脑机蓝牙 UUID 和微信分享
 */
public class ToolConstant {

    // Android 12 (API 31) 及以上：蓝牙扫描、连接和定位
    public static final String[] PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    // Android 12 以下：扫描只需定位
    public static final String[] PERMISSIONS1 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Checked by the games on every version, so it holds only what both request sets grant.
     */
    public static final String[] TUGOFWAR_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Holds the same two location permissions as TUGOFWAR_PERMISSIONS.
     */
    public static final String[] TUGOFWAR_PERMISSIONS1 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    // 文件存储读写（隐私协议 pdf）
    public static final String[] CAMERAPERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // 扫码添加设备
    public static final String[] CAMERAS_PERMISSION = {Manifest.permission.CAMERA};

    // 脑机的服务、通知、写特征（与 BleRingOperator 相同；比较的是 UUID.toString() 的小写形式）
    public static final String Service_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * The fff0/fff1/fff2 strings and the 6e4000 strings form two sets of service, notify and write
     * identifiers; only the second set has two notify entries.
     */
    public static final String Service_UUID1 = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String Notify_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String Notify_UUID1 = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String Notify_UUID2 = "6e400005-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String Write_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String Write_UUID1 = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";

    private static final int THUMB_SIZE = 150;
    // 微信开放平台的 AppId，与 ToolUtil.APP_ID、MeFragment 登记的相同
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 分享文字。type 1 发给微信好友，2 发到朋友圈。
     */
    public static void shareTextWeixin(Context context, int type, String text) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = text;
        sendToWeixin(context, type, "text", msg);
    }

    /**
     * 分享图片文件。type 1 发给微信好友，2 发到朋友圈。
     */
    public static void shareWeixin(Context context, int type, File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // A missing or unreadable file decodes to null, and nothing is shared or shown to the
        // user.
        if (bitmap == null) {
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The thumbnail keeps the picture's proportions inside THUMB_SIZE on its long side.
        float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Math.max keeps each side at least 1 px; for a 3000 by 10 picture the short side would
        // scale to 0.5 and truncate to 0 without it.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The JPEG is written at quality 80 into thumbData, while imageObject still carries the
        // full bitmap.
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        msg.thumbData = out.toByteArray();
        sendToWeixin(context, type, "img", msg);
    }

    private static void sendToWeixin(Context context, int type, String kind, WXMediaMessage msg) {
        // A new API object is created and registered on every share; the true argument asks the
        // SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the kind ("text" or "img") followed by the current millisecond clock,
        // so two shares made at different times carry different transaction strings.
        req.transaction = kind + System.currentTimeMillis();
        req.message = msg;
        // Only type 2 goes to the timeline; type 1 and every other value go to a friend chat.
        req.scene = type == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
