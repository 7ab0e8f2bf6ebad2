package com.vivo.mobilead.util;

import com.vivo.ad.data.AdMaterial;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.smallcard.SmallCardView;
import com.vivo.mobilead.unified.base.rewardview.RewardVideoView;
import com.vivo.mobilead.unified.base.rewardview.RewardVideoView2;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public void cancel(long value) {
    }

    public void finish(long value) {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void onAdClicked(long value) {
    }

    public void recordClick(long value) {
    }

    public void report(long value) {
    }

    public void reportActionClick(long value) {
    }

    public void reportAdClick(long value) {
    }

    public Object schedule(RewardVideoView2 rewardVideoView, AdInfo adInfo, SafeRunnable safeRunnable, AdData adData) {
        return null;
    }

    public Object startCheck(RewardVideoView rewardVideoView, AdConfig adConfig, SafeRunnable safeRunnable, AdData adData) {
        return null;
    }

    public void startShowCheck(SmallCardView smallCardView, AdMaterial adMaterial, SafeRunnable safeRunnable, AdData adData) {
    }

    public void stopCheck(long value) {
    }

    public void stopShowCheck(long value) {
    }
}
