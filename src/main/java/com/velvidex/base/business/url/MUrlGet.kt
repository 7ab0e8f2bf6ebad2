/*
 * Builds the privacy, agreement and customer-service links from NetHost hosts and BaseApp.appInfo.
 */
package com.velvidex.base.business.url

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache

/**
 * 协议与客服地址，底座配置了 custom_privacy/custom_agreement 时优先使用
 */
object MUrlGet {
    private fun docUrl(suffix: String): String {
        val product = BaseApp.appInfo.product()
        // For product p and suffix privacy this gives docHost + /app/privacy/p/p-privacy.html.
        return NetHost.docHost + "/app/privacy/$product/$product-$suffix.html"
    }

    /**
     * optString gives an empty string for a missing key, so a missing or blank custom_privacy
     * falls back to docUrl.
     */
    fun userPrivacyUrl(): String =
        BaseApp.appInfo.getAppShellConfig().optString("custom_privacy").ifBlank { docUrl("privacy") }

    fun userAgreementUrl(): String =
        BaseApp.appInfo.getAppShellConfig().optString("custom_agreement").ifBlank { docUrl("agreement") }

    fun keFuUrl(): String =
        NetHost.hostYsfChatH5() + "/chat.html?groupid=" + BaseApp.appInfo.keFuId() + "&userId=" + AppCache.User.getUserId()
}
