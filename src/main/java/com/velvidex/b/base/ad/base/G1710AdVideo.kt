/*
 * Loads and plays a G1710 rewarded video and reports the outcome through optional callbacks set on
 * the builder. Set the callbacks before calling load, because every result arrives later through
 * them. load first checks the global exposure limit. It then checks the minimum time since the
 * last rewarded completion, and only after both passes asks the mixed loader for a video. The
 * video is shown on the UI thread, and when it closes the result goes to iRewardVideo as a
 * completion or to skipCall as a skip.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import com.meltezo.base.sdk.ad.MixAdLoader
import com.meltezo.base.sdk.ad.api.CAdVideoData
import com.meltezo.base.sdk.ad.callback.AdCallBack
import com.meltezo.base.sdk.ad.callback.Call
import com.meltezo.base.sdk.ad.callback.DCall
import com.meltezo.base.sdk.ad.callback.RewardVideoAdListener
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig
import com.meltezo.base.sdk.ad.model.AdInfoEntity
import com.meltezo.base.sdk.ad.model.ApkEntity
import com.velvidex.b.base.ad.MixAdManager
import com.velvidex.b.base.ad.interfaces.IRewardVideo
import com.velvidex.b.base.tool.JsApkUtils
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * G1710 激励视频（不带插屏）：with(...) 设置回调后 load()；onReward 先于关闭才发奖
 */
class G1710AdVideo private constructor(private val activity: Activity, private val config: BaseAdRequestConfig,
                                       private val iRewardVideo: IRewardVideo?) {

    /**
     * All four callbacks are optional; when one is unset, that outcome is dropped without notice.
     */
    private var skipCall: DCall<Int>? = null
    private var exposureCall: DCall<Boolean>? = null
    private var errorCall: DCall<String>? = null
    private var timeIllegalCall: Call? = null
    /**
     * Reset at the start of every show, so a reward from an earlier ad never carries over to the
     * next close.
     */
    private var onVideoReward = false

    companion object {
        fun with(activity: Activity, page: String?, adPosition: Int, posId: Int, iRewardVideo: IRewardVideo?): G1710AdVideo {
            // Rewarded requests built here always set setGoldPostion(false); page and adPosition
            // go into the config unchanged.
            return G1710AdVideo(activity, BaseAdRequestConfig.Builder()
                .setRequestPosId(posId)
                .setGoldPostion(false)
                .setAdPage(page)
                .setPosition(adPosition)
                .build(), iRewardVideo)
        }
    }

    fun setSkipCall(call: DCall<Int>) = apply { skipCall = call }

    fun setExposureCall(call: DCall<Boolean>) = apply { exposureCall = call }

    fun errorCall(call: DCall<String>) = apply { errorCall = call }

    fun setTimeIllegalCall(call: Call) = apply { timeIllegalCall = call }

    fun load(): G1710AdVideo {
        // This check runs first, so an exposure-limited call never reads the interval and never
        // reaches the loader.
        if (!MixAdManager.isCanExposure()) {
            errorCall?.back("曝光限制")
            return this
        }
        // 与带插屏的视频共用观看间隔
        val last = G1710AdVideoWithInsert.lastCompleteMills
        // A zero timestamp means no completion is recorded and skips the wait. Example:
        // scanVideoLimit 30 gives 30000 ms; a completion 20000 ms ago satisfies 20000 <= 30000, so
        // timeIllegalCall fires instead of a load.
        if (last != 0L && System.currentTimeMillis() - last <= AppCache.Group.data.scanVideoLimit * 1000L) {
            timeIllegalCall?.back()
            return this
        }
        MStatNew.hitAdLoadStatistics(1, 1, "G1710AdVideo SdkAdLoader.loadVideo")
        MixAdLoader.getInstance().loadVideo(config, object : AdCallBack<CAdVideoData<*>> {
            override fun onAdLoad(data: CAdVideoData<*>?) {
                // Both outcomes are posted to the UI thread before callbacks run or the ad is
                // shown, whatever thread the loader calls back on.
                activity.runOnUiThread { if (data == null) errorCall?.back("cAdData==null") else show(data) }
            }

            override fun onAdFail(msg: String) {
                MStatNew.hitAdLoadStatistics(1, 5)
                activity.runOnUiThread { errorCall?.back(msg) }
            }
        })
        // Returns at once; success, failure and all later events come only through the callbacks.
        return this
    }

    private fun show(data: CAdVideoData<*>) {
        onVideoReward = false
        data.setRewardAdListener(object : RewardVideoAdListener {
            override fun onAdShow() {
                exposureCall?.back(true)
            }

            // Both show notifications report exposure, so exposureCall runs once for each of them
            // the SDK delivers.
            override fun onAdShowV2(reason: String, hitId: String, isReward: Boolean) {
                exposureCall?.back(true)
            }

            override fun onAdClick(adInfo: AdInfoEntity?) {}
            override fun onAdClose() {
                // Example: onAdClose with no earlier onReward sends the ecpm, converted with
                // toInt, to skipCall and records a MixAdManager.hit.
                if (onVideoReward) {
                    iRewardVideo?.videoComplete(data.config.coefEcpm.toInt(), data.config.adid,
                        MixAdManager.getSdkVersion(), data.config.hid ?: "")
                    // Writing the shared timestamp starts the wait that load enforces, both here
                    // and for the with-insert video.
                    G1710AdVideoWithInsert.lastCompleteMills = System.currentTimeMillis()
                } else {
                    skipCall?.back(data.config.coefEcpm.toInt())
                    MixAdManager.hit(data.adType, data.config)
                }
            }

            override fun onVideoComplete() {}
            override fun onSkipped() {}
            override fun onReward(adInfo: AdInfoEntity?) {
                onVideoReward = true
            }

            override fun onDownloadStart() {}
            override fun onDownloadFinished() {}
            // JS is notified only when the SDK supplies an entity; a null entity is ignored.
            override fun onDownloadNotInstall(apkEntity: ApkEntity?) {
                apkEntity?.let { JsApkUtils.notifyApkEntity("ad#notify_download_not_install", it) }
            }

            override fun onInstalled(apkEntity: ApkEntity?) = JsApkUtils.notifyOpenApp(apkEntity)
            override fun onDownLoading(downloaded: Long, total: Long) {}
        })
        // The listener is attached before showAd so the showing ad's callbacks reach it.
        data.showAd(activity)
    }
}
