/*
 * Walks a private copy of the id list from front to back. loadNext removes ids until the splash
 * cache returns an ad info with ext set, builds a request config from it and the base config, and
 * asks AdSdkV2 for a splash. A success goes straight to the caller's callback. A failure logs and
 * calls loadNext again with that error, so the caller's onAdFail is reached only once the ids run
 * out, carrying the last error seen.
 */
package com.meltezo.adv2.loader;

import android.app.Activity;

import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.helper.AdSplashCacheV2;
import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the splash ads of a plan one id after another until one loads; 0 ids and ids without a
 * plan entry are passed over. With isDefault the ads are marked as default (fallback) ads.
 */
public class SplashAdLoader {

    private final Activity activity;
    private final AdCallBack<CAdSplashData> callBack;
    private final AdEntity entity;
    private final List<Integer> adIds;
    private final BaseAdRequestConfig requestConfig;
    private final boolean isDefault;

    public SplashAdLoader(Activity activity, AdCallBack<CAdSplashData> callBack, AdEntity entity, List<Integer> adIds, BaseAdRequestConfig requestConfig, boolean isDefault) {
        this.activity = activity;
        this.callBack = callBack;
        this.entity = entity;
        // Copied so that removing tried ids leaves the caller's list untouched.
        this.adIds = new ArrayList<>(adIds);
        this.requestConfig = requestConfig;
        this.isDefault = isDefault;
    }

    public void load() {
        // This seed message is what the caller receives when no id yields a usable ad info.
        loadNext("no ad id");
    }

    private void loadNext(String lastError) {
        AdEntity.AdInfo info = null;
        // Ids with no info or no ext are consumed without a request: with [0, 12, 15] and no
        // usable info for 0 or 12, the first request is for 15.
        while (info == null || info.ext == null) {
            if (adIds.isEmpty()) {
                callBack.onAdFail(lastError);
                return;
            }
            info = AdSplashCacheV2.getInstance().getAdInfoById(entity, adIds.remove(0));
        }
        BaseAdRequestConfig config = BaseAdRequestConfig.buildConfig(info, requestConfig);
        // Set after buildConfig so every request from this loader carries its isDefault flag.
        config.setDefaultAd(isDefault);
        AdSdkV2.instance().loadSplash(false, activity, config, new AdCallBack<CAdSplashData>() {
            @Override
            public void onAdLoad(CAdSplashData data) {
                callBack.onAdLoad(data);
            }

            @Override
            public void onAdFail(String error) {
                ALog.d("adSdk **** splash id failed " + error);
                // Retrying from the failure callback keeps the attempts strictly sequential; the
                // failed id was already removed, so the next one follows.
                loadNext(error);
            }
        });
    }
}
