/*
 * Robolectric tests that build reward-page views on a test activity and check what they bind, what
 * they show and which clicks reach a Taps.Clicks listener. Ads come from RewardPagesTest.ad() or
 * AdData.fromJson, and private fields are read or set by reflection. Some tests also go through
 * shared singletons (TipStateManager, AdPopupManager), and the shared state they leave is checked
 * or cleared. Timed behaviour is driven by advancing or idling the main looper, and the popup test
 * also sleeps in real time because the popup ticks on its own thread.
 */
package com.vivo.mobilead.unified.base.rewardview;

import static com.vivo.mobilead.unified.base.click.Taps.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.vivo.ad.data.AdMaterial;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.PopupConfig;
import com.vivo.mobilead.unified.base.view.reward.RewardDeepConvGiftCard;
import com.vivo.mobilead.unified.base.card.CloseRewardDialog;
import com.vivo.mobilead.unified.base.card.RewardCardView;
import com.vivo.mobilead.unified.base.card.reward.TipStateManager;
import com.vivo.mobilead.unified.base.click.NativeClickView;
import com.vivo.mobilead.unified.base.click.Taps;
import com.vivo.mobilead.unified.base.click.TouchTrackingView;
import com.wrapper.ZkViewSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The reward cards, the deep-conversion popup and the rules the pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class RewardCardsTest {

    @Test
    public void endCardBandBindsItsAppInfoAndTheRewardButtonReachesTheListener() throws Exception {
        Activity activity = Taps.activity();
        AdData ad = RewardPagesTest.ad(3, 2, null);
        BannerAdCardView band = Taps.show(activity, new BannerAdCardView(activity, ad));
        band.updateAd(ad, false, "pos-1");
        Taps.Clicks clicks = new Taps.Clicks();
        band.setBtnClick(clicks);
        AdInfoCardView info = Taps.find(band, AdInfoCardView.class);
        assertNotNull(info);
        Taps.find(info, RewardCardView.class).performClick();
        // Tapping the RewardCardView inside the band's info card must record exactly one click
        // analysis.
        assertEquals(1, clicks.analyses.size());
        // the tip state no longer holds the band once it has left the window
        List<?> tipListeners = (List<?>) RewardPagesTest.field(TipStateManager.getInstance(), TipStateManager.class, "listeners");
        // The singleton may hold listeners from other views, so the test takes a count before
        // detaching and checks for a drop of exactly one rather than an absolute size.
        int held = tipListeners.size();
        ((android.view.ViewGroup) band.getParent()).removeView(band);
        assertEquals(held - 1, tipListeners.size());
    }

    @Test
    public void rewardPanelBindsAndItsBigCardReachesTheListener() {
        Activity activity = Taps.activity();
        RewardAdView panel = Taps.show(activity, new RewardAdView(activity));
        panel.bindAd(RewardPagesTest.ad(3, 2, null), "pos-1");
        Taps.Clicks clicks = new Taps.Clicks();
        panel.setBtnClick(clicks);
        Taps.find(panel, RewardBigCard.class).performClick();
        // One click analysis from tapping the panel's RewardBigCard.
        assertEquals(1, clicks.analyses.size());
    }

    @Test
    public void deepConvCardTapOnTheWholeCardIsTaggedAndForwarded() throws Exception {
        Activity activity = Taps.activity();
        AdData ad = RewardPagesTest.ad(3, 2, null);
        set(ad, "adMaterial", new AdMaterial());
        set(ad, "adExtra", set(set(set(new AdExtra(), "enabled", true), "cardClickable", true), "closeVisible", false));
        RewardDeepConvCard card = Taps.show(activity, new RewardDeepConvCard(activity, false));
        Taps.Clicks clicks = new Taps.Clicks();
        card.setOnAdWidgetClickListener(clicks);
        card.bindAd(ad, "pos-1");
        java.lang.reflect.Field close = DeepConvBaseLayout.class.getDeclaredField("closeView");
        close.setAccessible(true);
        // With closeVisible false, the private closeView in DeepConvBaseLayout must be GONE after
        // binding.
        assertEquals(android.view.View.GONE, ((android.view.View) close.get(card)).getVisibility());
        // Clicking the TouchTrackingView stands for a tap on the whole card, which cardClickable
        // allows.
        Taps.find(card, TouchTrackingView.class).performClick();
        assertEquals(1, clicks.analyses.size());
    }

    @Test
    public void nativeCardCanBeBoundAgain() {
        Activity activity = Taps.activity();
        AdData ad = RewardPagesTest.ad(3, 2, null);
        NativeAdCardView card = Taps.show(activity, new NativeAdCardView(activity));
        card.bindAd(ad, null);
        // No assertion follows, so the test passes as long as binding the same ad twice does not
        // throw.
        card.bindAd(ad, null);
    }

    @Test
    public void deepConvCardsShowTheRewardCountBesideTheirBlankLabels() throws Exception {
        Activity activity = Taps.activity();
        // Built from JSON with rewardCount 3 in adExtra and rewardTimes 2 in styleConfig.
        AdData ad = AdData.fromJson(new JSONObject().put("adMaterial", new JSONObject())
                .put("adConfig", new JSONObject())
                .put("adExtra", new JSONObject().put("enabled", true).put("rewardCount", 3))
                .put("styleConfig", new JSONObject().put("enabled", true).put("rewardTimes", 2)));
        RewardDeepConvCard card = Taps.show(activity, new RewardDeepConvCard(activity, false));
        card.bindAd(ad, "pos-1");
        // The conversion card's private countText must show the adExtra rewardCount, "3".
        assertEquals("3", ((android.widget.TextView) RewardPagesTest.field(card, RewardDeepConvCard.class,
                "countText")).getText().toString());
        RewardDeepConvGiftCard gift = Taps.show(activity, new RewardDeepConvGiftCard(activity, false));
        gift.bindAd(ad, "pos-1");
        // After onStateChanged(1, true), the gift card's countView is expected to read "1".
        gift.onStateChanged(1, true);
        assertEquals("1", ((android.widget.TextView) RewardPagesTest.field(gift, RewardDeepConvGiftCard.class,
                "countView")).getText().toString());
        // both cards draw their backgrounds
        card.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 800, android.graphics.Bitmap.Config.ARGB_8888)));
        // Drawing each card onto a 400x800 ARGB_8888 bitmap must not throw.
        gift.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 800, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void deepConvPopupComesAndGoesOnItsTimer() throws Exception {
        Activity activity = Taps.activity();
        FrameLayout container = Taps.show(activity, new FrameLayout(activity));
        PopupConfig config = new PopupConfig();
        config.showTime = 1;
        // The popup is added after showTime and removed after hideTime. The test waits for each
        // event rather than checking exact times.
        config.hideTime = 2;
        final List<String> seen = new ArrayList<>();
        AdPopupManager.getInstance().show(RewardPagesTest.ad(3, 2, null), activity, container, config, 1,
                new Taps.Clicks(), new AdPopupManager.PopupCallback() {
                    @Override public void onAdded() { seen.add("added"); }
                    @Override public void onRemoved() { seen.add("removed"); }
                }, 0f);
        until(seen, "added");
        // At this point only the add has happened, and a DeepConvCardView sits in the container.
        assertEquals(Arrays.asList("added"), seen);
        assertNotNull(Taps.find(container, DeepConvCardView.class));
        until(seen, "removed");
        assertEquals(Arrays.asList("added", "removed"), seen);
        // Once removed, no DeepConvCardView remains in the container.
        assertNull(Taps.find(container, DeepConvCardView.class));
        // AdPopupManager is a singleton, so its listeners are cleared to keep this test's callback
        // out of later tests.
        AdPopupManager.getInstance().clearListeners();
    }

    /** Waits (real time, the popup ticks on its own thread) while the page's clock runs. */
    private static void until(List<String> seen, String event) throws InterruptedException {
        // Up to 200 rounds, each sleeping 50 ms of real time and advancing the main looper 50 ms,
        // so both clocks move about ten seconds at most. It returns quietly on timeout and leaves
        // the failure to the assertions.
        for (int i = 0; i < 200 && !seen.contains(event); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theAdsMuteSettingOutlivesPauseAndResume() {
        Activity activity = Taps.activity();
        AdData ad = RewardPagesTest.ad(3, 2, "zk-mute");
        set(ad.getAdConfig(), "mute", true);
        RewardVideoView page = new RewardVideoView(activity);
        activity.setContentView(page);
        page.bindAd(ad, null, "pos-1", 1, 0, false);
        page.pause2();
        page.resume2();
        // The mute flag set on the ad's config must still hold on the FullView after pause2() and
        // resume2().
        assertTrue(Taps.find(page, ZkViewSDK.FullView.class).muted);
    }

    @Test
    public void cornerButtonIsReportedAmongTheButtons() {
        Activity activity = Taps.activity();
        AdData ad = RewardPagesTest.ad(3, 2, "zk-corner");
        set(ad.getAdConfig(), "cornerStyle", "1");
        RewardVideoView page = new RewardVideoView(activity);
        activity.setContentView(page);
        page.bindAd(ad, null, "pos-1", 1, 0, false);
        // With cornerStyle "1", getBtnCompntInfos() must list exactly one button.
        assertEquals(1, page.getBtnCompntInfos().length());
    }

    @Test
    public void closingBeforeTheRewardAsksToStayAndTheMainAnswerGrantsIt() {
        Activity activity = Taps.activity();
        RewardPagesTest.Events events = new RewardPagesTest.Events();
        AdData ad = RewardPagesTest.ad(30, 0, "zk-retain");
        RewardVideoView page = new RewardVideoView(activity);
        page.setRewardVideoAdListener(events);
        activity.setContentView(page);
        page.bindAd(ad, null, "pos-1", 1, 0, false);
        // After one simulated second the close button must already be shown, before the reward is
        // earned.
        RewardPagesTest.seconds(1);
        ControlView control = Taps.find(page, ControlView.class);
        assertTrue(control.isCloseButtonShown());
        control.showRetainDialog();
        // The retain dialog shown by showRetainDialog() is fetched as the latest dialog.
        CloseRewardDialog dialog = (CloseRewardDialog) ShadowDialog.getLatestDialog();
        // Tapping the dialog's NativeClickView is the main answer. After idling, the listener must
        // have seen the reward, and exactly one retain-click report is expected for this ad.
        Taps.find(dialog.getWindow().getDecorView(), NativeClickView.class).performClick();
        Taps.idle();
        assertTrue(events.seen.contains("reward"));
        assertEquals(1, RewardPagesTest.reports("ReportUtil.reportRetainClick", ad).size());
    }

    @Test
    public void fullViewCloseWithoutTheRewardOnlyAsksAndKeepsTheAdOpen() throws Exception {
        Activity activity = Taps.activity();
        RewardPagesTest.Events events = new RewardPagesTest.Events();
        AdData ad = RewardPagesTest.ad(30, 5, "full-2");
        FullViewRewardVideo page = RewardPagesTest.play(activity, new FullViewRewardVideo(activity), events, ad);
        page.playType = 1;
        // Playback type 1 is set and the video is completed before the close attempt.
        page.videoPlayer.onCompleted();
        Taps.idle();
        page.onClose();
        assertFalse(events.seen.contains("close"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CloseRewardDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Closing must not reach the listener's close or finish the activity. It only leaves a
        // CloseRewardDialog showing.
        assertFalse(activity.isFinishing());
    }
}
