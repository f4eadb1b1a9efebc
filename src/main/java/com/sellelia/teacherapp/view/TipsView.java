/*
 * Builds one rounded, translucent dark delete label inside a LinearLayout that wraps its content.
 */
package com.sellelia.teacherapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.teacherapp.R;

/**
 * 长按记录时弹出的小提示框，里面只有一个“删除”按钮（id 为 root），点击后由页面确认删除。
 */
public class TipsView extends LinearLayout {

    public TipsView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        TextView delete = new TextView(context);
        // This id is the only handle on the label from outside, through findViewById.
        delete.setId(R.id.root);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        delete.setGravity(Gravity.CENTER);
        // Padding and corner radius are dp values scaled by density: 16 by 8 dp padding and 6 dp
        // corners.
        int padH = (int) (16 * density);
        int padV = (int) (8 * density);
        delete.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC333333"));
        background.setCornerRadius(6 * density);
        delete.setBackground(background);
        addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
