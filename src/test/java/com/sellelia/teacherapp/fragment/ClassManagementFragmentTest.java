/*
 * Opens the class-management tab through SchoolData.classTab after resetting the backend, signing
 * in as the manager and creating one class. Each test then drives the tab's dialogs and checks
 * both the screen and the backend store. Actions that the fragment guards with the expiry check
 * are started through SchoolData.behindExpiry with a method name and its arguments, and the dialog
 * that opens is taken with dialog(). A helper reads the fragment's private nooverList by
 * reflection to get the grade entry that a dialog needs. The teacher test signs in again as the
 * teacher, so the tab shows that teacher's own classes.
 */
package com.sellelia.teacherapp.fragment;

import static com.sellelia.teacherapp.SchoolData.behindExpiry;
import static com.sellelia.teacherapp.SchoolData.classTab;
import static com.sellelia.teacherapp.SchoolData.dialog;
import static com.sellelia.teacherapp.SchoolData.pick;
import static com.sellelia.teacherapp.SchoolData.shown;
import static com.sellelia.teacherapp.SchoolData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.SchoolData;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.AllGradeBean;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;
import backend.Seed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// A tall screen, so that every row of the short lists here is laid out.
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class ClassManagementFragmentTest {

    /**
     * Used both to create the teacher account and to look that account up in Backend.
     */
    static final String TEACHER = "13900000001";
    private String managerToken;
    private int gradeId;

    @Before
    public void school() {
        Backend.reset();
        managerToken = AppHost.signIn(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        // Each test starts with one class, and later checks read it from the store by this id.
        gradeId = SchoolData.grade(managerToken, "一班");
    }

    @SuppressWarnings("unchecked")
    static AllGradeBean.DataDTO.GradeListDTO card(ClassManagementFragment f, String name) throws Exception {
        // The list is private, so it is read by reflection; a name not in it fails the test with
        // that name.
        Field list = ClassManagementFragment.class.getDeclaredField("nooverList");
        list.setAccessible(true);
        for (AllGradeBean.DataDTO.GradeListDTO g : (List<AllGradeBean.DataDTO.GradeListDTO>) list.get(f)) {
            if (g.getName().equals(name)) return g;
        }
        throw new AssertionError(name);
    }

    @Test
    public void managerSeesSchoolAndTheExpiredAccountIsRefused() {
        SchoolData.teacher(TEACHER, "李老师", gradeId);
        SchoolData.students(gradeId, "小明", "小红");
        ClassManagementFragment f = classTab();
        // The counts follow the setup: one class, the two students added and one teacher.
        assertEquals("学校编号：" + Seed.SCHOOL_NUM, shown(f, R.id.manage_school_code));
        assertEquals("1", shown(f, R.id.mange_class_num));
        assertEquals("2", shown(f, R.id.manage_student_num));
        assertEquals("1", shown(f, R.id.manage_teacher_num));
        assertEquals("过期时间：2024-08-31", shown(f, R.id.manage_expire_text));
        assertEquals("教师：李老师", shown(f, R.id.teacher_name));

        // The stand-in reports the account expired: creating and changing the teacher are refused.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.create_grade_hui).getVisibility());
        // Counting the shown dialogs before the clicks proves that neither click opened one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        f.getView().findViewById(R.id.create_grade).performClick();
        f.getView().findViewById(R.id.change_teacher).performClick();
        AppHost.untilToast("您的合作有效期已过，不能进行此操作");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void managerCreatesAClassBehindTheExpiryCheck() {
        ClassManagementFragment f = classTab();
        // Opens the create dialog as if the expiry check had passed.
        behindExpiry(f, "getAllCourseLevel");
        Dialog d = dialog();
        // Validation runs in order: an empty name is refused first, then a missing course level.
        d.findViewById(R.id.ok_button).performClick();
        AppHost.untilToast("创建的班级名称不能为空");
        EditText name = d.findViewById(R.id.edit_name);
        name.setText("一班");
        d.findViewById(R.id.ok_button).performClick();
        AppHost.untilToast("请选择对应的班级课程级别");

        d.findViewById(R.id.student_work).performClick();
        // The level list arrives later, so the test waits for the entry to exist; its parent row
        // takes the click.
        AppHost.until(() -> text(d.getWindow().getDecorView(), "进阶级") != null);
        ((View) text(d.getWindow().getDecorView(), "进阶级").getParent()).performClick();
        d.findViewById(R.id.ok_button).performClick();
        // The stand-in refuses a second open class of that name; the dialog stays for another try.
        AppHost.untilToast("班级名称已存在");
        // A rejected name leaves the dialog open with its fields.
        assertTrue(d.isShowing());
        name.setText("二班");
        d.findViewById(R.id.ok_button).performClick();
        AppHost.until(() -> !d.isShowing() && text(f.getView(), "二班") != null);
        // Index 1 is the class just created, since index 0 is the one made in setup.
        assertEquals(2, Backend.store().grades.get(1).courseLevelId);
        assertEquals("2", shown(f, R.id.mange_class_num));
    }

    @Test
    public void managerRenamesAClassBehindTheExpiryCheck() throws Exception {
        ClassManagementFragment f = classTab();
        behindExpiry(f, "editGradeDialog", card(f, "一班"));
        Dialog d = dialog();
        EditText name = d.findViewById(R.id.edit_name);
        assertEquals("一班", name.getText().toString());
        // A name of only a space is treated as empty.
        name.setText(" ");
        d.findViewById(R.id.ok_button).performClick();
        AppHost.untilToast("请输入班级名称");
        // This text is filtered out entirely, so the field is left empty.
        name.setText("一班(新)");
        assertEquals("", name.getText().toString());
        // Nine characters are cut to the first eight, so the field caps the length at eight.
        name.setText("一年级二班的小朋友");
        assertEquals("一年级二班的小朋", name.getText().toString());
        d.findViewById(R.id.ok_button).performClick();
        AppHost.until(() -> text(f.getView(), "一年级二班的小朋") != null);
        // The store receives the eight-character name that the field kept.
        assertEquals("一年级二班的小朋", Backend.store().grade(gradeId).name);
    }

    @Test
    public void managerGivesTheClassATeacherBehindTheExpiryCheck() throws Exception {
        // The teacher is registered but not assigned, so the card first reads unassigned.
        AppHost.register(TEACHER, "李老师", "123456");
        ClassManagementFragment f = classTab();
        assertEquals("教师：未分配", shown(f, R.id.teacher_name));
        // The values 1, the class id, an empty string and the card entry are passed on to
        // changeTeacherDialog.
        behindExpiry(f, "changeTeacherDialog", 1, gradeId, "", card(f, "一班"));
        Dialog d = dialog();
        d.findViewById(R.id.ok_button).performClick();
        AppHost.untilToast("请选择老师");
        pick(d, "李老师");
        d.findViewById(R.id.ok_button).performClick();
        AppHost.until(() -> shown(f, R.id.teacher_name).equals("教师：李老师"));
        // The choice is saved on the class record as the account's id.
        assertEquals(Backend.account(TEACHER).id, Backend.store().grade(gradeId).teacherId);
    }

    @Test
    public void managerEndsAClassBehindTheExpiryCheck() throws Exception {
        ClassManagementFragment f = classTab();
        behindExpiry(f, "overClassDialog", card(f, "一班"));
        // Confirming ends the class: the store marks it ended and the open-class count drops to 0.
        dialog().findViewById(R.id.okButton).performClick();
        AppHost.until(() -> Backend.store().grade(gradeId).ended && shown(f, R.id.mange_class_num).equals("0"));
        TabLayout tabs = f.getView().findViewById(R.id.tab_layout);
        // The second tab lists ended classes, where this class must now appear.
        tabs.getTabAt(1).select();
        AppHost.until(() -> text(f.getView(), "一班") != null);
    }

    @Test
    public void managerSwitchesSchoolAndCopiesItsNumber() {
        // Saves a toy type that switching school must reset to -1.
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), 3);
        ClassManagementFragment f = classTab();
        f.getView().findViewById(R.id.manage_copy_school).performClick();
        ClipboardManager clip = (ClipboardManager) f.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the bare school number, without its label, on the clipboard.
        assertEquals(Seed.SCHOOL_NUM, clip.getText().toString());

        // The switch link is not visible at once, so the test waits for it.
        AppHost.until(() -> f.getView().findViewById(R.id.manage_jump_text).getVisibility() == View.VISIBLE);
        f.getView().findViewById(R.id.manage_jump_text).performClick();
        Dialog d = dialog();
        pick(d, "星河第二小学");
        d.findViewById(R.id.ok_button).performClick();
        AppHost.until(() -> shown(f, R.id.manage_school_text).equals("星河第二小学"));
        // The account moves to the second seeded school, and the screen then shows that school's
        // number.
        assertEquals(2, Backend.account(AppHost.MANAGER).schoolId);
        assertEquals("学校编号：" + Seed.SCHOOL2_NUM, shown(f, R.id.manage_school_code));
        assertEquals(-1, SharedPreferencesUtil.getSelectToyType(App.getInstance()));
    }

    @Test
    public void teacherSeesOwnClassesAndSwitchesTheCurrentOne() {
        // The teacher is created on the second class and then made teacher of the first directly
        // in the store, giving two classes.
        int second = SchoolData.grade(managerToken, "二班");
        SchoolData.teacher(TEACHER, "李老师", second);
        Backend.store().grade(gradeId).teacherId = Backend.account(TEACHER).id;
        SchoolData.students(gradeId, "小明");
        AppHost.signIn(TEACHER, "123456");
        ClassManagementFragment f = classTab();
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.teacher_root).getVisibility());
        assertEquals("2", shown(f, R.id.teacher_class_num));
        assertEquals("1", shown(f, R.id.teacher_student_num));
        // The current class is marked in the list.
        assertNotNull(text(f.getView(), "(当前选择)"));
        // All students is closed to an expired teacher account.
        f.getView().findViewById(R.id.look_allstu).performClick();
        // No activity starts for the closed screen.
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());

        AppHost.until(() -> f.getView().findViewById(R.id.teacher_jump_text).getVisibility() == View.VISIBLE);
        f.getView().findViewById(R.id.teacher_jump_text).performClick();
        Dialog d = dialog();
        pick(d, "一班");
        d.findViewById(R.id.ok_button).performClick();
        // Choosing a class makes it the account's current one and updates the fragment's static
        // gradeName.
        AppHost.until(() -> Backend.account(TEACHER).gradeId == gradeId && ClassManagementFragment.gradeName.equals("一班"));
        assertTrue(Backend.store().grade(gradeId).teacherId > 0);
        assertFalse(d.isShowing());
    }
}
