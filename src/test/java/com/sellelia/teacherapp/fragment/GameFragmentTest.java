/*
 * Robolectric tests that play each game of the games tab from its tile to the stored result.
 * openGame binds the devices through the Retrofit service and hosts GameFragment in a bare
 * AppCompatActivity. It taps a tile until a game activity is launched, then builds that activity
 * and keeps its controller in game. Each test then connects rings through the game's ring dialogs,
 * names players and feeds attention frames. seconds and advance move the main looper clock, and
 * seconds also lets real time pass. The tests read what was uploaded from Backend's store through
 * stored(), trainings and record(). setUp must run first: it resets the store and signs in for the
 * token. tearDown resets the static App flags and the choreographer, which would otherwise carry
 * into the next test.
 */
package com.sellelia.teacherapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.sellelia.teacherapp.activity.ClimbActivity;
import com.sellelia.teacherapp.activity.DragonBoatActivity;
import com.sellelia.teacherapp.activity.GameRecordActivity;
import com.sellelia.teacherapp.activity.SkatingActivity;
import com.sellelia.teacherapp.activity.SpaceActivity;
import com.sellelia.teacherapp.activity.SpeedRacerActivity;
import com.sellelia.teacherapp.activity.TugOfWarActivity;
import com.sellelia.teacherapp.adapter.ClimbItemAdapter;
import com.sellelia.teacherapp.bean.AwardToHttpBean;
import com.sellelia.teacherapp.bean.DragonBoatState;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import backend.Store;

