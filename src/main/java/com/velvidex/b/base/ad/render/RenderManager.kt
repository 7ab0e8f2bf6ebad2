/*
 * Requests native ads from the ad SDK for a reward-task dialog. A position is picked in turn from
 * the configured bid positions, a dialog is shown, and a batch of ads is loaded. The load callback
 * binds the highest-eCPM ad to the dialog's container, with the dialog's button as the click view.
 * A TaskManager built from that ad tracks the task named in the ad's extra info. Rewards and
 * errors go to the registered RenderListener, carrying one shared RenderAdData that is filled
 * first from the position and later from the chosen ad.
 */
package com.velvidex.b.base.ad.render

import android.content.Context
import android.view.View
import com.meltezo.adv2.config.AdConfigData
import com.meltezo.base.sdk.ad.config.BidConfigObj
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.velvidex.base.library.tool.log.MLog

class RenderManager {
    companion object {
        /**
         * Shared by every RenderManager, so the rotation continues across instances; it grows by
         * one only when a position is actually picked.
         */
        private var requestCount = 0
        private var TAG = "RenderManager"

        // Picks the render ad positions in turn, one per request
        private fun getPosIdByRequestCount(posIds: List<BidConfigObj>): BidConfigObj? {
            // Only entries whose adType is 1086 are kept, where an adType above 10000 is first
            // divided once by ten: 10860 becomes 1086 and is kept, while 108600 becomes 10860 and
            // is dropped. The adType stored on the object itself is unchanged.
            val posIdsTemp: MutableList<BidConfigObj> = ArrayList()
            var ret = ""
            for (obj in posIds) {
                var adType = obj.adType
                ret += "_${obj.posId}_${obj.adType}"
                if (adType > 10000) adType /= 10
                if (adType == 1086) posIdsTemp.add(obj)
            }
            MLog.d(TAG, "render ad ret: $ret")
            if (posIdsTemp.isEmpty()) {
                MLog.e(TAG, "render ad list is null")
                return null
            } else {
                // The index wraps over the filtered list: with three kept positions and
                // requestCount 4, the index is 1 and the counter moves to 5.
                val index = requestCount % posIdsTemp.size
                requestCount++
                val obj: BidConfigObj = posIdsTemp[index]
                return obj
            }
        }
    }

    interface RenderListener {
        fun onReward(data: RenderAdData)

        fun onError(data: RenderAdData)
    }

    /**
     * Number of ads asked for in each load; onADLoaded then chooses one of them.
     */
    private val count = 10
    /**
     * A single record reused by every callback of this manager: posId, adId and adType come from
     * the picked position, and ecpm, title and taskName come from the shown ad.
     */
    private var data = RenderAdData()

    private var mAdManager: NativeUnifiedAD? = null
    private var renderListener: RenderListener? = null
    var context: Context? = null
    private var dialog: RenderDialog? = null
    var mContainer: NativeAdContainer? = null
    var mBtnView: View? = null
    private var mTaskManager: TaskManager? = null
    private var taskAction: String? = null

    fun requestRenderAd(c: Context) {
        context = c
        val renderBidPos = AdConfigData.getInstance().config.renderBidPos
        if (renderBidPos.isNullOrEmpty()) {
            MLog.e(TAG, "render ad pos is null or empty")
            return
        }
        val obj = getPosIdByRequestCount(AdConfigData.getInstance().config.renderBidPos)
        if (obj == null) {
            MLog.e(TAG, "render ad posIdObj is null")
            return
        }
        data.posId = obj.posId
        data.adId = obj.adId.toString()
        data.adType = obj.adType.toString()
        MLog.d(TAG, "requestRenderAd: ($requestCount _ ${data.posId}): $data")
        // The SDK ad object is tied to the chosen posId and to listener, which receives the load
        // results.
        mAdManager = NativeUnifiedAD(context, data.posId, listener)
        // The dialog has to exist before loading, because onADLoaded drops the ads when the
        // container or button view is still null.
        showRenderDialog()
        load()
    }

    fun setOnRenderListener(l: RenderListener) {
        renderListener = l
    }

    private fun showRenderDialog() {
        // Relies on context having been set earlier in requestRenderAd.
        dialog = RenderDialog.create(context!!)
        dialog?.showDialog()
        mContainer = dialog?.getAdContainer()
        mBtnView = dialog?.getBtnView() as View?
    }

    fun load() {
        mAdManager?.loadData(count)
    }

