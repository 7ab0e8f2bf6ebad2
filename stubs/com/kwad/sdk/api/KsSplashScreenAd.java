// Stand-in for the Kuaishou ad SDK splash ad (com.kwad.sdk.api.KsSplashScreenAd): load answers on
// the main looper, filled when standInPriceFen is set (0 or less: no fill); its view reports the show once
// attached, a click on it a click, and ends the show after 5 s.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class KsSplashScreenAd {

    public static volatile int standInPriceFen = 0;

    public interface LoadListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InteractionListener {
        void onAdShowStart();

        void onAdClicked();

        void onAdShowEnd();
    }

    private KsSplashScreenAd() {
    }

    public static void load(String posId, LoadListener listener) {
        int price = standInPriceFen;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (price <= 0 || posId == null) listener.onError(40003, "no fill");
            else listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public View getView(Context context, InteractionListener listener) {
        View view = new View(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                v.postDelayed(listener::onAdShowEnd, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> listener.onAdClicked());
        return view;
    }
}
