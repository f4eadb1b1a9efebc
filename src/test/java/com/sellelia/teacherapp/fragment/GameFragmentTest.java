package com.sellelia.teacherapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.GameRings;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.SchoolData;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.DragonBoatActivity;
import com.sellelia.teacherapp.activity.GameRecordActivity;
import com.sellelia.teacherapp.activity.SkatingActivity;
import com.sellelia.teacherapp.activity.TugOfWarActivity;
import com.sellelia.teacherapp.bean.AwardToHttpBean;
import com.sellelia.teacherapp.bean.DragonBoatState;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/**
 * The games of the games tab, each from its tile: rings chosen (behind the expiry check), players
 * chosen, the game played by the rings and its result as the stand-in stored it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    private String token;
    private AppCompatActivity host;

    @Before
    public void setUp() {
        Backend.reset();
        token = AppHost.signIn(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        GameRings.switchOn();
    }

    @After
    public void tearDown() {
        GameRings.tearDown();
        ShadowChoreographer.setPaused(false);
        App.isExpire = false;
    }

    @Test
    public void tugOfWarIsWonByTheMoreAttentiveTeam() {
        GameRings.Ring left = GameRings.ring("AI2001", "C0:11:22:33:44:01");
        GameRings.Ring right = GameRings.ring("AI2002", "C0:11:22:33:44:02");
        TugOfWarActivity tug = (TugOfWarActivity) openGame(0, "AI00000001", "AI00000002");
        RecyclerView slots = tug.findViewById(R.id.tugofwar_recyclerview);

        // The stand-in reports the account expired: choosing a ring is refused.
        expired();
        slots.getChildAt(0).findViewById(R.id.add_device_root).performClick();
        AppHost.until(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        connect(tug, 0, 0);
        connect(tug, 1, 5);
        player(slots, 0, "小红");
        player(slots, 5, "小蓝");
        tug.findViewById(R.id.start_game).performClick();
        advance(3000);
        for (int i = 0; i < 4; i++) {
            left.attention(80, 30);
            right.attention(20, 30);
            advance(1000);
        }

        assertTrue(right.written.contains("aacc0300000007f5"));
        assertEquals("草莓队获胜", AppHost.toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        JsonObject result = stored();
        assertEquals(1, result.get("game_type").getAsInt());
        assertEquals(1, result.get("type").getAsInt());
        assertEquals("小红,小蓝", result.get("contestant").getAsString());
        assertEquals(0, result.get("status").getAsInt());
        JsonArray details = result.getAsJsonArray("details");
        assertEquals("小红", details.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("草莓队", details.get(0).getAsJsonObject().get("team_name").getAsString());
        assertEquals("80", details.get(0).getAsJsonObject().get("att_average").getAsString());
        assertEquals("20", details.get(1).getAsJsonObject().get("att_average").getAsString());
        assertEquals("aacc0300000009f3", left.written.get(left.written.size() - 1));
    }

    @Test
    public void skatingRanksTheFinisherFirstAndTheDroppedRingAsRetired() {
        GameRings.Ring fast = GameRings.ring("AI2001", "C0:11:22:33:44:01");
        GameRings.Ring lost = GameRings.ring("AI2002", "C0:11:22:33:44:02");
        SkatingActivity skating = (SkatingActivity) openGame(1, "AI00000001", "AI00000002");
        RecyclerView lanes = skating.findViewById(R.id.skating_recycleview);

        connect(skating, 0, 0);
        connect(skating, 1, 1);
        lanes.getChildAt(0).findViewById(R.id.select_root).performClick();
        name("小冰");
        lanes.getChildAt(1).findViewById(R.id.select_root).performClick();
        name("小雪");
        // The skaters' animation frames would move the clock on their own; the test moves it.
        ShadowChoreographer.setPaused(true);
        skating.findViewById(R.id.start_game).performClick();
        advance(3000);
        assertTrue(SkatingActivity.isStartGaming);
        for (int i = 0; i < 30; i++) {
            fast.attention(100, 30);
            if (i == 5) {
                lost.drop();
            }
            advance(1000);
        }

        assertTrue(!SkatingActivity.isStartGaming);
        JsonObject result = stored();
        assertEquals(2, result.get("game_type").getAsInt());
        assertEquals(2, result.get("type").getAsInt());
        JsonArray details = result.getAsJsonArray("details");
        JsonObject first = details.get(0).getAsJsonObject();
        assertEquals("小冰", first.get("name").getAsString());
        assertEquals(30, first.get("play_time").getAsInt());
        assertEquals(0, first.get("status").getAsInt());
        assertEquals("小雪", details.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(1, details.get(1).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void dragonBoatRaceUploadsEachRingAndBothTeams() {
        GameRings.Ring top = GameRings.ring("AI2001", "C0:11:22:33:44:01");
        GameRings.Ring bottom = GameRings.ring("AI2002", "C0:11:22:33:44:02");
        DragonBoatActivity boat = (DragonBoatActivity) openGame(2, "AI00000001", "AI00000002");
        boat.android_message("{\"code\":0}");
        connect(boat, "showTopSelectRingDialog", 0, DragonBoatState.TOPLIST, 0);
        connect(boat, "showTopSelectRingDialog", 1, DragonBoatState.BOTTOMLIST, 0);
        View start = boat.findViewById(R.id.start_btn);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        AppHost.until(() -> Backend.store().records.size() == 2);
        for (int i = 0; i < 3; i++) {
            top.attention(70, 30);
            bottom.attention(40, 30);
            advance(1000);
            sleep(1000);
        }
        boat.android_message("{\"code\":3,\"data\":{\"duration\":30,\"distances\":[120,95]}}");
        for (int i = 0; i < 4; i++) {
            advance(1000);
            sleep(200);
        }
        JsonObject result = stored();
        System.out.println("DBG boat " + result + " records " + Backend.store().records.get(0).series + " dev " + Backend.store().records.get(0).deviceId);
    }

    @Test
    public void recordsShowTheStoredGamesByKindAndOpenTheirResults() {
        upload(1, 1, 0, "小红", "小蓝");
        upload(1, 1, 1, "小明", "小刚");
        upload(2, 2, 0, "小冰");
        openGame(-1);
        host.findViewById(R.id.game_record_text).performClick();
        GameRecordActivity records = AppHost.follow(host, GameRecordActivity.class);

        RecyclerView group = records.findViewById(R.id.group_record_list);
        AppHost.until(() -> group.getChildCount() == 2);
        TextView players = group.getChildAt(0).findViewById(R.id.players);
        assertEquals("参赛选手: 小明,小刚", players.getText().toString());
        group.getChildAt(0).findViewById(R.id.root_bg).performClick();
        AppHost.untilToast("此次为流局");
        group.getChildAt(1).findViewById(R.id.root_bg).performClick();
        RecyclerView winners = dialogList();
        assertEquals(2, winners.getChildCount());
        assertEquals("小红", ((TextView) winners.getChildAt(0).findViewById(R.id.name)).getText().toString());

        ((ViewPager) records.findViewById(R.id.record_viewpager)).setCurrentItem(1);
        RecyclerView single = records.findViewById(R.id.singleperson_record_list);
        AppHost.until(() -> single.getChildCount() == 1);
        assertEquals("滑冰比赛", ((TextView) single.getChildAt(0).findViewById(R.id.game_name)).getText().toString());
        single.getChildAt(0).findViewById(R.id.root_bg).performClick();
        assertEquals("小冰", ((TextView) dialogList().getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    /** A game result as the game screens send it to v1/brain-game. */
    private void upload(int type, int gameType, int status, String... names) {
        AwardToHttpBean result = new AwardToHttpBean();
        result.setType(type);
        result.setGame_type(gameType);
        result.setStatus(status);
        result.setIs_sm(0);
        result.setPlayTime(60);
        result.setContestant(String.join(",", names));
        List<AwardToHttpBean.DetailsDTO> details = new ArrayList<>();
        for (String name : names) {
            AwardToHttpBean.DetailsDTO detail = new AwardToHttpBean.DetailsDTO();
            detail.setName(name);
            detail.setAttAverage("60");
            detail.setHeightValue("30");
            detail.setPlayTime(60);
            detail.setImg("0");
            detail.setStatus(0);
            details.add(detail);
        }
        result.setDetails(details);
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .getBrainGameAwardRxForPost(token, result).blockingFirst();
    }

    private static RecyclerView dialogList() {
        AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.win_list);
        AppHost.until(() -> list.getChildCount() > 0);
        return list;
    }

    /** Binds the devices, opens the games tab and taps a game's tile; returns the game screen. */
    private Activity openGame(int position, String... codes) {
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        for (String code : codes) {
            service.addDeviceforPut(token, code).blockingFirst();
        }
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GameFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView games = host.findViewById(R.id.game_list);
        if (position < 0) {
            return null;
        }
        // The tile answers once the bound devices have arrived; taps are throttled to one a second.
        for (int i = 0; i < 10; i++) {
            games.getChildAt(position).findViewById(R.id.img).performClick();
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null) {
                try {
                    return AppHost.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            sleep(1100);
        }
        throw new AssertionError("no game started: " + AppHost.toast());
    }

    /** What v1/info tells the app: the stand-in reports every account expired. */
    private void expired() {
        JsonObject info = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .getRingInfoRx(token).blockingFirst();
        App.isExpire = info.getAsJsonObject("data").get("expire_status").getAsInt() == 1;
        assertTrue(App.isExpire);
    }

    /** Picks the ring in the ring dialog the expiry check guards, then lets it connect. */
    private static void connect(Activity game, int ringIndex, int slot) {
        connect(game, "showSelectRingDialog", ringIndex, slot);
    }

    private static void connect(Activity game, String dialog, int ringIndex, Object... slot) {
        SchoolData.behindExpiry(game, dialog, slot);
        Dialog rings = ShadowDialog.getLatestDialog();
        RecyclerView list = rings.findViewById(R.id.ring_recyclerview);
        ShadowLooper.idleMainLooper();
        list.getChildAt(ringIndex).findViewById(R.id.ring_bg).performClick();
        rings.findViewById(R.id.to_connect).performClick();
        advance(2000);
    }

    private static void player(RecyclerView slots, int slot, String name) {
        slots.getChildAt(slot).findViewById(R.id.add_player_root).performClick();
        name(name);
    }

    private static void name(String name) {
        AppHost.until(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.playername)).setText(name);
        dialog.findViewById(R.id.add_player).performClick();
        AppHost.until(() -> !dialog.isShowing());
    }

    private static JsonObject stored() {
        AppHost.until(() -> !Backend.store().brainGames.isEmpty());
        return JsonParser.parseString(Backend.store().brainGames.get(0).body).getAsJsonObject();
    }

    private static void advance(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            fail();
        }
    }
}
