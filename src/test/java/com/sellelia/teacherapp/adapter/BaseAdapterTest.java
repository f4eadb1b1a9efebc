/*
 * Checks that BaseAdapter keeps header positions and row binding right when one header view is
 * moved from one adapter to another. NameAdapter is a minimal subclass: it inflates a fixed item
 * layout and records each item passed to convert. That record lets the test see which data item a
 * list position reaches.
 */
package com.sellelia.teacherapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sellelia.teacherapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAdapterTest {

    private static class NameAdapter extends BaseAdapter<String> {
        /**
         * Holds the items in the order convert received them, so a bound position can be traced to
         * its data item.
         */
        final List<String> bound = new ArrayList<>();

        NameAdapter(List<String> data) {
            super(data);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.over_item_adapter;
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            bound.add(item);
        }
    }

    /**
     * The class screen moves one header view between its two grade lists on every tab switch.
     */
    @Test
    public void oneHeaderMovesBetweenAdaptersAndRowsFollowIt() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        TextView header = new TextView(app);
        // Each adapter gets its own mutable list, since setNewData later replaces the data of
        // ended.
        NameAdapter open = new NameAdapter(new ArrayList<>(Arrays.asList("一班", "二班")));
        NameAdapter ended = new NameAdapter(new ArrayList<>(Arrays.asList("三班")));

        open.addHeaderView(header);
        // Creating the holder for the header's view type is what puts the header view inside a
        // holder's item view.
        open.onCreateViewHolder(parent, open.getItemViewType(0));
        // Two items plus the header give 2 + 1 = 3.
        assertEquals(3, open.getItemCount());

        open.removeHeaderView(header);
        // Removing a header that this adapter does not hold must leave the adapter unchanged.
        ended.removeHeaderView(header);
        ended.addHeaderView(header);
        // The data is replaced after the header is added, so the header must survive the swap.
        ended.setNewData(new ArrayList<>(Arrays.asList("三班", "四班")));
        BaseViewHolder headerHolder = ended.onCreateViewHolder(parent, ended.getItemViewType(0));
        BaseViewHolder row = ended.onCreateViewHolder(parent, ended.getItemViewType(2));
        // With one header, position 2 maps to data index 1, so convert receives the second class
        // only.
        ended.onBindViewHolder(row, 2);

        // open lost its header and is back to two rows; ended has one header and two rows.
        assertEquals(2, open.getItemCount());
        assertEquals(3, ended.getItemCount());
        assertSame(headerHolder.itemView, header.getParent());
        assertEquals(Arrays.asList("四班"), ended.bound);
    }
}
