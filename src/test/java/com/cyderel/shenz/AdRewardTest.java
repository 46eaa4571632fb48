/*
 * Drives AdReward under Robolectric with HJAdsSdkReward, whose load and show callbacks are each
 * posted to the main looper, so each test starts a play or preload and then runs that looper until
 * it drains. A fault set with HJAdsSdkReward.failNext is used up by the next load or show that
 * matches it. Each test checks the strings its callback collected: the success flag, a space, then
 * the message. The tests cover one report per play, a separate callback per play, preload order,
 * each failure reason, a finishing activity and clear.
 */
package com.cyderel.shenz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.hzhj.openads.HJAdsSdkReward;
import com.hzhj.openads.HJAdsSdkReward.Fault;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRewardTest {

    private static final String COMPLETED = "true 观看完成，奖励发放成功";

    private Activity activity;

    @Before
    public void setUp() {
        // failNext is static and outlives a test, so a fault left by an earlier test is cleared
        // first, and AdReward is reset with clear.
        HJAdsSdkReward.failNext(null);
        AdReward.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AdReward.AdCallback into(List<String> results) {
        // Turns each report into one list entry, so a callback that runs twice shows up as two
        // entries.
        return (success, message) -> results.add(success + " " + message);
    }

    /** Runs the ad's callbacks; an ad that keeps showing again never lets the queue drain. */
    private static void runAd() {
        ShadowLooper looper = shadowOf(getMainLooper());
        // The cap of 50 tasks stops a loop that keeps posting; if tasks are still queued after it,
        // the assertion below fails.
        for (int i = 0; i < 50 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue("the ad keeps showing", looper.isIdle());
    }

    @Test
    public void playReportsTheRewardOnceAndShowsNoAdAfterItsClose() {
        List<String> results = new ArrayList<>();
        AdReward.play(activity, into(results));
        runAd();
        assertEquals(Collections.singletonList(COMPLETED), results);
    }

    @Test
    public void eachPlayReportsToItsOwnCallback() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        AdReward.play(activity, into(first));
        runAd();
        AdReward.play(activity, into(second));
        runAd();
        assertEquals(Collections.singletonList(COMPLETED), first);
        assertEquals(Collections.singletonList(COMPLETED), second);
    }

    @Test
    public void preloadShowsNoAdAndThePlayAfterItGetsTheFirstShow() {
        List<String> results = new ArrayList<>();
        // Only the first ad shown is closed early: after a preload that must be the play's.
        HJAdsSdkReward.failNext(Fault.CLOSED_EARLY);
        AdReward.preload(activity);
        runAd();
        AdReward.play(activity, into(results));
        runAd();
        assertEquals(Collections.singletonList("false 广告手动关闭"), results);
    }

    @Test
    public void failedPlaysReportTheirReason() {
        List<String> results = new ArrayList<>();
        // One fault per play, each used up by that play's load or show, so the four results come
        // in this order.
        for (Fault fault : new Fault[] {Fault.CLOSED_EARLY, Fault.PLAY_ERROR, Fault.LOAD_ERROR, Fault.REWARD_REFUSED}) {
            HJAdsSdkReward.failNext(fault);
            AdReward.play(activity, into(results));
            runAd();
        }
        assertEquals(4, results.size());
        assertEquals("false 广告手动关闭", results.get(0));
        assertTrue(results.get(1), results.get(1).startsWith("false 广告播放失败："));
        assertTrue(results.get(2), results.get(2).startsWith("false 广告加载失败："));
        assertEquals("false 奖励校验不通过", results.get(3));
    }

    @Test
    public void playOnAFinishingActivityFailsAtOnce() {
        List<String> results = new ArrayList<>();
        // The looper is not run before the assertion, so the finishing-activity failure must be
        // reported during the play call itself.
        activity.finish();
        AdReward.play(activity, into(results));
        assertEquals(Collections.singletonList("false Activity已销毁"), results);
    }

    @Test
    public void clearDropsTheAdAndThePlayAfterItBuildsAFreshOne() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        AdReward.play(activity, into(first));
        // clear runs before the looper, so the first play's callbacks never reach its list.
        AdReward.clear();
        AdReward.play(activity, into(second));
        runAd();
        assertEquals(Collections.emptyList(), first);
        assertEquals(Collections.singletonList(COMPLETED), second);
    }
}
