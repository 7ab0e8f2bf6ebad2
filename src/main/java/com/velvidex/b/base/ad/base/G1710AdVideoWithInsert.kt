/*
 * Loads a rewarded video and an interstitial ad together through MixAdLoader and reports whichever
 * arrives to the caller's callbacks and to IRewardVideo. A caller builds an instance with with(),
 * attaches callbacks with the chained setters, then calls load(), which first checks the exposure
 * limit, a debug shortcut and a cooldown since the last completed ad. doLoad shows a blocking
 * loading dialog, requests both ads and arms a timeout runnable on a main-thread handler; each
 * load or failure callback sets hasLoadFinished and cancels that runnable. Video results go
 * through handleAdLoad, which retries invalid entities and wires reward events, while interstitial
 * results replace the interstitial tracked in InsertHolderG1710 and render it. lastCompleteMills
 * and InsertHolderG1710 are shared by every instance, so the cooldown and the single tracked
 * interstitial apply across all loads.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import com.meltezo.base.sdk.ad.MixAdCacheManager
import com.meltezo.base.sdk.ad.MixAdLoader
import com.meltezo.base.sdk.ad.api.CAdData
import com.meltezo.base.sdk.ad.api.CAdVideoData
import com.meltezo.base.sdk.ad.api.ICAdData
import com.meltezo.base.sdk.ad.callback.AdCallBack
import com.meltezo.base.sdk.ad.callback.AdEventListener
import com.meltezo.base.sdk.ad.callback.Call
import com.meltezo.base.sdk.ad.callback.DCall
import com.meltezo.base.sdk.ad.callback.DislikeListener
import com.meltezo.base.sdk.ad.callback.RewardVideoAdListener
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig
import com.meltezo.base.sdk.ad.model.AdInfoEntity
import com.meltezo.base.sdk.ad.model.ApkEntity
import com.meltezo.base.sdk.log.AdSession
import com.meltezo.base.sdk.log.DLog
import com.meltezo.base.sdk.util.Ui
import com.velvidex.b.base.R
import com.velvidex.b.base.ad.MixAdManager
import com.velvidex.b.base.ad.interfaces.IRewardVideo
import com.velvidex.b.base.tool.JsApkUtils
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import java.lang.ref.WeakReference
import kotlin.random.Random

/**
 * Each instance holds one load's settings and callbacks; callback fields stay null until set, and
 * every call on them uses ?. so unset callbacks are simply skipped.
 */
class G1710AdVideoWithInsert {

    /**
     * Placement id for the rewarded video request; insertPosId is the one sent for the
     * interstitial request.
     */
    private var mPosId:Int = 0
    private var insertPosId:Int = 0

    /**
     * Interstitial size in dp, computed once in with() and passed only to genInsertConfig.
     */
    private var insertWidth = 0
    private var insertHeight = 0
    /**
     * mAdPosition and mPage go into both request configs.
     */
    private var mAdPosition = 0
    private var mPage: String? = null
    private var activity: Activity? = null
    private var successCall: DCall<ICAdData<*>>? = null
    private var timeout = false
    /**
     * Set by the load and failure callbacks of both ads; the timeout runnable acts only while it
     * is false, and a retry sets it back to false before reloading.
     */
    private var hasLoadFinished = false
    private var errorCall: DCall<String>? = null
    private var skipCall: DCall<Int>? = null
    private var exposureCall: DCall<Boolean>? = null
    private var timeIllegalCall: Call? = null
    private var alertDialog: AlertDialog? = null
    private var iRewardVideo: IRewardVideo? = null
    /**
     * Set by onReward of the shown video and read on close to choose between videoComplete and
     * skipCall; reset to false each time a new video result is handled.
     */
    private var onVideoReward = false


