package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.adbase.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import java.util.Map;

/**
 * The built-in reward video ad: loads one ad, tells the listener it is ready and shows it on the
 * SDK's reward screen. The reward is not granted here: that is the reward pages' part.
 */
public class UnifiedVivoRewardVideoAdPlugin extends BaseAdLoader {
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    /**
     * Set on the main thread and read by showAd from whichever thread calls it.
     */
    private volatile AdData readyAd;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        loadDefaultAd();
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public Map<String, Object> getAdExtraInfo() {
        return super.getAdExtraInfo();
    }

    /**
     * Opens the SDK's reward screen with the ready ad; does nothing until an ad is ready.
     */
    public void showAd(Activity host) {
        // readyAd is kept after showing, so each call opens the same ad again.
        if (readyAd == null || host == null) {
            return;
        }
        RewardVideoActivity.start(host, new RewardVideoActivity.Show(readyAd, requestId, sourceType, listener,
                mediaListener));
    }

    @Override
    protected void setListener(final AdData ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Stored before onAdReady so that a showAd call made inside the callback finds the
                // ad.
                readyAd = ad;
                if (listener != null) {
                    listener.onAdReady();
                }
            }
        });
    }

    @Override
    public void onError(AdError error) {
        super.onError(error);
        if (listener != null) {
            // Load failures are passed on with the same code and message; no listener means
            // nothing is reported.
            listener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    protected int getAdType() {
        // Kept equal to the report source below, 9.
        return 9;
    }

    @Override
    protected String getReportSource() {
        return "9";
    }

    @Override
    protected void onBidInvalid() {
    }
}
