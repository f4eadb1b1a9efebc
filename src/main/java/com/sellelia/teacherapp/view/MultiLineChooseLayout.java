/*
 * Places text tags left to right and starts a new row when the next tag would cross the right
 * padding, with spacing between tags and between rows. setList rebuilds the tags together with two
 * parallel lists, items and selected, indexed by position. A click flips selected at its position,
 * restyles the tag through refreshItem and reports the position and text. onMeasure and onLayout
 * walk the children with the same wrapping rule, so tags land where their size was measured.
 */
package com.sellelia.teacherapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行多选标签：标签按行排列，放不下就换行；点一下选中，再点取消。
 */
public class MultiLineChooseLayout extends ViewGroup {

    private static final int SELECTED_COLOR = Color.parseColor("#8080FF");
    private static final int NORMAL_COLOR = Color.parseColor("#F2F2F2");

    /**
     * items and selected share indexes, which also match child order, because setList adds all
     * three together.
     */
    private final List<TextView> items = new ArrayList<>();
    private final List<Boolean> selected = new ArrayList<>();
    private onItemClickListener listener;
    /**
     * Gap in pixels, used both between tags in a row and between rows.
     */
    private final int spacing;

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(10);
    }

    /**
     * Replaces every tag, and with it the selection.
     */
    public void setList(List<String> list) {
        // Views and both lists are cleared together to keep their indexes aligned; a null list
        // leaves the layout empty.
        removeAllViews();
        items.clear();
        selected.clear();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Captured by the click listener as the index into items and selected.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(list.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(dp(14), dp(6), dp(14), dp(6));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected.set(position, !selected.get(position));
                    refreshItem(position);
                    if (listener != null) {
                        listener.onItemClick(position, items.get(position).getText().toString());
                    }
                }
            });
            items.add(item);
            selected.add(false);
            // Called only once items and selected both hold entry i, since refreshItem reads both.
            refreshItem(i);
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The texts of the selected tags, in the order the tags were given.
     */
    public ArrayList<String> getAllItemSelectedTextWithListArray() {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selected.get(i)) {
                texts.add(items.get(i).getText().toString());
            }
        }
        return texts;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    private void refreshItem(int position) {
        boolean isSelected = selected.get(position);
        // A new drawable on every call, so no two tags share a background instance.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(15));
        background.setColor(isSelected ? SELECTED_COLOR : NORMAL_COLOR);
        items.get(position).setBackground(background);
        items.get(position).setTextColor(isSelected ? Color.WHITE : Color.parseColor("#333333"));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps, and the width becomes the widest row plus
        // padding; otherwise the given width is used.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int maxRight = widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x above the left padding means the row already holds a tag, so a tag wider than the
            // row sits alone rather than after an empty row. Example with a 300 px row and no
            // padding: tags of 120 and 120 bring x to 260, and a third tag of 50 would reach 310,
            // so it wraps.
            if (!unbounded && x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // Subtracting spacing drops the gap after the row's last tag.
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, h);
        }
        // The top of the last row, plus its tallest tag, plus bottom padding.
        int height = y + lineHeight + getPaddingBottom();
        int width = unbounded ? usedWidth + getPaddingRight() : widthSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same wrapping rule as onMeasure, applied to the width actually laid out.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position, String text);
    }
}
