/*
 * Listener for WeChat results; every method has an empty default, so a receiver overrides only the
 * ones it uses.
 */
package com.velvidex.base.business.wechat.wxapi

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 微信回调的接收方，由 WXEntryActivity 分发
 */
interface WXAPICallBack {
    fun onReq(req: BaseReq?) {}
    fun onResp(resp: BaseResp?) {}
    fun onSuccess(code: String?) {}
    fun onFailed(code: Int?, msg: String?) {}
    fun onCancel() {}
}
