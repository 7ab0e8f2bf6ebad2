/*
 * Requests a rewarded video ad and an insert ad together, shows whichever loads, and reports the
 * outcome to the caller. A caller builds an instance with with(), can attach success, error and
 * exposure callbacks with the fluent setters, and then calls load(). load() checks in order the
 * daily limit, an in-flight request, SDK readiness, a debug skip and a 3-second cooldown, and only
 * then lets doLoad pass both configs and both callbacks to MixAdLoader. The video callback shows
 * renderType 1 ads and reports completion on close only after onReward; the insert callback
 * force-closes the previous insert, records the new one in InsertHolder and renders it into
 * mViewGroup. The companion fields onVideo, lastRequestMills and lastCompleteMills are shared by
 * every instance and gate later load() calls.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CheckResult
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
import com.meltezo.base.sdk.ad.delegate.IAdDelegate
import com.meltezo.base.sdk.ad.model.AdInfoEntity
import com.meltezo.base.sdk.ad.model.ApkEntity
import com.meltezo.base.sdk.log.AdSession
import com.meltezo.base.sdk.log.DLog
import com.velvidex.b.base.R
import com.velvidex.b.base.ad.MixAdManager
import com.velvidex.b.base.ad.interfaces.IRewardVideoWithInsert
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.b.base.tool.JsApkUtils
import com.velvidex.b.base.tool.SpanUtils
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.MScreen
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.random.Random

/**
 * Holds the state of one load request; with() fills the fields, and the fluent setters may replace
 * the callbacks before load() runs.
 */
class G5AdVideoWithInsert {
    /**
     * Invoked on the UI thread with either the loaded video data or the loaded insert data,
     * whichever callback fires.
     */
    private var successCall: DCall<ICAdData<*>>? = null
    internal var errorCall: DCall<String>? = null
    internal var exposureCall: DCall<Boolean>? = null
    private var timeIllegalCall: Call? = null
    /**
     * mPosId is the video request id, mPosIdInsert the insert request id, and mAdPosition is sent
     * as the position in both configs.
     */
    private var mPosId = 0
    private var mAdPosition = 0
    private var mPosIdInsert = 0
    private var mActivity: Activity? = null
    /**
     * When non-null, every entry is drawn as a coloured span in a custom toast once the video
     * loads.
     */
    private var mToast: TipList? = null
    internal var iRewardVideo: IRewardVideoWithInsert? = null
    private var mPage: String? = null
    /**
     * with() sets these to 350 and 650, and only the insert config sends them.
     */
    private var mWidth = 0
    private var mHeight = 0
    @Volatile
    internal var shouldReward = false
    /**
     * Container for the insert ad, taken from NativeCallJs.G5.getFrameLayout() in with(); renderAd
     * does nothing when it is null.
     */
    private var mViewGroup: ViewGroup? = null

    /**
     * 毫秒
     */
    private var startTimeStamp: Long = 0

    /**
     * 调用[load]开始广告:
     * [onVideo] 如果当前没有 标记[onVideo]:
     * 尝试加载广告
     * 否则:
     * 判定是否已经超过了最大广告时间,超过即认为是错误:
     * 继续;
     * 否则:
     * 返回:本次广告加载失败
     */
    @CheckResult
    fun load(): G5AdVideoWithInsert? {
        // The daily limit is checked before the in-flight flag, so a stale onVideo is not cleared
        // while the limit blocks.
        if (!MixAdManager.isCanExposure()) {
            MToast.show("今日观看视频数已达上限，请明日再来~")
            return this
        }
        // A request counts as stuck once timeOut has passed. With timeOut 30000, a request made
        // 12000 ms ago is rejected, but one made 31000 ms ago clears onVideo and loading goes on.
        if (onVideo) {
            if (System.currentTimeMillis() - lastRequestMills < timeOut) {
                MToast.show("广告加载中请稍后再试~")
                return this
            } else {
                //广告播放或加载已经超时
                onVideo = false
            }
        }


        // Only a debug toast is shown here; onVideo stays unchanged.
        if (!MixAdManager.adSdkIsValid_2()) {
            MToast.showDebug("初始化未完成")
            return this
        }

        // Debug skip reports a completed video without loading anything. The ecpm comes from the
        // store (default 100), and a stored -1 means a random 0..99. onVideo is not set.
        if (BaseApp.isDebug() && MStore.getBoolean("key_debug_ad_skip", false)) {
            var ecpm = MStore.getInt("key_debug_ad_skip_ecpm", 100)
            if (ecpm == -1) {
                ecpm = Random.nextInt(100)
            }
            iRewardVideo?.videoComplete(false, ecpm, 0, MixAdManager.getSdkVersion(), "")
            return this
        }
        // lastCompleteMills is 0 until some close records a completion, so the first load skips
        // the cooldown.
        val curTime = System.currentTimeMillis()
        val intervalTime = curTime - lastCompleteMills

        // Cooldown of up to 3000 ms inclusive. With intervalTime 1200, 1200/1000 = 1 and the toast
        // says 2 seconds; at 2999 it says 1, and at exactly 3000 it still blocks and says 0.
        return if (lastCompleteMills != 0L && intervalTime <= 3000L) {
            var mMsg = "不能频繁观看视频，请于${3 - (intervalTime / 1000L)}秒后重试"
            MToast.show(mMsg)
            // Both the error callback and timeIllegalCall are notified of the rejected attempt.
            errorCall?.back("频繁观看视频")
            timeIllegalCall?.back()
            this
        } else {
            MStatNew.hitAdLoadStatistics(1, 11, "G5 AdVideo")
            AdSession("cocosLoadVideo")
                    .codeMsg(10000, "G5AdVideo loadVideo")
                    .dumpAndReportLog()
            doLoad()
        }
    }

