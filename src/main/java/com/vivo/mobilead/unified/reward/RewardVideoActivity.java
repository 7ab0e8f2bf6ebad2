package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.rewardview.BannerPopupView;
import com.vivo.mobilead.unified.base.rewardview.BaseRewardVideoView;
import com.vivo.mobilead.unified.base.rewardview.FullViewRewardVideo;
import com.vivo.mobilead.unified.base.rewardview.RewardEndCardView;
import com.vivo.mobilead.unified.base.rewardview.RewardPopupView;
import com.vivo.mobilead.unified.base.rewardview.RewardVideoView;
import com.vivo.mobilead.unified.base.rewardview.RewardVideoView2;
import com.vivo.mobilead.unified.base.rewardview.SideCardBannerView;
import com.vivo.mobilead.unified.base.rewardview.SidePanelAd;
import com.vivo.mobilead.unified.base.rewardview.SuperBannerView;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's reward video screen: shows the reward page the ad calls for full screen, binds the ad
 * to it and hands the page's events to the media's listeners. The page closes it.
 */
public class RewardVideoActivity extends Activity {
    private static final String EXTRA_SHOW = "show";
    /** What showAd hands on, kept in memory under the key the intent carries. */
    private static final Map<String, Show> SHOWS = new ConcurrentHashMap<>();

    private BaseRewardVideoView page;

    static final class Show {
        final AdData ad;
        final String requestId;
        final int sourceType;
        final UnifiedVivoRewardVideoAdListener listener;
        final MediaListener mediaListener;

        Show(AdData ad, String requestId, int sourceType, UnifiedVivoRewardVideoAdListener listener,
             MediaListener mediaListener) {
            this.ad = ad;
            this.requestId = requestId;
            this.sourceType = sourceType;
            this.listener = listener;
            this.mediaListener = mediaListener;
        }
    }

    static void start(Activity host, Show show) {
        // A fresh random key for each start, so concurrent shows never overwrite each other's
        // entry.
        String key = UUID.randomUUID().toString();
        // Stored before startActivity so onCreate finds it; the intent carries only the key, which
        // keeps these objects out of the Bundle.
        SHOWS.put(key, show);
        host.startActivity(new Intent(host, RewardVideoActivity.class).putExtra(EXTRA_SHOW, key));
    }

    /**
     * The page of the ad's render style: 1 template, 2 web page, 3 video then template, 4 to 6 video
     * with the app card (side, then template, popup), 7 to 9 video with the ad card (side, then
     * template, popup); any other: the side card page, with the app card for an app ad.
     */
    static BaseRewardVideoView createPage(Context context, AdData ad) {
        // An ad with no config counts as style 0 and takes the default page.
        int style = ad.getAdConfig() == null ? 0 : ad.getAdConfig().getRenderStyle();
        switch (style) {
            case 1:
                return new RewardVideoView(context);
            case 2:
                return new RewardVideoView2(context);
            case 3:
                return new FullViewRewardVideo(context);
            case 4:
                return new SidePanelAd(context);
            case 5:
                return new SuperBannerView(context);
            case 6:
                return new BannerPopupView(context);
            case 7:
                return new RewardEndCardView(context);
            case 8:
                return new SideCardBannerView(context);
            case 9:
                return new RewardPopupView(context);
            default:
                return ad.isAppAd() ? new SidePanelAd(context) : new RewardEndCardView(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(EXTRA_SHOW);
        // An entry is taken once; a later onCreate with the same intent finds none and finishes.
        Show show = key == null ? null : SHOWS.remove(key);
        if (show == null) {
            finish();
            return;
        }
        page = createPage(this, show.ad);
        // Listeners are set before setContentView and bindAd so that events raised while binding
        // are delivered.
        page.setRewardVideoAdListener(show.listener);
        page.setMediaListener(show.mediaListener);
        setContentView(page);
        // The ad is already loaded when this screen opens, so loading is reported finished right
        // after binding.
        page.bindAd(show.ad, null, show.requestId, show.sourceType, 0, false);
        page.onLoadFinished();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // page is null when onCreate finished early, so every lifecycle call checks it.
        if (page != null) {
            page.resume2();
        }
    }

    @Override
    protected void onPause() {
        // The page pauses before the activity does, and it is released before super.onDestroy.
        if (page != null) {
            page.pause2();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.release2();
        }
        super.onDestroy();
    }
}
