/*
 * Checks AdnProduct as a record of values stored under integer codes. Values put with putParam
 * come back through typed getters, some getters derive their answer from stored text, and missing
 * values give fixed defaults. A debug delegate can force a win price that is also written back
 * into the record. The file also checks how AdnPriceInfo takes price and priority from a loaded
 * adapter or from an AdnSource, including the case where the unlimited-price and backup flags are
 * set and the case of a null source.
 */
package com.elravo.sdk.business.ad;

import static com.elravo.ElravoTestSupport.adn;
import static com.elravo.ElravoTestSupport.engine;
import static com.elravo.ElravoTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elravo.api.SdkDebugEnvoy;
import com.elravo.api.delegate.ISdkDebugDelegator;
import com.elravo.common.Image;
import com.elravo.remote.ShellAdContext;
import com.elravo.sdk.business.adn.AdnInfo;
import com.elravo.sdk.business.adn.AdnSource;
import com.elravo.sdk.business.cache.ICompatAdCache;
import com.elravo.sdk.business.fetchad.ssp.AdnPriceInfo;
import com.elravo.standin.LoopbackServer;
import com.elravo.standin.StandInAdnAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdnProductTest {
    @Test
    public void recordStoresTypedValuesAndDerivedAnswers() throws Exception {
        AdnProduct ad = new AdnProduct(adn(3, "p3", 0));
        ad.putParam(100, "title");
        ad.putParam(117, 3);
        // Two images; getImageUrls joins their URLs, each followed by a semicolon, which gives
        // "u1;u2;".
        ad.putParam(301, Arrays.asList(new Image("u1", 10, 5), new Image("u2", 1, 1)));
        // Interaction style is expected to come from the interact_style query value of this URL,
        // which is 4.
        ad.putParam(528, "https://landing.invalid/x?interact_style=4");
        ad.putParam(1192, new JSONObject().put("k", "v"));
        ICompatAdCache cache = new ICompatAdCache();
        cache.cacheType = ICompatAdCache.CACHE_PRELOAD;
        cache.expireTime = 99L;
        cache.loaded = true;
        // A preload cache entry; its expireTime and cacheType are what getExpireTime and
        // isPreloadCache report.
        ad.putParam(1053, cache);

        assertEquals("title", ad.getTitle());
        assertEquals(3, ad.getAdnId());
        // No description was stored, so the getter gives an empty string rather than null.
        assertEquals("", ad.getDescription());
        assertEquals("u1;u2;", ad.getImageUrls());
        assertEquals(4, ad.getInteractionStyle());
        // No interaction rule was stored, so the default is -1.
        assertEquals(-1, ad.getInteractionRule());
        // The stored JSON comes back nested under the key mediaExtraInfo.
        assertEquals("v", ad.getMediaExtraInfo().getJSONObject("mediaExtraInfo").getString("k"));
        assertEquals(99L, ad.getExpireTime());
        assertTrue(ad.isPreloadCache());
        // No debugger is attached and no price is stored, so getPrice2 gives -1.
        assertEquals(-1.0, ad.getPrice2(), 0);
        assertNull(ad.getStructInfo());
    }

    @Test
    public void debugPriceOverrideWritesWinPrice() throws Exception {
        AdnProduct ad = new AdnProduct(adn(5, "p5", 0));
        ad.putParam(117, 5);
        // The delegate says debugging is on and that adn 5, and only adn 5, should have its win
        // price set.
        SdkDebugEnvoy.attachDebugger(new ISdkDebugDelegator() {
            public boolean isDebugEnable() {
                return true;
            }

            public boolean isWinAdnSetPrice(int adnId) {
                return adnId == 5;
            }

            public void init(ShellAdContext context) {
            }
        });
        // The envoy is static, so the delegate is detached in finally. A failed assert then does
        // not leave it attached for other tests.
        try {
            assertEquals(2000.0, ad.getPrice2(), 0);
        } finally {
            SdkDebugEnvoy.attachDebugger(null);
        }
        // The forced price of 2000 was stored under code 105, so it can still be read after the
        // delegate is gone.
        assertEquals(2000.0, (Double) ad.getParam(105, null), 0);
    }

    @Test
    public void priceInfoFromAdapterAndFromSource() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            // Loading the adapter fetches this answer, and its price of 12.5 becomes the price
            // info's price.
            server.answer("/ad", "{\"asset_id\":\"a\",\"price\":12.5}");
            StandInAdnAdapter adapter = new StandInAdnAdapter(slot(engine("price", null), "price"), adn(2, "p2", 0), server.url(""));
            adapter.load();
            AdnPriceInfo fromAdapter = new AdnPriceInfo(adapter);
            assertEquals(12.5, fromAdapter.getPrice(), 0);
            // Built from an adapter, the priority is 0.
            assertEquals(0.0, fromAdapter.getPriority(), 0);
        }
        AdnInfo info = new AdnInfo();
        info.priority = 3;
        // Built from a source, the price is the value passed with the source (7) and the priority
        // comes from AdnInfo.priority (3).
        assertEquals(7.0, new AdnPriceInfo(new AdnSource(info, 7)).getPrice(), 0);
        assertEquals(3.0, new AdnPriceInfo(new AdnSource(info, 7)).getPriority(), 0);
        info.priceUnlimited = true;
        info.backupSource = true;
        // With priceUnlimited and backupSource both set, the price becomes Integer.MAX_VALUE and
        // the priority drops to 0.001.
        assertEquals(2147483647.0, new AdnPriceInfo(new AdnSource(info, 7)).getPrice(), 0);
        assertEquals(0.001, new AdnPriceInfo(new AdnSource(info, 7)).getPriority(), 0);
        // A null source gives a negative price.
        assertFalse(new AdnPriceInfo((AdnSource) null).getPrice() >= 0);
    }
}
