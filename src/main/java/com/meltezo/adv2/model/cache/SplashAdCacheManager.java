package com.meltezo.adv2.model.cache;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.meltezo.adv2.loader.ResponseObserver;
import com.meltezo.adv2.loader.api.ApiSdkLoaderAd;
import com.meltezo.adv2.loader.convert.BaseResponse;
import com.meltezo.base.sdk.ad.callback.DCall;
import com.meltezo.base.sdk.ad.model.AdEntity;
import com.meltezo.base.sdk.util.GsonUtils;

import java.lang.ref.WeakReference;

/**
 * Splash plans from the ad service (plan of one position per request).
 */
public class SplashAdCacheManager {

    private static final SplashAdCacheManager INSTANCE = new SplashAdCacheManager();
    /**
     * Held weakly so a destroyed activity can still be collected; it starts empty, so get() yields
     * null until setActivity is called.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static SplashAdCacheManager getInstance() {
        return INSTANCE;
    }

    public void setCacheConfig(JsonObject config) {
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Splash ads are not kept between launches; only the plan is, in AdSplashCacheV2.
     */
    public void checkCacheNeedLoad() {
    }

    /**
     * The plan of the position, or null when the request or the answer fails.
     */
    public void getAdPlan(int requestPosId, DCall<AdEntity> call) {
        ApiSdkLoaderAd.getInstance().getAdPlan(requestPosId).subscribe(new ResponseObserver<BaseResponse>(null) {
            @Override
            public void onSuccess(BaseResponse response) {
                // A null result answers null, the same as a failure; otherwise the result goes
                // through JSON into an AdEntity, so fields are matched by name.
                call.back(response.result == null ? null : GsonUtils.toModel(GsonUtils.toJson(response.result), AdEntity.class));
            }

            @Override
            public void onFailure(Throwable e) {
                // The base handling runs first, then the caller still gets its one answer, null.
                super.onFailure(e);
                call.back(null);
            }
        });
    }
}
