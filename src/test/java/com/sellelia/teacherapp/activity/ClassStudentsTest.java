/*
 * Robolectric tests of class and student management as reached from the class tab. school() resets
 * the backend and seeds one class, one teacher assigned to it and two students. Each test clicks
 * from ClassManagementFragment into StudentManageActivity, AllStudentActivity or
 * AllTeacherActivity, waits for asynchronous loads with AppHost.until, and checks both the screen
 * and the backend store. The manager signed in by school() stays signed in unless a test signs in
 * again, as the teacher test does.
 */
package com.sellelia.teacherapp.activity;

import static com.sellelia.teacherapp.SchoolData.inRow;
import static com.sellelia.teacherapp.SchoolData.shown;
import static com.sellelia.teacherapp.SchoolData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.SchoolData;
import com.sellelia.teacherapp.fragment.ClassManagementFragment;

import java.util.List;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// A tall screen, so that every row of the short lists here is laid out.
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class ClassStudentsTest {

    /**
     * Ids of the two seeded students in creation order: index 0 is the first student, index 1 the
     * second. Tests use them to read each student's record back from the store.
     */
    private List<Integer> students;

    @Before
    public void school() {
        // Clears the store left by earlier tests, so counts such as "2" and "1" start from the
        // seeded data only.
        Backend.reset();
        // The class is created with the manager's sign-in token, and that sign-in remains the
        // current session for the tests that follow.
        int gradeId = SchoolData.grade(AppHost.signIn(AppHost.MANAGER, AppHost.MANAGER_PASSWORD), "一班");
        SchoolData.teacher("13900000001", "李老师", gradeId);
        students = SchoolData.students(gradeId, "小明", "小红");
    }

    /**
     * Reads the text of a TextView in the activity by id. It throws if the view is missing or is
     * not a TextView.
     */
    private static String shownIn(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void managerRemovesAStudentFromAClass() {
        ClassManagementFragment f = SchoolData.classTab();
        f.getView().findViewById(R.id.stu_manage_line).performClick();
        StudentManageActivity s = AppHost.follow(f.getActivity(), StudentManageActivity.class);
        View list = s.findViewById(R.id.list);
        // Waiting for the second student's row means both rows are loaded before the counts are
        // checked.
        AppHost.until(() -> text(list, "小红") != null);
        assertEquals("一班", shownIn(s, R.id.class_name));
        assertEquals("2", shownIn(s, R.id.class_num));

        inRow(list, "小红", R.id.stu_delete).performClick();
        Dialog d = SchoolData.dialog();
        assertEquals("确认删除学生“小红”", ((TextView) d.findViewById(R.id.tishi)).getText().toString());
        d.findViewById(R.id.okButton).performClick();
        // Both conditions must hold together, because the count and the list can update at
        // different moments.
        AppHost.until(() -> shownIn(s, R.id.class_num).equals("1") && text(list, "小红") == null);
        // Removal unlinks the student from the class by setting gradeId to 0; the student record
        // stays in the store.
        assertEquals(0, Backend.store().student(students.get(1)).gradeId);
        // The class tab is told and reloads its counts.
        AppHost.until(() -> shown(f, R.id.manage_student_num).equals("1"));
    }

    @Test
    public void managerRemovesTwoStudentsBeforeEitherReplyComes() throws InterruptedException {
        ClassManagementFragment f = SchoolData.classTab();
        f.getView().findViewById(R.id.stu_manage_line).performClick();
        StudentManageActivity s = AppHost.follow(f.getActivity(), StudentManageActivity.class);
        View list = s.findViewById(R.id.list);
        AppHost.until(() -> text(list, "小红") != null);
        // Both delete buttons are taken before any click, while both rows are still in the list.
        View deleteMing = inRow(list, "小明", R.id.stu_delete);
        View deleteHong = inRow(list, "小红", R.id.stu_delete);

        deleteMing.performClick();
        SchoolData.dialog().findViewById(R.id.okButton).performClick();
        // 小明's delete reaches the service; its reply waits for the main thread, which runs
        // nothing until 小红's delete is confirmed too.
        for (int i = 0; i < 1500 && Backend.store().student(students.get(0)).gradeId != 0; i++) Thread.sleep(10);
        deleteHong.performClick();
        // The second confirmation is the newest dialog, so it is read straight from the shadow.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确认删除学生“小红”", ((TextView) d.findViewById(R.id.tishi)).getText().toString());
        d.findViewById(R.id.okButton).performClick();
        // A final count of "0" shows that both replies were applied and neither undid the other.
        AppHost.until(() -> shownIn(s, R.id.class_num).equals("0"));
        assertNull(text(list, "小明"));
        assertNull(text(list, "小红"));
    }

    @Test
    public void teacherSeesTheNameAndPhoneOfEachStudent() {
        // Signs in as the teacher seeded in school(), replacing the manager's session.
        AppHost.signIn("13900000001", "123456");
        ClassManagementFragment f = SchoolData.classTab();
        AppHost.until(() -> text(f.getView(), "学生人数：2") != null);
        // The teacher opens the student list from the class row that shows the student count, not
        // from stu_manage_line.
        inRow(f.getView(), "学生人数：2", R.id.manage_bg).performClick();
        StudentManageActivity s = AppHost.follow(f.getActivity(), StudentManageActivity.class);
        View list = s.findViewById(R.id.list);
        AppHost.until(() -> text(list, "小红") != null);
        assertTrue(text(list, "小红").isShown());
        // In the teacher's view, a row shows the phone and teacher_train_count, while train_count
        // stays hidden.
        assertTrue(inRow(list, "小红", R.id.stu_phone).isShown());
        assertTrue(inRow(list, "小红", R.id.teacher_train_count).isShown());
        assertFalse(inRow(list, "小红", R.id.train_count).isShown());
    }

    @Test
    public void managerSeesAllStudentsAndAllTeachersWithTheirClasses() {
        ClassManagementFragment f = SchoolData.classTab();
        f.getView().findViewById(R.id.manage_look_all_stu).performClick();
        AllStudentActivity all = AppHost.follow(f.getActivity(), AllStudentActivity.class);
        AppHost.until(() -> shownIn(all, R.id.count_stu).equals("2"));
        assertNotNull(text(all.findViewById(R.id.list), "小明"));

        f.getView().findViewById(R.id.manage_all_teacher).performClick();
        AllTeacherActivity teachers = AppHost.follow(f.getActivity(), AllTeacherActivity.class);
        View list = teachers.findViewById(R.id.list);
        AppHost.until(() -> text(list, "李老师") != null);
        assertEquals("1", shownIn(teachers, R.id.count_teacher));
        // Clicking the teacher's class field opens a dialog that loads that teacher's assigned
        // classes asynchronously.
        inRow(list, "李老师", R.id.teacher_grade).performClick();
        Dialog d = SchoolData.dialog();
        assertEquals("李老师分配的班级", ((TextView) d.findViewById(R.id.text)).getText().toString());
        AppHost.until(() -> text(d.findViewById(R.id.recyclerview), "一班") != null);
    }
}
