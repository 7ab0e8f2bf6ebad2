/*
 * Most methods here report one named analytics event through MStat's chained hit, put and send
 * calls, with details placed in extend1 to extend5 or a few named keys. Two timestamps in this
 * object link events together. hitOpenGame stores when the game page opened and, if a WeChat login
 * click time was set earlier, reports the time since that click; hitGameLoadOver then measures
 * from the stored open time. Durations are MTime.getElapsedRealtime minus a start value, so any
 * start time passed in should come from that same clock. initDoubleLog fetches a remote config to
 * set up a second log reporter.
 */
package com.velvidex.base.library.tool.stat

import android.content.Context
import com.meltezo.base.sdk.ad.model.ApkEntity
import com.meltezo.base.sdk.log.DoubleLogReportManager
import com.meltezo.base.sdk.util.ContextUtils
import com.velvidex.base.business.net.bean.group.DoubleLogConfig
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.log.MLog

/**
 * As a Kotlin object, its two timestamp fields are shared by every caller in the process, so the
 * last writer wins.
 */
object MStatNew {

    // 点击微信登录时间戳[ms]
    var clickWechatLoginTimestamp = 0L
    // 进入游戏页面时间戳[ms]
    var openGameActivityTimestamp = 0L

    fun hitHttpRequest(url: String, success: Boolean, startTime: Long, info: String = "") {
        // 去掉url中的查询参数
        var uri = url
        // indexOf returns -1 when there is no '?', so the URL is kept whole. Otherwise the cut is
        // made at the first '?', and a URL that starts with '?' becomes an empty string.
        val index = uri.indexOf("?")
        if (index != -1) {
            uri = uri.substring(0, index)
        }
        MStat.hit("HttpRequest")
                .put("extend1", "$uri request ${if (success) "success" else "failed"}")
                .put("extend2", MTime.getElapsedRealtime() - startTime)
                .put("extend3", info)
                .send()
    }

    /**
     * Uses the same query-stripping steps as hitHttpRequest, written out again here, so any change
     * to the stripping must be made in both places.
     */
    fun hitHttpParseError(url: String, info: String = "") {
        var uri = url
        val index = uri.indexOf("?")
        if (index != -1) {
            uri = uri.substring(0, index)
        }
        MStat.hit("ParserError")
                .put("extend1", uri)
                .put("extend2", info)
                .send()
    }

    fun hitEmulator() {
        MStat
                .hit("EmulatorCheck")
                .put("extend1", "模拟器上报")
                .send()
    }

    fun hitWechatInstall(info: String) {
        MStat
                .hit("WechatInstallCheck")
                .put("extend1", info)
                .send()
    }

    /**
     * 其他错误
     */
    fun hitOtherError(info: String) {
        MStat
                .hit("OtherError")
                .put("extend1", info)
                .send()
    }

    fun hitGetOaidFailed(info: String) {
        MStat
                .hit("GetOaidFailed")
                .put("extend1", info)
                .send()
    }

    fun hitGetAndroidIdFailed(info: String) {
        MStat
                .hit("GetAndroidIdFailed")
                .put("extend1", info)
                .send()
    }

    /**
     * 开始or结束
     */
    fun hitEnterStep(stepName: String?, start: Boolean, stepStartTimestamp: Long = 0) {
        // Only the end event carries a duration, and the start event sends nothing in extend2.
        // Both events use the same event name and differ only in the extend1 text and in extend3
        // being start or end.
        if (start) {
            MStat
                    .hit("EnterStep")
                    .put("extend1", "步骤[$stepName]开始")
                    .put("extend3", "start")
                    .send()
        } else {
            // stepStartTimestamp defaults to 0, so leaving it out sends the raw elapsed clock
            // value instead of a step length. A start of 5000 with the clock at 7500 gives 2500.
            MStat
                    .hit("EnterStep")
                    .put("extend1", "步骤[$stepName]结束")
                    .put("extend3", "end")
                    .put("extend2", MTime.getElapsedRealtime() - stepStartTimestamp)
                    .send()
        }
    }

    /**
     * The click name is sent as given, with no check for empty text.
     */
    fun hitClick(clickName: String) {
        MStat
                .hit("ClickEvent")
                .put("extend1", clickName)
                .send()
    }

    fun hitOpenA() {
        MStat
                .hit("OpenAPage")
                .put("extend1", "进入A面")
                .send()
    }

    fun hitOpenGame() {
        // This is stored before the branch, so hitGameLoadOver can measure load time even when no
        // login click was ever recorded.
        openGameActivityTimestamp = MTime.getElapsedRealtime()
        // A value of 0 means no click was recorded, and nothing in this object assigns it. It is
        // also never cleared, so later calls measure from the same old click.
        if (clickWechatLoginTimestamp > 0) {
            MStat
                    .hit("OpenGamePage")
                    .put("extend1", "进入游戏页面")
                    .put("extend2", MTime.getElapsedRealtime() - clickWechatLoginTimestamp)
                    .send()
        } else {
            MStat
                    .hit("OpenGamePage")
                    .put("extend1", "进入游戏页面")
                    .send()
        }
    }

