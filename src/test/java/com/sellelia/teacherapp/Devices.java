package com.sellelia.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.clj.fastble.BleRingOperator;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.fragment.DeviceFragment;
import com.sellelia.teacherapp.listener.AddDeviceSuccessListener;
import com.sellelia.teacherapp.listener.JumpSchoolListener;
import com.sellelia.teacherapp.listener.SetParamSuccessListener;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * For the home tab and device tests: binds devices by the codes on their QR labels (as the device
 * management screen does), and waits while the main looper's clock runs on, since the home tab
 * works with delayed posts; and a ring (Robolectric's Bluetooth shadows) that answers every command
 * frame the way the home tab, the toy settings and the firmware upgrade expect.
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

    /** Lets the app run for about this long: the main looper's clock keeps pace with the timers. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Bluetooth, location and the permissions switched on, as in GameRings. */
    public static void switchOn() {
        GameRings.switchOn();
    }

    /**
     * Forgets the home tabs earlier tests left open: the listener registries are static, and a
     * second home tab (never there in the app) would rebuild the shared ring rows behind this one.
     */
    public static void forgetOtherScreens() {
        for (Class<?> registry : new Class<?>[]{AddDeviceSuccessListener.class, JumpSchoolListener.class,
                ToyDisconnctListener.class, SetParamSuccessListener.class}) {
            try {
                Field listeners = registry.getDeclaredField("listeners");
                listeners.setAccessible(true);
                ((List<?>) listeners.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Drops the links and the home tab's ring rows (a static list) the screens left behind, so the
     * next test starts without them.
     */
    public static void tearDown() {
        DeviceFragment.lists.clear();
        GameRings.tearDown();
        BleRingOperator.getInstance(RuntimeEnvironment.getApplication()).setAllDeviceNull();
    }

    /** A ring in reach under this name (Bluetooth switched on). */
    public static Ring ring(String name, String mac) {
        switchOn();
        return new Ring(name, mac);
    }

    public static final class Ring extends GameRings.Ring {
        private int lastSetting;

        Ring(String name, String mac) {
            super(name, mac);
        }

        /** A data frame as the ring sends it once a second: worn, attention and meditation. */
        public void sample(int att, int med) {
            StringBuilder frame = new StringBuilder(String.format("555520000000%02x00%02x0418", att, med));
            for (int i = 0; i < 8; i++) frame.append("000102");
            send(frame.toString());
        }

        /** Answers each command frame ("aacc" + body) written to the ring with "aadd" + its code. */
        @Override
        protected void answer(String value) {
            written.add(value);
            if (value.startsWith("aacc0331")) {
                send("aadd3100");// 固件包收到，继续
                return;
            }
            for (String frame : value.split("(?=aacc)")) {
                String body = frame.substring(4);
                if (body.length() <= 2) {
                    send(String.format("aadd22%02x", lastSetting + 1));// 保存上一条设置
                } else if (body.startsWith("03ff") && body.length() == 28 && body.startsWith("22", 24)) {
                    lastSetting = Integer.parseInt(body.substring(4, 6), 16);
                    send(String.format("aadd22%02x", lastSetting));// 教具参数设置
                } else if (body.startsWith("0330") || body.startsWith("0333")) {
                    send("aadd" + body.substring(2, 4) + "00");// 固件升级开始、完成
                } else {
                    String code = frame.substring(frame.length() - 4, frame.length() - 2);
                    send("aadd" + code + (code.equals("8a") ? "5a" : "00"));
                    if (code.equals("ff")) send("555502005a");// 打开数据后报电量 90
                }
            }
        }
    }
}
