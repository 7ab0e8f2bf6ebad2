/*
 * Tests the reward ad pages end to end under Robolectric. Each test builds an AdData, shows a page
 * in an activity, moves main-looper time forward, and then checks the listener calls gathered by
 * Events and the reports captured in ReportStore. The play helper binds the ad and starts the
 * video player directly. The ad helper seeds TemplateCache before binding, which lets template
 * pages find their markup. Private views are reached through the field helper by reflection.
 */
package com.vivo.mobilead.unified.base.rewardview;

import static com.vivo.mobilead.unified.base.click.Taps.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.FullViewConfig;
import com.vivo.adserver.AdServer;
import com.vivo.mobilead.cache.TemplateCache;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.card.CloseRewardDialog;
import com.vivo.mobilead.unified.base.card.widget.RewardWebView;
import com.vivo.mobilead.unified.base.click.NativeAreaClickView;
import com.vivo.mobilead.unified.base.click.Taps;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.ReportStore;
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

/** The reward pages and the video pages with a docked card. */
@RunWith(RobolectricTestRunner.class)
public class RewardPagesTest {

    /** The publisher's listener: keeps what the page tells it. */
    static class Events implements UnifiedVivoRewardVideoAdListener {
        /**
         * Holds event names in call order, so tests can compare the whole list and catch both the
         * order and any repeat.
         */
        final List<String> seen = new ArrayList<>();

        @Override public void onAdClick() { seen.add("click"); }
        @Override public void onAdClose() { seen.add("close"); }
        @Override public void onAdFailed(VivoAdError error) { seen.add("failed"); }
        @Override public void onAdShow() { seen.add("show"); }
        @Override public void onRewardVerify() { seen.add("reward"); }
    }

    /** An ad rewarding after rewardSeconds, closable after skipSeconds, with an optional template. */
    static AdData ad(int rewardSeconds, int skipSeconds, String templateId) {
        // Taps.set writes the named field and returns the same object, which lets the calls nest;
        // here the two times go into both AdConfig and AdInfo.
        AdConfig config = set(set(new AdConfig(), "rewardTime", rewardSeconds), "skipTime", skipSeconds);
        AdInfo info = set(set(new AdInfo(), "rewardDuration", rewardSeconds), "skipTime", skipSeconds);
        AdData ad = set(set(new AdData(), "adConfig", config), "adInfo", info);
        if (templateId != null) {
            set(ad, "fullViewConfig", set(set(new FullViewConfig(), "templateId", templateId), "style", 1));
            TemplateCache.getInstance().putTemplate(templateId, "<html><body>play</body></html>");
        }
        return ad;
    }

    /** Lets n seconds pass, one at a time, so each tick schedules the next. */
    static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The reports of one event sent for this ad. */
    static List<List<Object>> reports(String event, AdData ad) {
        List<List<Object>> mine = new ArrayList<>();
        for (List<Object> values : ReportStore.get(event)) {
            // ReportStore.get gives every report of the event, so only rows whose values contain
            // this AdData are kept; contains compares with equals.
            if (values.contains(ad)) {
                mine.add(values);
            }
        }
        return mine;
    }

    /** Shows the page and starts its video view as a loaded video starts it. */
    static <T extends AdBaseView> T play(Activity activity, T page, Events events, AdData ad) {
        page.setRewardVideoAdListener(events);
        activity.setContentView(page);
        page.bindAdData(ad, null, "pos-1", 1, 0, false);
        page.onShow();
        // The player is started by calling onStart rather than by loading media, and Taps.idle
        // then runs the tasks this posted.
        page.videoPlayer.onStart();
        Taps.idle();
        return page;
    }

