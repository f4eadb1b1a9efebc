package com.sellelia.teacherapp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.GameRings;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.fragment.GameFragment;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GameProbe2Test {
    @After
    public void tearDown() {
        GameRings.tearDown();
    }

    @Test
    public void probe() throws Exception {
        Backend.reset();
        String token = AppHost.signIn(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        RetrofitService rs = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        for (String c : new String[]{"AI00000001", "AI00000002", "SP00000001", "RC00000001"}) rs.addDeviceforPut(token, c).blockingFirst();
        GameRings.switchOn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GameFragment gf = new GameFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gf).commitNow();
        Thread.sleep(1500);
        AppHost.until(() -> true);
        RecyclerView list = host.findViewById(R.id.game_list);
        for (int i = 0; i < 6; i++) {
            Thread.sleep(1100);
            list.getChildAt(i).findViewById(R.id.img).performClick();
            AppHost.until(() -> true);
            Intent next = shadowOf(host).getNextStartedActivity();
            System.out.println("PROBE " + i + " -> " + next + " toast " + AppHost.toast() + " dialog " + ShadowDialog.getLatestDialog());
            if (next == null) continue;
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity a = AppHost.open(c, next);
                AppHost.until(() -> true);
                System.out.println("PROBE opened " + c.getSimpleName());
                a.finish();
            } catch (Throwable t) {
                System.out.println("PROBE fail " + i + " " + t);
                t.printStackTrace(System.out);
            }
        }
        host.findViewById(R.id.game_record_text).performClick();
        AppHost.until(() -> true);
        Intent rec = shadowOf(host).getNextStartedActivity();
        System.out.println("PROBE record " + rec);
        try {
            Activity a = AppHost.open(GameRecordActivity.class, rec);
            AppHost.until(() -> true);
            Thread.sleep(1000);
            AppHost.until(() -> true);
            System.out.println("PROBE record opened");
        } catch (Throwable t) {
            System.out.println("PROBE fail rec " + t);
            t.printStackTrace(System.out);
        }
    }
}
