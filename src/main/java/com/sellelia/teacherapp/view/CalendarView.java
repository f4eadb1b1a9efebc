/*
 * Builds a vertically scrolling month calendar once, at construction: one block per month from
 * MONTH_COUNT - 1 months back up to the current month, each with a title, a Sunday-first weekday
 * header and rows of seven day cells. Each day cell is recorded in two parallel lists, and its
 * click goes to selectDate, which updates the startDate/endDate pair and notifies listeners.
 * refreshSelection then recolours every day cell from that pair. Scroll changes are passed on to a
 * separate listener.
 */
package com.sellelia.teacherapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 可上下滑动的日历：列出到本月为止的 MONTH_COUNT 个月。点一天即选中这一天；
 * 先后点两天选出一个区间（先点的晚于后点的也可以，区间总是从早到晚）。
 */
public class CalendarView extends ScrollView {

    /**
     * With 12, the first month shown is eleven months before the current one, e.g. current month 3
     * gives month 4 of the previous year through month 3.
     */
    private static final int MONTH_COUNT = 12;
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int RANGE_COLOR = Color.parseColor("#DDE6FF");
    private static final int EDGE_COLOR = Color.parseColor("#8080FF");

    /**
     * dayViews and dayDates share indexes, so entry i of each belongs to the same day cell; blank
     * and header cells are in neither.
     */
    private final List<TextView> dayViews = new ArrayList<>();
    private final List<Date> dayDates = new ArrayList<>();
    /**
     * startDate null means nothing is chosen; startDate set with endDate null means the first tap
     * of an interval; both set means a finished interval, with startDate never after endDate.
     */
    private Date startDate;
    private Date endDate;
    private OnCalendarChangeListener calendarChangeListener;
    private OnIntervalSelectListener intervalSelectListener;
    private OnCalendarScrollChangeListener scrollChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar month = Calendar.getInstance();
        // Time is zeroed so each day's Date is midnight, and a tapped date matches its own cell
        // under equals in refreshSelection.
        clearTime(month);
        // addMonth needs the first day of each month, because it counts leading blanks from that
        // day's weekday.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, 1 - MONTH_COUNT);
        for (int i = 0; i < MONTH_COUNT; i++) {
            // A clone, so addMonth can work from it while month keeps advancing here.
            addMonth(content, (Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        // The current month is the last one, so the view opens scrolled to the bottom.
        post(new Runnable() {
            @Override
            public void run() {
                // Posted because the content has not been laid out yet inside the constructor, and
                // fullScroll needs its height.
                fullScroll(FOCUS_DOWN);
            }
        });
    }

    private void addMonth(LinearLayout content, Calendar first) {
        Context context = getContext();
        TextView title = new TextView(context);
        title.setText(first.get(Calendar.YEAR) + "年" + (first.get(Calendar.MONTH) + 1) + "月");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        title.setPadding(dp(12), dp(12), 0, dp(6));
        content.addView(title);
        LinearLayout week = newRow(context);
        for (String name : WEEKS) {
            week.addView(newCell(context, name, Color.parseColor("#999999")), cellParams());
        }
        content.addView(week);

        // Leading empty cells, counted from Sunday: a month starting on a Wednesday gives 4 - 1 =
        // 3 blanks.
        int blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = newRow(context);
        for (int i = 0; i < blanks; i++) {
            row.addView(newCell(context, "", Color.BLACK), cellParams());
        }
        for (int day = 1; day <= days; day++) {
            Calendar date = (Calendar) first.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            // Each click listener captures its own day's Date, the same object stored in dayDates.
            final Date value = date.getTime();
            TextView cell = newCell(context, String.valueOf(day), Color.BLACK);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDate(value);
                }
            });
            dayViews.add(cell);
            dayDates.add(value);
            row.addView(cell, cellParams());
            // A row is added to content once it holds seven cells; leading blanks count toward the
            // seven.
            if (row.getChildCount() == WEEKS.length) {
                content.addView(row);
                row = newRow(context);
            }
        }
        // The last partial row is padded so its cells keep one seventh of the width, e.g. 3 blanks
        // plus 30 days is 33 cells: four full rows, then 5 days and 2 padding cells.
        if (row.getChildCount() > 0) {
            while (row.getChildCount() < WEEKS.length) {
                row.addView(newCell(context, "", Color.BLACK), cellParams());
            }
            content.addView(row);
        }
    }

    /**
     * A tap after a finished interval (or the first tap) starts a new one; the next tap ends it.
     */
    private void selectDate(Date date) {
        // The change listener hears every tap, before the interval state changes.
        if (calendarChangeListener != null) {
            calendarChangeListener.onCalendarChange(this, date);
        }
        if (startDate == null || endDate != null) {
            startDate = date;
            endDate = null;
        } else {
            // A second tap earlier than the first swaps the two, so the interval runs early to
            // late; tapping the same day twice gives a one-day interval with startDate equal to
            // endDate.
            if (date.before(startDate)) {
                endDate = startDate;
                startDate = date;
            } else {
                endDate = date;
            }
            // Only a completed interval is reported, never a first tap.
            if (intervalSelectListener != null) {
                intervalSelectListener.onIntervalSelect(this, startDate, endDate);
            }
        }
        refreshSelection();
    }

    private void refreshSelection() {
        for (int i = 0; i < dayViews.size(); i++) {
            Date date = dayDates.get(i);
            TextView cell = dayViews.get(i);
            // edge marks both ends, or the lone start while endDate is null; inRange holds only
            // strictly between two set ends.
            boolean edge = date.equals(startDate) || date.equals(endDate);
            boolean inRange = startDate != null && endDate != null && date.after(startDate) && date.before(endDate);
            cell.setBackgroundColor(edge ? EDGE_COLOR : inRange ? RANGE_COLOR : Color.TRANSPARENT);
            cell.setTextColor(edge ? Color.WHITE : Color.BLACK);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onCalendarScrollChange(this, l, t, oldl, oldt);
        }
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView newCell(Context context, String text, int color) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return cell;
    }

    private LinearLayout.LayoutParams cellParams() {
        // Width 0 with weight 1 makes the seven cells of a row share its width equally.
        return new LinearLayout.LayoutParams(0, dp(40), 1);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        this.calendarChangeListener = listener;
    }

    public void setOnIntervalSelectListener(OnIntervalSelectListener listener) {
        this.intervalSelectListener = listener;
    }

    public void setOnCalendarScrollChangeListener(OnCalendarScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public interface OnCalendarChangeListener {
        void onCalendarChange(CalendarView view, Date date);
    }

    public interface OnIntervalSelectListener {
        void onIntervalSelect(CalendarView view, Date startDate, Date endDate);
    }

    public interface OnCalendarScrollChangeListener {
        void onCalendarScrollChange(CalendarView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
