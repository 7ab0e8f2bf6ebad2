/*
 * Drives two reward video wrappers end to end. A GDT video goes through load, show, reward and
 * close, and a Sigmob video's show must produce a tracked sigInfo analytics event. Prices come
 * from static standInPriceFen fields that are set before loading and zeroed in tearDown. Loads
 * finish asynchronously, so each test awaits the loaded list before attaching the listener and
 * showing. The listener turns each callback into a string in events, so one equality check covers
 * both the order and the content of the whole sequence.
 */
package com.meltezo.adv2.model.video;

import static com.meltezo.MeltezoTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.meltezo.MeltezoTestSupport;
import com.meltezo.base.sdk.ad.api.AdType;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.callback.RewardVideoAdListener;
import com.meltezo.base.sdk.ad.model.AdInfoEntity;
import com.meltezo.base.sdk.ad.model.ApkEntity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * M16 GDT reward video (load, show, reward, close) and the Sigmob creative report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoAdsTest {

    /**
     * A load failure also lands here as "fail", so it would break the sequence assertion instead
     * of going unnoticed.
     */
    private final List<String> events = new ArrayList<>();
    private final List<CAdVideoData> loaded = new ArrayList<>();
    /**
     * A real set-up activity is needed both by the wrappers' constructors and by showAd.
     */
    private Activity activity;

    @Before
    public void setUp() {
        MeltezoTestSupport.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // These price fields are static, so they are reset after each test.
        RewardVideoAD.standInPriceFen = 0;
        WindRewardVideoAd.standInPriceFen = 0;
    }

    private final AdCallBack<CAdVideoData> callBack = new AdCallBack<CAdVideoData>() {
        @Override
        public void onAdLoad(CAdVideoData data) { loaded.add(data); }

        @Override
        public void onAdFail(String error) { events.add("fail"); }
    };

    private final RewardVideoAdListener listener = new RewardVideoAdListener() {
        public void onAdShow() { events.add("show"); }

        // Records only whether a reason was given, plus the hit id, so the assertion can tie the
        // show to the ad's request id.
        public void onAdShowV2(String reason, String hitId, boolean isReward) { events.add("showV2:" + (reason != null) + ":" + hitId); }

        public void onAdClick(AdInfoEntity adInfo) { events.add("click"); }

        public void onAdClose() { events.add("close"); }

        public void onVideoComplete() { events.add("complete"); }

        public void onSkipped() { events.add("skip"); }

        public void onReward(AdInfoEntity adInfo) { events.add("reward:" + adInfo.hitID); }

        // The download callbacks record nothing, and no test expects them.
        public void onDownloadStart() { }

        public void onDownloadFinished() { }

        public void onDownloadNotInstall(ApkEntity apkEntity) { }

        public void onInstalled(ApkEntity apkEntity) { }

        public void onDownLoading(long downloaded, long total) { }
    };

    @Test
    public void gdtRewardVideoLoadsShowsRewardsAndCloses() {
        // 900 fen matches the configured eCPM of 9.0 (900 / 100).
        RewardVideoAD.standInPriceFen = 900;
        CAdVideoGdtReward video = new CAdVideoGdtReward(activity, MeltezoTestSupport.config(AdType.GDT_REARD_BID, "gdt1", 9.0), callBack);
        video.loadAd();
        await(() -> !loaded.isEmpty());
        video.setRewardAdListener(listener);
        // The request id is read after the load and before the show. It must come back as the hit
        // id in both showV2 and the reward.
        String rid = String.valueOf(video.getAdEntity().getExtraInfo().get("request_id"));
        video.showAd(activity);
        // The exact order is showV2, complete, reward, close. A plain onAdShow ("show"), a click
        // or a skip would make the list differ.
        assertEquals(java.util.Arrays.asList("showV2:true:" + rid, "complete", "reward:" + rid, "close"), events);
        // Once the ad has closed, its entity no longer counts as valid.
        assertFalse(video.isAdEntityValid());
    }

    @Test
    public void sigmobShowReportsTheCreative() throws Exception {
        // 800 fen matches the configured eCPM of 8.0.
        WindRewardVideoAd.standInPriceFen = 800;
        CAdVideoSigmobReward video = new CAdVideoSigmobReward(activity, MeltezoTestSupport.config(AdType.SIGMOB_REWORD, "sig1", 8.0), callBack);
        video.loadAd();
        await(() -> !loaded.isEmpty());
        video.setRewardAdListener(listener);
        video.showAd(activity);
        // jst is read right after showAd. The report is expected to carry its UTF-8 URL-encoded
        // form in extend5.
        String jst = video.jst;
        // The report is tracked asynchronously, so the test polls until the event appears.
        await(() -> sigInfo() != null);
        JSONObject info = sigInfo();
        assertEquals(video.getAdEntity().getCreativeInfo().get("video_url"), info.getString("extend1"));
        assertEquals(URLEncoder.encode(jst, "utf-8"), info.getString("extend5"));
        assertNotNull(info.getString("element_name"));
    }

    /**
     * Returns the properties of the first tracked event whose ad_action is sigInfo, or null while
     * there is none yet, which lets await poll on it.
     */
    private static JSONObject sigInfo() {
        for (SensorsDataAPI.Event e : MeltezoTestSupport.trackedEvents()) {
            if ("sigInfo".equals(e.properties.optString("ad_action"))) return e.properties;
        }
        return null;
    }
}