    fun openLoginPage() {
        MStat
                .hit("OpenLoginPage")
                .put("extend1", "进入登陆页面")
                .send()
    }

    fun openSplashAd() {
        MStat
                .hit("OpenSplashAd")
                .put("extend1", "进入闪屏广告页")
                .send()
    }

    /**
     * 进入前台
     * 参数为 App退后台时长
     */
    fun hitAppForeground(appBackgroundDuration: Long) {
        // The duration is whatever the caller passes; this method does no timing of its own.
        MStat
                .hit("AppForeground")
                .put("extend1", "App进入前台")
                .put("extend2", appBackgroundDuration)
                .send()
    }

    /**
     * 退到后台
     * 参数为 App在前台时长
     */
    fun hitAppBackground(appForegroundDuration: Long) {
        MStat
                .hit("AppBackground")
                .put("extend1", "App退入后台")
                .put("extend2", appForegroundDuration)
                .send()
    }

    /**
     * Null errorCode or errorMsg is sent as an empty string. Note that the description goes in
     * extend1 and the action in extend2, the reverse of the parameter order.
     */
    fun hitLoginEvent(eventAction: String, eventDes: String, otherInfo: String = "", errorCode: String? = "", errorMsg: String? = "") {
        MStat
                .hit("LoginEvent")
                .put("extend1", eventDes)
                .put("extend2", eventAction)
                .put("extend3", otherInfo)
                .put("extend4", errorCode ?: "")
                .put("extend5", errorMsg ?: "")
                .send()
    }

    /**
     * Uses the same field layout as hitLoginEvent, with the description first, but has no error
     * fields.
     */
    fun hitBusinessEvent(eventAction: String, eventDes: String, otherInfo: String = "") {
        MStat
                .hit("BusinessEvent")
                .put("extend1", eventDes)
                .put("extend2", eventAction)
                .put("extend3", otherInfo)
                .send()

    }

    /**
     * params defaults to empty, so calls with no arguments still send an empty extend2.
     */
    fun hitJsFunction(function: String, params: String = "") {
        MStat.hit("JsCallNative")
                .put("extend1", function)
                .put("extend2", params)
                .send()
    }

    /**
     * App通知开启 true 或 关闭 false
     */
    fun hitNotificationStatus(isOpen: Boolean) {
        // The boolean is turned into display text rather than sent raw.
        MStat.hit("appNotification")
                .put("extend1", "通知开启状态")
                .put("extend2", if (isOpen) "开" else "关")
                .send()
    }

    /**
     * timeInterval is sent as passed and is not worked out from serverTime and phoneTime, so it
     * may not match the two formatted times.
     */
    fun hitSyncSeverTime(serverTime: Long, phoneTime: Long, timeInterval: Long) {
        MStat
                .hit("syncServerTime")
                .put("extend1", "同步服务器时间 ${MTime.getFormatedTime(serverTime)}")
                .put("extend2", "手机时间 ${MTime.getFormatedTime(phoneTime)}")
                .put("extend3", "时间差：$timeInterval")
                .send()
    }

    fun hitOpenApp() {
        MStat
                .hit("OpenApp")
                .put("extend1", "打开APP")
                .send()
    }

    fun hitGameLoadOver(hotUpdateTime: Int) {
        // -1 marks that hitOpenGame was never called. Otherwise this is the time in ms since the
        // most recent game page opening.
        val l = if (openGameActivityTimestamp > 0) MTime.getElapsedRealtime() - openGameActivityTimestamp else -1L
        MStat
                .hit("GameLoadOver")
                .put("extend1", "游戏加载完成")
                .put("extend2", l)
                .put("extend3", hotUpdateTime)
                .send()
    }

    /**
     * The JSON text is passed through as a string and is not parsed or checked.
     */
    fun uploadAppPerformance(jsonData: String) {
        MStat
                .hit("AppPerformance")
                .put("extend1", jsonData)
                .send()
    }

    /**
     * 上报广告统计状态
     * info 额外信息，明细
     */
    fun hitAdLoadStatistics(adTypeCode: Int, adStepCode: Int, info: String? = "", posId: String = "", adType: String = "") {
        // Each call reports twice: first to the network layer through MNet, then as a stat event.
        // A null info only affects the stat event, where it becomes empty.
        MNet.reportAdStat(adTypeCode, adStepCode, adType, posId)

        MStat
                .hit("AdLoadStatistics")
                .put("ad_type", adType)
                .put("pos_id", posId)
                .put("extend1", adTypeCode)
                .put("extend2", adStepCode)
                .put("extend3", info ?: "")
                .send()
    }

