package com.galbetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbetec.PluginHostReset;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdWrapperTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void eachWrapperReportsAnUnreachableAdServerToItsListener() throws Exception {
        PluginHostReset.reset();
        ConfigUrls.AD_REQUEST_URL = "";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdParams params = new AdParams("pos-1");

        new BannerAdWrapper(activity, params, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("banner " + error.getCode());
            }
        }).loadAd();
        new InterstitialAdWrapper(activity, params, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("interstitial " + error.getCode());
            }
        }).loadAd();
        new NativeExpressAdWrapper(activity, params, new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("express " + error.getCode());
            }
        }).loadAd();
        new RewardVideoAdWrapper(activity, params, new RewardListener() {
            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("reward " + error.getCode());
            }
        }).loadAd();

        for (int i = 0; i < 100 && events.size() < 4; i++) {
            Thread.sleep(50);
        }
        assertEquals(4, events.size());
        for (String kind : new String[]{"banner", "interstitial", "express", "reward"}) {
            assertTrue(events + "", events.contains(kind + " 402124"));
        }
    }

    private abstract static class RewardListener implements UnifiedVivoRewardVideoAdListener {
        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onRewardVerify() {
        }
    }
}
