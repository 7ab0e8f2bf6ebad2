/*
 * Checks that the third-party SDK init helpers start their SDKs, reading the results from public
 * static fields on the SDK classes. The first test runs the GDT, Juliang and Sigmob inits in turn
 * after putting an OAID on AdSdkV2. It expects that OAID to reach both BDConvert and the WindAds
 * instance. The second test switches the build channel between two values to show that KsGyInit
 * configures TurboAgent for only one of them.
 */
package com.meltezo.adv2.sdkinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ads.convert.BDConvert;
import com.kwai.monitor.log.TurboAgent;
import com.meltezo.MeltezoTestSupport;
import com.meltezo.adv2.AdSdkV2;
import com.meltezo.base.sdk.BuildConfigBase;
import com.qq.gdt.action.GDTAction;
import com.sigmob.windad.WindAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * M10 third-party SDK start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkInitTest {

    private Application app;

    @Before
    public void setUp() {
        app = MeltezoTestSupport.setUp();
    }

    @Test
    public void attributionAndSigmobSdksStartWithTheUserIds() {
        GdtGyInit.init(app, "set1", "secret");
        assertTrue(GDTAction.started);
        assertFalse(GDTAction.anidEnable);
        assertTrue(GDTAction.actions.contains("START_APP"));

        // The OAID is set before the Juliang and Sigmob inits, which pick it up when they run.
        AdSdkV2.instance().setOaid("oaid-1");
        JuliangInit.initJl(app, "token");
        assertEquals("oaid-1", BDConvert.INSTANCE.launchOaid);

        SegmobInit.initSeg(app, "sigId", "sigKey");
        assertTrue(WindAds.sharedAds().started);
        assertEquals("oaid-1", WindAds.sharedAds().oaid);
    }

    @Test
    public void kuaishouAttributionStartsOnlyOnKuaishouChannels() {
        // The config is cleared first, so a value left by another test can't make the assertNull
        // pass or fail.
        TurboAgent.config = null;
        BuildConfigBase.PROJECT_GROUP = "g7";
        BuildConfigBase.APP_PRODUCT = "qzgame";
        // This channel contains "ks" yet is rejected, while "qzgame_ks01" is accepted. The check
        // is therefore more than a plain substring match on "ks".
        BuildConfigBase.CHANNEL = "qzgame_ksdr01";
        KsGyInit.init(app, "ksApp", "ksName");
        assertNull(TurboAgent.config);
        BuildConfigBase.CHANNEL = "qzgame_ks01";
        KsGyInit.init(app, "ksApp", "ksName");
        assertEquals("ksApp", TurboAgent.config.appId);
    }
}
