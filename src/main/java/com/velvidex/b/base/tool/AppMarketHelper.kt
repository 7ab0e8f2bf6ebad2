/*
 * Opens an app store's review or details page for a given package, choosing the intent from a
 * channel string. It records the outcome with stats and, on success, in BaseApp. Each channel
 * branch builds an intent with its own URI scheme and, in most cases, a fixed store package. A
 * shared block then checks that some activity can handle the intent before launching it. If
 * nothing handles it, or the launch throws, the method shows a toast and returns false.
 */
package com.velvidex.b.base.tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

object AppMarketHelper {
    private const val TAG = "AppMarketHelper"

    /**
     * 通用的评论跳转方法
     * @param activity 当前 Activity
     * @param packageName 应用包名
     * @param channel 渠道标识 (vivo oppo mi huawei honor)
     * @return true 如果成功发起跳转
     */
    fun openAppCommentPage(activity: Activity, packageName: String, channel: String): Boolean {
        MLog.e(TAG, "openAppCommentPage: channel=$channel, packageName=$packageName")

        var intent: Intent? = null

        // Branches use substring checks tested in order, so the first match wins. A channel
        // containing both "oppo" and "mi" takes the "oppo" branch, because that branch is tested
        // first.
        when {
            channel.contains("vivo") -> {
                // Vivo 应用商店
                val uri = Uri.parse("market://details?id=$packageName&th_name=need_comment")
                intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    setPackage("com.bbk.appstore")
                }
            }
            channel.contains("oppo") -> {
                // OPPO 应用商店 (Android 10+ 使用 com.heytap.market，旧版本使用 com.oppo.market)
                val oppoPkg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "com.heytap.market" else "com.oppo.market"
                val uri = Uri.parse("oaps://mk/developer/comment?pkg=$packageName")
                intent = Intent(Intent.ACTION_VIEW, uri).apply { setPackage(oppoPkg) }
            }
            channel.contains("mi") -> {
                // 小米应用商店
                val uri = Uri.parse("market://details?id=$packageName")
                intent = Intent(Intent.ACTION_VIEW, uri)
            }
            channel.contains("huawei") -> {
                // 华为应用商店
                intent = Intent("com.huawei.appmarket.intent.action.AppDetail").apply {
                    setPackage("com.huawei.appmarket")
                    putExtra("APP_PACKAGENAME", packageName)
                }
            }
            channel.contains("honor") -> {
                    // 荣耀应用商店
                    val marketVersion = getHonorMarketVersionCode(activity)
                    MLog.e(TAG, "荣耀应用市场版本号: $marketVersion")
                    // Store versions at or above the threshold open the comment page. A missing
                    // store (-1) or an older version falls back to the details page.
                    val uri = if (marketVersion >= 160036301L) {
                        // 新版本使用评论页面
                        Uri.parse("market://comment?id=$packageName")
                    } else {
                        // 旧版本使用详情页面
                        Uri.parse("market://details?id=$packageName")
                    }
                    intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        setPackage("com.hihonor.appmarket")
                    }
                }
            else -> {
                // The intent stays null here, so the code below reports that no store was found.
                MLog.e(TAG, "不支持的渠道: $channel")
            }
        }

        return try {
            // resolveActivity returns null when no installed activity matches. Checking first
            // means a missing store leads to the toast path instead of an exception.
            if (intent != null && intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
                MStatNew.resultGoComment("用户去评论")
                // The flag and timestamp record that the user left to write a review.
                BaseApp.setGoComment(true)
                BaseApp.setGoCommentTime(System.currentTimeMillis())
                true
            } else {
                Toast.makeText(activity, "未找到应用商店", Toast.LENGTH_SHORT).show()
                MStatNew.resultGoComment("未找到应用商店")
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "跳转应用商店失败", Toast.LENGTH_SHORT).show()
            MStatNew.resultGoComment("跳转应用商店失败" + e.message)
            false
        }
    }

    /**
     * 获取荣耀应用市场版本号
     */
    private fun getHonorMarketVersionCode(context: Context): Long {
        // Returns -1 when the store package is not installed or the lookup fails.
        return try {
            val packageInfo = context.packageManager.getPackageInfo("com.hihonor.appmarket", 0)
            // longVersionCode exists only from API 28. Older releases use the deprecated int
            // versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9+
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            -1L
        }
    }
}