    private fun initTaskManager(ad: NativeUnifiedADData) {
        mTaskManager = TaskManager(ad)
        mTaskManager!!.setAdTaskStatusListener(object : AdTaskStatusListener {
            override fun onViewCompleted() {
                MLog.d(TAG, "浏览任务完成")
            }

            override fun onInstallCompleted() {
                MLog.d(TAG, "安装任务完成")
                renderListener?.onReward(data)
            }

            override fun onDownloadCompleted() {
                MLog.d(TAG, "下载任务完成")
            }
        })
    }

    var listener: NativeADUnifiedListener = object : NativeADUnifiedListener {
        override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
            MLog.d(TAG, "onADLoaded: " + ads?.size)
            if (ads.isNullOrEmpty()) {
                MLog.e(TAG, "ads is null or empty")
                return
            }
            if (context == null || mContainer == null || mBtnView == null) {
                MLog.e(TAG, "context or container or btnView is null")
                return
            }
            // Keeps the first ad with the highest ecpm, since a later ad replaces it only when its
            // ecpm is strictly higher: ecpm values 5, 9, 9 select the second ad.
            var data = ads[0]
            for (d in ads) {
                MLog.d(
                    TAG,
                    "ad ecpm is ${d.ecpm}, type is ${d.isAppAd} title is ${d.title} " +
                            "appName is ${d.appMiitInfo?.appName}"
                )
                if (data.ecpm < d.ecpm) {
                    data = d;
                }
            }
            MLog.e(
                TAG,
                "max ecpm ad ecpm is ${data.ecpm}, appName is ${data.appMiitInfo?.appName}"
            )
            show(data, context!!, mContainer!!, mBtnView!!)
        }

        override fun onNoAD(error: AdError?) {
            // On a load failure the dialog is closed and the listener gets the record as filled
            // from the position only.
            dialog?.dismiss()
            val errorCode = error?.errorCode
            val errorMsg = error?.errorMsg
            MLog.e(TAG, "onNoAD: $errorCode, $errorMsg")
            renderListener?.onError(data)
        }
    }

    fun show(ad: NativeUnifiedADData?, context: Context, mContainer: NativeAdContainer, btnView: View) {
        if (ad == null) {
            MLog.e(TAG, "ad is null")
            return
        }
        // A new task manager is built for each shown ad and replaces any earlier one. Its listener
        // turns only install completion into a reward.
        initTaskManager(ad)
        val clickList: MutableList<View> = ArrayList()
        // The dialog's button is the only view registered for clicks.
        clickList.add(btnView)
        ad.bindAdToView(context, mContainer, null, clickList, null)
        ad.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                MLog.d(TAG, "onADExposed: $data")
                RenderHit.exposure(data)
            }

            override fun onADClicked() {
                MLog.d(TAG, "onADClicked: $data")
                // Tasks with action 1 or 3 are rewarded as soon as the ad is clicked, while action
                // 2 waits for the task manager's install callback.
                if (taskAction == "1" || taskAction == "3") {
                    MLog.d(TAG, "下载/浏览任务，直接发奖")
                    renderListener?.onReward(data)
                }
                dialog?.dismiss()
            }

            override fun onADError(error: AdError) {
                MLog.e(TAG, "onADError: ${error.errorCode}, ${error.errorMsg}")
                renderListener?.onError(this@RenderManager.data)
            }

            override fun onADStatusChanged() {
                MLog.d(TAG, "onADStatusChanged")
                // Status changes reach the task manager only when its task action is not 0.
                if (mTaskManager?.active() == true) mTaskManager?.onADStatusChanged();
            }


        })
        // The ad's extra info carries the task action and its display name. The dialog and the
        // record are filled only when the action is a String.
        val extraInfo = ad.extraInfo
        val action = extraInfo["task_action"]
        val actionName = extraInfo["task_action_name"]
        MLog.d(TAG, "action is $action, actionName is $actionName")
        if (action is String) {
            taskAction = action
            // An action of 0 reports an error, yet the dialog and the record below are still
            // filled.
            if (action == "0") {
                MLog.e(TAG, "task error")
                renderListener?.onError(data)
            }
            dialog?.let { dialog ->
                val appName = ad.appMiitInfo?.appName ?: ""
                dialog.setAppInfo(appName, ad.iconUrl ?: "", action)
            }
            dialog?.ad()
            this@RenderManager.data.ecpm = ad.ecpm.toString()
            this@RenderManager.data.title = ad.title
            // A non-String task name leaves taskName empty here, whereas TaskManager falls back to
            // a fixed label.
            this@RenderManager.data.taskName = actionName as? String ?: ""
        } else {
            MLog.e(TAG, "action is not String")
        }
    }
}
