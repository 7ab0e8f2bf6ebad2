/*
 * Base class for G5 ad showing: its insert-capable video call passes every argument unchanged to
 * showVideoAD, so subclasses only implement that method.
 */
package com.velvidex.b.base.ad.group

import android.app.Activity
import com.velvidex.b.base.ad.base.TipList

abstract class AbsG5AdShow : IG5AdShow {

    override fun showVideoADWithInsert(
        function: String,
        activity: Activity,
        videoFrom: String,
        adPosition: Int,
        posId: Int,
        position: Int,
        toast: TipList?
    ) {
        showVideoAD(function, activity, videoFrom, adPosition, posId, position, toast)
    }

}
