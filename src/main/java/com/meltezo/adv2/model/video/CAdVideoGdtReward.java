/*
 * Wraps a GDT RewardVideoAD as one rewarded video ad. loadAd builds the ad with a listener and
 * server-side verification data, then requests it. The listener turns SDK events into hits and
 * into calls on adCallBackBase for the load outcome and on rewardVideoAdListener for show, reward,
 * completion, click and close. The callbacks share exposureTime and hitID: they are set at show or
 * exposure and reused by the reward, click and close hits. loadAd must run before showAd, because
 * showAd uses the adEntity that loadAd creates.
 */
package com.meltezo.adv2.model.video;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.baidu.BaiduReportService;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.gdt.GDTIdService;
import com.meltezo.adv2.glob.PickAdManager;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.hit.UserProperty;
import com.meltezo.adv2.model.cache.AdCacheManagerV2;
import com.meltezo.adv2.model.cache.CacheEventType;
import com.meltezo.adv2.utils.RewardTipUtil;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdInfoEntity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广点通激励视频
 */
public class CAdVideoGdtReward extends CAdVideoBase<RewardVideoAD> {
    //广告曝光时间，关闭时用于计算展示时长
    private long exposureTime;

    /**
     * Host activity that loadAd hands to RewardVideoAD; it is kept here because the base
     * constructor receives null in that position.
     */
    private Activity activity;
    /**
     * Request id of the current impression, taken from GDTIdService.getGdtRid in onADShow and
     * onADExpose, or the exposure time in milliseconds as text when that returns null; the reward,
     * click and close hits and the AdInfoEntity objects all carry it.
     */
    private String hitID;

    public CAdVideoGdtReward(Activity activity, BaseAdRequestConfig adRequestConfig, AdCallBack<CAdVideoData> adCallBack) {
        super(null, adRequestConfig, adCallBack);
        this.activity = activity;
    }

    @Override
    public int getAdType() {
        return config.getAdType();
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    /**
     * True only after loadAd has created the ad and the SDK still reports it usable through
     * isValid.
     */
    @Override
    public boolean isAdEntityValid() {
        return adEntity != null && adEntity.isValid();
    }


    @Override
    public void loadAd() {
        // The anonymous listener reads adEntity when its callbacks fire, so it sees the object
        // assigned here.
        adEntity = new RewardVideoAD(activity, config.getPosId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                hit("req_success_sdk", false);
                // A repeated GDT ad (same request id) is rejected when isReatMove is 1.
                if (AdConfigData.getInstance().getConfig().isReatMove.intValue() == 1 && GDTIdService.isGdtRepeat(adEntity, config)) {
                    // When the repeat check matches, the load is reported as a failure, so the
                    // caller gets no onAdLoad for this instance.
                    adCallBackBase.onAdFail("AdType gdt repeat:" + config.getAdType());
                } else {
                    adCallBackBase.onAdLoad(CAdVideoGdtReward.this);
                }
            }

            @Override
            public void onADShow() {
                RewardTipUtil.getInstance();
                RewardTipUtil.showDelay();
                // If onADShow runs before onADExpose, exposureTime is still 0 and the fallback id
                // is "0"; onADExpose later overwrites hitID.
                hitID = GDTIdService.getGdtRid(adEntity);
                if (hitID == null) {
                    hitID = String.valueOf(exposureTime);
                }
                if (rewardVideoAdListener.innerRewardVideoAdListener != null) {
                    rewardVideoAdListener.innerRewardVideoAdListener.onAdShowV2("", hitID, true);
                }

            }

            @Override
            public void onADExpose() {
                // onADClose subtracts this timestamp; for example, exposed at 1000 ms and closed
                // at 31000 ms gives a shown duration of 30000 ms.
                exposureTime = System.currentTimeMillis();
                hitID = GDTIdService.getGdtRid(adEntity);
                if (hitID == null) {
                    hitID = String.valueOf(exposureTime);
                }
                String tieredStr = GDTIdService.getGdtTiered(adEntity);
                // The tiered string read from the loaded ad is stored on the request config before
                // the exposure is recorded, so the exposure record can use it.
                config.setIsTieredReq(tieredStr);
                String gdtSdkSignInfo = null;
                // The bid adm, when present, becomes the sign info for the exposure record;
                // otherwise null is passed.
                if (config.getBidAdm() != null) {
                    gdtSdkSignInfo = config.getBidAdm();
                }
                PickAdManager.getInstance().onAdExposure(config, getAdType(), 0L
                        , isCache(), gdtSdkSignInfo, hitID, true);
                // After delayLaMs milliseconds, the cache manager starts loading again for the
                // exposure event. The no-argument Handler binds to the looper of the thread that
                // runs this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdCacheManagerV2.getInstance();
                        AdCacheManagerV2.startExpToLoad(CacheEventType.exposure);
                    }
                }, AdConfigData.getInstance().getConfig().delayLaMs);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // transId stays empty when the map has no entry; a value that is not a String
                // fails the cast, is logged, and also leaves transId empty.
                String transId = "";

