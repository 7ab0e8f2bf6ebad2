/*
 * Display events of a rendered ad; G1710AdInsert acts on show, render failure and close.
 */
package com.meltezo.base.sdk.ad.callback;

import android.view.View;

public interface AdEventListener {

    void onAdShow();

    void onAdClick(View view);

    void onAdSkip();

    void timeOver();

    void onRenderFail();

    void onAdClose();
}
