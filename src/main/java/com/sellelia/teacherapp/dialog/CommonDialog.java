/*
 * A white, rounded confirm dialog whose view tree is built in code rather than from a layout. The
 * setters only store the texts, the single-button flag and the listener in fields. The first
 * show() runs onCreate, which builds the views, sizes the window and wires both buttons. Every
 * show() then copies the stored fields into the views through refreshView. Button taps only call
 * the listener, so closing the dialog is up to it.
 */
package com.sellelia.teacherapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.teacherapp.R;

/**
 * 通用提示框：标题、内容、底部“取消/确定”两个按钮（setSingle(true) 时只有确定）。
 * 设置方法都返回自身，可以连着写，最后 show()。
 */
public class CommonDialog extends Dialog {

    private String title;
    private String message;
    private String negtive;
    private boolean isSingle = false;
    private OnClickBottomListener onClickBottomListener;

    /**
     * These views are created in createContentView during the first show() and are null before it.
     */
    private TextView titleView;
    private TextView messageView;
    private TextView negtiveView;
    private TextView positiveView;
    private View columnLine;

    public CommonDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the listener wiring below, since the button views are created
        // here.
        setContentView(createContentView());
        // Outside touches no longer cancel the dialog, but the back key still does, because
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded white background drawn in
            // createContentView show its corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 80% of the screen, truncated: a 1080 px wide screen gives 864 px. The
            // height wraps the content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Neither handler dismisses the dialog, and with no listener set a tap does nothing.
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * Texts set after the dialog was first shown take effect on the next show().
     */
    @Override
    public void show() {
        // super.show() must run first: on the first call it runs onCreate, which creates the views
        // that refreshView writes to. In the reverse order, titleView would still be null.
        super.show();
        refreshView();
    }

    private void refreshView() {
        titleView.setText(title);
        // An empty or null title removes the whole title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        // A null or empty negtive falls back to the text_cancel string.
        negtiveView.setText(TextUtils.isEmpty(negtive) ? getContext().getString(R.string.text_cancel) : negtive);
        // In single mode the cancel button and divider are GONE, so the confirm button, the only
        // weighted child left, spans the row.
        negtiveView.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLine.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    private View createContentView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(16), dp(20), dp(16), 0);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setPadding(dp(20), dp(16), dp(20), dp(20));
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View rowLine = new View(context);
        rowLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Height 1 is in pixels, not dp, so the line is one pixel on any density.
        root.addView(rowLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negtiveView = newButton(context, Color.parseColor("#999999"));
        // Width 0 with weight 1 on both buttons splits the row evenly around the 1 px column line.
        buttons.addView(negtiveView, new LinearLayout.LayoutParams(0, dp(48), 1));
        columnLine = new View(context);
        columnLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(columnLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        positiveView = newButton(context, Color.parseColor("#8080FF"));
        positiveView.setText(context.getString(R.string.text_sure));
        buttons.addView(positiveView, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView newButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        return button;
    }

    private int dp(int value) {
        // Multiplies, then truncates: dp(10) at density 2.625 gives 26 px, not 26.25.
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * This overloads rather than overrides Dialog.setTitle(CharSequence): a String argument
     * selects it, and it only stores the text for the custom title view.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