                try {
                    Object obj = map.get("transId");
                    if (obj != null) {
                        transId = (String) obj;
                    }
                } catch (Exception e) {
                    ALog.d("adSdk gdt transId ", e);
                }
                // The reward hit is sent before the listener is told, so it goes out even if the
                // listener call throws.
                gdtHitReward("reward", transId, hitID);
                rewardVideoAdListener.onReward(new AdInfoEntity(hitID));
            }

            @Override
            public void onVideoComplete() {
                rewardVideoAdListener.onVideoComplete();
                hit("video_end", false);
            }

            @Override
            public void onADClose() {
                ALog.d("adSdk gdt onAdClose" + hitID);
                RewardTipUtil.getInstance().cancel();
                // The shown duration is the close time minus the time stamped in onADExpose.
                hitVideoClose("close", false, System.currentTimeMillis() - exposureTime, hitID);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClose();
                }
            }

            @Override
            public void onVideoCached() {

            }


            @Override
            public void onADClick() {
                rewardVideoAdListener.onAdClick(new AdInfoEntity(hitID));
                hitClick("click", false, hitID);
            }

            @Override
            public void onError(AdError adError) {
                // Every SDK error fails the request through onAdFail, with the ad type, the SDK
                // message and the error code.
                adCallBackBase.onAdFail("AdType gdt onAdFail:" + config.getAdType() + "@msg:" + adError.getErrorMsg() + " code:" + adError.getErrorCode());

                ALog.d("AdType gdt onAdFail:" + hitID + "+" + config.getAdType() + "@msg:" + adError.getErrorMsg() + " code:" + adError.getErrorCode());
            }
        });

        // Custom data for server-side reward verification: app, user, device and ad ids, OS,
        // channel, coefficient ecpm, ip, imei and oaid. With no user property it stays an empty
        // JSON object and the user id becomes an empty string.
        JSONObject jsonObject = new JSONObject();
        UserProperty userProperty = AdSdkV2.instance().getUserProperty();
        try {
            if (null != userProperty) {
                jsonObject.put("appId", AdSdkV2.instance().getAppId());
                jsonObject.put("userId", userProperty.getUserid());
                jsonObject.put("deviceId", userProperty.getDevice_id());
                jsonObject.put("adId", config.getAdid());

                jsonObject.put("os", "android");
                jsonObject.put("channel", userProperty.getActiveChannel());
                jsonObject.put("ecpm", config.getCoefEcpm());
                jsonObject.put("ip", AdConfigData.getInstance().getConfig().ip);

                jsonObject.put("imei", userProperty.getImei());
                jsonObject.put("oaid", userProperty.getOaid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //创建ServerSideVerificationOptions实例
        ServerSideVerificationOptions options =
                new ServerSideVerificationOptions.Builder().setUserId(userProperty != null ? userProperty.getUserid() + "" : "")
                        .setCustomData(jsonObject.toString()).build();
        //传入ServerSideVerificationOptions实例
        adEntity.setServerSideVerificationOptions(options);

        // The verification options are attached before loadAD is called, so the load request
        // carries them.
        adEntity.loadAD();
    }


    @Override
    public void showAd(Fragment fragment) {
        // Shows the ad in the fragment's host activity; unlike showAd(Activity), this path sends
        // no Baidu exposure report.
        adEntity.showAD(fragment.getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.showAD(activity);
        // Reports the exposure to BaiduReportService right after the SDK is asked to show the ad.
        BaiduReportService.getInstance().addExposeToBaidu(3, this);

    }

    @Override
    public void showAd(Activity activity, AdCallBack adCallBack) {
        // A null adEntity means loadAd never created the ad for this instance, so the given
        // callback is failed instead of showing.
        if (adEntity != null) {
            showAd(activity);
        } else {
            adCallBack.onAdFail("广告已经移除");
        }

    }

    private void hintAdError(int adType, String error, String elementUri) {
        MidHitProperty.hit("AdData").put("ad_action", "gdtAdError")
                .put("ad_type", config.getAdType())
                .put("ad_id", config.getAdid())
                .put("pos_id", config.getPosId())
                .put("ad_page", config.getAdPage())
                .put("ad_position", config.getHitAdPostion())
                .put("element_uri", elementUri)
                .put("extend1", adType)
                .put("extend2", error)
                .send();
    }
}
