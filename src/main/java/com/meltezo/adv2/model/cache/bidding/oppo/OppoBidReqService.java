/*
 * Runs a bidding flow around the SDK's RewardVideoAd. sendVideoReard builds a request config from
 * a BidConfigObj and starts loading. After a load, setRealPrice copies the SDK's eCPM into the
 * config. opWin and opLost then report the auction result back to the SDK entity. Unlike the
 * fixed-type services, ad type here comes from the bid config.
 */
package com.meltezo.adv2.model.cache.bidding.oppo;

import android.app.Activity;

import com.meltezo.adv2.AdTypeUtils;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.model.cache.bidding.DoubleUtil;
import com.meltezo.adv2.model.video.CAdVideoOppoReward;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.model.AdEntity;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;

/**
 * oppo竞胜
 */
public class OppoBidReqService {

    //开推
    public static void sendVideoReard(BidConfigObj bidConfigObj, long extendTime, AdCallBack callBack, Activity activity) {
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder()
                .setAdPage("gdbidding")
                .build();
        config.setAdExt(new AdEntity.AdExt());
        config.setPosId(bidConfigObj.getPosId());
        config.setAdid(bidConfigObj.getAdId());
        config.setAdType(bidConfigObj.getAdType());
        // Bid adm is the string form of the same ad type, so both follow whatever type the bid
        // config carries.
        config.setBidAdm(String.valueOf(bidConfigObj.getAdType()));
        config.setQueueCacheTime(bidConfigObj.getQueueCacheTime());
        CAdVideoOppoReward mVideo = new CAdVideoOppoReward(activity, config, callBack);
        mVideo.loadAd();
    }


    /**
     * 归一价处理
     * @param data
     */
    public static  void setRealPrice(CAdVideoData data){
        // Precondition: the entity must be a RewardVideoAd; there is no instanceof check here, so
        // any other type throws ClassCastException.
        RewardVideoAd rewardVideoAd = (RewardVideoAd) data.getAdEntity();
        int price = rewardVideoAd.getECPM();
        // The SDK price is divided by 100, so 1234 becomes 12.34, which then passes through
        // DoubleUtil.getDoubleByFour before being stored.
        data.getConfig().setEcpm(DoubleUtil.getDoubleByFour(price / 100.0));
        // The logged ecpm is read back from the config after setEcpm, so it reflects the value
        // just stored.
        ALog.d("showSetRealPrice oppo", "price:" + price + " |ecpm:" + data.getConfig().getCoefEcpm());
        MidHitProperty.hit("showSetRealPrice").put("extend1", "oppo price:" + price + " |price:" + data.getConfig().getCoefEcpm()).send();
    }


    public static void opWin(CAdVideoData mWinAd){
        if (mWinAd.getAdEntity() instanceof RewardVideoAd) {
            RewardVideoAd rewardVideoAd = (RewardVideoAd) mWinAd.getAdEntity();
            // Reverses the scaling of setRealPrice: an original ecpm of 12.5 times 100 gives 1250,
            // and intValue drops any fraction.
            int ecpm = new Double(mWinAd.getConfig().getOriginalEcpm() * 100).intValue();
            // The same integer is both set as the bid eCPM and sent as the rank-win price.
            rewardVideoAd.setBidECPM(ecpm);
            rewardVideoAd.notifyRankWin(ecpm);
            ALog.d("adSdk oppo bidding竞胜 bidEcpm" + " hid:" + mWinAd.getConfig().getHid() + "  " + ecpm + "@rankWinEcpm" + ecpm);
        }
    }


    public static void opLost(CAdVideoData mWinAd,CAdVideoData data,boolean hasRewarded,String divType){
        // Loss is reported on the mWinAd entity, and only when it is a RewardVideoAd; otherwise
        // nothing is sent.
        if (mWinAd.getAdEntity() instanceof RewardVideoAd) { //开推处理
            RewardVideoAd rewardVideoAd = (RewardVideoAd) mWinAd.getAdEntity();
            // Price is data's coef ecpm divided by mWinAd's coef: for example 15.0 / 1.5 = 10.0,
            // which times 100 sends 1000.
            double coef = data.getConfig().getCoefEcpm() / mWinAd.getConfig().getCoef();
            coef = DoubleUtil.getDoubleByFour(coef);
            String desc = "|203|竞价失败| ";
            // For ad type 5 and coef 10.0 this appends "51000|" and then the type name, since type
            // and price are concatenated directly.
            desc = desc + data.getAdType() + (int) (coef * 100) + "|" + AdTypeUtils.getVideoAdTypeName(data.getAdType());
            rewardVideoAd.notifyRankLoss(1, desc, (int) (coef * 100));
        }
    }


}
