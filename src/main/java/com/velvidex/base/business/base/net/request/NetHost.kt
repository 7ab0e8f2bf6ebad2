/*
 * A mutable holder of server addresses and host-suffix settings; the getters return the field
 * values current at call time.
 */
package com.velvidex.base.business.base.net.request

/**
 * 服务器地址配置。地址由启动方设置(测试时指向本地服务)。
 */
object NetHost {
    // 接口服务器，如 http://127.0.0.1:8080
    var apiHost = ""
    // 神策统计上报地址
    var statHost = ""
    // 七鱼客服H5地址
    var ysfChatH5 = ""
    // 协议文档地址
    var docHost = ""
    // 线下(测试)环境
    var offline = false

    // 当前域名后缀，请求失败时依次换成 hostSuffixList 中的后缀重试
    var currentHostSuffix = ""
    var hostSuffixList: List<String> = emptyList()

    /**
     * False with the empty defaults; it needs both a current suffix and a non-empty list.
     */
    fun needChangeHostSuffixRetry() = currentHostSuffix.isNotEmpty() && hostSuffixList.isNotEmpty()

    fun hostStat() = statHost

    fun hostYsfChatH5() = ysfChatH5

    fun isOffline() = offline
}
