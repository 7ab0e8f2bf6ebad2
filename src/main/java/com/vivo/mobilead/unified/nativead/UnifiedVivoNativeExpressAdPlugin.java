package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.adbase.BaseAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdMaterialUtils;

/**
 * The built-in native express ad: loads one ad and hands the listener a view that shows it.
 */
public class UnifiedVivoNativeExpressAdPlugin extends BaseAdLoader {
    private final Activity activity;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAdPlugin(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, adParams);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        loadDefaultAd();
    }

    @Override
    protected void setListener(final AdData ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(activity);
                view.setText(AdMaterialUtils.getTitle(ad));
                if (listener != null) {
                    listener.onAdReady(view);
                }
            }
        });
    }

    @Override
    public void onError(AdError error) {
        super.onError(error);
        if (listener != null) {
            listener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected String getReportSource() {
        return "5";
    }

    @Override
    protected void onBidInvalid() {
    }
}
