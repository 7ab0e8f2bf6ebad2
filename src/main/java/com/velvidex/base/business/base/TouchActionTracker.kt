/*
 * Tracks how users interact with two pages, BrowserActivity and WebViewActivity, and keeps every
 * counter in one shared TouchBean. BaseApp's activity callbacks drive it: creation stamps the open
 * time, and each resume walks the content view and attaches a touch listener to every WebView.
 * Destruction computes the stay time and sends the bean as JSON to MStatNew.hitWebAction. Touch
 * state and totals live in object fields shared by every tracked page and WebView, and nothing in
 * this object resets the totals.
 */
package com.velvidex.base.business.base

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import org.json.JSONObject

object TouchActionTracker {
    private const val TAG = "TouchActionTracker"

    /**
     * Gesture state from the last ACTION_DOWN, shared across all tracked WebViews.
     */
    private var touchDownTime: Long = 0
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * A touch counts as a click only if it lasts under 300 ms and moves under 50 px on each axis.
     * Movement above 50 px on either axis marks a swipe.
     */
    private const val MAX_CLICK_INTERVAL: Long = 300

    // 滑动判断的可调参数
    private const val MIN_SWIPE_DISTANCE = 50
    private var isSwiping = false

    var touchBean: TouchBean = TouchBean()

    /**
     * Only these two simple class names are tracked, and setTouchListener matches the same pair.
     */
    private fun checkActivity(actName :String):Boolean{
        return when (actName) {
            "BrowserActivity" -> {
                true
            }
            "WebViewActivity" -> {
                true
            }
            else -> {
                false
            }
        }
    }

    private fun TouchEventToJson():String{
        return JSONObject().apply {
            put("openTime",touchBean.openTime)
            put("closeTime",touchBean.closeTime)
            put("stayTime",touchBean.stayTime)
            put("totalStayTime",touchBean.totalStayTime)
            put("clickNum",touchBean.clickCount)
            put("scrollTime",touchBean.totalScrollTime)
            put("page",touchBean.actName)
        }.toString()
    }

    fun openTracking(actName :String){
        if(checkActivity(actName)){
            touchBean.openTime = System.currentTimeMillis()
            touchBean.actName = actName
        }
    }

    fun closeTracking(actName :String){
        if(checkActivity(actName)){
            touchBean.closeTime = System.currentTimeMillis()
            // Stay time is measured from the last openTracking call for either tracked page. For
            // example, an open at 1000 and a close at 6500 add 5500 ms to totalStayTime.
            touchBean.stayTime = touchBean.closeTime - touchBean.openTime
            touchBean.totalStayTime += touchBean.stayTime

            MLog.d(TAG,"hit: ${TouchEventToJson()}")
            MStatNew.hitWebAction(TouchEventToJson())
        }
    }

    fun setTouchListener(activity: Activity) {
        // 检查 Activity 是否在我们的监听名单中
        when (activity.javaClass.simpleName) {
            "WebViewActivity", "BrowserActivity" -> {
                // Posting to the decor view defers the walk until after the current message, when
                // the view tree is more likely to be attached and laid out.
                activity.window?.decorView?.post {
                    setupTouchListener(activity)
                }
            }
        }
    }

    private fun setupTouchListener(activity: Activity) {
        val contentView = activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        if (contentView != null) {
            setTouchListenerRecursive(contentView)
        }
    }


    private fun setTouchListenerRecursive(view: View) {
        if (view is WebView) {
            // Returning false leaves the event unconsumed, so the WebView still handles it
            // normally while being observed.
            view.setOnTouchListener { v, event ->
                trackTouchEvent(v, event)
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                setTouchListenerRecursive(child)
            }
        }
    }


    private fun trackTouchEvent(view: View, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = SystemClock.uptimeMillis()
                touchDownX = event.x
                touchDownY = event.y
                isSwiping = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once a swipe is detected it stays set until UP or CANCEL, so moving back near
                // the start point still counts as a swipe.
                if (!isSwiping) {
                    val deltaX = Math.abs(event.x - touchDownX)
                    val deltaY = Math.abs(event.y - touchDownY)
                    if (deltaX > MIN_SWIPE_DISTANCE || deltaY > MIN_SWIPE_DISTANCE) {
                        isSwiping = true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                val touchDuration = SystemClock.uptimeMillis() - touchDownTime
                val deltaX = Math.abs(event.x - touchDownX)
                val deltaY = Math.abs(event.y - touchDownY)

                val activityName = view.context.javaClass.simpleName
                if (isSwiping) {
                    touchBean.totalScrollTime += touchDuration
                    touchBean.scrollCount ++

                } else if (touchDuration < MAX_CLICK_INTERVAL && deltaX < MIN_SWIPE_DISTANCE && deltaY < MIN_SWIPE_DISTANCE) {
                    touchBean.clickCount ++

                }
                isSwiping = false
            }
            // Cancel drops the gesture without counting it.
            MotionEvent.ACTION_CANCEL -> {
                isSwiping = false
            }
        }

    }
    
}
