/*
 * Robolectric tests that load a small-card ad from a local AdServer and check what reaches the
 * listener and the render callback: the card's texts, a deeplink click that later closes the card,
 * and a load that fails. setUp points ConfigUrls.AD_REQUEST_URL at the server and initialises the
 * SDK before each test, and tearDown undoes both. Every test goes through show(), which records
 * callback names into the shared events list and stores the rendered card and its AdData. The
 * assertions then read those fields.
 */
package com.vivo.mobilead.smallcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.adserver.AdServer;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.click.AdClickTrackView;
import com.vivo.mobilead.unified.base.click.Taps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SmallCardAdTest {
    /**
     * The ad callbacks write to this list and the polling loop in show() reads it. A copy-on-write
     * list lets both happen, even on different threads, without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AdServer server;
    private Activity activity;
    /**
     * Volatile because onRenderSuccess sets card and ad, while the test thread reads them after
     * polling.
     */
    private volatile SmallCardView card;
    private volatile AdData ad;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        ConfigUrls.AD_REQUEST_URL = server.url("/ad");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must run after the request URL is set, so the SDK's requests reach the local server.
        VivoAdHelper.from().applicationInit(activity.getApplication(), new VAdConfig("media-1"), null);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static URL set in setUp and closes the server, so a later test cannot reach a
        // closed server through it.
        ConfigUrls.AD_REQUEST_URL = "";
        server.close();
    }

    @Test
    public void aSmallCardAdLoadsAndShowsItsTexts() throws Exception {
        server.setPrice(100);
        show();
        assertTrue(events + "", events.contains("ready"));
        // Rendering must be the last event, coming after the listener's ready.
        assertEquals("rendered", events.get(events.size() - 1));
        activity.setContentView(card);
        // Draining the main looper after attaching lets posted view work finish before the texts
        // are collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(card, texts);
        assertTrue(texts + "", texts.contains(activity.getPackageName()));
        // The first request the server recorded must carry adType "5".
        assertEquals("5", server.requests().get(0).get("adType"));
    }

    @Test
    public void aClickOpensTheDeeplinkAndTheCardClosesItselfAfterItsTime() throws Exception {
        server.setPrice(100);
        // the card is made on the activity, or on a context wrapping it
        for (Context context : new Context[]{activity, new ContextThemeWrapper(activity, 0)}) {
            // Each round starts with no events, but card and ad are overwritten by that round's
            // render.
            events.clear();
            show(context);
            activity.setContentView(card);
            Taps.idle();
            Taps.find(card, AdClickTrackView.class).performClick();
            Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(activity.getPackageName() + "://ad/" + ad.getAdId(), String.valueOf(opened.getData()));
            assertTrue(events.contains("click"));

            // Advances the main looper's clock by five seconds, by which time the card must have
            // reported its close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(events + "", events.contains("close"));
        }
    }

    @Test
    public void aFailedLoadReachesTheCardCallback() throws Exception {
        show();
        // With no price set on the server, the only event expected is the failure.
        assertEquals("[failed]", events.toString());
    }

    private void show() throws InterruptedException {
        show(activity);
    }

    /** Through SmallCardAd for an activity; a plug-in's host may hand the loader a wrapper instead. */
    private void show(Context context) throws InterruptedException {
        SmallCardCallback callback = new SmallCardCallback() {
            @Override
            public void onRenderSuccess(SmallCardView adContainer, AdData adData) {
                card = adContainer;
                ad = adData;
                events.add("rendered");
            }

            @Override
            public void onRenderFailed() {
                events.add("failed");
            }
        };
        // Activities use SmallCardAd.show(). Any other context goes straight to
        // NativeSmallCardAd.loadDefaultAd().
        if (context instanceof Activity) {
            new SmallCardAd((Activity) context, new AdParams("card-1"), listener(), callback).show();
        } else {
            new NativeSmallCardAd(context, new AdParams("card-1"), listener(), callback).loadDefaultAd();
        }
        // Up to 200 rounds of 50 ms, about ten seconds. The sleep gives background loading time
        // and idle() runs callbacks posted to the main thread. A timeout is not reported here, so
        // the caller's assertions fail instead.
        for (int i = 0; i < 200 && !events.contains("rendered") && !events.contains("failed"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first walk that adds each TextView's text in tree order. String.valueOf turns null
     * text into "null".
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private VivoNativeSmallCardListener listener() {
        return new VivoNativeSmallCardListener() {
            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }
        };
    }
}
