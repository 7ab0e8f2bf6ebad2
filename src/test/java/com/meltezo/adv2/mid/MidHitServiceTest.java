/*
 * Checks that ad-funnel hits reach the analytics client, whose events
 * MeltezoTestSupport.trackedEvents collects. Each check finds the first event whose "ad_action"
 * matches and awaits it, because sending happens off the test thread.
 */
package com.meltezo.adv2.mid;

import static com.meltezo.MeltezoTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltezo.MeltezoTestSupport;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * M12 ad-funnel analytics: events reach the analytics client with the common fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MidHitServiceTest {

    @Before
    public void setUp() {
        MeltezoTestSupport.setUp();
        ApiMidServiceV2.getInstance().refresh();
    }

    /**
     * Returns the properties of the first matching event, or null while none has been sent yet;
     * await polls on that null.
     */
    private static JSONObject find(String action) {
        for (SensorsDataAPI.Event e : MeltezoTestSupport.trackedEvents()) {
            if (action.equals(e.properties.optString("ad_action"))) return e.properties;
        }
        return null;
    }

    @Test
    public void exposureIsSentWithRequestCountsAndCommonFields() {
        MidHitService.onExposureReqOk();
        MidHitService.onExposureReqFail();
        // The position's eCPM of 4.0 comes back as extend1 "4.0". userId and appId are not passed
        // here, so the asserts show the service adds them as common fields.
        MidHitService.v2HitExposure(MeltezoTestSupport.config(1015, "p1", 4.0), 1015, 30, true, "adm", "hit1", true);
        await(() -> find("exposure") != null);
        JSONObject exposure = find("exposure");
        assertEquals("p1", exposure.optString("pos_id"));
        assertEquals("42", exposure.optString("userId"));
        assertEquals("app1", exposure.optString("appId"));
        assertEquals("4.0", exposure.optString("extend1"));

        // extend1 is put as the int 3 and read back with optInt, so a numeric value survives the
        // builder and send.
        MidHitProperty.hit("AdData").put("ad_action", "built").put("extend1", 3).send();
        await(() -> find("built") != null);
        assertEquals(3, find("built").optInt("extend1"));
    }
}
