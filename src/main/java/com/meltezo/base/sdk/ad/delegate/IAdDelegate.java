package com.meltezo.base.sdk.ad.delegate;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.Call;

/**
 * Renders an ad of one render type into a container.
 */
public interface IAdDelegate {

    IAdDelegate setRenderImageCallback(Call call);

    IAdDelegate setAdClickCallback(Call call);

    void renderAd(CAdData cAdData, Activity activity, ViewGroup container);

    /**
     * Pairs with renderAd. Call it when the host activity or the container is torn down.
     */
    void onDestroy();
}
