/*
 * Tracks one reward task for a native ad, chosen by the task_action value in its extra info.
 * Download and install tasks complete on ad status changes. The view task starts timing on a
 * navigation, is measured each time onResume is called, and completes after ten seconds in total.
 * mIsRewarded makes each completion fire at most once. The status listener must be set before
 * events arrive, since the callbacks use it without a null check.
 */
package com.velvidex.b.base.ad.render

import android.os.SystemClock
import com.qq.e.ads.nativ.NativeUnifiedADData

internal class TaskManager(adData: NativeUnifiedADData) {

    private var mIsRewarded = false

    private var mAdData: NativeUnifiedADData? = adData

    private var mTaskAction: String
    private var mTaskActionName: String
    private var mTaskStatusListener: AdTaskStatusListener? = null
    private var mViewStartTimestampMs: Long = 0L
    private var mRewardViewAccumulatedTimeMs: Long = 0L
    private var mActive: Boolean = false

    init {
        val action = adData.extraInfo["task_action"]
        // A missing or non-String action becomes 0, which leaves the manager inactive.
        mTaskAction = if (action is String) action as String else "0"
        val actionName = adData.extraInfo["task_action_name"]

        // getTaskName reads mTaskAction, so it has to run after that field is set.
        mTaskActionName = if (actionName is String) actionName else getTaskName()
        if (mTaskAction != "0") {
            mActive = true
        }
    }

    fun setAdTaskStatusListener(taskStatusListener: AdTaskStatusListener?) {
        this.mTaskStatusListener = taskStatusListener;
    }

    private fun getTaskName(): String {
        when (mTaskAction) {
            "1" -> return "去下载拿奖励"
            "2" -> return "去安装拿奖励"
            "3" -> return "去浏览10秒拿奖励"
            else -> {}
        }
        return "未知任务"
    }

    fun active() = mActive

    fun onADStatusChanged() {
        if (mIsRewarded) {
            return
        }
        val navigationAction = mAdData!!.extraInfo["navigation_action"] as String?
        when (mTaskAction) {
            "1" -> {
                // Either an app status of 8 or a NAVIGATE navigation action completes a download
                // task.
                if (8 == mAdData!!.getAppStatus()) {
                    mTaskStatusListener!!.onDownloadCompleted()
                    this.mIsRewarded = true
                } else if ("NAVIGATE" == navigationAction) {
                    mTaskStatusListener!!.onDownloadCompleted()
                    this.mIsRewarded = true
                }
            }
            "2" -> {
                if (1 == mAdData!!.getAppStatus()) {
                    mTaskStatusListener!!.onInstallCompleted()
                    this.mIsRewarded = true
                }
            }
            "3" -> {
                if ("NAVIGATE" == navigationAction) {
                    // Each NAVIGATE restarts the timer, so time since an earlier navigation that
                    // no onResume has yet closed is discarded.
                    mViewStartTimestampMs = SystemClock.elapsedRealtime()
                }
            }
        }
    }

    fun onResume() {
        if (mIsRewarded || "3" != mTaskAction || mViewStartTimestampMs <= 0L) {
            return
        }
        val currentTimeStampMs = SystemClock.elapsedRealtime()
        // Adds the time since the last navigation: 4 s on one return and 7 s on a later one make
        // 11 s, which passes the 10 s threshold on the second call.
        this.mRewardViewAccumulatedTimeMs =
            mRewardViewAccumulatedTimeMs + currentTimeStampMs - mViewStartTimestampMs
        val temp = this.mRewardViewAccumulatedTimeMs
        // Clearing the start means a further onResume without a new navigation adds nothing.
        this.mViewStartTimestampMs = 0L
        if (temp >= MIN_REWARD_VIEW_DURATION_MS) {
            mTaskStatusListener!!.onViewCompleted()
            this.mIsRewarded = true
        }
    }

    fun destroy() {
        // After this, onADStatusChanged must not run unless a reward was already given, because it
        // dereferences both of these fields.
        mTaskStatusListener = null
        mAdData = null
    }

    companion object {
        private const val MIN_REWARD_VIEW_DURATION_MS = 10 * 1000L
    }
}
