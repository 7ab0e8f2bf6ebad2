/*
 * Checks two helpers. AdErrorHelper turns a server sub-error into fields of an AdError, and it
 * hands a native express failure to the listener only once the main looper runs. ActivityHelper
 * gets the Activity out of an ActivityWrapper and leaves an application context as it is.
 */
package com.vivo.mobilead.unified.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.base.ActivityWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.error.ErrorCodeUtil;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void serverSubErrorsBecomeTheSdkErrorAndItReachesTheListenerLater() {
        // Sub code 4013 keeps the error code 40218 and only sets sub code 3 with its message.
        AdError frozen = new AdError(40218, "no ad", "r1", null);
        AdErrorHelper.setSubErrorInfo(frozen, 4013);
        assertEquals(3, frozen.getSubCode());
        assertEquals("subCode-3-广告位被冻结", frozen.getSubMsg());
        assertEquals(40218, frozen.getErrorCode());

        // Sub code 2 is handled another way: it replaces the error code and message with the ones
        // ErrorCodeUtil gives for 2.
        AdError missing = new AdError(40218, "no ad", "r1", null);
        AdErrorHelper.setSubErrorInfo(missing, 2);
        assertEquals(ErrorCodeUtil.getErrorCode(2), missing.getErrorCode());
        assertEquals(ErrorCodeUtil.getErrorMsg(2), missing.getErrorMsg());

        final List<VivoAdError> failures = new ArrayList<>();
        VivoAdError error = new VivoAdError(40218, "no ad");
        AdErrorHelper.notifyNativeExpressFailed(new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                failures.add(vivoAdError);
            }
        }, error);
        // The listener is not called during notifyNativeExpressFailed itself, so the list stays
        // empty until the main looper is idled.
        assertTrue(failures.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The listener receives the very VivoAdError instance that was passed in.
        assertSame(error, failures.get(0));
    }

    @Test
    public void wrappedActivityIsUnwrappedAndOtherContextsAreLeftAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityWrapper wrapper = new ActivityWrapper(activity);
        // Unwrapping yields the wrapped Activity, and an Activity passed directly comes back
        // unchanged.
        assertSame(activity, ActivityHelper.getActivityFromContext(wrapper));
        assertSame(activity, ActivityHelper.unwrapContext(activity));
        // The application is not an Activity, so getActivityFromContext gives null while
        // unwrapContext returns it untouched.
        assertNull(ActivityHelper.getActivityFromContext(RuntimeEnvironment.getApplication()));
        assertSame(RuntimeEnvironment.getApplication(), ActivityHelper.unwrapContext(RuntimeEnvironment.getApplication()));
    }
}
