package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G1Config

/**
 * 登录结果：用户、锁定状态与分组配置
 */
data class LoginResult(
    var userId: String = "",
    var token: String = "",
    var lockOne: Boolean = false,
    var lockTwo: Boolean = false,
    var refuseEnterGame: Boolean = false,
    var config: G1Config? = null,
)
