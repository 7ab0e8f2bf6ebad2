/*
 * Robolectric tests for three device-side helpers. EncConfig fetches encryption parameters over a
 * bound service and caches them. LogSwitchReceiver registers only once the manufacturer has been
 * set, and a broadcast then turns log control on. DeviceIdentifier returns an id that is stable
 * for the preferences it is read from. Each test sets up its own shadow state, such as a requested
 * permission, a resolvable service, an overridden property or a manufacturer, before calling the
 * code.
 */
package com.vivo.mobilead.anticheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.identity.DeviceIdentifier;
import com.vivo.mobilead.logging.LogSwitchReceiver;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.util.VADLog;
import com.vivo.safecenter.anticheat.AntiCheatServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AntiCheatTest {

    @Test
    public void encryptionParamsAreFetchedFromSafeCenterAndCached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Adds this permission to the requested permissions in the app's package info held by the
        // shadow package manager.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{"com.vivo.safecenter.permissions.aidl_anti_cheat"};
        VivoAdHelper.from().applicationInit(app, new VAdConfig("media-1"), null);
        AntiCheatServiceStandIn safeCenter = new AntiCheatServiceStandIn();
        Intent intent = new Intent("com.vivo.safecenter.aidl.ANTI_CHEAT").setPackage("com.vivo.safecenter");
        ComponentName service = new ComponentName("com.vivo.safecenter", "AntiCheatService");
        // These steps register the service and its intent filter so the intent resolves, then make
        // bindService for that intent connect to safeCenter.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(intent.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, service, safeCenter);
        // Clearing the static singleton makes getInstance build a fresh EncConfig, so values
        // cached by an earlier test cannot make it start out unexpired.
        ReflectionHelpers.setStaticField(EncConfig.class, "instance", null);
        EncConfig config = EncConfig.getInstance();
        assertTrue(config.isExpired());

        config.startAntiCheat();
        // The fetch completes asynchronously. The loop idles the main looper every 20 ms, at most
        // 100 times (about two seconds), until a connection has been unbound, which marks the end
        // of the exchange.
        for (int i = 0; i < 100 && shadowOf(app).getUnboundServiceConnections().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Exactly one request reached the service, so the fetch was neither repeated nor retried.
        assertEquals(1, safeCenter.getRequests());
        assertEquals(safeCenter.getUuid(), config.getEncUuid());
        assertFalse(TextUtils.isEmpty(config.getEncParam()));
        assertEquals("0", config.getEncCode());
        assertFalse(config.isExpired());
        SharedPreferences prefs = app.getSharedPreferences("VivoOpenAdOs", Context.MODE_PRIVATE);
        // The uuid is also saved in the VivoOpenAdOs preferences, under a key this test does not
        // rely on.
        assertTrue(prefs.getAll().containsValue(safeCenter.getUuid()));
        // The single unbind shows that the connection is released once the fetch is done.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void logSwitchFollowsTheSystemPropertyOnVivoPhonesOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("persist.sys.log.ctrl", "yes");
        // Log control starts off, so a later true can only come from the broadcast.
        VADLog.setLogCtrlOpen(false);
        // Even with the property set, registration is refused while the manufacturer has not been
        // set.
        assertFalse(LogSwitchReceiver.registerLogReceiver(app));

        ShadowBuild.setManufacturer("vivo");
        assertTrue(LogSwitchReceiver.registerLogReceiver(app));
        // Idling delivers the broadcast on the main looper, so the receiver runs before the check
        // below.
        app.sendBroadcast(new Intent("android.vivo.bbklog.action.CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VADLog.isLogCtrlOpen());
    }

    @Test
    public void deviceIdentifierIsStableAndKeptPerPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        String id = DeviceIdentifier.getIdentifier(app);
        assertEquals(id, DeviceIdentifier.getIdentifier(app));
        SharedPreferences other = app.getSharedPreferences("other", Context.MODE_PRIVATE);
        // Reading through a different SharedPreferences gives a different id, so the id is tied to
        // the preferences it is kept in rather than to the device alone.
        assertNotEquals(id, DeviceIdentifier.getIdentifier(app, other));
    }
}
