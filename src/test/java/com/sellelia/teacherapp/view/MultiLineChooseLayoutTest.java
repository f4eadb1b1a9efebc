/*
 * Builds the layout by hand on a plain Application, gives it three tags and taps them by child
 * index to check both the selection and the click callbacks.
 */
package com.sellelia.teacherapp.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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
public class MultiLineChooseLayoutTest {

    @Test
    public void tapsToggleTagsAndTheSelectionKeepsListOrder() {
        MultiLineChooseLayout layout = new MultiLineChooseLayout(RuntimeEnvironment.getApplication());
        List<String> clicked = new ArrayList<>();
        layout.setOnItemClickListener((position, text) -> clicked.add(position + ":" + text));
        layout.setList(Arrays.asList("AI01", "AI02", "AI03"));

        // Taps go in the order third, first, second, second, so the second tag is turned on and
        // then off again.
        layout.getChildAt(2).performClick();
        layout.getChildAt(0).performClick();
        layout.getChildAt(1).performClick();
        layout.getChildAt(1).performClick();

        // The selection comes back in list order, not tap order, and the listener reports every
        // tap, the deselecting one included, with its position and text.
        assertEquals(Arrays.asList("AI01", "AI03"), layout.getAllItemSelectedTextWithListArray());
        assertEquals(Arrays.asList("2:AI03", "0:AI01", "1:AI02", "1:AI02"), clicked);
    }
}
