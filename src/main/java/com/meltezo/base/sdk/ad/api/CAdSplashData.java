/*
 * Base for splash ad objects. Unlike the other ad data classes, it fixes getTitle to an empty
 * string, getBidModel to 0 with no setter, and getRenderType to 10 for every subclass.
 */
package com.meltezo.base.sdk.ad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.base.sdk.ad.callback.SplashAdListener;

public abstract class CAdSplashData<T> implements ICAdData<T> {

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getBidModel() {
        return 0;
    }

    public abstract void renderSplash(Activity activity, ViewGroup expressContainer);

    public abstract void setSplashAdListener(SplashAdListener splashAdListener);

    @Override
    public int getRenderType() {
        return 10;
    }
}
