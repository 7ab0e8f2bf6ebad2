package com.meltezo.base.sdk.ad.callback;

import android.view.View;

/**
 * SplashHotActivity finishes itself on skip, close and failure.
 */
public interface SplashAdListener {

    void onAdShow();

    void onAdClick(View view);

    void onAdSkip();

    void onAdClose();

    void onAdFail(String error);
}
