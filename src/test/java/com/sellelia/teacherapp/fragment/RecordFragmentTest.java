/*
 * Exercises the record tab's two pages, student records and trial-user records, against the
 * in-process Backend seeded by school(). Each test adds records with SchoolData.record and signs
 * in as the teacher when it needs the teacher's view; otherwise the manager's session from
 * school() stays in use. It then opens a page with page or studentsPage and waits on rows, which
 * counts adapter items. The package-private static helpers (pickers, the drag that loads the next
 * page, the long-press delete) can be reused by other tests in the package. Filtering, paging,
 * deleting and opening reports are checked both on screen and in the backend's store.
 */
package com.sellelia.teacherapp.fragment;

import static com.sellelia.teacherapp.SchoolData.inRow;
import static com.sellelia.teacherapp.SchoolData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.SchoolData;
import com.sellelia.teacherapp.activity.ReportActivity1;
import com.sellelia.teacherapp.activity.ReportActivity2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tall screen gives the record lists room to lay out more rows at once.
 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    /**
     * Teacher login that school() binds to class one; package-visible so other tests can sign in
     * with it.
     */
    static final String TEACHER = "13900000001";
    /**
     * Student ids of class one in creation order, so get(0) is the first student and get(1) the
     * second.
     */
    private List<Integer> classOne;
    /**
     * Grade id of class two, kept so a test can add a student to it.
     */
    private int classTwo;

    /** 一班 (李老师's, with 小明 and 小刚) and 二班 (with 小红). */
    @Before
    public void school() {
        Backend.reset();
        // The token from the manager's sign-in is what creates the two grades.
        String manager = AppHost.signIn(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        int one = SchoolData.grade(manager, "一班");
        classTwo = SchoolData.grade(manager, "二班");
        SchoolData.teacher(TEACHER, "李老师", one);
        classOne = SchoolData.students(one, "小明", "小刚");
    }

    /** A page of the record tab (students or trial users) once its first list has loaded. */
    static <T extends Fragment> T page(RecordFragment tab, Class<T> type) {
        // Two child fragments means both pages exist. The wanted page is then waited on until its
        // view exists and its loading view is gone, which marks its first list as loaded. If no
        // page has the type, the test fails with the type as the message.
        AppHost.until(() -> tab.getChildFragmentManager().getFragments().size() == 2);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                AppHost.until(() -> f.getView() != null && f.getView().findViewById(R.id.load_view).getVisibility() == View.GONE);
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    static RecordBabyFragment studentsPage() {
        return page(SchoolData.tab(R.id.recordFragment, RecordFragment.class), RecordBabyFragment.class);
    }

    /**
     * Counts the adapter's items rather than the attached child views, so rows scrolled off screen
     * are counted too; this is what lets a count of 200 be waited for.
     */
    static int rows(Fragment page) {
        return ((RecyclerView) page.getView().findViewById(R.id.student_record_list)).getAdapter().getItemCount();
    }

    /** Opens a picker of the page and taps the row showing this text in its list. */
    static void choose(Fragment page, int opener, int list, String row) {
        // The picker's list fills after the tap, so the wanted text is waited for before its row's
        // root_bg is tapped.
        page.getView().findViewById(opener).performClick();
        View rows = page.getView().findViewById(list);
        AppHost.until(() -> text(rows, row) != null);
        inRow(rows, row, R.id.root_bg).performClick();
    }

    /** Drags the list up at its end, which asks for the next page. */
    static void dragUp(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.student_record_list);
        // Scrolling to the last item and letting one 16 ms frame run puts the list at its end
        // before the drag.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        View refresh = page.getView().findViewById(R.id.refreshLayout);
        // The gesture is a press at y 400, a move to y 100 50 ms later, and a release 10 ms after
        // that: a 300-pixel upward drag on the refresh layout.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** Long-presses the record row showing this text and taps the popup's delete: the confirmation. */
    static Dialog deleteByLongPress(View list, String row) {
        // The long press opens a popup window rather than a dialog, so it is reached through the
        // application's shadow. Its root is the delete entry, and the confirmation that follows is
        // what gets returned.
        inRow(list, row, R.id.record_bg).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.root).performClick();
        return SchoolData.dialog();
    }

    @Test
    public void teacherBrowsesStudentRecordsByStudentAndToy() {
        // Three records, two for the first student and one for the second, so the unfiltered list
        // has 3 rows.
        SchoolData.record(TEACHER, classOne.get(0), "", 1, 20, 1001);
        SchoolData.record(TEACHER, classOne.get(0), "", 7, 10, 1002);
        SchoolData.record(TEACHER, classOne.get(1), "", 1, 90, 1003);
        AppHost.signIn(TEACHER, "123456");
        RecordBabyFragment page = studentsPage();
        AppHost.until(() -> rows(page) == 3);
        View list = page.getView().findViewById(R.id.student_record_list);
        assertEquals("训练时长:1分30秒", ((TextView) inRow(list, "小刚", R.id.time_count)).getText().toString());
        assertEquals("60.00", ((TextView) inRow(list, "小刚", R.id.value)).getText().toString());
        assertEquals("智脑水舞", ((TextView) inRow(list, "小刚", R.id.train_name)).getText().toString());

        // Picking the first student leaves that student's 2 records, and picking a toy then
        // narrows them to 1, so the two filters combine.
        choose(page, R.id.student_root, R.id.all_students_list, "小明");
        AppHost.until(() -> rows(page) == 2);
        choose(page, R.id.toy_search, R.id.all_toy_list, "专注模式");
        AppHost.until(() -> rows(page) == 1 && text(list, "专注模式") != null);
        // Opened again, the toy list marks the chosen toy.
        page.getView().findViewById(R.id.toy_search).performClick();
        AppHost.pictured(inRow(page.getView().findViewById(R.id.all_toy_list), "专注模式", R.id.image));
    }

    @Test
    public void managerFiltersByClassAndLoadsTheRecordsPageByPage() {
        int red = SchoolData.students(classTwo, "小红").get(0);
        // 201 records for the first class-one student plus one for the class-two student make 202
        // in all.
        for (int i = 0; i < 201; i++) SchoolData.record(TEACHER, classOne.get(0), "", 1, 20, 2000 + i);
        SchoolData.record(TEACHER, red, "", 1, 20, 3000);
        RecordBabyFragment page = studentsPage();
        // The first page holds 200. One drag loads the remaining 2, and a second drag at the end
        // adds nothing, so the count stays at 202 with no repeats.
        AppHost.until(() -> rows(page) == 200);
        dragUp(page);
        AppHost.until(() -> rows(page) == 202);
        dragUp(page);
        AppHost.until(() -> rows(page) == 202);

        // Filtering to class two shows its single record. Going back to all classes reloads from
        // the first page, so the count is 200, not 202.
        choose(page, R.id.select_grade_root, R.id.all_grade_list, "二班");
        AppHost.until(() -> rows(page) == 1);
        choose(page, R.id.select_grade_root, R.id.all_grade_list, "全部班级");
        AppHost.until(() -> rows(page) == 200);
    }

    @Test
    public void trialUsersRecordsAreListedAndFoundByName() {
        // The two records given student -1 and a name are the ones the trial page lists; the one
        // made for a class-one student is not on it, so the page shows 2 rows.
        SchoolData.record(TEACHER, -1, "体验一号", 1, 20, 1001);
        SchoolData.record(TEACHER, -1, "路人", 0, 20, 1002);
        SchoolData.record(TEACHER, classOne.get(0), "", 1, 20, 1003);
        AppHost.signIn(TEACHER, "123456");
        RecordFragment tab = SchoolData.tab(R.id.recordFragment, RecordFragment.class);
        tab.getView().findViewById(R.id.tiyan_radio).performClick();
        RecordTiyanFragment page = page(tab, RecordTiyanFragment.class);
        AppHost.until(() -> rows(page) == 2);
        View list = page.getView().findViewById(R.id.student_record_list);
        // Cancelling the confirmation leaves both rows; only OK deletes, both on screen and in the
        // backend store.
        deleteByLongPress(list, "路人").findViewById(R.id.cancelButton).performClick();
        assertEquals(2, rows(page));
        deleteByLongPress(list, "路人").findViewById(R.id.okButton).performClick();
        AppHost.until(() -> rows(page) == 1 && text(list, "路人") == null);
        assertNull(Backend.store().record(1002));

        // An empty search word is refused with a toast; a part of the remaining trial user's name
        // then finds that user.
        page.getView().findViewById(R.id.search_text).performClick();
        AppHost.untilToast("请输入体验用户名称");
        ((EditText) page.getView().findViewById(R.id.edit_word)).setText("体验");
        page.getView().findViewById(R.id.search_text).performClick();
        AppHost.until(() -> rows(page) == 1 && text(page.getView(), "体验一号") != null);
    }

    @Test
    public void aRecordOpensItsReportWhichIsShared() {
        SchoolData.record(TEACHER, classOne.get(0), "", 1, 20, 1001);
        SchoolData.record(TEACHER, classOne.get(1), "", 0, 10, 1002);
        String token = AppHost.signIn(TEACHER, "123456");
        RecordBabyFragment page = studentsPage();
        AppHost.until(() -> rows(page) == 2);
        View list = page.getView().findViewById(R.id.student_record_list);

        // The second student's record opens ReportActivity1 with mode 2 and complete 0 as extras,
        // and the opened report shows its complete_text notice.
        inRow(list, "小刚", R.id.record_bg).performClick();
        Intent unfinished = AppHost.started(page.getActivity(), ReportActivity1.class);
        assertEquals(2, unfinished.getIntExtra("mode", -1));
        assertEquals(0, unfinished.getIntExtra("complete", -1));
        ReportActivity1 report = AppHost.open(ReportActivity1.class, unfinished);
        assertEquals(View.VISIBLE, report.findViewById(R.id.complete_text).getVisibility());

        // The first student's record loads the report page with mode 1, the signed-in token and
        // record id 1001 in the query. The share page then loads the share path with the same
        // query.
        inRow(list, "小明", R.id.record_bg).performClick();
        report = AppHost.follow(page.getActivity(), ReportActivity1.class);
        WebView doc = report.findViewById(R.id.wv_doc);
        assertEquals("https://report.example?mode=1&token=" + token + "&record_id=1001", shadowOf(doc).getLastLoadedUrl());
        report.findViewById(R.id.share_ima).performClick();
        ReportActivity2 share = AppHost.follow(report, ReportActivity2.class);
        WebView sharePage = share.findViewById(R.id.webview_share);
        assertEquals("https://report.example/share?mode=1&token=" + token + "&record_id=1001", shadowOf(sharePage).getLastLoadedUrl());
        share.findViewById(R.id.share_ima).performClick();
        Dialog sheet = SchoolData.dialog();
        // Choosing a share target whose app is absent shows a toast and also dismisses the sheet.
        sheet.findViewById(R.id.weixin).performClick();
        AppHost.untilToast("请先安装微信");
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aLongPressDeletesARecord() {
        SchoolData.record(TEACHER, classOne.get(0), "", 1, 20, 1001);
        SchoolData.record(TEACHER, classOne.get(1), "", 1, 20, 1002);
        AppHost.signIn(TEACHER, "123456");
        RecordBabyFragment page = studentsPage();
        AppHost.until(() -> rows(page) == 2);
        View list = page.getView().findViewById(R.id.student_record_list);

        // Only the long-pressed record, 1002, is removed from the store; 1001 remains.
        deleteByLongPress(list, "小刚").findViewById(R.id.okButton).performClick();
        AppHost.until(() -> rows(page) == 1 && text(list, "小刚") == null);
        assertNull(Backend.store().record(1002));
        assertNotNull(Backend.store().record(1001));
    }
}
