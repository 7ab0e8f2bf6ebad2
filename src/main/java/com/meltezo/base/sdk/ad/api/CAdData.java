/*
 * Base for the ad objects that loadInsertAd delivers. Subclasses supply the creative fields and
 * the rendering, click-binding and lifecycle operations, while this class stores the bid model
 * that ICAdData requires.
 */
package com.meltezo.base.sdk.ad.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.base.sdk.ad.callback.AdEventListener;
import com.meltezo.base.sdk.ad.callback.DislikeListener;

import java.util.List;

public abstract class CAdData<T> implements ICAdData<T> {
    /**
     * 竞价策略
     */
    protected int bidModel = 0;
    /**
     * Returns 0 until setBidModel is called. No value is interpreted in this class.
     */
    @Override
    public int getBidModel() {
        return bidModel;
    }

    public void setBidModel(int bidModel) {
        this.bidModel = bidModel;
    }



    /**
     * Describes how an ad may respond to a click, with UNKNOWN covering anything outside the other
     * cases.
     */
    public static enum InteractionType {
        HTML, DOWNLOAD, MINI_PROGRAM, DIAL, DEEP_LINK, UNKNOWN
    }

    public abstract String getImageUrl();

    public abstract String getDesc();

    public abstract InteractionType getInteractionType();

    public abstract String getSource();

    public abstract void registerClickView(Activity activity, ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews);


    public abstract void renderScreen(Activity activity);

    public abstract void destroy();

    public abstract void renderTemplate(ViewGroup expressContainer);

    public abstract void renderDraw(ViewGroup expressContainer);

    public abstract void closeForce();

    public abstract void resume();

    public abstract void setDislikeListener(DislikeListener dislikeListener);

    public abstract void setAdEventListener(AdEventListener adEventListener);

    public abstract void setAsRewardVideoAd(boolean asRewardVideoAd);

    public abstract int getMaterialType();


}
