/*
 * Loads a TT full-screen video as an insert ad: building CAdDataTTInteraction starts the load, and
 * the loaded ad arrives through the callback. The ad is then rendered on a Robolectric activity
 * while an AdEventListener records its events. Listener events are checked right after
 * renderScreen, so they arrive during that call. Analytics hits are awaited because they are sent
 * separately.
 */
package com.meltezo.adv2.model;

import static com.meltezo.MeltezoTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.MeltezoTestSupport;
import com.meltezo.base.sdk.ad.api.AdType;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.callback.AdEventListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * M15 TT full-screen video as an insert ad: load, then show with the events reported and
 * forwarded once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CAdDataTTInteractionTest {

    /**
     * Listener events in order. A load failure is also recorded, as "fail:" plus the message, so
     * it would break the exact list asserted below.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        MeltezoTestSupport.setUp();
    }

    @After
    public void tearDown() {
        TTAdSdk.standInPriceFen = 0;
    }

    /**
     * True once any captured analytics event has the given ad_action.
     */
    private static boolean tracked(String action) {
        for (SensorsDataAPI.Event e : MeltezoTestSupport.trackedEvents()) {
            if (action.equals(e.properties.optString("ad_action"))) return true;
        }
        return false;
    }

    @Test
    public void loadedAdShowsFullScreenAndReportsItsEvents() {
        // Sets the price the TT SDK reports for this load; tearDown resets it to 0.
        TTAdSdk.standInPriceFen = 300;
        // setup() takes the activity through creation to resumed so it can host the full-screen
        // render.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CAdData> loaded = new ArrayList<>();
        // The constructor alone starts the load; the instance is not kept because the ad comes
        // back through onAdLoad.
        new CAdDataTTInteraction(activity, MeltezoTestSupport.config(AdType.TT_FULL_SCREEN_INSERT, "ist1", 2.0), new AdCallBack<CAdData>() {
            @Override
            public void onAdLoad(CAdData data) { loaded.add(data); }

            @Override
            public void onAdFail(String error) { events.add("fail:" + error); }
        });
        await(() -> !loaded.isEmpty());
        CAdData ad = loaded.get(0);
        assertEquals(4, ad.getRenderType());
        ad.setAdEventListener(new AdEventListener() {
            public void onAdShow() { events.add("show"); }

            public void onAdClick(View view) { events.add("click"); }

            public void onAdSkip() { events.add("skip"); }

            public void timeOver() { events.add("timeOver"); }

            public void onRenderFail() { events.add("renderFail"); }

            public void onAdClose() { events.add("close"); }
        });
        ad.renderScreen(activity);
        // Exactly show, timeOver and close, each once and in that order. Any click, skip or
        // renderFail would make the list differ.
        assertEquals(java.util.Arrays.asList("show", "timeOver", "close"), events);
        // Checks that the exposure, the SDK-side insert exposure and the close each reached
        // analytics.
        await(() -> tracked("exposure") && tracked("insert_exposure_ad_from_SDK") && tracked("close"));
    }
}
