/*
 * Loads one small-card native ad and wires its view, reporting and callbacks. The base loader
 * calls two overrides. loadMaterial checks that the ad carries a card display config and media,
 * collects media URLs and runs a MaterialLoadTask whose callback is this loader. setListener
 * builds a SmallCardView, attaches exposure, close, click and render handlers, binds the ad and
 * signals onAdReady. Exposure drives reportShow, which reports at once or through a ReportManager
 * show check stamped with showTime. The close and click handlers and destroy pass that same
 * showTime back to ReportManager. Load errors end in cardCallback.onRenderFailed.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.data.AdMaterial;
import com.vivo.ad.data.CardDisplayConfig;
import com.vivo.ad.data.ClickAreaInfo;
import com.vivo.ad.data.MaterialInfo;
import com.vivo.ad.model.Video;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.adbase.BaseAdLoader;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.nnative.NativeShowTracker;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MaterialLoadTask;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.listener.ExposureListener;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportManager;
import com.vivo.mobilead.util.ThreadRunner;
import com.vivo.mobilead.util.offline.OfflineState;
import com.vivo.mobilead.util.offline.OfflineStateListener;
import com.vivo.mobilead.util.offline.OfflineStateManager;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.BackgroundExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeSmallCardAd extends BaseAdLoader {

    /**
     * Kept apart from the base class's appContext; this one builds the card view and is passed to
     * the click-action report.
     */
    private Context context;

    private AdParams adParams2;

    private VivoNativeSmallCardListener listener2;

    /**
     * Receives the card's render outcome and any load error; may be null, in which case both are
     * dropped.
     */
    private SmallCardCallback cardCallback;

    /**
     * Created anew on each setListener call; reportShow, the show check, exposure measurement and
     * click analysis all read it.
     */
    protected SmallCardView cardView;

    /**
     * Millisecond stamp set when a deferred show check starts. It stays 0 when the show is
     * reported without a check, and is the value passed to stopShowCheck and onAdClicked.
     */
    private long showTime;

    public NativeSmallCardAd(Context context, AdParams adParams, VivoNativeSmallCardListener listener, SmallCardCallback cardCallback) {
        super(context, adParams);

        this.context = context;
        this.adParams2 = adParams;
        this.listener2 = listener;
        this.cardCallback = cardCallback;
    }

    /**
     * Material mode 54 puts nativeCardAdClick="1", any other mode "0". Unlike the expose and
     * card-type helpers it has no null checks, so ad and params must be non-null.
     */
    public static void putClickParams(final AdData ad , Map<String, String> params) {
        int materialMode = ad.getMaterialMode();
        boolean nativeCardAdClick = materialMode == 54;
        params.put("nativeCardAdClick", nativeCardAdClick ? "1" : "0");
    }


    /**
     * Reports show start first, then the show result last, both right away. In between, a valid
     * show and the show monitor URLs are reported at once when there is no material or its check
     * mode is 0. Otherwise those two reports are handed to ReportManager.startShowCheck as a
     * callback.
     */
    private void reportShow(final Analysis analysis, final AdData adData, final int x, final int y, final int width, final int height) {
        AdMaterial adMaterial = adData.getAdMaterial();
        AdClickReporter.reportShowStart(analysis, adData, x, y, width, height, getReportSource(), adParams.getSourceAppend(), 1);

        if (adMaterial == null || adMaterial.getShowCheckMode() == 0) {
            AdClickReporter.reportShowValid(analysis, adData, x, y, width, height, getReportSource(), adParams.getSourceAppend(), 1);
            AdClickReporter.reportMonitorUrls(adData, ConfigUrls.EventType.SHOW, -999, -999, -999, -999, x, y, width, height, adParams.getSourceAppend(), null, analysis == null ? null : analysis.getReportExtra());
        } else {
            // One stamp goes onto the view tag, both the loader's adData and the passed adData,
            // and the field, so the check, the click and close handlers, and destroy all refer to
            // the same time.
            showTime = System.currentTimeMillis();
            cardView.setTag(538120228, Long.valueOf(showTime));
            this.adData.setExposeTime(showTime);
            this.adData.setShowTime(showTime);
            adData.setShowTime(showTime);
            ReportManager.getInstance().startShowCheck(cardView, this.adData.getAdMaterial(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdClickReporter.reportShowValid(analysis, adData, x, y, width, height, getReportSource(), adParams.getSourceAppend(), 1);

                    AdClickReporter.reportMonitorUrls(adData, ConfigUrls.EventType.SHOW, -999, -999, -999, -999, x, y, width, height, adParams.getSourceAppend(), null, analysis == null ? null : analysis.getReportExtra());
                }
            }, adData);

        }

        AdClickReporter.reportShowResult(adData, analysis, BaseParser.ReportType.NORMAL.intValue());
    }


    /**
     * Does nothing for null params, a null ad or an ad without material. Mode 54 sets
     * nativeCardAdExpo="1" and, when a card display config exists, also adds showUpTime and
     * displayDuration as text. Other modes only set "0".
     */
    public static void putExposeParams(AdData ad , Map<String, String> params) {
        if (params == null) {
            return;
        }

        if (ad == null || ad.getAdMaterial() == null) {
            return;
        }


        int materialMode = ad.getMaterialMode();
        boolean nativeCardAdExpo = materialMode == 54;
        params.put("nativeCardAdExpo", nativeCardAdExpo ? "1" : "0");
        CardDisplayConfig splash = ad.getAdMaterial().getCardDisplayConfig();
        if (nativeCardAdExpo && splash != null) {
            params.put("showUpTime", String.valueOf(splash.getShowUpTime()));
            params.put("displayDuration", String.valueOf(splash.getDisplayDuration()));
        }
    }

    /**
     * Same rule as putExposeParams, under the key isNativeCardAd.
     */
    public static void putCardTypeParams(AdData ad , Map<String, String> params) {
        if (params == null) {
            return;
        }
        if (ad == null || ad.getAdMaterial() == null) {
            return;
        }
        int materialMode = ad.getMaterialMode();
        boolean nativeCardAdExpo = materialMode == 54;
        params.put("isNativeCardAd", nativeCardAdExpo ? "1" : "0");
        CardDisplayConfig splash = ad.getAdMaterial().getCardDisplayConfig();
        if (nativeCardAdExpo && splash != null) {
            params.put("showUpTime", String.valueOf(splash.getShowUpTime()));
            params.put("displayDuration", String.valueOf(splash.getDisplayDuration()));
        }
    }

    /**
     * Returns true on the first media source found, checked in this order: a preloaded video id,
     * then a non-empty image list, then one source chosen by ad style. Styles 2, 5, 6 and 12, or
     * any video ad, need a video URL; style 8 needs a hybrid media URL; all other styles need a
     * single image URL. Example: style 8 with only getImageUrl set gives false, because the else
     * branch is not reached.
     */
    private boolean hasAdMaterial(AdData ad) {

        if (ad == null) {
            return false;
        }
        if (ad.getPreloadVideo() != null && !TextUtils.isEmpty(ad.getPreloadVideo().getVideoId())) {
            return true;
        }
        if (ad.getMaterialInfo() != null && ad.getMaterialInfo().getImageUrls() != null && !ad.getMaterialInfo().getImageUrls().isEmpty()) {
            return true;
        }

        if (ad.getAdStyle() == 2 ||
                ad.getAdStyle() == 5 || ad.getAdStyle() == 6 || ad.getAdStyle() == 12
                || ad.isVideoAd()) {
            Video video = ad.getVideo();
            if (video != null && !TextUtils.isEmpty(video.getUrl())) {
                return true;
            }
        } else if (ad.getAdStyle() == 8) {
            Video hybridMedia = ad.getHybridMedia();
            if (hybridMedia != null && !TextUtils.isEmpty(hybridMedia.getUrl())) {
                return true;
            }
        }else {
            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setListener(final AdData adItem) {
        // Each call replaces cardView. Every handler is attached before bindAd runs, and onAdReady
        // fires last.
        super.setListener(adItem);
        cardView = new SmallCardView(context);
        cardView.setVivoNativeSmallCardListener(listener2);

        cardView.setExposureListener(exposureListener);

        // The render result goes to cardCallback as success with the view and ad, or as failure;
        // nothing happens without a cardCallback.
        cardView.setSmallCardRenderCallback(new SmallCardRenderCallback() {
            @Override
            public void onRendered(boolean ret) {
                if (cardCallback != null) {
                    if (ret) {
                        cardCallback.onRenderSuccess(cardView, adItem);
                    } else {
                        cardCallback.onRenderFailed();
                    }
                }
            }
        });

        cardView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report-state flag makes the close event report once per ad even on repeated
                // clicks, while the show check is stopped on every click.
                if (adItem != null && adItem.getReportState() != null && !adItem.getReportState().isCloseReported()) {
                    adItem.getReportState().setCloseReported(true);
                    AdClickReporter.reportCloseEvent(adItem, adParams.getSourceAppend(), getReportSource(), -1, -1, 13);
                }

                ReportManager.getInstance().stopShowCheck(showTime);


            }
        });

        cardView.setOnADWidgetItemClickListener(new AdActionListener() {
            @Override
            public void onWidgetClick(View view, Analysis clickInfo) {
                //广告数据为空时，点击不处理
                if (adItem == null) {
                    return;
                }

                // Clicks that AdValidator rejects, for the click data or for the view, are dropped
                // before anything is reported.
                if (AdValidator.isInvalidClick(clickInfo, adItem) || AdValidator.isInvalidView(view, adItem)) {
                    return;
                }

                ReportManager.getInstance().onAdClicked(showTime);

                OfflineStateManager.register(adItem, adUtilListener);

                Analysis analysis = ViewPropertyUtil.buildClickAnalysis(adItem, clickInfo, view, cardView);

                adItem.updateReportClickEventType();

                // Click mode 1 and the loader's source values are set on the analysis before the
                // threshold check and the reports read it.
                analysis.setSourceAppend(adParams.getSourceAppend()).setReportSource(getReportSource()).setBackUrlInfo(adParams.getBackUrlInfo()).setClickMode(1).setSourceType(sourceType);

                // When the threshold check fails the jump is skipped and clickResult stays 0, but
                // the click is still reported with that result.
                boolean checkClickThreshold = ViewPropertyUtil.checkClickThreshold(adItem, analysis);
                int clickResult = 0;
                if (checkClickThreshold) {
                    clickResult = JumpUtil.dispatchClick(appContext, adItem, analysis);
                }

                AdReportUtils.reportClickAction(context, adItem, 5, analysis.triggerType);

                // The click area and sub-area from the analysis are copied into a ClickAreaInfo
                // keyed by ad id for the click monitor report.
                ClickAreaInfo splash = new ClickAreaInfo(adItem.getAdId());
                splash.setArea(analysis.clickArea);
                splash.setSubArea(analysis.clickSubArea);

                analysis.setJumpResult(clickResult);

                AdClickReporter.reportClickEvent(adItem, analysis);

                AdClickReporter.reportClickResult(adItem, analysis);

                AdClickReporter.reportClickMonitorUrls(adItem, ConfigUrls.EventType.CLICK, analysis.downX, analysis.downY, analysis.upX, analysis.upY, splash, -999, -999, -999, -999, adParams.getSourceAppend(), analysis.clickExtra, analysis.getReportExtra());

                if (listener2 != null) {
                    listener2.onAdClick();
                }
            }
        });

        cardView.bindAd(adItem, adParams2);

        if (listener2 != null) {
            listener2.onAdReady();
        }
    }

    @Override
    public void onAdError(AdError error) {
        // Passes the error to the base loader, then reports a failed render to cardCallback if
        // there is one.
        super.onError(error);
        if (cardCallback != null) {
            cardCallback.onRenderFailed();
        }
    }

    @Override
    protected boolean loadMaterial(long timeOut) {

        if (adData == null || adData.getAdMaterial() == null || adData.getAdMaterial().getCardDisplayConfig() == null) {
            return false;
        }

        DrawableUtils.preload(adData, null);

        List<String> urlList = new ArrayList<>();

        if (!hasAdMaterial(adData)) {

            onAdError(new AdError(40219, "没有广告素材，建议重试", requestId, adData.getToken(), adData.getShowPriority()));

            return false;
        }

        // A preloaded video wins over all images, and only its URL is loaded. Otherwise the
        // material info's icon URLs, then its image URLs, then the single icon URL are collected,
        // skipping empty ones.
        if (adData.getPreloadVideo() != null && !TextUtils.isEmpty(adData.getPreloadVideo().getVideoId())) {
            String videoUrl = adData.getPreloadVideo().getVideoUrl();
            urlList.add(videoUrl);
        } else {
            MaterialInfo materialInfo = adData.getMaterialInfo();

            if (materialInfo != null) {
                List<String> icons = materialInfo.getIconUrls();
                if (icons != null && !icons.isEmpty()) {
                    for (String u : materialInfo.getIconUrls()) {
                        if (!TextUtils.isEmpty(u)) {
                            urlList.add(u);
                        }
                    }
                }

                List<String> images = materialInfo.getImageUrls();
                if (images != null && !images.isEmpty()) {
                    for (String u : materialInfo.getImageUrls()) {
                        if (!TextUtils.isEmpty(u)) {
                            urlList.add(u);
                        }
                    }
                }
            }

            String iconUrl =  AdInfoUtils.getIconUrl(adData);
            if (!TextUtils.isEmpty(iconUrl)) {
                urlList.add(iconUrl);
            }
        }

        MaterialLoadTask task;
        // With nothing collected, the icon, image or video URL (if any) loads, with a fixed
        // 10000 ms timeout, and reports back here. The normal path is given the request's duration
        // (not a timeout) and reports back here. It checks material only when the ad has no app info.
        if (urlList.isEmpty()) {
            List<String> imgList = new ArrayList<>();
            String iconUrl = AdInfoUtils.getIconUrl(adData);
            if (!TextUtils.isEmpty(iconUrl)) {
                imgList.add(iconUrl);
            }
            if (!TextUtils.isEmpty(adData.getImageUrl())) {
                imgList.add(adData.getImageUrl());
            }
            if (adData.getVideo() != null && !TextUtils.isEmpty(adData.getVideo().getUrl())) {
                imgList.add(adData.getVideo().getUrl());
            }

            task = MaterialLoadTask.create().setTimeout(10000L).setAdData(adData).setUrls(imgList).setCallback(this);
        } else {
            task = MaterialLoadTask.create().setAdData(adData).setDuration(timeOut).setUrls(urlList).setNeedCheck(adData.getAppInfo() == null).setCallback(this);
        }

        ThreadRunner.execute(task);
        return true;
    }

    @Override
    protected void onBidInvalid() {

    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    public void onError(AdError error) {
        // Delegates to onAdError, which calls super.onError rather than this method, so the two do
        // not call each other in a loop.
        onAdError(error);
    }

    /**
     * 广告曝光回调
     */
    private ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onExposure() {
            // Measures cardView's screen position and size, falling back to zeros when either
            // array has fewer than two entries. It then reports the show, counts it with
            // NativeShowTracker and notifies the listener.
            OfflineStateManager.register(adData, adUtilListener);

            int x = 0;
            int y = 0;
            int width = 0;
            int height = 0;
            int[] cardLocations = DeviceInfo.getViewLocation(cardView);

            int[] cardSize = DeviceInfo.getViewSize(cardView);
            if (cardLocations.length > 1 && cardSize.length > 1) {
                x = cardLocations[0];
                y = cardLocations[1];
                width = cardSize[0];
                height = cardSize[1];
            }
            reportShow(ViewPropertyUtil.getShowAnalysis(cardView), adData, x, y, width, height);

            NativeShowTracker.onShow();

            if (listener2 != null) {
                listener2.onAdShow();
            }
        }
    };

    private final OfflineStateListener adUtilListener = new OfflineStateListener() {
        @Override
        public void onStateChanged(OfflineState adOfflineStateType) {
            // Offline state changes are handled only when the base appContext is an Activity;
            // otherwise they are ignored.
            if (appContext instanceof Activity) {
                OfflineStateManager.handle(adOfflineStateType, adData, (Activity) appContext);
            }
        }
    };


    @Override
    public void destroy() {
        super.destroy();
        // Unregistering and stopping the show check run on a background thread after the base
        // cleanup, and showTime is read when that task runs.
        BackgroundExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                OfflineStateManager.unregister(adData);
                ReportManager.getInstance().stopShowCheck(showTime);
            }
        });
    }

    @Override
    protected String getReportSource() {
        return "4";
    }
}
