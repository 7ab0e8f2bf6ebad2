/*
 * Lets JS install an APK file or launch an installed app, and forwards ad download and install
 * events to JS. Each action replies with an ActionResultEntity whose code is 1 on success and 0
 * otherwise. send routes every message through the G5 or the G1710 channel, depending on the
 * current group.
 */
package com.velvidex.b.base.tool

import android.content.Intent
import androidx.core.content.FileProvider
import com.meltezo.base.sdk.ad.model.ApkEntity
import com.velvidex.b.base.js.call.JsEntity
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import org.json.JSONObject
import java.io.File

/**
 * 游戏内安装、打开应用，以及广告下载的应用状态通知
 */
object JsApkUtils {

    private const val TAG = "JsApkUtils"

    /**
     * {"filePath": apk文件路径}
     */
    fun installApp(params: String?) {
        // Stays 0 unless the install intent was started, so a missing file, null params or an
        // exception all reply failed.
        var code = 0
        try {
            val file = File(JSONObject(params ?: "{}").optString("filePath"))
            if (file.isFile) {
                val app = BaseApp.instance
                // The authority is the package name plus .fileprovider, and it must match the
                // provider declared for the app.
                val uri = FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file)
                app.startActivity(Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
                code = 1
            }
        } catch (e: Exception) {
            MLog.e(TAG, "installApp $e")
        }
        // The reply is sent after the try block, so JS always gets an answer, even when an
        // exception was logged.
        send(JsEntity.ActionResultEntity(code, if (code == 1) "success" else "failed", "install"),
            "common#install_app#callback")
    }

    /**
     * {"packageName": 包名}
     */
    fun openApp(params: String?) {
        var code = 0
        try {
            val app = BaseApp.instance
            val pkg = JSONObject(params ?: "{}").optString("packageName")
            // This is null when the package has no launchable activity, and the reply is then
            // failed without starting anything.
            val intent = app.packageManager.getLaunchIntentForPackage(pkg)
            if (intent != null) {
                app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                code = 1
            }
        } catch (e: Exception) {
            MLog.e(TAG, "openApp $e")
        }
        send(JsEntity.ActionResultEntity(code, if (code == 1) "success" else "failed", "open"),
            "common#open_app#callback")
    }

    fun notifyApkEntity(action: String, apk: ApkEntity) {
        // The statistic is recorded before JS is told.
        MStatNew.hitApkByAd(action, apk)
        send(apk, action)
    }

    fun notifyOpenApp(apk: ApkEntity?) {
        apk ?: return
        notifyApkEntity("common#notify_app_installed", apk)
    }

    private fun send(entity: Any, name: String) {
        if (GroupUtils.isG5()) {
            NativeCallJs.G5.callback(entity, name)
        } else {
            NativeCallJs.G1710.callJsFunction(entity, name)
        }
    }
}
