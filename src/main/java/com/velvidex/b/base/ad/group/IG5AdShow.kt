/*
 * G5 ad entry points whose parameters are already parsed; function names the JS function that
 * receives each result.
 */
package com.velvidex.b.base.ad.group

import android.app.Activity
import com.velvidex.b.base.ad.base.TipList

interface IG5AdShow {
    fun showVideoAD(function: String, activity: Activity, videoFrom: String, adPosition: Int, posId: Int, position: Int, toast: TipList?)

    fun showVideoADWithInsert(function: String, activity: Activity, videoFrom: String, adPosition: Int, posId: Int, position: Int, toast: TipList?)

    /**
     * @param now true：主动插屏；false：被动插屏
     */
    fun showInsertAd(activity: Activity, now: Boolean)
}