    companion object {
        /**
         * Time of the last completed ad in milliseconds, shared by all instances; 0 means none yet
         * and turns the cooldown in load() off.
         */
        var lastCompleteMills: Long = 0

        /**
         * Builds an instance without requesting anything; callbacks should be attached before
         * load(), because results read the callback fields when they arrive.
         */
        @JvmStatic
        fun with(activity: Activity, page: String?, adPosition: Int, posId: Int, insertPosId:Int, iRewardVideo: IRewardVideo?): G1710AdVideoWithInsert {
            val video = G1710AdVideoWithInsert()
            video.activity = activity
            video.mPage = page
            video.mAdPosition = adPosition
            video.iRewardVideo = iRewardVideo
            video.mPosId = posId
            // Screen width in dp minus 60, e.g. 360 dp gives 300 wide and, on the next line,
            // 300*3/2 = 450 high; integer math truncates, so a width of 301 gives 451.
            video.insertWidth = Ui.px2dip(Ui.getScreenWidth())-60
            video.insertHeight = video.insertWidth*3/2
            video.insertPosId = insertPosId
            return video
        }
    }

    /**
     * With ignoreIfLoading true a dialog already on screen is kept; otherwise any old dialog is
     * dismissed and a new non-cancelable one replaces it.
     */
    private fun showLoadingDialog(activity: Activity, ignoreIfLoading:Boolean) {
        if(ignoreIfLoading && alertDialog!=null && alertDialog!!.isShowing){
            return
        }
        dismissLoadingDialog()
        alertDialog = AlertDialog.Builder(activity).create()
        try {
            // ColorDrawable() has no color, so the window background is transparent and only the
            // loading_alert layout shows.
            alertDialog!!.window?.setBackgroundDrawable(ColorDrawable())
            alertDialog!!.setCancelable(false)
            alertDialog!!.show()
            // The content view is set after show(), because an AlertDialog installs its own layout
            // when first shown and would replace an earlier one.
            alertDialog!!.setContentView(R.layout.loading_alert)
            alertDialog!!.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLoadingDialog(activity: Activity) {
        showLoadingDialog(activity, false)
    }

    /**
     * Works when no dialog exists; the reference is cleared even if dismiss() throws, so the next
     * show builds a fresh dialog.
     */
    internal fun dismissLoadingDialog() {
        if (alertDialog != null) {
            try {
                alertDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        alertDialog = null
    }

    /**
     * Returns true when load() must stop: a capped exposure reports through errorCall, and the
     * debug skip reports a completed video without showing anything.
     */
    private fun limitLoad(): Boolean {
        if (!MixAdManager.isCanExposure()) {
            MLog.e("曝光限制了")
            MStatNew.hitAdLoadStep("曝光限制了 isCanExposure:${MixAdManager.isCanExposure()}")
            errorCall?.back("曝光限制")
            return true
        }

        /** 测试使用 */
        if (BaseApp.isDebug() && MStore.getBoolean("key_debug_ad_skip", false)) {
            var skipECPM: Int = MStore.getInt("key_debug_ad_skip_ecpm", 100)
            // A stored ecpm of -1 picks a random value from 0 to 99 instead; with nothing stored
            // the value is 100.
            if (skipECPM == -1) {
                skipECPM = Random.nextInt(100)
            }
            // Reported with ad id 0 and an empty hid, and lastCompleteMills is not updated, so no
            // cooldown follows a debug skip.
            this.iRewardVideo?.videoComplete(skipECPM, 0, MixAdManager.getSdkVersion(), "")
            return true
        }
        return false
    }

    fun load(): G1710AdVideoWithInsert {
        MStatNew.hitAdLoadStep("AdVideo load")
        if (limitLoad()) {
            return this
        } else {
            // Cooldown: with scanVideoLimit 30 and 12,000 ms since the last completion, 12,000 <=
            // 30,000, so the load is refused and the toast shows 30 - 12 = 18 seconds.
            val currentTime = System.currentTimeMillis() - lastCompleteMills
            val scanVideoLimit = AppCache.Group.data.scanVideoLimit
            if (lastCompleteMills != 0L && currentTime <= scanVideoLimit * 1000) {
                val waiting = scanVideoLimit - currentTime / 1000
                MToast.show("不能频繁观看视频，请于${waiting}秒后重试")
                MStatNew.hitAdLoadStep("不能频繁观看视频，请于 ${waiting}秒后重试")
                // The refusal goes to timeIllegalCall, the same callback the load timeout uses;
                // errorCall is not called.
                timeIllegalCall?.back()
                return this
            } else {
                MStatNew.hitAdLoadStatistics(1, 11, "G1710AdVideo SdkAdLoader.loadVideo")
                AdSession("cocosLoadVideo").codeMsg(10000, "G1710AdVideo loadVideo").dumpAndReportLog()
            }
            return doLoad(false, false)
        }
    }


    /**
     * isRetry only changes the stats text and the video callback's log path;
     * delayShowLoadingDialog becomes ignoreIfLoading, so a retry keeps the dialog already shown.
     */
    private fun doLoad(isRetry: Boolean, delayShowLoadingDialog:Boolean): G1710AdVideoWithInsert {
        activity?.let {
            showLoadingDialog(it, delayShowLoadingDialog)
        }
        MStatNew.hitAdLoadStep("G1710AdVideo SdkAdLoader.loadVideo, isRetry=$isRetry")
        MStatNew.hitAdLoadStatistics(1, 1, "G1710AdVideo SdkAdLoader.loadVideo, isRetry=$isRetry")
        // Both requests go out in one call, each with its own config and callback, and either
        // callback ends the wait.
        MixAdLoader.getInstance().loadVideoWithInsertAd(genInsertConfig(), genInsertCallBack(), genVideoConfig(), genVideoCallBack(isRetry))
        // Timeout in seconds from adTimeout; a retry posts the same runnable again, and
        // removeCallbacks(runnable) in the callbacks clears every pending copy of it.
        handler.postDelayed(runnable, AppCache.Group.data.adTimeout * 1000L)
        return this
    }

    /**
     * Main-looper handler, so the timeout and the 700 ms retry both run on the UI thread that owns
     * the dialog.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Does nothing once any callback has set hasLoadFinished; otherwise hides the dialog and
     * notifies timeIllegalCall.
     */
    private val runnable = Runnable {
        //如果广告还未加载完成
        if (!hasLoadFinished) {
            timeout = true
            dismissLoadingDialog()
            timeIllegalCall?.back()
        }
    }

    /**
     * Counts reloads for invalid video entities in this instance; reset to 0 when the retries run
     * out or a null or valid result arrives.
     */
    private var gdtRetryCount: Int = 0
    /**
     * Handles a video result: invalid entities are dropped from the cache and reloaded, null
     * reports an error, and a valid result of renderType 1 is shown with reward tracking.
     */
    internal fun handleAdLoad(adSession: AdSession, cAdData: CAdVideoData<*>?) {
        if (cAdData != null && !cAdData.isAdEntityValid) {
            // Allows up to retryCount() reloads: with a count of 2, the first two invalid results
            // retry and the third resets the counter and reports errorCall.
            if (gdtRetryCount < MixAdManager.retryCount()) {
                gdtRetryCount++
                adSession.pathAppend("handleAdLoad(isAdEntityValid=false)").codeMsg(3003, "无效的广告,重试第$gdtRetryCount 次").dumpAndReportLog()
                MStatNew.hitAdLoadStep("handleAdLoad 无效的广告 重试第$gdtRetryCount 次")
                MixAdCacheManager.getInstance().removeInvalidData(cAdData)
                // Reloads after 700 ms with the flag cleared so the new timeout can fire, keeping
                // the loading dialog already on screen.
                handler.postDelayed({
                    hasLoadFinished = false
                    doLoad(true, true)
                }, 700)
            } else {
                gdtRetryCount = 0
                dismissLoadingDialog()
                adSession.pathAppend("handleAdLoad(isAdEntityValid=false)").codeMsg(3004, "errorCall.back,无效的广告,重试结束").dumpAndReportLog()
                MLog.d("handleAdLoad 无效的广告 手动移除后 重试结束")
                errorCall?.back("cAdData invalid")
            }
        } else {
            gdtRetryCount = 0
            MStatNew.hitAdLoadStep("loadVideo handleAdLoad ${cAdData == null} ${cAdData?.renderType} | ${cAdData?.adType} | ${cAdData?.config?.originalEcpm} |${cAdData?.config?.coef}|${cAdData?.config?.coefEcpm}| ${cAdData?.adEntity}")
            /**广告加载失败/加载完成dismiss loading view */
            dismissLoadingDialog()
            if (cAdData == null) {
                adSession.pathAppend("handleAdLoad(cAdData==null)").codeMsg(3005, "errorCall.back,cAdData==null").dumpAndReportLog()
                errorCall?.back("cAdData==null")
            } else {
                // Cleared before the new ad can show, so a reward from an earlier video does not
                // carry over to this one's close.
                onVideoReward = false
                successCall?.back(cAdData)
                // successCall has already been called here; renderType 2 then also reports
                // errorCall, and any other value is only logged with no further callback.
                if (cAdData.renderType == 1) {
                    val act = activity
                    adSession.pathAppend("G1710AdVideo:startShow, mActivity=$act, valid=${cAdData.isAdEntityValid}").codeMsg(3100, "AdRenderType.NATIVE=true").dumpAndReportLog()
                    MStatNew.hitAdLoadStatistics(1, 3)
                    // Of these events, the exposure, close, reward and download ones reach callers
                    // or the JS bridge; the rest only log.
                    cAdData.setRewardAdListener(object : RewardVideoAdListener {
                        override fun onAdShow() {
                            val posId: String = cAdData.config.posId
                            MStatNew.hitAdLoadStatistics(1, 4, "激励视频曝光", posId, cAdData.adType.toString())
                            adSession.pathAppend("onAdShow").codeMsg(3101, "onAdShow").dumpAndReportLog()
                            exposureCall?.back(true)
                        }

                        override fun onAdShowV2(reason: String, hitId: String, isReward: Boolean) {
                            val posId: String = cAdData.config.posId
                            MStatNew.hitAdLoadStatistics(1, 4, "激励视频曝光", posId, cAdData.adType.toString())
                            adSession.pathAppend("onAdShowV2").codeMsg(3102, "onAdShowV2").dumpAndReportLog()
                            exposureCall?.back(true)
                        }

                        override fun onAdClick(ad: AdInfoEntity?) {
                            MStatNew.hitAdLoadStep("onAdClick")
                        }

                        override fun onAdClose() {
                            MStatNew.hitAdLoadStep("onAdClose $onVideoReward")
                            // A close after onReward counts as completed: videoComplete gets
                            // coefEcpm as Int, the ad id, SDK version and hid (empty if null), and
                            // the cooldown clock restarts.
                            if (onVideoReward) {
                                iRewardVideo?.videoComplete(cAdData.config.coefEcpm.toInt(), cAdData.config.adid, MixAdManager.getSdkVersion(), cAdData.config.hid ?: "")
                                lastCompleteMills = System.currentTimeMillis()
                            } else {
                                // Closed without a reward: skipCall gets the ecpm, hit() records
                                // the ad, and the cooldown is not restarted.
                                skipCall?.back(cAdData.config.coefEcpm.toInt())
                                hit(cAdData)
                            }
                        }

                        override fun onVideoComplete() {
                            MStatNew.hitAdLoadStep("onVideoComplete")
                        }

                        override fun onSkipped() {
                            MStatNew.hitAdLoadStep("onSkipped")
                        }

                        override fun onDownloadStart() {
                            MStatNew.hitAdLoadStep("onDownloadStart")
                        }

                        override fun onDownloadFinished() {
                            MStatNew.hitAdLoadStep("onDownloadFinished")
                        }

                        override fun onDownloadNotInstall(apkEntity: ApkEntity?) {
                            MStatNew.hitAdLoadStep("onDownloadNotInstall")
                            // A null apkEntity is not forwarded to the JS bridge.
                            apkEntity?.let { JsApkUtils.notifyApkEntity("ad#notify_download_not_install", it) }
                        }

                        override fun onInstalled(apkEntity: ApkEntity) {
                            MStatNew.hitAdLoadStep("onInstalled")
                            apkEntity.let {
                                JsApkUtils.notifyOpenApp(it)
                            }
                        }

                        override fun onDownLoading(progress: Long, max: Long) {
                            MStatNew.hitAdLoadStep("onDownLoading")
                        }

                        override fun onReward(adInfo: AdInfoEntity?) {
                            MStatNew.hitAdLoadStep("onReward")
                            onVideoReward = true
                        }
                    })
                    // The listener is attached before showAd so no event of this showing is
                    // missed.
                    cAdData.showAd(activity)
                } else if (cAdData.renderType == 2) {
                    adSession.pathAppend("G1710AdVideo(onAdLoad)").codeMsg(3002, "AdRenderType.NATIVE=false").dumpAndReportLog()
                    /**暂不支持js回调*/
                    MStatNew.hitAdLoadStep("error")
                    errorCall?.back("error")
                } else {
                    adSession.pathAppend("G1710AdVideo(onAdLoad)").codeMsg(3002, "AdRenderType.NATIVE=false").dumpAndReportLog()
                }
            }
        }
    }

    /**广告已经成功展示的统计信息*/
    fun hit(ad: CAdVideoData<*>) {
        // Passes the ad's type and config to MixAdManager.hit; called here only for videos closed
        // without a reward.
        MixAdManager.hit(ad.adType, ad.config)
    }

    /**
     * Receives the loaded ad, video or interstitial, before it is shown.
     */
    fun successCall(successCall: DCall<ICAdData<*>>): G1710AdVideoWithInsert {
        this.successCall = successCall
        return this
    }

    fun setSkipCall(skipCall: DCall<Int>): G1710AdVideoWithInsert {
        this.skipCall = skipCall
        return this
    }

    fun setExposureCall(exposureCall: DCall<Boolean>): G1710AdVideoWithInsert {
        this.exposureCall = exposureCall
        return this
    }


    fun errorCall(errorCall: DCall<String>): G1710AdVideoWithInsert {
        this.errorCall = errorCall
        return this
    }

    /**
     * Called both when the cooldown refuses a load and when the load times out.
     */
    fun setTimeIllegalCall(timeIllegalCall: Call): G1710AdVideoWithInsert {
        this.timeIllegalCall = timeIllegalCall
        return this
    }


    /**
     * The video request carries no size; the interstitial request also sends insertWidth and
     * insertHeight.
     */
    private fun genVideoConfig(): BaseAdRequestConfig {
        return BaseAdRequestConfig.Builder()
                .setRequestPosId(mPosId)
                .setGoldPostion(false)
                .setAdPage(mPage)
                .setPosition(mAdPosition)
                .build()
    }

    /**
     * On load, cancels the timeout and passes the result, possibly null, to handleAdLoad with the
     * ad's own session or a new one.
     */
    private fun genVideoCallBack(isRetry:Boolean): AdCallBack<CAdVideoData<*>> {
        return object : AdCallBack<CAdVideoData<*>> {
            override fun onAdLoad(cAdData: CAdVideoData<*>?) {
                //融合平台加载激励/插屏计数
                val posId: String? = cAdData?.config?.posId
                MStatNew.hitAdLoadStatistics(1, 2, "激励视频加载成功", posId.toString(), cAdData?.adType.toString())
                val session = cAdData?.adSession ?: AdSession("cocosLoadVideo")
                val renderType = cAdData?.renderType
                val adType = cAdData?.adType
                session.pathAppend("G1710AdVideo(onAdLoad):renderType=${renderType},adType=${adType},isRetry=$isRetry")
                hasLoadFinished = true
                handler.removeCallbacks(runnable)
                handleAdLoad(session, cAdData)
            }

            /**
             * A failure ends the wait and goes straight to errorCall, without the retry used for
             * invalid entities.
             */
            override fun onAdFail(msg: String) {
                MStatNew.hitAdLoadStatistics(1, 5)
                hasLoadFinished = true
                handler.removeCallbacks(runnable)
                dismissLoadingDialog()
                errorCall?.back(msg)
            }
        }
    }

    private fun genInsertConfig(): BaseAdRequestConfig {
        return BaseAdRequestConfig.Builder()
            .setRequestPosId(insertPosId)
            .setGoldPostion(false)
            .setAdPage(mPage)
            .setAdWidth(insertWidth)
            .setAdHeight(insertHeight)
            .setPosition(mAdPosition)
            .build()
    }

    private fun genInsertCallBack(): AdCallBack<CAdData<*>> {
        return object : AdCallBack<CAdData<*>> {
            /**
             * On load, ends the wait and makes this ad the one interstitial tracked across all
             * instances.
             */
            override fun onAdLoad(cAdData: CAdData<*>) {

                val posId: String = cAdData.config.posId
                MStatNew.hitAdLoadStatistics(2, 2, "插屏加载成功", posId, cAdData.adType.toString())
                hasLoadFinished = true
                handler.removeCallbacks(runnable)

                if (InsertHolderG1710.insertIsShowing) {
                    DLog.d("adSdkDemo G5AdVideoWithInsert: 插屏广告正在显示，需要关闭之前的广告")
                }
                // An earlier interstitial still referenced is force-closed before this one is
                // recorded; if it was already collected the weak reference yields null and nothing
                // is closed.
                InsertHolderG1710.mInsertCAdData?.get()?.closeForce()
                InsertHolderG1710.insertIsShowing = true
                cAdData.setAsRewardVideoAd(true)
                InsertHolderG1710.mInsertCAdData = WeakReference(cAdData)
                /**开始渲染广告*/
                MStatNew.hitAdLoadStatistics(2, 3)
                // Notification and rendering run on the activity's UI thread and are skipped while
                // activity is null.
                activity?.runOnUiThread {
                    successCall?.back(cAdData)
                    showInsertAd(cAdData)
                }
            }

            /**
             * Same handling as a video failure, so a failure of either ad reaches errorCall.
             */
            override fun onAdFail(msg: String) {
                MStatNew.hitAdLoadStatistics(2, 5, msg)
                hasLoadFinished = true
                handler.removeCallbacks(runnable)
                dismissLoadingDialog()
                errorCall?.back(msg)
            }
        }
    }


    /**
     * Hides the loading dialog, wires the events so that closing reports completion, then renders
     * the interstitial on the activity.
     */
    private fun showInsertAd(cAdData: CAdData<*>) {
        MStatNew.hitAdLoadStep("loadInsertAd onAdShow start")
        dismissLoadingDialog()
        cAdData.setAdEventListener(object : AdEventListener {

            // Exposure marks the interstitial as showing and notifies exposureCall;
            // insertShouldReward is cleared here and set again only by a click.
            override fun onAdShow() {
                val posId: String = cAdData.config.posId
                MStatNew.hitAdLoadStatistics(2, 4, "插屏曝光", posId, cAdData.adType.toString())
                InsertHolderG1710.insertIsShowing = true
                exposureCall?.back(true)
                insertShouldReward = false
            }

            override fun onAdClick(view: View?) {
                MStatNew.hitAdLoadStep("onAdClick")
                //广告点击
                insertShouldReward = true
            }

            override fun onAdSkip() {
                MStatNew.hitAdLoadStep("onAdSkip")
            }

            override fun timeOver() {
                MStatNew.hitAdLoadStep("timeOver")
            }

            override fun onRenderFail() {
                MStatNew.hitAdLoadStep("onRenderFail")
            }

            // Unlike the video path, closing the interstitial always reports videoComplete and
            // restarts the cooldown, whether or not it was clicked.
            override fun onAdClose() {
                //广告关闭
                MStatNew.hitAdLoadStep("onAdClose")
                InsertHolderG1710.insertIsShowing = false
                iRewardVideo?.videoComplete(cAdData.config.coefEcpm.toInt(), cAdData.config.adid, MixAdManager.getSdkVersion(), cAdData.config.hid ?: "")
                lastCompleteMills = System.currentTimeMillis()
            }
        })
        // Dislike choices are accepted and ignored.
        cAdData.setDislikeListener(object : DislikeListener {
            override fun onSelected(position: Int, value: String) {
            }

            override fun onCancel() {
            }
        })
        cAdData.renderScreen(activity)
    }


    /**
     * Process-wide state for all instances: the interstitial currently tracked and whether one is
     * showing. The reference is weak so it does not keep a closed ad alive, and both fields are
     * volatile so a write on one thread is seen on others.
     */
    object InsertHolderG1710 {
        @Volatile
        var mInsertCAdData: WeakReference<CAdData<*>>? = null 
        @Volatile
        var insertIsShowing: Boolean = false
    }
    

    /**
     * Set by an interstitial click and cleared on its exposure.
     */
    @Volatile
    private var insertShouldReward: Boolean = false
}