/**
 * The games of the games tab, each from its tile: rings chosen (behind the expiry check), players
 * chosen, the game played by the rings and its result as the stand-in stored it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameFragmentTest {

    /**
     * Session token from the manager sign-in in setUp; it is passed to every Retrofit call and is
     * expected inside the full climb's report address.
     */
    private String token;
    /**
     * Activity hosting GameFragment, replaced on each openGame call; record() and the records test
     * open the records screen from it.
     */
    private AppCompatActivity host;
    /**
     * Controller of the game activity that openGame built last, kept for tearDown; it stays null
     * when openGame returns early for position -1.
     */
    private ActivityController<? extends Activity> game;

    @Before
    public void setUp() {
        // The store is emptied first, so its records and brainGames lists hold only this test's
        // uploads; stored() reads index 0 and trainings walks every record.
        Backend.reset();
        token = AppHost.signIn(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        // Rings are switched on before any game opens; each test then declares its rings with
        // GameRings.ring before calling openGame.
        GameRings.switchOn();
    }

    @After
    public void tearDown() {
        // The game's timers stop with it, not with the test: left running they write to the next test's rings.
        if (game != null) {
            game.pause().stop().destroy();
        }
        GameRings.tearDown();
        // The skating test pauses the choreographer; unpausing here keeps that from leaking into
        // later tests.
        ShadowChoreographer.setPaused(false);
        // App.isExpire and App.intoZhinaoGame are static, so they outlive the activity; a leftover
        // true isExpire would refuse the next test's ring dialogs.
        App.isExpire = false;
        App.intoZhinaoGame = false;
    }

    @Test
    public void tugOfWarIsWonByTheMoreAttentiveTeam() {
        GameRings.Ring left = GameRings.ring("AI2001", "C0:11:22:33:44:01");
        GameRings.Ring right = GameRings.ring("AI2002", "C0:11:22:33:44:02");
        // Tile 0 opens tug of war; the two codes are bound to the account before the tile is
        // tapped.
        TugOfWarActivity tug = (TugOfWarActivity) openGame(0, "AI00000001", "AI00000002");
        RecyclerView slots = tug.findViewById(R.id.tugofwar_recyclerview);

        // The stand-in reports the account expired: choosing a ring is refused.
        expired();
        slots.getChildAt(0).findViewById(R.id.add_device_root).performClick();
        AppHost.until(() -> true);
        // No dialog at all means the ring dialog never opened under the expired flag.
        assertNull(ShadowDialog.getLatestDialog());

        // Ring 0 goes to slot 0 and ring 1 to slot 5; the same two slots get the players, and slot
        // 0's player is stored first.
        connect(tug, 0, 0);
        connect(tug, 1, 5);
        player(slots, 0, "小红");
        player(slots, 5, "小蓝");
        tug.findViewById(R.id.start_game).performClick();
        // Three seconds pass on the looper clock before the first attention frame is sent.
        advance(3000);
        // Four one-second rounds with the left ring at 80 and the right at 20; these come back as
        // the stored att_average values "80" and "20".
        for (int i = 0; i < 4; i++) {
            left.attention(80, 30);
            right.attention(20, 30);
            advance(1000);
        }

        // The frames the app wrote to each ring are kept as hex strings; one command must appear
        // among the lower-scoring ring's frames, and another must be the higher-scoring ring's
        // last frame.
        assertTrue(right.written.contains("aacc0300000007f5"));
        assertEquals("草莓队获胜", AppHost.toast());
        AppHost.whole(ShadowDialog.getLatestDialog());
        // stored() waits for the first brainGames upload, so the end dialog check above runs
        // before the body is parsed.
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
        assertEquals("0", details.get(1).getAsJsonObject().get("height_value").getAsString());
        assertEquals("aacc0300000009f3", left.written.get(left.written.size() - 1));
    }

    @Test
    public void skatingRanksTheFinisherFirstAndTheDroppedRingAsRetired() {
        GameRings.Ring fast = GameRings.ring("AI2001", "C0:11:22:33:44:01");
        GameRings.Ring lost = GameRings.ring("AI2002", "C0:11:22:33:44:02");
        // Tile 1 opens skating with the same two rings bound.
        SkatingActivity skating = (SkatingActivity) openGame(1, "AI00000001", "AI00000002");
        RecyclerView lanes = skating.findViewById(R.id.skating_recycleview);

        connect(skating, 0, 0);
        connect(skating, 1, 1);
        // Tapping select_root opens the player-name dialog, which name() fills and confirms.
        lanes.getChildAt(0).findViewById(R.id.select_root).performClick();
        name("小冰");
        // Before the start the lane shows its player, no longer the prompt to add one.
        TextView skater = lanes.getChildAt(0).findViewById(R.id.player_name);
        assertTrue(skater.isShown() && !lanes.getChildAt(0).findViewById(R.id.add_player_root).isShown());
        assertEquals("小冰", skater.getText().toString());
        lanes.getChildAt(1).findViewById(R.id.select_root).performClick();
        name("小雪");
        // The skaters' animation frames would move the clock on their own; the test moves it.
        ShadowChoreographer.setPaused(true);
        skating.findViewById(R.id.start_game).performClick();
        // After the three-second lead-in the static start flag must be set.
        advance(3000);
        assertTrue(SkatingActivity.isStartGaming);
        // Thirty one-second rounds: the fast ring sends 100 every round, while the other ring
        // drops during round 5, before that round's clock step. The result holds a play time of 30
        // with status 0 for the first skater and status 1 for the dropped one.
        for (int i = 0; i < 30; i++) {
            fast.attention(100, 30);
            if (i == 5) {
                lost.drop();
            }
            advance(1000);
        }

        // The static flag is cleared once the race has ended.
        assertTrue(!SkatingActivity.isStartGaming);
        AppHost.whole(ShadowDialog.getLatestDialog());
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
        // Tile 2 opens the dragon boat race.
        DragonBoatActivity boat = (DragonBoatActivity) openGame(2, "AI00000001", "AI00000002");
        // Page messages are delivered by calling android_message with their JSON; code 0 is sent
        // first in each web game here, before any ring is chosen.
        boat.android_message("{\"code\":0}");
        // All three slots of each team are on screen, and a tap on the last one asks for its ring.
        for (int id : new int[] {R.id.top_recyclerview, R.id.bottom_recyclerview}) {
            RecyclerView slots = boat.findViewById(id);
            assertEquals(3, slots.getChildCount());
            assertTrue(slots.getChildAt(2).getWidth() > 0 && slots.getChildAt(2).getRight() <= slots.getWidth());
        }
        // tap sends real touch events at the image's window position, so the slot must be
        // reachable by touch where it is drawn, not only clickable.
        tap(((RecyclerView) boat.findViewById(R.id.bottom_recyclerview)).getChildAt(2).findViewById(R.id.bottom_adddevice_img));
        Dialog rings = ShadowDialog.getLatestDialog();
        assertTrue(rings.isShowing() && rings.findViewById(R.id.ring_recyclerview) != null);
        // The dialog is closed without a choice; rings are then chosen through the named dialog
        // methods below.
        rings.findViewById(R.id.close).performClick();
        // The top team's dialog method gets the team list and slot index; ring 0 goes to the top
        // team, ring 1 to the bottom.
        connect(boat, "showTopSelectRingDialog", 0, DragonBoatState.TOPLIST, 0);
        connect(boat, "showTopSelectRingDialog", 1, DragonBoatState.BOTTOMLIST, 0);
        View start = boat.findViewById(R.id.start_btn);
        // Once both teams have a ring, the start button is visible.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // Starting stores one training record per connected ring, so two records are awaited
        // before any frame is sent.
        AppHost.until(() -> Backend.store().records.size() == 2);
        seconds(3, () -> {
            top.attention(70, 30);
            bottom.attention(40, 30);
        });
        // The page gets each team's attention once a second, then tells the race is over.
        String pushed = shadowOf((WebView) boat.findViewById(R.id.webview)).getLastEvaluatedJavascript();
        assertTrue(pushed, pushed.contains("\"code\":13") && pushed.contains("\"v1\":{\"status\":1,\"value\":70}")
                && pushed.contains("\"v4\":{\"status\":1,\"value\":40}"));
        // The page reports the end with a duration and the two distances; the winner is stored
        // with distance 120.
        boat.android_message("{\"code\":3,\"data\":{\"duration\":30,\"distances\":[120,95]}}");
        // Four empty seconds let the end flow run on both clocks before the dialog is read.
        seconds(4, () -> { });
        boatTeams(ShadowDialog.getLatestDialog());
        // The same team check runs on the end dialog and on the result reopened from the group
        // records page.
        boatTeams(record(0));

        JsonObject result = stored();
        assertEquals(3, result.get("game_type").getAsInt());
        JsonObject winner = result.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals(120, winner.get("distance").getAsInt());
        JsonObject mvp = winner.getAsJsonArray("details").get(0).getAsJsonObject();
        // Three frames of 70 average 70.0, and the first member of the winner is marked best.
        assertEquals("70.0", mvp.get("att_average").getAsString());
        assertEquals(1, mvp.get("is_mvp").getAsInt());
        // Both trainings carry device id 23, and each series starts with its ring's first value.
        trainings(23, "70", "40");
    }

    @Test
    public void spaceCapsuleConnectsWhenThePageAsksAndUploadsTheRanking() {
        GameRings.Ring first = GameRings.ring("AI2001", "C0:11:22:33:44:01");
        GameRings.Ring second = GameRings.ring("AI2002", "C0:11:22:33:44:02");
        // Tile 3 opens the space capsule game.
        SpaceActivity space = (SpaceActivity) openGame(3, "AI00000001", "AI00000002");
        space.android_message("{\"code\":0}");
        expired();
        // Code 16 with data 1 asks for the first player's ring; with the account expired, no
        // dialog appears.
        space.android_message("{\"code\":16,\"data\":1}");
        AppHost.until(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        // With the flag cleared, the same request opens the ring dialog, and pick chooses ring 0
        // in it.
        App.isExpire = false;
        space.android_message("{\"code\":16,\"data\":1}");
        pick(0);
        space.android_message("{\"code\":16,\"data\":2}");
        pick(1);
        // Code 17 follows both picks; the two trainings are stored after it.
        space.android_message("{\"code\":17}");
        AppHost.until(() -> Backend.store().records.size() == 2);
        // The first ring's attention averages 90.3, which the ranking keeps to one decimal.
        Iterator<Integer> feed = List.of(90, 90, 91).iterator();
        seconds(3, () -> {
            first.attention(feed.next(), 30);
            second.attention(50, 30);
        });
        String pushed = shadowOf((WebView) space.findViewById(R.id.webview)).getLastEvaluatedJavascript();
        assertTrue(pushed, pushed.contains("\"code\":15") && pushed.contains("\"buffer\":90") && pushed.contains("\"buffer\":50"));
        // The page ends the game on timeout after 40 seconds.
        space.android_message("{\"code\":3,\"data\":{\"duration\":40,\"isTimeOut\":true}}");
        seconds(4, () -> { });
        AppHost.whole(ShadowDialog.getLatestDialog());
        // The space result shows on the single-person records page.
        AppHost.whole(record(1));

        JsonObject result = stored();
        assertEquals(5, result.get("game_type").getAsInt());
        JsonArray ranking = result.getAsJsonArray("details");
        // Worked number: (90 + 90 + 91) / 3 = 90.33…, stored as "90.3".
        assertEquals("90.3", ranking.get(0).getAsJsonObject().get("att_average").getAsString());
        // Ranks start at 0: the 90.3 ring is rank 0 and the 50 ring rank 1.
        assertEquals(0, ranking.get(0).getAsJsonObject().get("rank").getAsInt());
        assertEquals(1, ranking.get(1).getAsJsonObject().get("rank").getAsInt());
        assertEquals(1, ranking.get(2).getAsJsonObject().get("status").getAsInt());
        // Device id 25 for this game, first samples 90 and 50.
        trainings(25, "90", "50");
    }

    @Test
    public void speedRacerDrivesTheCarsAndUploadsTheLaps() {
        GameRings.Ring first = GameRings.ring("AI2001", "C0:11:22:33:44:01");
        GameRings.Ring second = GameRings.ring("AI2002", "C0:11:22:33:44:02");
        // The second car is listed without a UUID: it is driven all the same.
        Backend.store().devices.stream().filter(d -> d.code.equals("SP00000002")).forEach(d -> d.uuid = "");
        // Tile 4 opens speed racer with two rings, two SP cars and one SM car bound; openGame
        // confirms the car-kind dialog on the way.
        SpeedRacerActivity racer = (SpeedRacerActivity) openGame(4, "AI00000001", "AI00000002", "SP00000001", "SP00000002", "SM00000001");
        racer.android_message("{\"code\":0}");
        racer.android_message("{\"code\":16,\"data\":1}");
        // Ring 0 is paired with car 0 and ring 1 with car 1 in the ring-and-car dialog.
        pickWithToy(0, 0);
        racer.android_message("{\"code\":16,\"data\":2}");
        pickWithToy(1, 1);
        racer.android_message("{\"code\":17}");
        AppHost.until(() -> Backend.store().records.size() == 2);
        seconds(3, () -> {
            first.attention(90, 30);
            second.attention(50, 30);
        });
        // The first car has done three laps when the race ends.
        first.send("aadd22200103");
        // One second lets the app handle the lap frame before the pushed script is read.
        advance(1000);
        String pushed = shadowOf((WebView) racer.findViewById(R.id.webview)).getLastEvaluatedJavascript();
        assertTrue(pushed, pushed.contains("\"code\":15") && pushed.contains("\"buffer\":90"));
        racer.android_message("{\"code\":3,\"data\":{\"duration\":40,\"isTimeOut\":true}}");
        seconds(4, () -> { });
        // The end dialog lists both drivers, side by side within it.
        RecyclerView drivers = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        // Both drivers have a row in the end dialog, and the second row ends within the list's
        // width.
        assertEquals(2, drivers.getChildCount());
        assertTrue(drivers.getChildAt(1).getRight() <= drivers.getWidth());
        AppHost.whole(ShadowDialog.getLatestDialog());
        AppHost.whole(record(1));

        JsonObject result = stored();
        assertEquals(4, result.get("game_type").getAsInt());
        JsonObject winner = result.getAsJsonArray("details").get(0).getAsJsonObject();
        // The three laps are stored for the first-ranked driver, ranks again starting at 0.
        assertEquals(3, winner.get("laps").getAsInt());
        assertEquals(0, winner.get("rank").getAsInt());
        assertEquals(1, result.getAsJsonArray("details").get(1).getAsJsonObject().get("rank").getAsInt());
        // Device id 24 for speed racer trainings.
        trainings(24, "90", "50");
    }

    @Test
    public void climbUploadsThePlayersTrainingAndShowsItsReportCode() {
        // Three seconds of climbing make a short record and the empty report code.
        RecyclerView cars = climb(3);
        Store.GameRecord record = Backend.store().records.get(0);
        // The climb's training uses device id 21, the name shown on its card and a check time of
        // "600". It has one 75 sample for each of the three seconds.
        assertEquals(21, record.deviceId);
        assertEquals("车手一号", record.name);
        assertEquals("600", record.checkTime);
        assertEquals(java.util.Arrays.asList("75", "75", "75"), record.series.get("line"));
        // Three seconds make no report: the code links to the empty one.
        assertEquals("https://r.example/#/app/report/empty", ((ClimbItemAdapter) cars.getAdapter()).lists.get(0).getCodeAddress());
        // A drawable on code_img shows the report code was rendered.
        assertTrue(((ImageView) cars.getChildAt(0).findViewById(R.id.code_img)).getDrawable() != null);
    }

    @Test
    public void aFullClimbLinksItsReportOverHttps() {
        // Fifteen seconds make a full record, whose address carries the session token and the
        // stored record id.
        RecyclerView cars = climb(15);
        assertEquals("https://report.example?mode=1&token=" + token + "&record_id=" + Backend.store().records.get(0).id + "&mp=1",
                ((ClimbItemAdapter) cars.getAdapter()).lists.get(0).getCodeAddress());
    }

    /** One car climbs for this many seconds, until its end card shows. */
    private RecyclerView climb(int count) {
        // Only one ring is declared, though four ring codes are bound below.
        GameRings.Ring ring = GameRings.ring("AI2001", "C0:11:22:33:44:01");
        // Tile 5 opens the climb game with four rings and one RC car bound.
        ClimbActivity climb = (ClimbActivity) openGame(5, "AI00000001", "AI00000002", "AI00000003", "AI00000004", "RC00000001");
        RecyclerView cars = climb.findViewById(R.id.game_recyclerview);
        expired();
        // While the account is expired, tapping the connect image opens no dialog.
        cars.getChildAt(0).findViewById(R.id.toconnect_img).performClick();
        AppHost.until(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        App.isExpire = false;
        // Taps are throttled to one a second, and the refused tap counts, so more than a second of
        // real time must pass before the next one.
        sleep(1100);
        cars.getChildAt(0).findViewById(R.id.toconnect_img).performClick();
        pickWithToy(0, 0);
        // Starting the car stores its training record, awaited before the attention frames.
        cars.getChildAt(0).findViewById(R.id.start_control_img).performClick();
        AppHost.until(() -> Backend.store().records.size() == 1);
        // Each of the count seconds sends one frame of 75, which becomes one sample of the stored
        // series.
        seconds(count, () -> ring.attention(75, 30));
        // Stopping asks for confirmation; ok_over confirms, then four seconds let the end card
        // appear.
        cars.getChildAt(0).findViewById(R.id.stop_control_img).performClick();
        AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_over).performClick();
        seconds(4, () -> { });
        AppHost.until(() -> cars.getChildAt(0).findViewById(R.id.over_root).getVisibility() == View.VISIBLE);
        return cars;
    }

    @Test
    public void recordsShowTheStoredGamesByKindAndOpenTheirResults() {
        // Three uploads: two group results of type 1, the second with status 1, and one single
        // result of type 2.
        upload(1, 1, 0, "小红", "小蓝");
        upload(1, 1, 1, "小明", "小刚");
        upload(2, 2, 0, "小冰");
        // Position -1 only hosts the fragment; no tile is tapped and game stays null.
        openGame(-1);
        host.findViewById(R.id.game_record_text).performClick();
        GameRecordActivity records = AppHost.follow(host, GameRecordActivity.class);

        RecyclerView group = records.findViewById(R.id.group_record_list);
        // The newest group upload is row 0, so it shows the second upload's players.
        AppHost.until(() -> group.getChildCount() == 2);
        TextView players = group.getChildAt(0).findViewById(R.id.players);
        assertEquals("参赛选手: 小明,小刚", players.getText().toString());
        group.getChildAt(0).findViewById(R.id.root_bg).performClick();
        // The status 1 result opens no winners list; it only toasts.
        AppHost.untilToast("此次为流局");
        // Row 1 is the status 0 upload, whose dialog lists both of its players.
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
        // The remaining fields are fixed: no SM car, 60 seconds of play, and every detail at an
        // average of "60".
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
        // blockingFirst waits for the response, so the store holds the result before any screen
        // reads it.
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .getBrainGameAwardRxForPost(token, result).blockingFirst();
    }

    /**
     * Waits for a showing dialog and for its win_list to get rows, checks the dialog with
     * AppHost.whole and returns the list.
     */
    private static RecyclerView dialogList() {
        AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.win_list);
        AppHost.until(() -> list.getChildCount() > 0);
        AppHost.whole(ShadowDialog.getLatestDialog());
        return list;
    }

    /** Both teams of a dragon boat result show their three members whole, the winner 神州队 and its best member marked. */
    private static void boatTeams(Dialog dialog) {
        AppHost.whole(dialog);
        Rect seen = new Rect();
        for (int id : new int[] {R.id.top_recyclerview, R.id.bottom_recyclerview}) {
            RecyclerView members = dialog.findViewById(id);
            assertEquals(3, members.getChildCount());
            for (int i = 0; i < 3; i++) {
                // A true visible rect whose width equals the row's width means the row is not cut
                // off sideways inside the dialog.
                assertTrue(members.getChildAt(i).getGlobalVisibleRect(seen) && seen.width() == members.getChildAt(i).getWidth());
            }
        }
        // The top team is the winner here; its cap image and its first member's mark must both
        // show a picture.
        AppHost.pictured(dialog.findViewById(R.id.top_cap_img));
        AppHost.pictured(((RecyclerView) dialog.findViewById(R.id.top_recyclerview)).getChildAt(0).findViewById(R.id.mvp_img));
    }

    /** Opens the game records from the games tab and taps the newest of a page (0 group, 1 single); returns its dialog. */
    private Dialog record(int page) {
        // The dialog showing before the tap is remembered, so the wait below needs a new one.
        Dialog result = ShadowDialog.getLatestDialog();
        host.findViewById(R.id.game_record_text).performClick();
        GameRecordActivity records = AppHost.follow(host, GameRecordActivity.class);
        ((ViewPager) records.findViewById(R.id.record_viewpager)).setCurrentItem(page);
        RecyclerView list = records.findViewById(page == 0 ? R.id.group_record_list : R.id.singleperson_record_list);
        AppHost.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.root_bg).performClick();
        // A new dialog that is showing means the tapped record has opened.
        AppHost.until(() -> ShadowDialog.getLatestDialog() != result && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Binds the devices, opens the games tab and taps a game's tile; returns the game screen. */
    private Activity openGame(int position, String... codes) {
        // Every code is bound before the fragment is created, so the tile finds the devices when
        // it loads.
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        for (String code : codes) {
            service.addDeviceforPut(token, code).blockingFirst();
        }
        // A bare AppCompatActivity hosts the fragment; setup() runs its lifecycle up to resumed.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so game_list exists for the lookup below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GameFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView games = host.findViewById(R.id.game_list);
        // A negative position stops after hosting the fragment, before any tile is tapped.
        if (position < 0) {
            return null;
        }
        // The tile answers once the bound devices have arrived; taps are throttled to one a second.
        for (int i = 0; i < 10; i++) {
            games.getChildAt(position).findViewById(R.id.img).performClick();
            ShadowLooper.idleMainLooper();
            // With both kinds of car bound, speed racer asks which kind races.
            Dialog kinds = ShadowDialog.getLatestDialog();
            // Only the car-kind dialog has scpro_sure, so other dialogs are passed over.
            if (kinds != null && kinds.isShowing() && kinds.findViewById(R.id.scpro_sure) != null) {
                AppHost.whole(kinds);
                kinds.findViewById(R.id.scpro_sure).performClick();
            }
            // A launched game shows as the host's next started intent; its component names the
            // activity class to build.
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null) {
                try {
                    // The game is built from the same intent, so the extras the tile set reach it;
                    // its controller is kept for tearDown.
                    game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                    ShadowLooper.idleMainLooper();
                    return game.get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            // Waiting past the one-second throttle before the next try; ten tries give up to about
            // eleven seconds.
            sleep(1100);
        }
        // The last toast explains why no game started.
        throw new AssertionError("no game started: " + AppHost.toast());
    }

    /** What v1/info tells the app: the stand-in reports every account expired. */
    private void expired() {
        // The ring info call returns what the backend reports for this token; the expire status of
        // 1 becomes the app's static flag, as the app would set it.
        JsonObject info = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .getRingInfoRx(token).blockingFirst();
        App.isExpire = info.getAsJsonObject("data").get("expire_status").getAsInt() == 1;
        assertTrue(App.isExpire);
    }

    /** Picks the ring in the ring dialog the expiry check guards, then lets it connect. */
    private static void connect(Activity game, int ringIndex, int slot) {
        // The default dialog method takes a single slot index.
        connect(game, "showSelectRingDialog", ringIndex, slot);
    }

    /**
     * Opens the named ring dialog through SchoolData.behindExpiry with the given slot arguments,
     * then picks the ring at ringIndex in it.
     */
    private static void connect(Activity game, String dialog, int ringIndex, Object... slot) {
        SchoolData.behindExpiry(game, dialog, slot);
        pick(ringIndex);
    }

    /** Picks a ring in the ring dialog on screen and lets it connect. */
    private static void pick(int ringIndex) {
        AppHost.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog rings = ShadowDialog.getLatestDialog();
        RecyclerView list = rings.findViewById(R.id.ring_recyclerview);
        // Idling lays out the ring list, so getChildAt finds its rows.
        ShadowLooper.idleMainLooper();
        list.getChildAt(ringIndex).findViewById(R.id.ring_bg).performClick();
        rings.findViewById(R.id.to_connect).performClick();
        // Two seconds on the looper clock for the chosen ring to connect.
        advance(2000);
    }

    /**
     * Like pick, but in the dialog that pairs a ring with a car; it also checks that the chosen
     * car row is fully inside its list.
     */
    private static void pickWithToy(int ringIndex, int toyIndex) {
        AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rings = dialog.findViewById(R.id.ring_recyclerview);
        RecyclerView toys = dialog.findViewById(R.id.toy_recyclerview);
        ShadowLooper.idleMainLooper();
        // The cars have room beside however many rings there are.
        assertTrue(toys.getChildCount() > toyIndex && toys.getChildAt(toyIndex).getBottom() <= toys.getHeight());
        rings.getChildAt(ringIndex).findViewById(R.id.ring_bg).performClick();
        toys.getChildAt(toyIndex).findViewById(R.id.toy_bg).performClick();
        dialog.findViewById(R.id.to_connect).performClick();
        advance(2000);
    }

    /** A finger's tap on the middle of the view, through its window. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates, where both events land.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same instant and point make a plain tap that goes through the
        // window's dispatch.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens a slot's add-player dialog and enters the name through name().
     */
    private static void player(RecyclerView slots, int slot, String name) {
        slots.getChildAt(slot).findViewById(R.id.add_player_root).performClick();
        name(name);
    }

    /**
     * Types the name into the dialog on screen, confirms it and waits until the dialog closes.
     */
    private static void name(String name) {
        AppHost.until(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.playername)).setText(name);
        dialog.findViewById(R.id.add_player).performClick();
        AppHost.until(() -> !dialog.isShowing());
    }

    /** Each ring's training (v1/game) with the game's device id and the first ring's samples (v1/end-game). */
    private static void trainings(int deviceId, String first, String second) {
        // Every stored training must carry the game's device id; ring AI2001's series starts with
        // first, and any other ring's with second.
        for (Store.GameRecord record : Backend.store().records) {
            assertEquals(deviceId, record.deviceId);
            assertEquals(record.sn.equals("AI2001") ? first : second, record.series.get("line").get(0));
        }
    }

    /** Seconds of the game: the rings send their frames, the clock and the app's timers move on. */
    private static void seconds(int count, Runnable frames) {
        for (int i = 0; i < count; i++) {
            frames.run();
            advance(1000);
            // Both the looper clock and real time move a second per frame, so work timed by either
            // sees one second pass.
            sleep(1000);
        }
    }

    /**
     * Waits for at least one game result upload and parses the first one's JSON body.
     */
    private static JsonObject stored() {
        AppHost.until(() -> !Backend.store().brainGames.isEmpty());
        return JsonParser.parseString(Backend.store().brainGames.get(0).body).getAsJsonObject();
    }

    /**
     * Steps of 100 ms let timers fire in order; a length that is not a multiple of 100 rounds up,
     * so 150 runs two steps, or 200 ms.
     */
    private static void advance(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * An interrupted sleep fails the test instead of cutting the wait short.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            fail();
        }
    }
}
