/*
 * Checks under Robolectric that RegexEditText only accepts typed text forming a mobile number
 * prefix: a leading 2 and a letter are refused, but deleting the leading 1 from text already
 * entered is not blocked.
 */
package com.sellelia.teacherapp.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;

import com.sellelia.teacherapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegexEditTextTest {

    @Test
    public void onlyAMobileNumberPrefixCanBeTyped() {
        RegexEditText phone = new RegexEditText(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        phone.getText().append("2");
        phone.getText().append("a");
        assertEquals("", phone.getText().toString());

        phone.getText().append("1381234567");
        // This makes eleven digits and is accepted; the twelfth, 9, is dropped.
        phone.getText().append("8");
        phone.getText().append("9");
        assertEquals("13812345678", phone.getText().toString());

        phone.getText().delete(0, 1);
        assertEquals("3812345678", phone.getText().toString());
    }
}
