/*
 * Screen hosting a calendar view, whose interval-selection, date-change and scroll callbacks are
 * registered in initData. Each callback only writes to the log, with dates formatted as
 * year-month-day.
 */
package com.sellelia.teacherapp.activity;

import android.os.Bundle;
import android.util.Log;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.CalendarActivityBinding;

import java.text.SimpleDateFormat;

public class CalendarActivity extends BaseActivity<CalendarActivityBinding> {
    private static final String TAG = "CalendarActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.calendar_activity;
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {

    }

    @Override
    protected void initData() {
        // One formatter reused for both ends of a selected interval. The pattern yyyy-MM-dd gives
        // a four-digit year, a two-digit month and a two-digit day joined by hyphens.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        dataBindingUtil.calendar.setOnIntervalSelectListener((view, startDate, endDate) -> {
            Log.i(TAG, "initData: " + simpleDateFormat.format(startDate) + "__" + simpleDateFormat.format(endDate));
        });
        dataBindingUtil.calendar.setOnCalendarChangeListener((view, date) -> {
            // This listener builds its own formatter with the same pattern instead of reusing the
            // one above, so the output format is identical.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String newDate = sdf.format(date);
            Log.i(TAG, "initData: " + newDate);

        });
        // Logs the current and previous scroll offsets in the order x, y, old x, old y.
        dataBindingUtil.calendar.setOnCalendarScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            Log.i(TAG, "initData: setOnCalendarScrollChangeListener" + scrollX + "__" + scrollY + "__" + oldScrollX + "__" + oldScrollY);
        });


    }
}
