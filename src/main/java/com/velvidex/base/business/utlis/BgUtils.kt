/*
 * Picks the login background and title images by channel. Channels whose name contains oppo use
 * the lock variants when lockTwo is set; all other channels get one fixed pair.
 */
package com.velvidex.base.business.utlis

import android.widget.ImageView
import com.velvidex.base.R
import com.velvidex.base.business.cache.AppCache

/**
 * 登录页按渠道切换背景与标题
 */
object BgUtils {
    fun bgShow(bg: ImageView, title: ImageView) {
        if (ChannelUtils.isMarketOppo()) {
            // Only lockTwo matters here; lockOne on its own leaves the normal images.
            val lock = AppCache.Lock.lockTwo
            bg.setImageResource(if (lock) R.drawable.login_bg_oppo_lock else R.drawable.login_bg_oppo)
            title.setImageResource(if (lock) R.drawable.login_title_oppo_lock else R.drawable.login_title_oppo)
        } else {
            bg.setImageResource(R.drawable.login_bg_other)
            title.setImageResource(R.drawable.login_title_other)
        }
    }
}