    @Test
    public void dockedCardPagePlaysToTheRewardThenShowsTheEndCard() throws Exception {
        Activity activity = Taps.activity();
        Events events = new Events();
        AdData ad = ad(3, 2, null);
        SidePanelAd page = play(activity, new SidePanelAd(activity), events, ad);
        assertTrue(page.videoPlayer.isPlaying());
        assertTrue(page.findViewById(page.cardViewId) instanceof AppInfoCardView);

        // ad(3, 2, null) rewards at 3 s, so after 2 s only the show event has arrived.
        seconds(2);
        assertEquals(Arrays.asList("show"), events.seen);
        // The third second reaches the reward time: reward is called once and one reward report is
        // sent.
        seconds(1);
        assertEquals(Arrays.asList("show", "reward"), events.seen);
        assertEquals(1, reports("AdReportUtil.reportReward", ad).size());

        // Completing the video attaches the end card directly to the page, hides the banner and
        // sends one video-play report.
        page.videoPlayer.onCompleted();
        assertNotNull(page.endCardView);
        assertSame(page, page.endCardView.getParent());
        assertEquals(View.GONE, page.bannerView.getVisibility());
        assertEquals(1, reports("AdReportUtil.reportVideoPlay", ad).size());

        // Closing after the reward goes straight to close with no retain dialog, sends one close
        // report and finishes the activity.
        page.onClose();
        assertEquals(Arrays.asList("show", "reward", "close"), events.seen);
        assertEquals(1, reports("AdReportUtil.reportVideoClose", ad).size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dockedAdCardButtonTapIsReportedAsAPageClick() throws Exception {
        Activity activity = Taps.activity();
        // Reward and skip are both 5 s and no time is advanced, so the tap below comes before the
        // reward.
        AdData ad = ad(5, 5, null);
        SideCardBannerView page = play(activity, new SideCardBannerView(activity), new Events(), ad);
        AdCardView card = (AdCardView) page.findViewById(page.cardViewId);
        // The NativeAreaClickView inside the docked card is tapped, and that tap is reported as an
        // ad click for this page's ad.
        Taps.find(card, NativeAreaClickView.class).performClick();
        List<List<Object>> clicks = reports("ReportUtil.reportAdClick", ad);
        assertEquals(1, clicks.size());
        // before the reward the button's click area is 0
        assertEquals(0, clicks.get(0).get(7));
    }

    @Test
    public void webRewardPageCountsInteractionToTheReward() {
        Activity activity = Taps.activity();
        Events events = new Events();
        AdData ad = ad(3, 2, "web-1");
        RewardVideoView2 page = new RewardVideoView2(activity);
        page.setRewardVideoAdListener(events);
        activity.setContentView(page);
        page.bindAd(ad, null, "pos-1", 1, 0, false);
        Taps.idle();
        RewardWebView web = Taps.find(page, RewardWebView.class);
        WebView inner = Taps.find(web, WebView.class);
        // Page loading is signalled by calling the WebView's client onPageFinished directly.
        shadowOf(inner).getWebViewClient().onPageFinished(inner, "about:blank");
        assertTrue(web.isPageLoaded());
        // Loading the interactive page sends exactly one interactive-load report.
        assertEquals(1, reports("ReportUtil.reportInteractiveLoad", ad).size());
        // Three seconds reach the reward time of 3; after the reward, isPageLoaded reads false.
        seconds(3);
        assertTrue(events.seen.contains("reward"));
        assertFalse(web.isPageLoaded());
    }

    @Test
    public void templateRewardPageCountsFromTheLoadToTheReward() {
        Activity activity = Taps.activity();
        Events events = new Events();
        AdData ad = ad(2, 1, "zk-1");
        RewardVideoView page = new RewardVideoView(activity);
        page.setRewardVideoAdListener(events);
        activity.setContentView(page);
        page.bindAd(ad, null, "pos-1", 1, 0, false);
        Taps.idle();
        // This page renders the template through ZkViewSDK.FullView, and one interactive-load
        // report follows.
        ZkViewSDK.FullView zk = Taps.find(page, ZkViewSDK.FullView.class);
        assertNotNull(zk);
        assertEquals(1, reports("ReportUtil.reportInteractiveLoad", ad).size());
        // No video is started here, so the 2 s counted from binding bring the reward.
        seconds(2);
        assertTrue(events.seen.contains("reward"));
        // A tap on the template view sends one click report.
        zk.performClick();
        assertEquals(1, reports("ReportUtil.reportClick", ad).size());
    }

    @Test
    public void fullViewPageTakesOverWhenTheVideoEnds() throws Exception {
        Activity activity = Taps.activity();
        Events events = new Events();
        // Reward time 0 with a template: the test completes the video at once, without advancing
        // time.
        AdData ad = ad(0, 5, "full-1");
        FullViewRewardVideo page = play(activity, new FullViewRewardVideo(activity), events, ad);
        // On completion the reward is granted, the template full view is shown, the player is
        // hidden and one render-result report is sent.
        page.videoPlayer.onCompleted();
        Taps.idle();
        assertTrue(events.seen.contains("reward"));
        assertNotNull(Taps.find(page, ZkViewSDK.FullView.class));
        assertEquals(View.GONE, page.videoPlayer.getVisibility());
        assertEquals(1, reports("AdReportUtil.reportRenderResult", ad).size());
    }

    /**
     * getDeclaredField does not search superclasses, so owner must be the class that declares the
     * field.
     */
    static Object field(Object target, Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void endCardShowsTheAdsNameScoreAndIcon() throws Exception {
        try (AdServer server = new AdServer()) {
            // The icon URL points at the local AdServer, so the end card loads the icon through
            // it.
            AdData ad = AdData.fromJson(new JSONObject().put("adId", "a1").put("appAd", true)
                    .put("appInfo", new JSONObject().put("name", "Puzzle").put("score", 4.5)
                            .put("iconUrl", server.url("/img/icon.png"))));
            Activity activity = Taps.activity();
            SidePanelAd page = play(activity, new SidePanelAd(activity), new Events(), ad);
            page.videoPlayer.onCompleted();
            Taps.idle();
            AdInfoCardView info = Taps.find(page.endCardView, AdInfoCardView.class);
            assertEquals("Puzzle", ((TextView) field(info, AdInfoCardView.class, "titleView")).getText().toString());
            ImageView icon = (ImageView) field(info, AdInfoCardView.class, "iconView");
            // The icon arrives asynchronously: this polls up to 200 times, 20 ms apart (about 4
            // s), idling the looper each time, until a BitmapDrawable is set.
            for (int i = 0; i < 200 && !(icon.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(20);
                Taps.idle();
            }
            assertTrue(icon.getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void closingBeforeTheRewardTimeAsksOnTheRetainCardFirst() throws Exception {
        Activity activity = Taps.activity();
        Events events = new Events();
        AdData ad = ad(5, 1, null);
        SidePanelAd page = play(activity, new SidePanelAd(activity), events, ad);
        // With ad(5, 1, null), one second passes the skip time but not the 5 s reward time.
        seconds(1);
        // Closing before the reward opens a CloseRewardDialog instead: no close event is sent and
        // the activity keeps running.
        page.onClose();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CloseRewardDialog);
        CloseRewardDialog dialog = (CloseRewardDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(events.seen.contains("close"));
        assertFalse(activity.isFinishing());
        // its action text (504) leaves without the reward
        ((View) field(dialog, CloseRewardDialog.class, "actionView")).performClick();
        // Leaving through the dialog sends close without reward and finishes the activity.
        assertEquals(Arrays.asList("show", "close"), events.seen);
        assertTrue(activity.isFinishing());
    }
}
