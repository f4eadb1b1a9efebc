/*
 * Drives the account screens in Robolectric against the in-process Backend, checking both what the
 * screens show or toast and what the backend stores afterwards. Most tests go through meTab, which
 * signs in, builds TabActivity, waits for the startup profile request to store the user id, and
 * then switches to the Me tab. It returns that tab's binding once the phone number is shown. From
 * there a test taps a row, then follows the started activity with AppHost.follow or inspects its
 * intent with AppHost.started. Replies from the backend are waited for with AppHost.until or
 * untilToast, while AppHost.toast is read at once where the toast must already be there.
 */
package com.sellelia.teacherapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.CepinListActivity;
import com.sellelia.teacherapp.activity.IcpActivity;
import com.sellelia.teacherapp.activity.LoginActivity;
import com.sellelia.teacherapp.activity.MiniCepinReportWebViewActivity;
import com.sellelia.teacherapp.activity.ModifyActivity;
import com.sellelia.teacherapp.activity.OpinIonActivity;
import com.sellelia.teacherapp.activity.PrivacyActivity;
import com.sellelia.teacherapp.activity.TabActivity;
import com.sellelia.teacherapp.activity.UserSetActivity;
import com.sellelia.teacherapp.databinding.MeFragmentBinding;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import backend.Backend;
import backend.Store;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The account jobs of the Me tab, from TabActivity as the login leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeFragmentTest {

    /**
     * Login of the non-manager account that the rename, password and account-cancel tests register
     * before they sign in.
     */
    private static final String TEACHER = "13933334444";

    /**
     * Tab screen of the current test, kept in a field so assertions can read the shared
     * preferences through it and check that it finishes after logout or a password change.
     */
    private TabActivity tab;

    @Before
    public void start() {
        Backend.reset();
    }

    /**
     * The user-id wait comes before the Me click, so the Me tab is opened only once the profile is
     * stored. The fragment count of two means the Me fragment has been added as the second one,
     * which is why index 1 is cast to MeFragment. Waiting for the phone text means the Me tab has
     * filled in its profile before the binding is handed back.
     */
    private MeFragmentBinding meTab(String phone, String password) {
        AppHost.signIn(phone, password);
        tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        // the home tab's profile check (v1/info) keeps the user id and role
        AppHost.until(() -> !SharedPreferencesUtil.getUserId(tab).isEmpty());
        tab.findViewById(R.id.meFragment).performClick();
        AppHost.until(() -> tab.getSupportFragmentManager().getFragments().size() == 2);
        MeFragmentBinding me = ((MeFragment) tab.getSupportFragmentManager().getFragments().get(1)).dataBindingUtil;
        AppHost.until(() -> phone.equals(me.phone.getText().toString()));
        return me;
    }

    @Test
    public void profileIsShownAndAManagerCannotRenameHimself() {
        MeFragmentBinding me = meTab(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        assertEquals("王校长", me.name.getText().toString());
        assertEquals(String.valueOf(Backend.account(AppHost.MANAGER).id), SharedPreferencesUtil.getUserId(tab));
        // Robolectric clears the latest dialog between tests, so a null here means the manager's
        // tap on the rename row showed no dialog at all.
        me.modifynameRoot.performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDisabledAccountIsSentBackToLogin() {
        AppHost.signIn(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        // The account is disabled after sign-in but before the tab screen exists, so the very
        // first profile request at startup is the one that meets it. The screen then goes back to
        // login, finishes itself and sets the first-login flag again.
        Backend.disableAccount(AppHost.MANAGER);
        tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        AppHost.started(tab, LoginActivity.class);
        assertTrue(tab.isFinishing());
        assertTrue(SharedPreferencesUtil.getFirstLogin(tab));
    }

    @Test
    public void teacherRenamesHimself() {
        AppHost.register(TEACHER, "赵老师", "abc123");
        MeFragmentBinding me = meTab(TEACHER, "abc123");
        AppHost.pictured(me.modifyName);
        me.modifynameRoot.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(" ");
        // A name of a single space counts as empty and its toast is read at once; the same
        // dialog's field is then filled again for the real rename.
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals("请输入修改姓名", AppHost.toast());
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("赵明");
        dialog.findViewById(R.id.ok_button).performClick();
        // The new name appears only after an asynchronous round trip, so it is waited for before
        // the backend account is checked.
        AppHost.until(() -> "赵明".equals(me.name.getText().toString()));
        assertEquals("赵明", Backend.account(TEACHER).name);
    }

    @Test
    public void changesThePasswordAndHasToLogInAgain() {
        AppHost.register(TEACHER, "赵老师", "abc123");
        MeFragmentBinding me = meTab(TEACHER, "abc123");
        me.modifyPassword.performClick();
        ModifyActivity modify = AppHost.follow(tab, ModifyActivity.class);
        EditText old = modify.findViewById(R.id.old_pass_edit);
        EditText confirm = modify.findViewById(R.id.ok_password);
        old.setText("wrong1");
        ((EditText) modify.findViewById(R.id.password)).setText("xyz789");
        confirm.setText("xyz780");
        // The old password is still wrong here, yet the mismatch of the two new passwords is what
        // gets reported, and at once, so that check runs first.
        modify.findViewById(R.id.modify_button).performClick();
        assertEquals("请确认两次输入的新密码是否一致", AppHost.toast());
        confirm.setText("xyz789");
        modify.findViewById(R.id.modify_button).performClick();
        // Matching new passwords with a wrong old one reach the backend, whose refusal arrives
        // later as a toast, hence the wait.
        AppHost.untilToast("原密码错误");

        old.setText("abc123");
        modify.findViewById(R.id.modify_button).performClick();
        // The right old password changes the backend's password. The change starts login from
        // ModifyActivity, sets the first-login flag and finishes the tab screen beneath it.
        AppHost.started(modify, LoginActivity.class);
        assertEquals("xyz789", Backend.account(TEACHER).password);
        assertTrue(SharedPreferencesUtil.getFirstLogin(modify));
        assertTrue(tab.isFinishing());
    }

    @Test
    public void logsOutFromTheAccountSettings() {
        MeFragmentBinding me = meTab(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        // The token is read before logging out so the backend's token table can be checked
        // afterwards: logout removes it there as well as returning to login.
        String token = SharedPreferencesUtil.getLoginToken(tab);
        me.userSet.performClick();
        UserSetActivity set = AppHost.follow(tab, UserSetActivity.class);
        set.findViewById(R.id.out_login).performClick();
        AppHost.started(set, LoginActivity.class);
        assertTrue(tab.isFinishing());
        assertTrue(SharedPreferencesUtil.getFirstLogin(set));
        assertFalse(Backend.store().tokens.containsKey(token));
    }

    @Test
    public void cancelsTheAccountAfterConfirming() {
        AppHost.register(TEACHER, "赵老师", "abc123");
        AppHost.signIn(TEACHER, "abc123");
        // Only signed in, with no tab screen: the account settings activity is built directly.
        UserSetActivity set = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        set.findViewById(R.id.cancel_account).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The confirm button is found through its string resource, and tapping it ends at login
        // with the account gone from the backend.
        clickText(confirm, App.getInstance().getString(R.string.text_sure));
        AppHost.started(set, LoginActivity.class);
        assertNull(Backend.account(TEACHER));
    }

    @Test
    public void theMeRowsOpenTheirScreensAndSettings() throws Exception {
        MeFragmentBinding me = meTab(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        me.privateRoot.performClick();
        // The privacy row passes a type extra of 2; 0 is the default read when the extra is
        // missing, so a missing extra would fail the assert.
        assertEquals(2, AppHost.started(tab, PrivacyActivity.class).getIntExtra("type", 0));
        me.icpRoot.performClick();
        AppHost.started(tab, IcpActivity.class);
        assertEquals("V1.0.11", me.versionText.getText().toString());
        me.updateRoot.performClick();
        // The update row reports the current version as the latest, and sharing on the test device
        // ends in a not-installed toast.
        assertEquals("当前版本已是最新版本", AppHost.toast());
        me.shareIcon.performClick();
        assertEquals("请先安装微信", AppHost.toast());

        // A 4096-byte file in the cache directory gives the clear-cache row something to delete;
        // afterwards the shown size reads 0.0 and the file is gone.
        File cached = new File(tab.getCacheDir(), "page.tmp");
        Files.write(cached.toPath(), new byte[4096]);
        me.clearCache.performClick();
        AppHost.until(() -> "0.0".equals(me.size.getText().toString()));
        assertFalse(cached.exists());

        // Checking the switch stores LED status 1 locally and also sends it to the backend, whose
        // account ends up with the same value.
        me.ledSwitch.setChecked(true);
        AppHost.until(() -> SharedPreferencesUtil.getLedStatus(tab) == 1);
        assertEquals(1, Backend.account(AppHost.MANAGER).lightStatus);
    }

    @Test
    public void sendsFeedback() {
        MeFragmentBinding me = meTab(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        me.fankuiRoot.performClick();
        OpinIonActivity opinion = AppHost.follow(tab, OpinIonActivity.class);
        // Submitting before a problem type is picked is refused with a toast.
        opinion.findViewById(R.id.submit).performClick();
        assertEquals("请选择问题类型", AppHost.toast());
        RecyclerView types = opinion.findViewById(R.id.type_list);
        // The second type row (child 1) is what the backend later stores as problem type 2.
        types.getChildAt(1).findViewById(R.id.opin_bg).performClick();
        // A pasted description over the limit, the cursor still at the start, is cut to it.
        EditText content = opinion.findViewById(R.id.edit_content);
        content.setText("慢".repeat(501));
        assertEquals(500, content.length());
        assertEquals("描述超过字数上限", AppHost.toast());
        content.setText("连接脑机有时很慢");
        opinion.findViewById(R.id.submit).performClick();
        // The submission is waited on through its thanks toast before the stored feedback is read.
        AppHost.untilToast("感谢您的反馈建议");
        assertEquals(2, Backend.store().feedback.get(0).problemType);
        assertEquals("连接脑机有时很慢", Backend.store().feedback.get(0).content);
    }

    @Test
    public void opensAnEvaluationReportFromTheRecords() throws InterruptedException {
        // The record is added under the store's monitor, so code that synchronizes on the store
        // never sees the list mid-change. Its school id matches the manager's, so it shows up in
        // the manager's record list.
        synchronized (Backend.store()) {
            Store.GameRecord training = new Store.GameRecord();
            training.id = 901;
            training.schoolId = Backend.account(AppHost.MANAGER).schoolId;
            training.name = "小明";
            Backend.store().records.add(training);
        }
        // addEvaluation ties an evaluation to record 901 and returns its id, which the report
        // intent has to carry as eval_id.
        int evaluation = Backend.addEvaluation(901, "专注力测评");
        MeFragmentBinding me = meTab(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        me.cepinList.performClick();
        CepinListActivity records = AppHost.follow(tab, CepinListActivity.class);
        RecyclerView list = records.findViewById(R.id.record_list);
        // The record list loads asynchronously; a single row means the manager sees exactly this
        // record.
        AppHost.until(() -> list.getChildCount() == 1);
        assertEquals("小明", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.cepin_root).performClick();
        Intent report = AppHost.started(records, MiniCepinReportWebViewActivity.class);
        assertEquals(evaluation, report.getIntExtra("eval_id", 0));

        // The report page asks to call a number: once the permission is granted, the app confirms first.
        MiniCepinReportWebViewActivity page = AppHost.open(MiniCepinReportWebViewActivity.class, report);
        page.android_message("{\"call\":\"4008001234\"}");
        // Robolectric's grantPermissions only changes the granted state, so the permission result
        // is delivered to the page by hand.
        shadowOf(page).grantPermissions(Manifest.permission.CALL_PHONE);
        page.onRequestPermissionsResult(500, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
        AppHost.whole(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertEquals("tel:4008001234", shadowOf(page).getNextStartedActivity().getDataString());

        // The page's next call comes, as the WebView sends it, on the bridge's own thread.
        Thread bridge = new Thread(() -> page.android_message("{\"call\":\"4008005678\"}"));
        bridge.start();
        bridge.join();
        // After join, the main looper is idled so that whatever the page posted to it from the
        // bridge thread runs before the new dialog's title is read.
        ShadowLooper.idleMainLooper();
        assertEquals("确认拨打4008005678号码？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTextView)).getText().toString());
    }

    /**
     * Clicks every view in the dialog whose text equals the string. With FIND_VIEWS_WITH_TEXT,
     * findViewsWithText collects only text views whose text contains the string, ignoring case, so
     * the equals check keeps exact labels and the cast to TextView holds.
     */
    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
    }
}
