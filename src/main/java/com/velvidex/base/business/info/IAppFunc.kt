/*
 * App-specific actions that shared code calls through BaseApp.appFunc, such as StepLogin opening
 * the game page.
 */
package com.velvidex.base.business.info

import android.app.Activity

/**
 * App-level actions, read through BaseApp.appFunc.
 */
interface IAppFunc {
    fun openLoginActivity(activity: Activity)
    fun initClipAppData()
    fun openAPage(activity: Activity)
    fun openGamePage(activity: Activity)
    fun initAdSdk()
    fun setAdActionBlackList(list: MutableList<String>)
}
