/*
 * Robolectric test of homework: a teacher publishes a lesson from StudentWorkManageActivity and
 * then opens StudentWorkDetailActivity to see who handed it in. The backend is seeded with one
 * class, its teacher and two students. After publishing, one student's work is delivered straight
 * through the backend, and the detail screen must separate the students who handed in from those
 * who did not.
 */
package com.sellelia.teacherapp.activity;

import static com.sellelia.teacherapp.SchoolData.inRow;
import static com.sellelia.teacherapp.SchoolData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.SchoolData;
import com.sellelia.teacherapp.fragment.ClassManagementFragment;

import java.util.List;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A tall screen, so that every row of the short lists here is laid out.
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    @Test
    public void teacherPublishesALessonAndSeesWhoHandedItIn() {
        Backend.reset();
        int gradeId = SchoolData.grade(AppHost.signIn(AppHost.MANAGER, AppHost.MANAGER_PASSWORD), "一班");
        SchoolData.teacher("13900000001", "李老师", gradeId);
        List<Integer> students = SchoolData.students(gradeId, "小明", "小红");
        AppHost.signIn("13900000001", "123456");

        ClassManagementFragment f = SchoolData.classTab();
        f.getView().findViewById(R.id.student_work_manager).performClick();
        StudentWorkManageActivity works = AppHost.follow(f.getActivity(), StudentWorkManageActivity.class);
        View list = works.findViewById(R.id.student_manage_list);
        // The lesson row's action reads "发布作业" before publishing and "详情统计" after, and the same
        // button then opens the details.
        AppHost.until(() -> text(list, "第1课:认识专注力") != null);
        TextView action = (TextView) inRow(list, "第1课:认识专注力", R.id.detail_work);
        assertEquals("发布作业", action.getText().toString());
        action.performClick();
        // Waits for both the stored publication and the new button text, since each arrives
        // asynchronously.
        AppHost.until(() -> Backend.store().publications.size() == 1
                && ((TextView) inRow(list, "第1课:认识专注力", R.id.detail_work)).getText().toString().equals("详情统计"));

        // The first student hands in the published work, using the workId of the only publication.
        Backend.deliverWork(students.get(0), Backend.store().publications.get(0).workId, 300);
        inRow(list, "第1课:认识专注力", R.id.detail_work).performClick();
        StudentWorkDetailActivity detail = AppHost.follow(works, StudentWorkDetailActivity.class);
        ViewGroup tags = detail.findViewById(R.id.flex_tags);
        // flex_tags holds the students who have not handed in, so exactly one tag, the second
        // student. The first student appears in over_list.
        AppHost.until(() -> tags.getChildCount() == 1);
        assertNotNull(text(tags, "小红"));
        AppHost.until(() -> text(detail.findViewById(R.id.over_list), "小明") != null);
        assertEquals("启蒙级", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }
}