    /**
     * Returns before any flag is set, so with no activity onVideo stays false and a later load is
     * not blocked.
     */
    private fun doLoad(): G5AdVideoWithInsert? {
        if (mActivity == null) {
            return null
        }
        // onVideo and both timestamps are set before the SDK call, so a callback that fires at
        // once sees them already set.
        onVideo = true
        //标记开始加载的时间戳
        startTimeStamp = System.currentTimeMillis()
        lastRequestMills = startTimeStamp
        MStatNew.hitAdLoadStatistics(1, 1, "AdVideo")


        // One call sends both requests, and each callback object captures this instance.
        MixAdLoader.getInstance()
                .loadVideoWithInsertAd(
                        genInsertConfig(),
                        genInsertCallBack(),
                        genVideoConfig(),
                        genVideoCallBack())

        return this
    }

    /**
     * The video request carries no size or parent view, only ids, page and position.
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
     * The insert request also carries the 350x650 size and the container that will host it.
     */
    private fun genInsertConfig(): BaseAdRequestConfig {
        return BaseAdRequestConfig.Builder()
                .setRequestPosId(mPosIdInsert)
                .setGoldPostion(false)
                .setAdPage(mPage)
                .setAdWidth(mWidth)
                .setAdHeight(mHeight)
                .setPosition(mAdPosition)
                .setParentView(mViewGroup)
                .build()
    }

