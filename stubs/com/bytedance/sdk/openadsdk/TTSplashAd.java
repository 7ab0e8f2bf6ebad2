// Stand-in for the Pangle (TT) splash ad (com.bytedance.sdk.openadsdk.TTSplashAd): its view, once
// attached, reports show; clicking it reports a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Map<String, Object> extra;
    private View view;
    private AdInteractionListener listener;

    TTSplashAd(Map<String, Object> extra) {
        this.extra = extra;
    }

    /**
     * A blank View that reports show when attached and reports taps; onAdSkip and onAdTimeOver
     * never fire here, unlike Pangle's splash, which counts down and ends itself.
     */
    public View getSplashView(Context context) {
        if (view == null) {
            view = new View(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow(v, 1);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, 1);
            });
        }
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
