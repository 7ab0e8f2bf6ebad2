// Stand-in for a Tencent GDT self-render ad (com.qq.e.ads.nativ.NativeUnifiedADData): bound to a
// container it is exposed; a click on a bound view reports the click, and for an app ad the app
// then downloads (status 8) and installs (status 1), each reported as a status change.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeUnifiedADData {

    private final String title;
    private final int ecpm;
    private final Map<String, Object> extra = new HashMap<>();
    private NativeADEventListener listener;
    private int appStatus;

    NativeUnifiedADData(String title, int ecpm, String taskAction) {
        this.title = title;
        this.ecpm = ecpm;
        extra.put("task_action", taskAction);
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isAppAd() {
        return !"3".equals(extra.get("task_action"));
    }

    public String getTitle() {
        return title;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return isAppAd() ? new NativeUnifiedADAppMiitInfo(title) : null;
    }

    public String getIconUrl() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return extra;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * The custom click views are ignored in this stub, while GDT registers clicks on them too.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> customClickViews) {
        Handler main = new Handler(Looper.getMainLooper());
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener == null) return;
                listener.onADClicked();
                if (!isAppAd()) {
                    extra.put("navigation_action", "NAVIGATE");
                    listener.onADStatusChanged();
                    return;
                }
                main.post(() -> status(8));
                main.post(() -> status(1));
            });
        }
        // Exposure is reported as soon as the ad is bound, whether or not the container is on
        // screen, unlike GDT, which waits until the ad is visible.
        main.post(() -> {
            if (listener != null) listener.onADExposed();
        });
    }

    private void status(int status) {
        appStatus = status;
        if (listener != null) listener.onADStatusChanged();
    }
}