    private fun genVideoCallBack(): AdCallBack<CAdVideoData<*>> {
        return object : AdCallBack<CAdVideoData<*>> {
            override fun onAdLoad(cAdData: CAdVideoData<*>) {
                MStatNew.hitAdLoadStatistics(1, 2, "激励视频加载成功",
                        cAdData.config.posId, cAdData.adType.toString())
                // Uses the session attached to the ad when there is one; otherwise a new one with
                // the same name.
                val session = cAdData.adSession ?: AdSession("cocosLoadVideo")
                session.pathAppend("G5AdVideo(onAdLoad):renderType=${cAdData.renderType},adType=${cAdData.adType}")
                // 如果加载超时需要 中断
                if (System.currentTimeMillis() - startTimeStamp > timeOut) {
                    session.pathAppend("G5AdVideo(onAdLoad):加载超时")
                            .codeMsg(3001, "加载超时")
                            .dumpAndReportLog()
                    errorCall?.back("加载超时")
                    MLog.e(TAG, "onAdLoad: 加载超时")
                    onVideo = false
                    return
                }
                // The runnable checks successCall again because the field can change before the UI
                // thread runs it.
                if (successCall != null && mActivity != null) {
                    mActivity!!.runOnUiThread { if (successCall != null) successCall!!.back(cAdData) }
                }
                // If the layout root is not a TextView, the safe cast gives null and no toast is
                // shown. Each tip with newline set is preceded by "\n", and Color.parseColor
                // throws IllegalArgumentException for an unparseable colour string.
                if (mToast != null) {
                    val inflater = LayoutInflater.from(mActivity)
                    val mToastView = inflater.inflate(R.layout.custom_toast_view, null) as? TextView
                    if (mToastView != null) {
                        val spanUtils = SpanUtils.with(mToastView)
                        for (tips in mToast!!) {
                            if (tips.newline) {
                                spanUtils.append("\n")
                            }
                            spanUtils.append(tips.content).setForegroundColor(Color.parseColor(tips.color))
                        }
                        spanUtils.create()
                        MToast.showView(mToastView)
                    }
                }
                // 1 = 原生渲染
                if (cAdData.renderType == 1) {
                    val activity = mActivity
                    val adEntityValid = cAdData.isAdEntityValid
                    session.pathAppend("G5AdVideo(onAdLoad):startShow, mActivity=$activity, valid=$adEntityValid")
                            .codeMsg(3100, "AdRenderType.NATIVE=true")
                            .dumpAndReportLog()
                    MStatNew.hitAdLoadStatistics(1, 3)
                    cAdData.setRewardAdListener(object : RewardVideoAdListener {
                        /**
                         * 使用[onAdShowV2]
                         */
                        @Deprecated("Deprecated in Java")
                        override fun onAdShow() {
                            session.pathAppend("onAdShow").codeMsg(3101, "onAdShow").dumpAndReportLog()
                            exposureCall?.back(true)
                            MStatNew.hitAdLoadStatistics(1, 4, "激励视频曝光",
                                    cAdData.config.posId, cAdData.adType.toString())
                            shouldReward = false
                        }

                        override fun onAdShowV2(reason: String, hitId: String, isReward: Boolean) {
                            session.pathAppend("onAdShowV2").codeMsg(3102, "onAdShowV2").dumpAndReportLog()
                            exposureCall?.back(true)
                            MStatNew.hitAdLoadStatistics(1, 4, "激励视频曝光",
                                    cAdData.config.posId, cAdData.adType.toString())
                            shouldReward = false
                        }

                        override fun onAdClick(adInfo: AdInfoEntity) {}
                        override fun onAdClose() {
                            // When DoubleClick.doubleClick(3000L) reports a repeat, this close is
                            // ignored entirely, including the reset of onVideo.
                            if (DoubleClick.doubleClick(3000L)) {
                                //双击无效点击
                                return
                            }
                            MLog.d(TAG, "==onAdClose")
                            onVideo = false
                            //关闭广告
                            if (iRewardVideo != null && shouldReward) {
                                iRewardVideo?.videoComplete(
                                        false, cAdData.config.coefEcpm.toInt(), cAdData.config.adid,
                                        MixAdManager.getSdkVersion(), cAdData.config.hid, cAdData.adType)
                                lastCompleteMills = System.currentTimeMillis()
                            } else if (!shouldReward) {
                                errorCall?.back("未完成播放")
                                MToast.cancelView()
                                hit(cAdData)
                            }
                        }

                        override fun onVideoComplete() {
                            MLog.d(TAG, "==onVideoComplete " + "autoCloseAd:" + AppCache.Group.data.autoCloseAd)
                            //视频播放完成后，按配置自动关闭广告
                            if (AppCache.Group.data.autoCloseAd) {
                                val topActivity: Activity? = BaseApp.topActivity
                                when {
                                    topActivity == null -> {}
                                    topActivity::class.simpleName == "AppActivity" -> {}
                                    else -> {
                                        onAdClose()
                                        topActivity.finish()
                                    }
                                }
                            }
                        }

                        override fun onSkipped() {
                            MLog.d(TAG, "==onSkipped")
                        }

                        // Only marks the reward; completion is reported later in onAdClose.
                        override fun onReward(adInfo: AdInfoEntity) {
                            MLog.d(TAG, "==onReward")
                            shouldReward = true
                        }

                        override fun onDownloadStart() {
                            MLog.d(TAG, "==onDownloadStart")
                        }

                        override fun onDownloadFinished() {
                            MLog.d(TAG, "==onDownloadFinished")
                        }

                        override fun onDownloadNotInstall(apkEntity: ApkEntity?) {
                            MLog.d(TAG, "onDownloadNotInstall $apkEntity")
                            // Not-installed downloads are forwarded only with a non-null entity,
                            // while onInstalled forwards the entity even when it is null.
                            if (apkEntity != null) {
                                JsApkUtils.notifyApkEntity("ad#notify_download_not_install", apkEntity)
                            }
                        }

                        override fun onInstalled(apkEntity: ApkEntity?) {
                            MLog.d(TAG, "==onInstalled $apkEntity")
                            JsApkUtils.notifyOpenApp(apkEntity)
                        }

                        override fun onDownLoading(downloaded: Long, total: Long) {
                            MLog.d(TAG, "==onDownLoading")
                        }
                    })
                    cAdData.showAd(mActivity)
                } else {
                    session.pathAppend("G5AdVideo(onAdLoad)")
                            .codeMsg(3002, "AdRenderType.NATIVE=false")
                            .dumpAndReportLog()
                }
            }

            /**
             * The error is posted to the UI thread only when both errorCall and mActivity exist,
             * but onVideo is cleared in every case.
             */
            override fun onAdFail(error: String) {
                MStatNew.hitAdLoadStatistics(1, 5, error)
                if (errorCall != null) mActivity?.runOnUiThread { errorCall?.back(error) }
                onVideo = false
            }
        }
    }

