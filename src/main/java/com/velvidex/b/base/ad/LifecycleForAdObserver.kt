/*
 * On each start of its owner, logs whether MixAdManager reports the ad SDK as valid; it changes no
 * state itself.
 */
package com.velvidex.b.base.ad

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvidex.base.library.tool.log.MLog

/**
 * 应用回到前台时重新判定广告SDK是否可用
 */
class LifecycleForAdObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        MLog.d("LifecycleForAdObserver", "onStart adSdkIsValid=${MixAdManager.adSdkIsValid_2()}")
    }
}
