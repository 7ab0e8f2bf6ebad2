// Stand-in for the Tencent GDT splash ad (com.qq.e.ads.splash.SplashAD): fetchAdOnly answers on the
// main looper, filled at standInPriceFen (0 or less: no fill); the view showAd puts in the container
// reports exposure once attached, a click on it a click, and dismisses itself after 5 s.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    public static volatile int standInPriceFen = 0;

    public interface Listener {
        void onNoAD(AdError error);

        void onADLoaded();

        void onADExposure();

        void onADClicked();

        void onADDismissed();
    }

    private final String posId;
    private final Listener listener;

    public SplashAD(Context context, String posId, Listener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        int price = standInPriceFen;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (price <= 0 || posId == null) {
                listener.onNoAD(new AdError(5004, "no fill"));
                return;
            }
            listener.onADLoaded();
        });
    }

    public void showAd(ViewGroup container) {
        View view = new View(container.getContext());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onADExposure();
                v.postDelayed(listener::onADDismissed, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view);
    }
}
