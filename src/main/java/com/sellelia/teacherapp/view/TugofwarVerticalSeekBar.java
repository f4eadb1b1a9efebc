package com.sellelia.teacherapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 拔河选手的专注值竖条：从下往上增长的 SeekBar，只做显示，不响应拖动。
 */
public class TugofwarVerticalSeekBar extends AppCompatSeekBar {

    public TugofwarVerticalSeekBar(Context context) {
        super(context);
    }

    public TugofwarVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TugofwarVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measured and laid out with width and height swapped, then drawn rotated by -90 degrees.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /**
     * The adapter sets the progress from the attention value, so touches are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The rotated drawing does not follow the progress on its own, so size and redraw again.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
