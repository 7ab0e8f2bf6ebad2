/*
 * Routes a reward or full-screen video bid request to a network's request service by the first
 * four digits of the ad type. For two codes it builds a GDT request config inline and loads the ad
 * itself. Any request this switch cannot serve, whether its code is unknown or it is blocked by
 * the isFull flag, falls through to a single failure callback. After an ad loads, setRealPrice
 * reads the network's own bid price in fen by the concrete ad class and writes it into the config
 * as eCPM in yuan.
 */
package com.meltezo.adv2.model.cache.bidding;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galbetec.plugin.RewardVideoAdWrapper;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.meltezo.adv2.model.cache.bidding.ks.KSBidReqService;
import com.meltezo.adv2.model.cache.bidding.oppo.OppoBidReqService;
import com.meltezo.adv2.model.cache.bidding.sig.SigBidReqService;
import com.meltezo.adv2.model.cache.bidding.taku.TakuBidService;
import com.meltezo.adv2.model.cache.bidding.tanx.TanxBidService;
import com.meltezo.adv2.model.cache.bidding.tt.TTBidReqService;
import com.meltezo.adv2.model.cache.bidding.vivo.VVRspService;
import com.meltezo.adv2.model.video.CAdVideoGdtReward;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.model.AdEntity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.Map;

/**
 * Sends one bid request to the network of the ad type (first four digits), and turns a loaded
 * ad's bid price into its eCPM. Every request answers its callback once; a type no network here
 * serves fails at once.
 */
public class BiddingServiceDispatcher {

    private static final BiddingServiceDispatcher INSTANCE = new BiddingServiceDispatcher();

    public static BiddingServiceDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first four digits pick the network, so 10151234 gives "1015". A type of four digits
     * or fewer is used whole, so 101 gives "101", matches no case and fails.
     */
    private static String code(int adType) {
        String s = String.valueOf(adType);
        return s.length() > 4 ? s.substring(0, 4) : s;
    }

    public void sendVideoReward(boolean isFull, int adType, BidConfigObj obj, long time, Activity activity, AdCallBack<CAdVideoData> callBack) {
        // Each served case returns at once. A break leaves the switch and reaches the failure
        // callback below.
        switch (code(adType)) {
            case "1015":
                // Code 1015 serves only reward requests, so a full-screen request with it fails.
                // The same guard applies to 1018, 1094, 1400, 1500, 1095 and 1093.
                if (isFull) break;
                TTBidReqService.sendVideoReard(obj, time, callBack, activity);
                return;
            // Codes 1083 and 1019 have no isFull guard and go to the full-screen senders for
            // either flag value.
            case "1083":
                TTBidReqService.sendFullVideoReard(obj, time, callBack, false, activity);
                return;
            case "1018":
                if (isFull) break;
                KSBidReqService.sendVideoReard(obj, time, callBack, activity);
                return;
            case "1019":
                KSBidReqService.sendFullVideoReard(obj, time, callBack, false, activity);
                return;
            case "1008":
            case "1084":
                // Code 1008 serves only reward requests (isFull false) and 1084 only full-screen
                // ones (isFull true). For example, isFull true with 1008 compares true with false,
                // breaks, and fails.
                if (isFull != "1084".equals(code(adType))) break;
                // The GDT config takes the caller's full adType, not the four-digit code, as both
                // its type and its bid adm string. The time argument is not passed on.
                BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().setAdPage("gdbidding").build();
                config.setAdExt(new AdEntity.AdExt());
                config.setPosId(obj.getPosId());
                config.setAdid(obj.getAdId());
                config.setAdType(adType);
                config.setBidAdm(String.valueOf(adType));
                config.setQueueCacheTime(obj.getQueueCacheTime());
                new CAdVideoGdtReward(activity, config, callBack).loadAd();
                return;
            case "1094":
                if (isFull) break;
                SigBidReqService.sendSigReard(obj, time, callBack, activity);
                return;
            case "1400":
                if (isFull) break;
                TakuBidService.sendVideoReward(obj, time, callBack);
                return;
            case "1500":
                if (isFull) break;
                TanxBidService.sendVideoReward(obj, time, callBack);
                return;
            case "1095":
                if (isFull) break;
                VVRspService.sendVideoReward(obj, callBack, activity);
                return;
            case "1093":
                if (isFull) break;
                OppoBidReqService.sendVideoReard(obj, time, callBack, activity);
                return;
            default:
                break;
        }
        // This is reached only by a break, so each request gets exactly one answer: a network
        // callback or this failure.
        callBack.onAdFail("adType " + adType + " not served (isFull=" + isFull + ")");
    }

    /**
     * The network's bid price (fen) becomes the eCPM (yuan, 4 places).
     */
    public void setRealPrice(CAdVideoData data) {
        // Each branch matches by class, and an ad of no listed class leaves the eCPM unchanged.
        Object ad = data.getAdEntity();
        if (ad instanceof TTRewardVideoAd || ad instanceof TTFullScreenVideoAd) {
            Map<String, Object> extra = ad instanceof TTRewardVideoAd ? ((TTRewardVideoAd) ad).getMediaExtraInfo() : ((TTFullScreenVideoAd) ad).getMediaExtraInfo();
            // TT's price comes from the media extra map under "price" and is used only if it is a
            // Number. For example, 1234 fen becomes 12.34 yuan, while a missing map or key changes
            // nothing.
            Object price = extra == null ? null : extra.get("price");
            if (price instanceof Number) data.getConfig().setEcpm(DoubleUtil.getDoubleByFour(((Number) price).doubleValue() / 100));
        } else if (ad instanceof KsRewardVideoAd) {
            // Dividing by 100.0 keeps the fraction that integer division would drop: 1234 gives
            // 12.34, not 12.
            data.getConfig().setEcpm(DoubleUtil.getDoubleByFour(((KsRewardVideoAd) ad).getECPM() / 100.0));
        } else if (ad instanceof RewardVideoAD) {
            data.getConfig().setEcpm(DoubleUtil.getDoubleByFour(((RewardVideoAD) ad).getECPM() / 100.0));
        } else if (ad instanceof WindRewardVideoAd) {
            // Sigmob returns its eCPM as a string, so it is parsed to a double before being
            // divided by 100.
            data.getConfig().setEcpm(DoubleUtil.getDoubleByFour(Double.parseDouble(((WindRewardVideoAd) ad).getEcpm()) / 100));
        } else if (ad instanceof com.heytap.msp.mobad.api.ad.RewardVideoAd) {
            // Oppo, Taku and Tanx ads compute their price in their own services.
            OppoBidReqService.setRealPrice(data);
        } else if (ad instanceof com.anythink.rewardvideo.api.ATRewardVideoAd) {
            TakuBidService.setRealPrice(data);
        } else if (ad instanceof com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd) {
            TanxBidService.setRealPrice(data);
        } else if (ad instanceof RewardVideoAdWrapper) {
            data.getConfig().setEcpm(DoubleUtil.getDoubleByFour(((RewardVideoAdWrapper) ad).getPrice() / 100.0));
        }
    }
}