    fun hitAdLoadStep(info: String) {
        MStat
                .hit("AdLoadStep")
                .put("extend1", info)
                .send()
    }

    fun hitJsStat(event: String, info: String) {
        MStat
                .hit("JsStat")
                .put("extend1", event)
                .put("extend2", info)
                .send()
    }

    /**
     * 上报APK数据
     */
    fun hitApkByAd(action: String, apkEntity: ApkEntity) {
        // A null hitIndex or appName is sent as an empty string, so the event always has both
        // keys.
        MStat
                .hit("AdData")
                .put("ad_action", action)
                .put("element_name", apkEntity.hitIndex ?: "")
                .put("extend1", apkEntity.appName ?: "")
                .send()
    }

    /**
     * This method and the ones that follow, up to hitWxIsInstalled, pass true to send, unlike the
     * other methods in this object.
     */
    fun hitCallRestart(reason: String) {
        MStat.hit("callRestart")
                .put("extend1", reason)
                .send(true)
    }

    fun hitWebAction(params: String) {
        MStat.hit("webAction")
                .put("extend1", params)
                .send(true)
    }

    fun hitReportAdbMode(params: String) {
        MStat.hit("reportAdbMode")
                .put("extend1", params)
                .send(true)
    }

    fun hitAppAction(params: String) {
        MStat.hit("appAction")
                .put("extend1", params)
                .send(true)
    }

    fun hitPhoneInfo(params: String) {
        MStat.hit("phoneInfo")
                .put("extend1", params)
                .send(true)
    }

    fun hitInstallAppList(params: String) {
        MStat.hit("installAppList")
                .put("extend1", params)
                .send(true)
    }

    fun hitWxIsInstalled(params: Boolean) {
        // The boolean is put directly, not turned into text as hitNotificationStatus does.
        MStat.hit("wxIsInstalled")
                .put("extend1", params)
                .send(true)
    }

    /**
     * 拒绝进入游戏的原因
     */
    fun refuseEnterGame(reason: String) {
        // The reason is passed through unchanged; this method does not itself block entry to the
        // game.
        MStat.hit("refuseEnterGame")
                .put("extend1", reason)
                .send()
    }

    /**
     * 拒绝开屏广告加载
     */
    fun refuseSplashLoad(reason: String) {
        MStat.hit("refuseSplashLoad")
                .put("extend1", reason)
                .send()
    }

    /**
     * 请求去评论
     */
    fun reqGoComment(params: String) {
        MStat.hit("reqGoComment")
                .put("extend1", params)
                .send()
    }

    /**
     * Pairs with reqGoComment under a separate event name, so a request and its result can be
     * counted apart.
     */
    fun resultGoComment(params: String) {
        MStat.hit("resultGoComment")
                .put("extend1", params)
                .send()
    }

    /**
     * 弹出去评论
     */
    fun popGoComment(params: String) {
        MStat.hit("popGoComment")
                .put("extend1", params)
                .send()
    }

    /**
     * 点击去评论
     */
    fun clickGoComment(params: String) {
        MStat.hit("clickGoComment")
                .put("extend1", params)
                .send()
    }

    /**
     * 虚拟评论
     */
    fun virtualGoComment(params: String) {
        MStat.hit("virtualGoComment")
                .put("extend1", params)
                .send()
    }

    /**
     * Uses the same single-field layout as the other comment events, changing only the event name.
     */
    fun timeGoComment(params: String) {
        MStat.hit("timeGoComment")
                .put("extend1", params)
                .send()
    }

    fun hitLockStatus(status: String) {
        MStat.hit("lockStatus")
                .put("extend1", status)
                .send()
    }

    /**
     * 崩溃统计
     */
    fun hitCrash(info: String) {
        // Crashes go under the shared event name "apm" and are marked by ad_action. The info goes
        // in extend5 rather than extend1.
        MStat.hit("apm")
                .put("ad_action", "crash")
                .put("extend5", info)
                .send()
    }

    /**
     * 初始化双日志统计
     */
    fun initDoubleLog() {
        // The config request is asynchronous, so the double-log reporter is only set up once
        // onSuccess runs; until then, and after a failure, it stays uninitialised.
        MNet.getLogConfig(object : MCallbackNet<DoubleLogConfig> {
            override fun onSuccess(result: DoubleLogConfig) {
                MLog.d("initDoubleLog", "get log config success")
                // The two access values come straight from the fetched config, and the application
                // context comes from ContextUtils.
                DoubleLogReportManager.getInstance().init(
                        ContextUtils.getContext() as Context,
                        result.aliLogAccessKeyId,
                        result.aliLogAccessSecretId)
            }

            // A failure is only logged. Nothing here retries, so initDoubleLog must be called
            // again to try once more.
            override fun onFailed(errorCode: Int, errorInfo: String) {
                MLog.e("initDoubleLog", "get log config failed: $errorCode, $errorInfo")
            }
        })
    }
}
