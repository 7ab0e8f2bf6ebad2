/*
 * Forwards every ad-loading request to one replaceable IAdLoader agent held in a process-wide
 * singleton. Callers use getInstance() and must call setAdLoaderAgent before loading, because
 * until then each load method returns without doing anything and getMaxECpm reports 0.0.
 */
package com.meltezo.base.sdk.ad;

import android.app.Activity;

import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.api.IAdLoader;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

public class MixAdLoader implements IAdLoader {

    private MixAdLoader() {
    }

    /**
     * The holder class is initialised by the JVM on first access, so the single instance is
     * created lazily and only once, even when calls arrive concurrently.
     */
    public static MixAdLoader getInstance() {
        return MixAdLoaderHolder.instance;
    }

    private static class MixAdLoaderHolder {
        private static final MixAdLoader instance = new MixAdLoader();
    }

    /**
     * Null until setAdLoaderAgent runs, and it can be replaced or set back to null at any time.
     */
    private IAdLoader adLoaderAgent;

    public void setAdLoaderAgent(IAdLoader adLoaderAgent) {
        this.adLoaderAgent = adLoaderAgent;
    }

    @Override
    public Double getMaxECpm() {
        // Copying the field to a local variable means the null check and the call use the same
        // reference, even if the agent is replaced in between.
        IAdLoader adLoaderAgent = this.adLoaderAgent;
        if (adLoaderAgent != null) {
            return adLoaderAgent.getMaxECpm();
        }
        return 0.0;
    }

    @Override
    public void loadSplash(Activity activity,BaseAdRequestConfig config, AdCallBack<CAdSplashData> cAdCallBack) {
        IAdLoader adLoaderAgent = this.adLoaderAgent;
        // With no agent the callback is never invoked, so a caller waiting on it gets neither a
        // result nor an error.
        if (adLoaderAgent != null) {
            adLoaderAgent.loadSplash(activity,config, cAdCallBack);
        }
    }

    @Override
    public void loadInsertAd(BaseAdRequestConfig config, AdCallBack<CAdData> cAdCallBack) {
        IAdLoader adLoaderAgent = this.adLoaderAgent;
        if (adLoaderAgent != null) {
            adLoaderAgent.loadInsertAd(config, cAdCallBack);
        }
    }

    @Override
    public void loadVideo(BaseAdRequestConfig config, AdCallBack<CAdVideoData> cAdCallBack) {
        IAdLoader adLoaderAgent = this.adLoaderAgent;
        if (adLoaderAgent != null) {
            adLoaderAgent.loadVideo(config, cAdCallBack);
        }
    }

    @Override
    public void loadVideoWithInsertAd(BaseAdRequestConfig config1, AdCallBack<CAdData> cAdCallBack1, BaseAdRequestConfig config2, AdCallBack<CAdVideoData> cAdCallBack2) {
        IAdLoader adLoaderAgent = this.adLoaderAgent;
        if (adLoaderAgent != null) {
            adLoaderAgent.loadVideoWithInsertAd(config1, cAdCallBack1, config2, cAdCallBack2);
        }
    }
}
