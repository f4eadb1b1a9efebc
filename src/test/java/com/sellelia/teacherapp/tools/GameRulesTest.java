/*
 * Calls ToolUtil's game rules with hand-built inputs: the status for an eight-slot tug-of-war ring
 * list, and the score sums and ranking used for results.
 */
package com.sellelia.teacherapp.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sellelia.teacherapp.bean.TugOfWarConnectStatusBean;
import com.sellelia.teacherapp.db.GameDataInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the games' starts and uploaded results rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void tugOfWarStartsOnlyWithAPlayerOnEachSideAndNoRingWithoutOne() {
        // Setting slot 0 alone gives status 7, adding slot 5 gives 4, and a connected slot 1 with
        // no player gives 3; each step keeps the earlier slots set.
        List<TugOfWarConnectStatusBean> slots = ToolUtil.initRingData(8);
        play(slots.get(0), true);
        assertEquals(7, ToolUtil.getGameStatus(slots, null, null, null, null, null));
        play(slots.get(5), true);
        assertEquals(4, ToolUtil.getGameStatus(slots, null, null, null, null, null));
        play(slots.get(1), false);
        assertEquals(3, ToolUtil.getGameStatus(slots, null, null, null, null, null));
    }

    @Test
    public void scoresAverageTheSecondsWithDataAndRanksShareTies() {
        List<GameDataInfoBean> seconds = new ArrayList<>();
        for (String att : new String[]{"0", "50", "61", "80"}) {
            GameDataInfoBean second = new GameDataInfoBean();
            second.setAtt(att);
            seconds.add(second);
        }
        // sum, sum above 60, seconds with data, seconds without: average 191/3, high part 141/3
        assertArrayEquals(new int[]{191, 141, 3, 1}, ToolUtil.attAndSum(seconds));
        // Ties share a rank and the next value takes the next number: both 90s are 1, 80 is 2
        // rather than 3, and 70 is 3.
        assertArrayEquals(new Integer[]{1, 2, 1, 3}, ToolUtil.calculateRanking(new Integer[]{90, 80, 90, 70}));
    }

    /**
     * Marks a slot connected under a ring name and sets whether a player is chosen for it.
     */
    private static void play(TugOfWarConnectStatusBean slot, boolean withPlayer) {
        slot.setConnectStatus(true);
        slot.setRingName("AI2001");
        slot.setSelectPlayer(withPlayer);
    }
}
