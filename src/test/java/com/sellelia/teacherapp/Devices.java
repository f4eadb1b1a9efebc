package com.sellelia.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * For the home tab and device tests: binds devices by the codes on their QR labels (as the device
 * management screen does), and waits while the main looper's clock runs on, since the home tab
 * works with delayed posts.
 */
public final class Devices {

    private Devices() {
    }

    public static void bind(String token, String... codes) {
        for (String code : codes) {
            JsonObject reply = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                    .addDeviceforPut(token, code).blockingFirst();
            assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        }
    }

    /** Like AppHost.until, but the main looper's clock moves on 50 ms each round. */
    public static void settle(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 15 s");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
