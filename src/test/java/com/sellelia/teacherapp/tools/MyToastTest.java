/*
 * Checks the dialog from MyToast.showDialogToast on a plain Activity, with a main-looper handler
 * passed in and the Robolectric clock moved by hand.
 */
package com.sellelia.teacherapp.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyToastTest {

    /**
     * The game screens show these notices and rely on them closing by themselves.
     */
    @Test
    public void toastDialogClosesItselfTwoSecondsAfterShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = MyToast.showDialogToast(activity, "请选择脑机", new Handler(Looper.getMainLooper()));
        // The returned dialog is shown by the test itself, and its self-close is timed from this
        // point.
        dialog.show();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        // Still open at 1.9 s and closed by 2.1 s, so it closes at about two seconds.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }
}
