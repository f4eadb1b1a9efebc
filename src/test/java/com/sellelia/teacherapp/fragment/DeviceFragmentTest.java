package com.sellelia.teacherapp.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Seed;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void probe() {
        String token = StandIn.login(Seed.MANAGER_PHONE, Seed.MANAGER_PASSWORD);
        StandIn.call("PUT", "v1/equipment/AI00000001", token);
        StandIn.call("PUT", "v1/equipment/SW00000001", token);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        StandIn.waitUntil(() -> {
            RecyclerView r = activity.findViewById(R.id.recyclerview);
            return r.getAdapter() != null && r.getAdapter().getItemCount() == 1;
        });
        System.out.println("grade " + ((TextView) activity.findViewById(R.id.grade_name)).getText());
    }
}
