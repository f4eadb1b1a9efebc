/*
 * Shows short messages in one shared look: white 15 sp text on a rounded dark panel built by
 * messageView. The plain methods go through show, which posts a Toast with a chosen duration and
 * position. The Dialog methods go through toastDialog, which builds a dialog that closes on an
 * outside tap and ties its automatic close to the caller's Handler. Message text is put together
 * here from ring and toy names, and withToy adds the toy part only when a toy name is given.
 */
package com.sellelia.teacherapp.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelia.teacherapp.R;

/**
 * 统一样式的提示：黑底白字的 Toast，以及游戏页用的“提示框”——返回一个 Dialog，
 * show 之后 TOAST_DIALOG_TIME 毫秒由页面的 Handler 自动关闭（页面销毁时清空 Handler 即不再关闭）。
 */
public class MyToast {

    private static final long TOAST_DIALOG_TIME = 2000;
    private static final String SWITCH_OFF = "手机蓝牙已关闭，请打开蓝牙后重新连接";

    public static void showModelToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * 停留较久、显示在屏幕下方的提示（如“请先安装微信”“感谢您的反馈建议”）
     */
    public static void showModelToast1(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, Gravity.BOTTOM);
    }

    /**
     * 龙舟选位列表上的提示
     */
    public static void showBoatListToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * Joins the ring name and the message with one space, so "A" and "B" give "A B".
     */
    public static void showBoatToast1(Context context, String ringName, String message) {
        show(context, ringName + " " + message, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showOneTeamAllDisconnect(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * 赛车比赛中某个脑机断开
     */
    public static void showSpeedToast(Context context, String ringName, String toyName) {
        show(context, withToy(ringName + "已断开", toyName), Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showSpeedSwitchToast(Context context) {
        show(context, SWITCH_OFF, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * Unlike the one-argument overload, this returns a dialog that the caller must show, and it
     * closes itself TOAST_DIALOG_TIME after it appears.
     */
    public static Dialog showSpeedSwitchToast(Context context, Handler handler) {
        return toastDialog(context, SWITCH_OFF, handler);
    }

    public static Dialog showDialogToast(Context context, String message, Handler handler) {
        return toastDialog(context, message, handler);
    }

    public static Dialog showSpaceToastDialog(Context context, String ringName, Handler handler) {
        return toastDialog(context, ringName + "已断开", handler);
    }

    /**
     * 脑机蓝牙断开；toyName 为空时只提示脑机。
     */
    public static Dialog showClimbDisconnectDialog(Context context, String ringName, String toyName, Handler handler) {
        return toastDialog(context, withToy(ringName + "已断开", toyName), handler);
    }

    /**
     * 脑机关机
     */
    public static Dialog showClimbToastDialog(Context context, String ringName, String toyName, Handler handler) {
        return toastDialog(context, withToy(ringName + "已关机", toyName), handler);
    }

    /**
     * 教具连接无应答
     */
    public static Dialog showClimbToyToastDialog(Context context, String toyName, Handler handler) {
        return toastDialog(context, "教具" + toyName + "连接失败，请检查教具是否开机", handler);
    }

    public static Dialog showClimbSwitchToastDialog(Context context, Handler handler) {
        return toastDialog(context, SWITCH_OFF, handler);
    }

    /**
     * Builds the same text as showClimbToastDialog.
     */
    public static Dialog showSpeedPowerToast(Context context, String ringName, String toyName, Handler handler) {
        return toastDialog(context, withToy(ringName + "已关机", toyName), handler);
    }

    private static String withToy(String message, String toyName) {
        // TextUtils.isEmpty treats null and "" alike, so message "X" with toyName "B" gives
        // "X，B退出比赛", and with no toy the text stays "X".
        return TextUtils.isEmpty(toyName) ? message : message + "，" + toyName + "退出比赛";
    }

    private static void show(Context context, String message, int duration, int gravity) {
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(messageView(context, message));
        toast.setDuration(duration);
        // Only bottom toasts are lifted, by 80 dp (240 px at density 3); centered toasts keep a
        // zero offset.
        toast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? dp(context, 80) : 0);
        toast.show();
    }

    /**
     * Not shown here: the caller calls show(). The close is queued on the caller's handler when
     * the dialog appears, so clearing that handler also drops the close.
     */
    private static Dialog toastDialog(Context context, String message, Handler handler) {
        final Dialog dialog = new Dialog(context, R.style.NormalDialogStyle);
        dialog.setContentView(messageView(context, message));
        // Tapping outside closes the dialog early; the dismiss listener below then removes the
        // pending close.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                // The delayed close does nothing when the dialog is no longer showing by the time
                // it fires.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The 2000 ms count starts when the dialog appears, not when it is built.
                handler.postDelayed(dismiss, TOAST_DIALOG_TIME);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The callback is removed on every dismissal, early or timed, so no close stays
                // queued on the page's handler after the dialog is gone.
                handler.removeCallbacks(dismiss);
            }
        });
        return dialog;
    }

    /**
     * A bare TextView is the whole content view, and its own rounded background is the panel; at
     * density 2 the padding is 40 px by 24 px and the corner radius 16 px.
     */
    private static View messageView(Context context, String message) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setGravity(Gravity.CENTER);
        int padH = dp(context, 20);
        int padV = dp(context, 12);
        text.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        text.setBackground(background);
        return text;
    }

    private static int dp(Context context, int value) {
        // Truncates toward zero, so 12 dp at density 1.5 gives 18 px and 8 dp at 1.75 gives 14 px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
