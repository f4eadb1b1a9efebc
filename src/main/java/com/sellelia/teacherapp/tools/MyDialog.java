/*
 * Builds nearly every dialog through one private create method. It inflates the given layout into
 * a Dialog with the NormalDialogStyle theme, a transparent window background and centered gravity,
 * with either wrap-content width or a share of the screen width. The public factories differ only
 * in cancelability, width ratio and, for the input dialog, soft-input mode. They return the dialog
 * unshown, so the page looks up views and shows and dismisses it. showNoNetworkGameDialog is the
 * one that shows itself and wires its own buttons. rotate and cancelRotate drive a spinner view,
 * and the toast helpers build a dark rounded panel in code instead of inflating a layout.
 */
package com.sellelia.teacherapp.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelia.teacherapp.R;

/**
 * 弹框工具：用页面给的布局建一个 Dialog 返回（由页面 findViewById、show、dismiss），
 * 游戏数据上传失败的重传框，以及几个一闪而过的提示。
 */
public class MyDialog {

    /**
     * 连接中、加载中一类的进度框
     */
    public static Dialog showConnectDialog(Context context, int layoutId, boolean cancelable) {
        // Ratio 0 keeps the layout's own width; cancelable decides whether the back key closes the
        // dialog, while taps outside never do.
        return create(context, layoutId, cancelable, 0);
    }

    /**
     * 连接失败框
     */
    public static Dialog showFailDialog(Context context, int layoutId, boolean cancelable) {
        return create(context, layoutId, cancelable, 0);
    }

    /**
     * 输入框弹框：弹出时软键盘一起弹出，窗口随键盘上移。
     */
    public static Dialog showEditStudent(Context context, int layoutId, boolean cancelable) {
        // A ratio of 0.8 means that on a 1080 px wide screen the window is 864 px wide.
        Dialog dialog = create(context, layoutId, cancelable, 0.8f);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    /**
     * 只能用布局里的按钮关闭的弹框
     */
    public static Dialog nonCancelDialog(Context context, int layoutId) {
        return create(context, layoutId, false, 0);
    }

    /**
     * 游戏数据上传失败框：确定关掉框并重传（retry），取消只关掉框。
     */
    public static void showNoNetworkGameDialog(Context context, Runnable retry) {
        Dialog dialog = nonCancelDialog(context, R.layout.dialog_nonetwork_game);
        dialog.show();
        // The buttons are looked up in the dialog's own content, so dialog_nonetwork_game must
        // hold views with ids okButton and cancelButton, or findViewById returns null here.
        dialog.findViewById(R.id.okButton).setOnClickListener(v -> {
            // The dialog is dismissed before retry runs, so a retry that opens this dialog again
            // does not leave the earlier one on screen underneath.
            dialog.dismiss();
            retry.run();
        });
        dialog.findViewById(R.id.cancelButton).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 切换班级：带可展开的班级列表，窗口取屏宽的 80%。
     */
    public static Dialog nonCancelDialogJumpClass(Context context, int layoutId) {
        return create(context, layoutId, false, 0.8f);
    }

    /**
     * Same setup as nonCancelDialogJumpClass: the back key and outside taps do not close it, and
     * it takes 80% of the screen width.
     */
    public static Dialog nonCancelDialogJumpSchool(Context context, int layoutId) {
        return create(context, layoutId, false, 0.8f);
    }

    public static Dialog nonCancelDialogTeacherGrade(Context context, int layoutId) {
        return create(context, layoutId, false, 0.8f);
    }

    /**
     * 固件升级提示：status 为 1 是强制升级，不能取消；其他值可以返回键或点外部关闭。
     */
    public static Dialog nonFirmGradeDialog(Context context, int layoutId, int status) {
        boolean cancelable = status != 1;
        Dialog dialog = create(context, layoutId, cancelable, 0);
        // create always turns touch-outside cancel off, so this line is what lets an optional
        // upgrade be closed by tapping outside; status 1 keeps both the back key and outside taps
        // disabled.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * widthRatio 0 keeps the layout's own width; otherwise the window takes that share of the
     * screen width.
     */
    private static Dialog create(Context context, int layoutId, boolean cancelable, float widthRatio) {
        Dialog dialog = new Dialog(context, R.style.NormalDialogStyle);
        View view = View.inflate(context, layoutId, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // Outside taps are off for every dialog built here; only nonFirmGradeDialog turns them
        // back on afterwards.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The ratio is applied to the display width in pixels and the cast truncates, so 0.8 of
        // 721 px gives 576 px.
        lp.width = widthRatio > 0
                ? (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 进度框里的图片一直转圈，直到 cancelRotate。
     */
    public static void rotate(View view) {
        if (view == null) {
            return;
        }
        // Both pivots are half the view's own size, so the view spins about its center at one
        // linear turn per 1000 ms, repeating until cancelRotate clears it; a null view is ignored
        // here and in cancelRotate.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    public static void cancelRotate(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }

    public static void showConnectSuccessToast(Context context) {
        showToast(context, "连接成功", false);
    }

    public static void showModifySuccessToast(Context context) {
        showToast(context, "密码修改成功，请重新登录", false);
    }

    /**
     * loading true shows a spinner with the text (清理中), false only the text (清理完成).
     */
    public static void showClearCacheToast(Context context, String message, boolean loading) {
        // Both states pass straight to showToast; loading only adds an indeterminate ProgressBar
        // above the text.
        showToast(context, message, loading);
    }

    private static void showToast(Context context, String message, boolean loading) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Sizes are given in dp and scaled by density, so at density 3 the padding is 60 px and
        // the corner radius 30 px.
        int pad = (int) (20 * density);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(10 * density);
        root.setBackground(background);
        if (loading) {
            root.addView(new ProgressBar(context));
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        // Every toast from this class has a short duration and is centered with no offset,
        // whatever the message or loading state.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(root);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
