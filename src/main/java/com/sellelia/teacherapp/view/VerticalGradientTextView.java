/*
 * Paints the text through a vertical linear-gradient shader on the paint, running from TOP_COLOR
 * at the top edge to BOTTOM_COLOR at the bottom.
 */
package com.sellelia.teacherapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字颜色从上到下渐变的 TextView（攀爬计时和专注值数字）。
 */
public class VerticalGradientTextView extends AppCompatTextView {

    private static final int TOP_COLOR = Color.parseColor("#FFF7B3");
    private static final int BOTTOM_COLOR = Color.parseColor("#FFB300");

    public VerticalGradientTextView(Context context) {
        super(context);
    }

    public VerticalGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The gradient spans the view's height, so it is rebuilt whenever the size changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero height is skipped, since a gradient from 0 to 0 has no extent; any earlier shader
        // stays in place.
        if (h > 0) {
            // CLAMP keeps the end colours beyond the gradient's ends.
            getPaint().setShader(new LinearGradient(0, 0, 0, h, TOP_COLOR, BOTTOM_COLOR, Shader.TileMode.CLAMP));
        }
    }
}