    private fun genInsertCallBack(): AdCallBack<CAdData<*>> {
        return object : AdCallBack<CAdData<*>> {
            override fun onAdLoad(cAdData: CAdData<*>) {
                DLog.d("adSdkDemo G5AdVideoWithInsert: 插屏广告加载成功,insertIsShowing=${InsertHolder.insertIsShowing},old=${InsertHolder.mInsertCAdData?.get()}, new=$cAdData")
                if (InsertHolder.insertIsShowing) {
                    DLog.d("adSdkDemo G5AdVideoWithInsert: 插屏广告正在显示，需要关闭之前的广告")
                }

                AdSession("cocosLoadVideo")
                        .codeMsg(3501, "插屏广告加载成功")
                        .pathAppend("onAdLoad: insertIsShowing=${InsertHolder.insertIsShowing}, old=${InsertHolder.mInsertCAdData?.get()}, new=$cAdData")
                        .dumpAndReportLog()

                // 1. 关闭上一次显示的广告
                InsertHolder.mInsertCAdData?.get()?.closeForce()
                InsertHolder.insertIsShowing = true

                MStatNew.hitAdLoadStatistics(2, 2, "插屏加载成功",
                        cAdData.config.posId, cAdData.adType.toString())
                cAdData.setAsRewardVideoAd(true)
                // Stored weakly, so InsertHolder alone does not keep the ad alive.
                InsertHolder.mInsertCAdData = WeakReference(cAdData)
                // 2. 显示当前的广告
                if (mActivity != null) {
                    // successCall and renderAd run together on the UI thread; without an activity
                    // neither runs, though InsertHolder has already been updated.
                    mActivity!!.runOnUiThread {
                        successCall?.back(cAdData)
                        // 流程二: 加载插屏广告成功以后,渲染上去
                        renderAd(cAdData)
                    }
                }
            }

            override fun onAdFail(fail: String) {
                AdSession("cocosLoadVideo")
                        .codeMsg(3502, "插屏广告加载失败")
                        .pathAppend("onAdFail: fail=$fail")
                        .dumpAndReportLog()

                MStatNew.hitAdLoadStatistics(2, 5, fail)
                // An insert failure clears the shared onVideo flag whatever state the video
                // request is in.
                onVideo = false
                if (mActivity != null) {
                    mActivity!!.runOnUiThread { errorCall?.back(fail) }
                }
            }
        }
    }

    /**
     * Called from the video onAdClose when no reward was earned.
     */
    fun hit(ad: CAdVideoData<*>) {
        MixAdManager.hit(ad.adType, ad.config)
    }

    /**
     * The setters replace the callback and return this; passing null removes it.
     */
    fun successCall(successCall: DCall<ICAdData<*>>?): G5AdVideoWithInsert {
        this.successCall = successCall
        return this
    }

    fun errorCall(errorCall: DCall<String>?): G5AdVideoWithInsert {
        this.errorCall = errorCall
        return this
    }

    fun exposureCall(exposureCall: DCall<Boolean>?): G5AdVideoWithInsert {
        this.exposureCall = exposureCall
        return this
    }

    /**
     * A process-wide singleton shared by every instance, so a new insert from any instance can
     * close the one shown by another.
     */
    object InsertHolder {
        @Volatile
        var insertIsShowing: Boolean = false

        /**
         * 上一次显示的广告
         */
        @Volatile
        var mInsertCAdData: WeakReference<CAdData<*>>? = null

