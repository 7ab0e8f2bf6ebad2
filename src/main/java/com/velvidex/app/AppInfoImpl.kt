/*
 * Answers the base layer's questions about this build: fixed identity strings, SDK keys and
 * switches, plus values read live from the key-value store, device helpers and AppCache. Nothing
 * is cached here; each call re-reads its source, so lock, login and customer values follow
 * AppCache as it is at the moment of the call.
 */
package com.velvidex.app

import com.velvidex.b.base.MParams
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.info.IAppInfo
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.MDevice
import com.velvidex.base.library.tool.MStore
import com.velvidex.config.ShellConfig
import org.json.JSONObject

class AppInfoImpl : IAppInfo {

    override fun appName(): String {
        return "企鹅多多"
    }

    override fun product(): String {
        return "qedd"
    }

    override fun applicationId(): String {
        return "com.hxy.qedd"
    }

    override fun appId(): String {
        return "2075"
    }

    override fun pkgId(): String {
        return "1680"
    }

    override fun buglyId(): String {
        return "YOUR_BUGLY_APP_ID"
    }

    override fun publicKeyG1(): String {
        return "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKvUW+HZOJ3gW7aZEZPZjTK/08qz1rfo/OCvmFSIUL89hceo3qOHqOIXX8WEbF6AfwGc0z3iE9ZyNSpu5xg5A1sCAwEAAQ=="
    }

    override fun jsKeyG10(): String {
        return ""
    }

    override fun companyName(): String {
        return "示例软件工作室"
    }

    /**
     * Read from the store under a debug key, so a stored override wins; without one the name is
     * 1.1.1 and the code below is 111.
     */
    override fun appVersion(): String {
        return MStore.getString("key_debug_app_version_name", "1.1.1")
    }

    override fun appVersionCode(): Int{
        return MStore.getInt("key_debug_app_version_code", 111)
    }

    override fun adSdkVersion(): String{
        return "20.0.0.0.5.1"
    }

    override fun channel(): String {
        return ChannelUtils.getChannel()
    }

    override fun wxAppId(): String {
        return "YOUR_WX_APP_ID"
    }

    override fun os(): String {
        return "android"
    }

    override fun oaid(): String {
        return MDevice.getOaid()
    }

    /**
     * Returns the same OAID as oaid(), so the two identifiers are always equal.
     */
    override fun deviceId(): String {
        return MDevice.getOaid()
    }

    override fun androidId(): String {
        return MDevice.getAndroidId()
    }

    /**
     * isNotBlank treats a whitespace-only id as absent, so that case also yields "0".
     */
    override fun keFuId(): String {
        return if (AppCache.Group.data.customerId.isNotBlank()) AppCache.Group.data.customerId else "0"
    }

    override fun isLogin(): Boolean {
        return AppCache.User.isLogin()
    }

    override fun isLockOne(): Boolean {
        return AppCache.Lock.lockOne
    }

    override fun isLockTwo(): Boolean {
        return AppCache.Lock.lockTwo
    }

    override fun isLock(): Boolean {
        return AppCache.Lock.isLock()
    }

    override fun flavor(): String {
        return "toufang"
    }

    override fun gameType(): String {
        return "cocos"
    }

    override fun group(): String {
        return "g1"
    }

    override fun marketChannelUi(): String {
        return "default"
    }

    override fun showPrivacyConfirm(): Boolean {
        return false
    }

    /**
     * True if any one of these holds: BaseApp debug mode, FlavorUtils.isShenHeApp, a G5 clip app,
     * or showGuestBtn in the shell config, which counts as false when the key is missing.
     */
    override fun showGuestLoginButton(): Boolean {
        val isG5App = GroupUtils.isG5() && FlavorUtils.isClipApp()
        return BaseApp.isDebug() || FlavorUtils.isShenHeApp() || isG5App || BaseApp.appInfo.getAppShellConfig().optBoolean("showGuestBtn", false)
    }

    override fun containA(): Boolean {
        return false
    }

    /**
     * Delegates to ShellConfig on every call; openAPage and showGuestLoginButton read their keys
     * from it.
     */
    override fun getAppShellConfig(): JSONObject {
        return ShellConfig.shellInfo()
    }

    override fun getJsPrams(): JSONObject {
        return MParams.with().putDefault().params
    }

    override fun isDebug(): Boolean {
        return false
    }

    /**
     * Declared nullable but never returns null here; both OPPO values are "0".
     */
    override fun getOppoKey(): String? {
        return "0"
    }

    override fun getOppoSecret(): String? {
        return "0"
    }
}
