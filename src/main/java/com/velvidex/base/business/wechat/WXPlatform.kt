/*
 * Wraps one registered WeChat API object, created lazily by instance(). It uses that object to
 * start login authorization, open the merchant-transfer confirm page and pass callback intents on.
 * Both send methods return false without sending when WeChat is not installed; otherwise they
 * return the result of sendReq.
 */
package com.velvidex.base.business.wechat

import android.content.Intent
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velvidex.base.business.base.BaseApp

/**
 * 微信开放平台：登录授权与确认收款
 */
class WXPlatform private constructor(private val api: IWXAPI) {

    fun wxLogin(): Boolean {
        if (!api.isWXAppInstalled) return false
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login_" + System.currentTimeMillis()
        return api.sendReq(req)
    }

    /**
     * 拉起微信确认收款页
     */
    fun wxOpenBusinessView(mchId: String, packageInfo: String): Boolean {
        if (!api.isWXAppInstalled) return false
        val req = WXOpenBusinessView.Req()
        req.businessType = "requestMerchantTransfer"
        req.query = "mchId=$mchId&appId=${BaseApp.appInfo.wxAppId()}&package=$packageInfo"
        return api.sendReq(req)
    }

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean = api.handleIntent(intent, handler)

    companion object {
        private var platform: WXPlatform? = null

        // Returns null if the factory gives no API object; nothing is cached then, so the next
        // call tries again. Registration happens once, when the object is created.
        fun instance(): WXPlatform? {
            if (platform == null) {
                val appId = BaseApp.appInfo.wxAppId()
                val api = WXAPIFactory.createWXAPI(BaseApp.instance, appId, true) ?: return null
                api.registerApp(appId)
                platform = WXPlatform(api)
            }
            return platform
        }
    }
}
