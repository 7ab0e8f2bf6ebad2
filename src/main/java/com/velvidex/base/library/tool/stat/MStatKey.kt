/*
 * Property key strings for analytics events. MStat itself writes userId, channel, product, oaid,
 * androidId, itemTraceId, sdkVersion, timestampClient, extend7 and extend8 during send, so a
 * caller's value under those keys is overwritten.
 */
package com.velvidex.base.library.tool.stat

object MStatKey {
    const val posId = "pos_id"
    const val adType = "ad_type"
    const val adAction = "ad_action"

    /* 基础信息*/
    const val userId = "userId"
    const val channel = "channel"
    const val product = "product"
    const val os = "os"
    const val appVersion = "app_version"
    const val model = "model"
    const val androidId = "android_id"
    const val oaid = "oaid"
    const val timestampClient = "timestampClient"

    /**
     * The leading underscore is only in the constant name; MStat fills this key with a fresh UUID
     * per event.
     */
    const val _itemTraceId = "itemTraceId"

    const val minus = "minus"
    const val source = "source"
    const val extend1 = "extend1"
    const val extend2 = "extend2"
    const val extend3 = "extend3"
    const val extend4 = "extend4"
    const val extend5 = "extend5"
    const val extend6 = "extend6"
    const val extend7 = "extend7"
    const val extend8 = "extend8"
    const val sdkVersion = "sdk_version"
    const val elementUri = "element_uri"
    const val elementPage = "element_page"
    const val elementName = "element_name"
    const val pageName = "page_name"
    const val appId = "appId"
}