        /**
         * 当前显示的广告操作回调
         */
        @Volatile
        var adDelegate: WeakReference<IAdDelegate?>? = null
    }

    /**
     * Calls onDestroy on the render delegate and then destroy on the insert ad, each only while
     * its weak referent still exists; the insert close button calls this.
     */
    fun destroy() {
        InsertHolder.adDelegate?.get()?.onDestroy()
        InsertHolder.mInsertCAdData?.get()?.destroy()
    }

    private fun renderAd(cAdData: CAdData<*>) {
        val session = AdSession("cocosLoadVideo")
        // 如果渲染容器为空，则不处理
        if (mViewGroup == null) {
            session.codeMsg(3511, "renderAd fail")
                    .pathAppend("mViewGroup is null")
                    .dumpAndReportLog()
            return
        }

        session.codeMsg(3510, "renderAd")
                .pathAppend("renderAd: renderType=${cAdData.renderType}, adType=${cAdData.adType}")
                .dumpAndReportLog()

        // clickViews holds the container found by id, which may be null if the view is missing,
        // and the same list is passed as both click-view arguments to registerClickView.
        val clickViews: MutableList<View?> = ArrayList()
        val adContainer: View? = mViewGroup?.findViewById(com.meltezo.base.sdk.R.id.unique_ad_container)
        val closeButton: View? = mViewGroup?.findViewById(com.meltezo.base.sdk.R.id.unique_iv_close)
        closeButton?.setOnClickListener { destroy() }
        clickViews.add(adContainer)
        cAdData.setAdEventListener(object : AdEventListener {
            override fun onAdShow() {
                session.codeMsg(3520, "插屏广告曝光")
                        .pathAppend("onAdShow: ad=$cAdData")
                        .dumpAndReportLog()

                MLog.d("adSdkDemo", "adSdkDemo **** event: 广告曝光" + System.currentTimeMillis() + ",ad = " + cAdData.hashCode())
                // An insert exposure also clears shouldReward, which the video close path reads.
                exposureCall?.back(true)
                shouldReward = false
                //曝光上报
                MStatNew.hitAdLoadStatistics(2, 4, "插屏曝光",
                        cAdData.config.posId, cAdData.adType.toString())
            }

            override fun onAdClick(view: View?) {
                session.codeMsg(3521, "插屏广告点击")
                        .pathAppend("onAdClick: ad=$cAdData")
                        .dumpAndReportLog()

                MLog.d("adSdkDemo", "adSdkDemo **** event: 广告点击")
                // A click sets shouldReward, but the insert onAdClose below reports completion
                // without checking it.
                shouldReward = true
            }

            override fun onAdSkip() {
                session.codeMsg(3522, "插屏广告跳过")
                        .pathAppend("onAdSkip: ad=$cAdData")
                        .dumpAndReportLog()

                MLog.d("adSdkDemo", "adSdkDemo **** event: 广告跳过")
            }

            override fun timeOver() {
                session.codeMsg(3523, "插屏广告timeOver")
                        .pathAppend("timeOver: ad=$cAdData")
                        .dumpAndReportLog()
            }

            // The insert close always starts the 3-second cooldown by setting lastCompleteMills,
            // even when no iRewardVideo is set, and reports completion with true as its first
            // argument.
            override fun onAdClose() {
                session.codeMsg(3524, "插屏广告关闭")
                        .pathAppend("onAdClose: ad=$cAdData")
                        .dumpAndReportLog()

                MLog.d(TAG, "==onAdClose: " + (InsertHolder.mInsertCAdData?.hashCode() ?: 0))

                InsertHolder.insertIsShowing = false
                onVideo = false
                if (iRewardVideo != null) {
                    iRewardVideo?.videoComplete(
                            true, cAdData.config.coefEcpm.toInt(), cAdData.config.adid,
                            MixAdManager.getSdkVersion(), cAdData.config.hid, cAdData.adType)
                }
                lastCompleteMills = System.currentTimeMillis()
            }

            override fun onRenderFail() {
                session.codeMsg(3530, "插屏广告渲染失败")
                        .pathAppend("onRenderFail: ad=$cAdData")
                        .dumpAndReportLog()

                MLog.d("adSdkDemo", "adSdkDemo **** event: 广告渲染失败")
            }
        })
        cAdData.setDislikeListener(object : DislikeListener {
            override fun onSelected(index: Int, value: String) {
                MLog.d("adSdkDemo", "adSdkDemo **** dislike: $value")
                // Choosing a dislike option hides the whole container; cancelling does nothing.
                mViewGroup?.visibility = View.GONE
            }

            override fun onCancel() {}
        })
        // Types 1–3 go to a render delegate, and type 4 renders full screen only while the app is
        // in the foreground; any other type renders nothing, though click views are still
        // registered.
        when (cAdData.renderType) {
            // 1、2、3: 交给渲染代理渲染
            1, 2, 3 -> {
                session.codeMsg(3512, "renderAd: renderAd")
                        .pathAppend("renderAd: renderType=${cAdData.renderType}")
                        .dumpAndReportLog()

                //渲染广告
                render(cAdData)
            }
            // 4: 全屏渲染
            4 -> {
                session.codeMsg(3513, "renderAd: renderScreen")
                        .pathAppend("renderAd: renderType=SCREEN")
                        .dumpAndReportLog()

                if (BaseApp.isAppForeground()) {
                    session.codeMsg(3514, "renderAd: renderScreen start")
                            .pathAppend("renderAd: renderScreen start, mActivity=$mActivity")
                            .dumpAndReportLog()

                    MStatNew.hitAdLoadStatistics(2, 3, "renderScreen")
                    cAdData.renderScreen(mActivity)
                }
            }
        }
        // Runs after every branch, including a full-screen render skipped in the background.
        cAdData.registerClickView(mActivity, mViewGroup, clickViews, clickViews)
    }

