/*
 * Loads and shows one full-screen video ad through the openadsdk library. The constructor starts
 * the request at once. On success the ad is stored as adEntity and the caller's onAdLoad receives
 * this object; errors, null ads and repeats found by TTAdListService go to onAdFail instead.
 * renderScreen must run after a load: it wires the SDK's interaction callbacks to the inherited
 * eventListener and hit methods, wires download progress to one-time reports, then shows the ad.
 * Title, description, source and interaction type return null.
 */
package com.meltezo.adv2.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.tt.TTAdListService;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

import java.util.List;

public class CAdDataTTInteraction extends CAdBase<TTFullScreenVideoAd> {

    private Activity activity;
    private AdCallBack<CAdData> adCallBack;
    /**
     * These download flags make each download report fire at most once per ad object.
     */
    protected boolean isStartDownLoad;
    protected boolean isDownloadFinish;
    protected boolean isInstallFinish;
    /**
     * This class declares its own isClick, so the click flag that is set and read here is this
     * field, not the one in CAdBase.
     */
    protected boolean isClick;

    public CAdDataTTInteraction(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData> callback) {
        super(null, config);
        this.activity = activity;
        adCallBack = callback;
        // The request starts inside the constructor, so load results can arrive at any time after
        // construction. Every outcome calls adCallBack.
        requestAd();
    }

    /**
     * 请求广告
     */
    private void requestAd() {
        ALog.d("adSdk **** 请求全屏广告 adType:" + config.getAdType() + "  posId:" + config.getPosId());
        // Requests a single vertical ad, with the template width in dp taken from config and a
        // height of 0.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(config.getPosId())
                //期望模板广告尺寸,单位dp
                .setExpressViewAcceptedSize(config.getAdWidth(), 0)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build(), new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                ALog.d("adSdk **** 请求全屏广告失败 ErrorCode：" + code + "  Message:" + message);
                adCallBack.onAdFail("AdType:" + config.getAdType() + "  msg:" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (ad == null) {
                    adCallBack.onAdFail("AdType:" + config.getAdType() + "  msg:TTFullScreenVideoAd load failed");
                    return;
                }
                //判断 TT 广告是否重复
                if (AdConfigData.getInstance().getConfig().isReatMove.intValue() == 1 && TTAdListService.isTTRepeat(ad, config)) {
                    adCallBack.onAdFail("AdType:" + config.getAdType() + "  msg:TTFullScreenVideoAd repeat");
                    return;
                }
                // adEntity stays null until this point, and renderScreen checks for that.
                adEntity = ad;
                adCallBack.onAdLoad(CAdDataTTInteraction.this);
            }

            // Both caching callbacks are ignored, so only the load result is reported to the
            // caller.
            @Override
            public void onFullScreenVideoCached() { }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) { }
        });
    }

    @Override
    public int getMaterialType() {
        return 10003;
    }

    @Override
    public int getAdType() {
        // The ad type comes from the request config, so the base-class reports use the type that
        // was requested.
        return config.getAdType();
    }

    @Override
    public InteractionType getInteractionType() {
        return null;
    }

    @Override
    public int getRenderType() {
        return 4;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public void registerClickView(Activity activity, ViewGroup container, List<View> clicks, List<View> creatives) { }

    @Override
    public void renderScreen(Activity activity) {
        super.renderScreen(activity);
        // Showing before a successful load reports a render failure through the listener and
        // returns without calling the SDK.
        if (adEntity == null) {
            eventListener.onRenderFail();
            return;
        }
        ALog.d("adSdk **** 请求全屏广告成功 AdType：" + config.getAdType());
        //设置全屏视频广告交互回调
        adEntity.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                eventListener.onAdShow();
                // Defaults to the current millis. A request_id replaces it, and a tag_id is
                // appended after "@". For example, "r1" and "t9" give "r1@t9", while a tag_id
                // alone gives "5000@t9".
                String no = System.currentTimeMillis() + "";
                if (adEntity != null)
                    if (adEntity.getMediaExtraInfo() != null){
                        Object requestId = adEntity.getMediaExtraInfo().get("request_id");
                        Object tagId = adEntity.getMediaExtraInfo().get("tag_id");
                        if (requestId != null) { no = requestId.toString(); }
                        if (tagId != null) { no = no+ "@" + tagId.toString(); }
                    }
                hitShow("tt", no);
            }

            @Override
            public void onAdVideoBarClick() {
                hit("click", false);
                eventListener.onAdClick(null);
                // The flag is set after the click is reported. It gates the download-finished and
                // installed reports below.
                isClick = true;
            }

            @Override
            public void onAdClose() {
                hit("close", false);
                eventListener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                //播放完成
                eventListener.timeOver();
            }

            @Override
            public void onSkippedVideo() {
                hit("skip", false);
                eventListener.onAdSkip();
            }
        });
        //设置文件下载回调
        adEntity.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() { }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback reports "download"; later progress calls are
                // ignored.
                if (!isStartDownLoad) {
                    CAdDataTTInteraction.this.hit("download", true);
                    isStartDownLoad = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) { }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                // Every failure is reported, because this report has no once-only flag.
                CAdDataTTInteraction.this.hit("download_failed", true);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Finish and install are reported only after a click has been seen, and at most
                // once each.
                if (isClick) {
                    if (!isDownloadFinish) {
                        isDownloadFinish = true;
                        CAdDataTTInteraction.this.hit("download_finish", true);
                    }
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (isClick) {
                    if (!isInstallFinish) {
                        isInstallFinish = true;
                        CAdDataTTInteraction.this.hit("install_finished", true);
                    }
                }
            }
        });
        // Both listeners are attached before the show call, so no show callback can be missed. The
        // scene is GAME_GIFT_BONUS, with a null custom scene.
        adEntity.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
    }
}
