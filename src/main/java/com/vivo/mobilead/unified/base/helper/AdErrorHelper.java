/*
 * Fills in an AdError's sub-code and sub-message from a numeric failure reason, and delivers
 * failures to the listeners of each ad format. Native express, floating icon and exit float
 * listeners are notified by posting to HandlerUtil's shared handler, so their callback runs after
 * the notify method returns. Banner, reward video and interstitial listeners are called at once,
 * on the caller's thread. Each notify method does nothing when the listener or the error is null.
 */
package com.vivo.mobilead.unified.base.helper;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.HandlerUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class AdErrorHelper {

    public static void setSubErrorInfo(AdError adError, int error) {
        if (adError == null) {
            return;
        }

        // Only reasons 2 to 5 replace the top-level error code and message, taken from
        // ErrorCodeUtil; 4012 to 4015 fall outside this range and leave them as they were.
        if (error >= 2 && error <= 5) {
            adError.setErrorCode(com.vivo.mobilead.unified.base.error.ErrorCodeUtil.getErrorCode(error));
            adError.setErrorMsg(com.vivo.mobilead.unified.base.error.ErrorCodeUtil.getErrorMsg(error));
        }

        // The sub-code defaults to the raw reason, and the cases below may overwrite it. Example:
        // 4013 first stores 4013, then its case stores 3 and the frozen-slot message, while 3
        // itself also sets errorCode from ErrorCodeUtil.getErrorCode(3). A reason with no case,
        // such as 0 or 99, stays as the subCode and leaves subMsg unchanged.
        adError.setSubCode(error);
        switch (error) {
            case 1:
                adError.setSubMsg("广告流信息缺失");
                break;
            // Each of 4012 to 4015 is folded onto sub-code 2 to 5, so both values of a pair report
            // the same sub-code and message.
            case 2:
            case 4012:
                adError.setSubCode(2);
                adError.setSubMsg("subCode-2-广告位不存在");
                break;
            case 3:
            case 4013:
                adError.setSubCode(3);
                adError.setSubMsg("subCode-3-广告位被冻结");
                break;
            case 4:
            case 4014:
                adError.setSubCode(4);
                adError.setSubMsg("subCode-4-没有对应的广告");
                break;
            case 5:
            case 4015:
                adError.setSubCode(5);
                adError.setSubMsg("subCode-5-异常");
                break;
            // Reasons 6 to 18 keep their raw value as sub-code and only add a message saying why
            // the response ended with no data, such as a type mismatch or missing material.
            case 6:
                adError.setSubMsg("聚合Bidding-loadParam不符合导致了无数据");
                break;
            case 7:
                adError.setSubMsg("聚合Bidding-sourceType不符合导致了无数据");
                break;
            case 8:
                adError.setSubMsg("请求广告类型与返回广告类型不匹配导致了无数据");
                break;
            case 9:
                adError.setSubMsg("应用下载类型或智能H5类型缺少应用信息导致了无数据");
                break;
            case 10:
                adError.setSubMsg("预约类型广告缺少应用信息或者deeplink信息导致了无数据");
                break;
            case 11:
                adError.setSubMsg("网址类型广告缺少deeplink信息导致了无数据");
                break;
            case 12:
                adError.setSubMsg("快生态类型广告缺少普通应用的deeplink信和rpk应用的deeplink信息导致了无数据");
                break;
            case 13:
                adError.setSubMsg("激励视频-纯互动广告缺少互动属性或互动网址导致了无数据");
                break;
            case 14:
                adError.setSubMsg("激励视频-激励视频缺少物料或视频信息导致了无数据");
                break;
            case 15:
                adError.setSubMsg("激励视频-激励视频+互动缺少视频信息或互动信息导致了无数据");
                break;
            case 16:
                adError.setSubMsg("广告素材为空导致了无数据");
                break;
            case 17:
                adError.setSubMsg("插屏类型广告广告素材为空导致了无数据");
                break;
            case 18:
                adError.setSubMsg("广告队列数据过滤后导致了无数据");
                break;
        }
    }

    /**
     * Posted rather than called directly, so the listener runs after this method returns; the
     * parameters are final so the runnable can capture them.
     */
    public static void notifyNativeExpressFailed(final UnifiedVivoNativeExpressAdListener adListener, final
    VivoAdError adError) {
        if (adListener != null && adError != null) {
            HandlerUtil.getInstance().post(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    adListener.onAdFailed(adError);
                }
            });
        }
    }

    /**
     * Called synchronously, so the listener runs on whatever thread calls this.
     */
    public static void notifyBannerFailed(UnifiedVivoBannerAdListener adListener, VivoAdError adError) {
        if (adListener != null && adError != null) {
            adListener.onAdFailed(adError);
        }
    }

    public static void notifyRewardVideoFailed(UnifiedVivoRewardVideoAdListener adListener, VivoAdError adError) {
        if (adListener != null && adError != null) {
            adListener.onAdFailed(adError);
        }
    }


    public static void notifyInterstitialFailed(UnifiedVivoInterstitialAdListener adListener, VivoAdError adError) {
        if (adListener != null && adError != null) {
            adListener.onAdFailed(adError);
        }
    }


    public static void notifyFloatIconFailed(final UnifiedVivoFloatIconAdListener adListener, final VivoAdError adError) {
        if (adListener != null && adError != null) {
            HandlerUtil.getInstance().post(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    adListener.onAdFailed(adError);
                }
            });
        }
    }

    public static void notifyExitFloatFailed(final ExitFloatAdListener adListener, final
    VivoAdError adError) {
        if (adListener != null && adError != null) {
            HandlerUtil.getInstance().post(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    adListener.onAdFailed(adError);
                }
            });
        }
    }
}