    /**
     * Only NullPointerException is caught; any other exception from the delegate reaches the
     * caller.
     */
    private fun render(cAdData: CAdData<*>?) {
        try {
            if (mActivity != null && cAdData != null) {
                val renderType = cAdData.renderType
                // The image callback styles the container: for the staticImage or fixedImage ids
                // only adType 1014 gets a white background, and every other id gets 10 dp padding
                // on all sides.
                val adDelegate = MixAdManager.getDelegate(renderType)?.setRenderImageCallback {
                    //内层容器布局及padding
                    if (mPosIdInsert == AppCache.Group.data.adIds.staticImage || mPosIdInsert == AppCache.Group.data.adIds.fixedImage) {
                        if (cAdData.adType == 1014) {
                            mViewGroup?.setBackgroundColor(Color.WHITE)
                        }
                    } else {
                        val padding = MScreen.dp2px(10)
                        mViewGroup?.setPadding(padding, padding, padding, padding)
                    }
                }?.setAdClickCallback {
                }

                // Kept weakly so destroy() can reach the current delegate without InsertHolder
                // keeping it alive.
                InsertHolder.adDelegate = WeakReference(adDelegate)
                MStatNew.hitAdLoadStatistics(2, 3, "renderAd")
                adDelegate?.renderAd(cAdData, mActivity, mViewGroup)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * These fields are shared by every instance, so one request's state blocks or unblocks load()
     * everywhere.
     */
    companion object {
        private const val TAG = "G5AdVideoWithInsert"
        /**
         * 用以标记是否已经请求
         */
        var onVideo = false

        /**
         * 毫秒
         */
        var lastRequestMills: Long = 0

        /**
         * 毫秒（视频播放完成的时间戳）
         */
        var lastCompleteMills: Long = 0

        /**
         * 毫秒
         */
        private val timeOutDelegate = lazy { AppCache.Group.data.videoTimeout.toLong() }
        val timeOut: Long
            get() = timeOutDelegate.value

        /**
         * Builds an instance with a fixed insert size of 350x650 and the container from
         * NativeCallJs.G5.getFrameLayout(); no request is made until load().
         */
        @CheckResult
        fun with(activity: Activity?, page: String?, adPosition: Int, posId: Int, posIdInsert: Int,
                 toast: TipList? = null, iRewardVideo: IRewardVideoWithInsert?): G5AdVideoWithInsert {
            var adVideo = G5AdVideoWithInsert()
            adVideo.mActivity = activity
            adVideo.mPage = page
            adVideo.mAdPosition = adPosition
            adVideo.iRewardVideo = iRewardVideo
            adVideo.mToast = toast
            adVideo.mPosId = posId
            adVideo.mPosIdInsert = posIdInsert

            adVideo.mHeight = 650
            adVideo.mWidth = 350

            adVideo.mViewGroup = NativeCallJs.G5.getFrameLayout()
            return adVideo
        }
    }
}
