/*
 * Events of a reward video ad from show through click, reward and close, plus the download and
 * install progress of an advertised app, described by ApkEntity.
 */
package com.meltezo.base.sdk.ad.callback;

import com.meltezo.base.sdk.ad.model.AdInfoEntity;
import com.meltezo.base.sdk.ad.model.ApkEntity;

public interface RewardVideoAdListener {

    /**
     * Deprecated; onAdShowV2 also carries the reason, the hit id and the reward flag.
     */
    @Deprecated
    void onAdShow();

    void onAdShowV2(String reason, String hitId, boolean isReward);

    void onAdClick(AdInfoEntity adInfo);

    void onAdClose();

    void onVideoComplete();

    void onSkipped();

    void onReward(AdInfoEntity adInfo);

    void onDownloadStart();

    void onDownloadFinished();

    void onDownloadNotInstall(ApkEntity apkEntity);

    void onInstalled(ApkEntity apkEntity);

    void onDownLoading(long downloaded, long total);
}
