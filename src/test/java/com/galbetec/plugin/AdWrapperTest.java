/*
 * Tests the banner, interstitial, native express and reward video wrappers against a local
 * AdServer that answers ad requests. setUp resets the plugin host, routes ad requests to the
 * server, initializes the built-in SDK on a started activity, and builds the four wrappers with
 * one AdParams. Every listener appends "kind event" strings to events, and failures append "kind
 * code". The banner and express listeners also keep their ready view in views. Tests load, then
 * pump the main looper until the expected events arrive. They then check the log, or walk the
 * shown card views to check card classes, texts and bitmaps, and click the ad and close views.
 */
package com.galbetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetec.PluginHostReset;
import com.vivo.adserver.AdServer;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.card.RewardCardView;
import com.vivo.mobilead.unified.base.cardview.BaseCard;
import com.vivo.mobilead.unified.base.cardview.LargeCard;
import com.vivo.mobilead.unified.base.cardview.SmallCard;
import com.vivo.mobilead.unified.base.click.AdClickTrackView;
import com.vivo.mobilead.unified.base.click.Taps;
import com.vivo.mobilead.unified.base.rewardview.SidePanelAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdWrapperTest {
    /**
     * Listener calls may come from other threads while the test reads or iterates the list, which
     * CopyOnWriteArrayList allows. The order of entries is asserted in the reward test.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Filled by the banner and express ready callbacks. The card test adds the interstitial
     * dialog's content view itself.
     */
    private final Map<String, View> views = new HashMap<>();
    private AdServer server;
    private Activity activity;
    private BannerAdWrapper banner;
    private InterstitialAdWrapper interstitial;
    private NativeExpressAdWrapper express;
    private RewardVideoAdWrapper reward;

    @Before
    public void setUp() throws Exception {
        PluginHostReset.reset();
        server = new AdServer();
        ConfigUrls.AD_REQUEST_URL = server.url("/ad");
        // setup() takes the activity through create, start and resume, so wrappers get a live
        // activity and views can be attached to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The wrappers here run on the built-in SDK, which must be initialized before any load.
        VivoAdHelper.from().applicationInit(activity.getApplication(), new VAdConfig("media-1"), null);
        // The same position id serves all four wrappers, so one eachWrapper run sends four
        // requests for "pos-1".
        AdParams params = new AdParams("pos-1");
        banner = new BannerAdWrapper(activity, params, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View adView) {
                views.put("banner", adView);
                events.add("banner ready");
            }

            @Override
            public void onAdShow() {
                events.add("banner show");
            }

            @Override
            public void onAdClick() {
                events.add("banner click");
            }

            @Override
            public void onAdClose() {
                events.add("banner close");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                // Failures are logged with their error code, for example "banner 40218" when the
                // server has no ad.
                events.add("banner " + error.getCode());
            }
        });
        interstitial = new InterstitialAdWrapper(activity, params, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                events.add("interstitial ready");
            }

            @Override
            public void onAdShow() {
                events.add("interstitial show");
            }

            @Override
            public void onAdClick() {
                events.add("interstitial click");
            }

            @Override
            public void onAdClose() {
                events.add("interstitial close");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("interstitial " + error.getCode());
            }
        });
        express = new NativeExpressAdWrapper(activity, params, new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(View adView) {
                views.put("express", adView);
                events.add("express ready");
            }

            @Override
            public void onAdShow() {
                events.add("express show");
            }

            @Override
            public void onAdClick() {
                events.add("express click");
            }

            @Override
            public void onAdClose() {
                events.add("express close");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("express " + error.getCode());
            }
        });
        // RewardListener supplies empty onAdClick and onRewardVerify. This listener overrides
        // onRewardVerify, because the reward test waits for it.
        reward = new RewardVideoAdWrapper(activity, params, new RewardListener() {
            @Override
            public void onAdReady() {
                events.add("reward ready");
            }

            @Override
            public void onAdShow() {
                events.add("reward show");
            }

            @Override
            public void onAdClose() {
                events.add("reward close");
            }

            @Override
            public void onRewardVerify() {
                events.add("reward verify");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("reward " + error.getCode());
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static ad URL so no later test sends requests to a server that has been
        // closed.
        ConfigUrls.AD_REQUEST_URL = "";
        server.close();
    }

    @Test
    public void eachWrapperLoadsAnAdAndShowsIt() throws Exception {
        // Setting a price gives the server an ad to return. The no-ad test leaves it unset and
        // expects code 40218 from every wrapper.
        server.setPrice(100);
        loadAll();
        for (String kind : new String[]{"banner", "interstitial", "express", "reward"}) {
            assertTrue(events + "", events.contains(kind + " ready"));
        }
        interstitial.showAd();
        assertTrue(events.contains("interstitial show"));
        // One request per loadAd, four in all. Showing the interstitial adds no request.
        assertEquals(4, server.requests().size());
    }

    @Test
    public void rewardVideoOpensTheSdkPageAndPlaysToTheRewardTime() throws Exception {
        server.setPrice(100);
        final List<String> media = new CopyOnWriteArrayList<>();
        reward.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                media.add("start");
            }
        });
        reward.loadAd();
        // Polls up to 200 × 50 ms, about 10 s, idling the main looper so the ready callback posted
        // there is delivered.
        for (int i = 0; i < 200 && !events.contains("reward ready"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        reward.showAd(activity);
        // Robolectric records started activities instead of launching them, so the test builds
        // RewardVideoActivity itself from the recorded intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), next.getComponent().getClassName());
        RewardVideoActivity screen = Robolectric.buildActivity(RewardVideoActivity.class, next).setup().get();
        // Only ready then show may have been logged by now; a click or close here would break the
        // equality.
        assertEquals(Arrays.asList("reward ready", "reward show"), events);
        // the server's ad is an app ad with no render style: the video page with the app card
        assertNotNull(Taps.find(screen.getWindow().getDecorView(), SidePanelAd.class));
        // The reward clock is only checked once the video has started, so the test waits for
        // onVideoStart first.
        for (int i = 0; i < 200 && !media.contains("start"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the page's clock runs a second at a time: the ad's reward time is 5 s
        for (int second = 1; second <= 5; second++) {
            assertFalse(events.contains("reward verify"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(events.contains("reward verify"));
    }

    @Test
    public void bannerExpressAndInterstitialShowTheAdOnTheSdkCards() throws Exception {
        server.setPrice(100);
        loadAll();
        interstitial.showAd();
        // The interstitial is shown in a dialog rather than as a returned view, so its card is
        // taken from the latest dialog's content view.
        views.put("interstitial", ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
        for (String kind : new String[]{"banner", "express", "interstitial"}) {
            View card = views.get(kind);
            // Banner and express views are attached to the activity so they are laid out. The
            // interstitial card already lives in the dialog's window.
            if (!kind.equals("interstitial")) {
                activity.setContentView(card);
            }
            Taps.idle();
            // The banner is expected on a SmallCard, and the express and interstitial ads on a
            // LargeCard.
            assertEquals(kind.equals("banner") ? SmallCard.class : LargeCard.class, Taps.find(card, BaseCard.class).getClass());
            List<String> texts = new ArrayList<>();
            collectTexts(card, texts);
            // The card must show the activity's package name among its texts and hold at least one
            // bitmap image.
            assertTrue(kind + texts, texts.contains(activity.getPackageName()));
            assertTrue(kind, hasBitmap(card));
            // Clicks the ad's click view and then the close view. The log must then hold show,
            // click and close for this kind; other events may also be present.
            Taps.find(card, AdClickTrackView.class).performClick();
            findClose(card).performClick();
            Taps.idle();
            assertTrue(kind + events, events.containsAll(Arrays.asList(kind + " show", kind + " click", kind + " close")));
        }
    }

    @Test
    public void bigCardStyleExpressAdShowsTheLargeCardWithItsStrip() throws Exception {
        server.setPrice(100);
        // Render style 2 is expected to give a LargeCard that contains a RewardCardView strip.
        server.setRenderStyle(2);
        express.loadAd();
        for (int i = 0; i < 200 && !events.contains("express ready"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.setContentView(views.get("express"));
        Taps.idle();
        assertNotNull(Taps.find(Taps.find(views.get("express"), LargeCard.class), RewardCardView.class));
    }

    /**
     * Walks the tree depth-first and collects every TextView's text, visible or not.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * True as soon as any ImageView in the tree, the view itself included, holds a BitmapDrawable.
     * It returns false for a tree with none.
     */
    private static boolean hasBitmap(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasBitmap(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first view in depth-first order whose content description is "closeContainer",
     * or null. String.valueOf turns a missing description into "null", which never matches.
     */
    private static View findClose(View view) {
        if ("closeContainer".contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findClose(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void noAdReachesEachListenerAsAFailure() throws Exception {
        // No price is set, so each wrapper should report a failure with code 40218 rather than
        // ready.
        loadAll();
        for (String kind : new String[]{"banner", "interstitial", "express", "reward"}) {
            assertTrue(events + "", events.contains(kind + " 40218"));
        }
    }

    /**
     * Starts all four loads together, then waits up to 200 × 50 ms for at least four events of any
     * kind, ready or failure. A timeout does not fail here; the callers' assertions report what is
     * missing.
     */
    private void loadAll() throws InterruptedException {
        banner.loadAd();
        interstitial.loadAd();
        express.loadAd();
        reward.loadAd();
        for (int i = 0; i < 200 && events.size() < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Gives empty onAdClick and onRewardVerify bodies, so a reward listener only has to override
     * the callbacks a test records.
     */
    private abstract static class RewardListener implements UnifiedVivoRewardVideoAdListener {
        @Override
        public void onAdClick() {
        }

        @Override
        public void onRewardVerify() {
        }
    }
}
