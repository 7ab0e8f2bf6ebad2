/*
 * Application entry that supplies the three implementation objects to BaseApp and attaches
 * process-wide lifecycle observers.
 */
package com.velvidex.app

import androidx.lifecycle.ProcessLifecycleOwner
import com.velvidex.b.base.ad.LifecycleForAdObserver
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.info.IAdInfo
import com.velvidex.base.business.info.IAppFunc
import com.velvidex.base.business.info.IAppInfo

class MApp : BaseApp() {

    /**
     * Each inject call builds a new instance.
     */
    override fun injectAppInfo(): IAppInfo {
        return AppInfoImpl()
    }

    override fun injectAdInfo(): IAdInfo {
        return AdInfoImpl()
    }

    override fun injectAppFunc(): IAppFunc {
        return AppFuncImpl()
    }

    /**
     * Both observers watch the whole process rather than one activity, so they receive app-level
     * foreground and background changes.
     */
    override fun registerLifecycleObserver() {
        // 注册应用前后台监听
        ProcessLifecycleOwner.get().lifecycle.addObserver(HitLifecycleObserver())
        // 广告相关的前后台监听
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleForAdObserver())
    }
}
