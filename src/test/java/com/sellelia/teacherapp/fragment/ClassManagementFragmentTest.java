package com.sellelia.teacherapp.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
public class ClassManagementFragmentTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void managerSeesSchoolOverview() {
        StandIn.login(Seed.MANAGER_PHONE, Seed.MANAGER_PASSWORD);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ClassManagementFragment()).commitNow();
        StandIn.waitUntil(() -> {
            TextView t = activity.findViewById(R.id.manage_school_text);
            return t != null && t.getText().toString().equals("阳光实验小学");
        });
        assertEquals("学校编号：" + Seed.SCHOOL_NUM, ((TextView) activity.findViewById(R.id.manage_school_code)).getText().toString());
    }
}
