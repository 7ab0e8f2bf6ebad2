/*
 * Builds a fresh JSONObject of shell settings from the group, market channel, lock state and
 * package type. The channel branches are tested in order and only the first match applies. In the
 * Oppo and Vivo branches, the lock-state values are written first and the A-package values second,
 * so the A-package values win.
 */
package com.velvidex.config

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.GroupUtils

import org.json.JSONObject

/**
 * 配置底座
 */
object ShellConfig {

    fun shellInfo(): JSONObject {
        val shellJson = JSONObject()

        // 隐私政策
        val privacyUrlBase =
            "https://privacy-docs.example/app/privacy/${BaseApp.appInfo.product()}/${BaseApp.appInfo.product()}"

        // SAG5
        if (GroupUtils.isG5()) {
            // The key is only added for G5. In other groups it is absent, not false.
            shellJson.put("IS_NEED_SKIP_CALLBACK_G5", true)
        }

        // checkbox 默认不勾选
        shellJson.put("checkBoxIsSelected", false)

        // Channels that match no branch get no custom_privacy or custom_agreement keys at all.
        if (ChannelUtils.isMarketHuaWei()) {
            shellJson.put("custom_privacy", "")
            shellJson.put("custom_agreement", "")

        } else if (ChannelUtils.isMarketHonor()) {
            shellJson.put("custom_privacy", "https://shared-docs.example/doc/honor-privacy")
            shellJson.put("custom_agreement", "https://shared-docs.example/doc/honor-agreement")

        } else if (ChannelUtils.isMarketXiaomi()) {
            shellJson.put("custom_privacy", "https://shared-docs.example/doc/xiaomi-privacy")
            shellJson.put("custom_agreement", "https://shared-docs.example/doc/xiaomi-agreement")

        } else if (ChannelUtils.isMarketOppo()) {
            if (AppCache.Lock.isLock()) {
                shellJson.put("FORCE_USE_GAME_BG", true)
                // Example: if product() returns "p", the link becomes the base ending in "/p/p"
                // followed by "-oppo-privacy.html".
                shellJson.put("custom_privacy", privacyUrlBase + "-oppo-privacy.html")
                shellJson.put("custom_agreement", privacyUrlBase + "-oppo-agreement.html")
            }

            // A 包
            if (BaseApp.appInfo.containA()) {
                // JSONObject.put replaces an existing key. A locked A package therefore ends with
                // FORCE_USE_GAME_BG set to false and the "-oppo-a-" links.
                shellJson.put("OPPO_ENTER_A", true)
                shellJson.put(
                    "FORCE_USE_GAME_BG",
                    false
                )
                shellJson.put("custom_privacy", privacyUrlBase + "-oppo-a-privacy.html")
                shellJson.put("custom_agreement", privacyUrlBase + "-oppo-a-agreement.html")
            }

        } else if (ChannelUtils.isMarketViVo()) {
            if (AppCache.Lock.isLock()) {
                shellJson.put("FORCE_USE_GAME_BG", true)
                shellJson.put("custom_privacy", privacyUrlBase + "-vivo-privacy.html")
                shellJson.put("custom_agreement", privacyUrlBase + "-vivo-agreement.html")

            }

            // A 包
            if (BaseApp.appInfo.containA()) {
                // The Vivo branch sets the same OPPO_ENTER_A key as the Oppo branch, and it
                // follows the same override order.
                shellJson.put("OPPO_ENTER_A", true)
                shellJson.put(
                    "FORCE_USE_GAME_BG",
                    false
                )
                shellJson.put("custom_privacy", privacyUrlBase + "-vivo-a-privacy.html")
                shellJson.put("custom_agreement", privacyUrlBase + "-vivo-a-agreement.html")
            }
        }

        // 公示文件号
        shellJson.put("filingNumber", "粤ICP备2026099531号-2A")

        // The checkbox default and the filing number are present for every channel.
        return shellJson
    }
}
