/*
 * Receives WeChat's callback intents, lets WXPlatform decode them, and passes the results to every
 * registered WXAPICallBack before finishing. Login replies go to onSuccess, onCancel or onFailed
 * after the raw onResp. Merchant-transfer replies are only logged, together with the stored
 * serOrderId. The receiver list is static, so a receiver stays registered until remove is called.
 */
package com.velvidex.base.business.wechat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.velvidex.base.business.wechat.WXPlatform
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.stat.MStatEvent
import com.velvidex.base.library.tool.stat.MStatNew
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 微信回调页(清单中别名 <applicationId>.wxapi.WXEntryActivity)：分发登录与确认收款结果
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the new intent before it is handled.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // The page finishes at once when the platform cannot be created or handleIntent returns
        // false; otherwise onReq or onResp finishes it.
        if (WXPlatform.instance()?.handleIntent(intent, this) != true) finish()
    }

    override fun onReq(req: BaseReq?) {
        callbacks.forEach { it.onReq(req) }
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        dispatch(resp)
        finish()
    }

    companion object {
        /**
         * A CopyOnWriteArrayList lets a receiver remove itself while dispatch is iterating.
         */
        private val callbacks = CopyOnWriteArrayList<WXAPICallBack>()

        fun add(cb: WXAPICallBack) {
            // Adding the same receiver twice has no effect, so it gets each event only once.
            if (!callbacks.contains(cb)) callbacks.add(cb)
        }

        fun remove(cb: WXAPICallBack) {
            callbacks.remove(cb)
        }

        /**
         * Every receiver gets onResp first. Then, for a SendAuth reply, each receiver gets exactly
         * one of onSuccess, onCancel or onFailed, chosen by errCode.
         */
        fun dispatch(resp: BaseResp?) {
            callbacks.forEach { it.onResp(resp) }
            when (resp) {
                is SendAuth.Resp -> when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> callbacks.forEach { it.onSuccess(resp.code) }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> callbacks.forEach { it.onCancel() }
                    else -> callbacks.forEach { it.onFailed(resp.errCode, resp.errStr) }
                }
                is WXOpenBusinessView.Resp -> {
                    val action = when (resp.errCode) {
                        BaseResp.ErrCode.ERR_OK -> MStatEvent.BusinessAction.WECHAT_BUSINESS_SUCCESS
                        BaseResp.ErrCode.ERR_USER_CANCEL -> MStatEvent.BusinessAction.WECHAT_BUSINESS_CANCEL
                        BaseResp.ErrCode.ERR_UNSUPPORT -> MStatEvent.BusinessAction.WECHAT_VERSION_LOW
                        else -> MStatEvent.BusinessAction.WECHAT_BUSINESS_FAILED
                    }
                    MStatNew.hitBusinessEvent(action, "微信确认收款结果", MStore.getString("serOrderId"))
                }
            }
        }
    }
}
