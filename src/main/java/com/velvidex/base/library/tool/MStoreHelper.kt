/*
 * Marks whether the game was entered under the current channel and version, stored as
 * "channel#version", so a new channel or version makes isEnterGameBefore false again.
 */
package com.velvidex.base.library.tool

import com.velvidex.base.business.base.BaseApp

object MStoreHelper {

    private const val ENTER_GAME_BEFORE = "enterGameBefore"

    fun saveEnterGameBefore() {
        MStore.putString(ENTER_GAME_BEFORE, BaseApp.appInfo.channel() + "#" + BaseApp.appInfo.appVersion())
    }

    fun isEnterGameBefore(): Boolean {
        return MStore.getString(ENTER_GAME_BEFORE, "") == BaseApp.appInfo.channel() + "#" + BaseApp.appInfo.appVersion()
    }
}
