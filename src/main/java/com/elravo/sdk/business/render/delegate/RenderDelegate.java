/*
 * Interface through which a bound template asks for the ad's kind, ids and assets, and hands back
 * its views through bindTemplateView, getReplaceCtaView and the animation-style setters.
 */
package com.elravo.sdk.business.render.delegate;

import android.view.View;

import com.elravo.api.bean.TemplateParameter;
import com.elravo.common.Image;

/** What a template asks of the ad while it is bound. */
public interface RenderDelegate {
    boolean isCouponAd();

    int getTemplateId();

    Image getBusinessWidget();

    boolean hasIcon();

    boolean isNeedRegistView();

    int getAdnId();

    int getCreateType();

    boolean isOpenSdkSlideTouch();

    void bindTemplateView(int viewType, View view, TemplateParameter templateParameter);

    View getReplaceCtaView();

    void setCoverAnimStyle(int style);

    String getSlotKey();

    void setCtaAnimStyle(int style);
}
