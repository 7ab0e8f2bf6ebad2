/*
 * Keeps the logged-in user, the server's lock flags and the group config. Lock and User go to
 * MStore on every read and write and hold no fields of their own. Group.data lives only in memory
 * and starts as the G1 default until StepLogin replaces it.
 */
package com.velvidex.base.business.cache

import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.net.bean.group.G1Config
import com.velvidex.base.library.tool.MStore

/**
 * 登录后服务端下发的用户、锁定状态与分组配置
 */
object AppCache {

    object Group {
        // 未拉到配置时用 G1 默认配置
        var data: CommonConfig = G1Config().convert2CommonConfig()
    }

    object Lock {
        var lockOne: Boolean
            get() = MStore.getBoolean("lock_one", false)
            set(value) = MStore.putBoolean("lock_one", value)
        var lockTwo: Boolean
            get() = MStore.getBoolean("lock_two", false)
            set(value) = MStore.putBoolean("lock_two", value)
        // 服务端拒绝进入游戏
        var refuseEnter: Boolean
            get() = MStore.getBoolean("refuse_enter_game", false)
            set(value) = MStore.putBoolean("refuse_enter_game", value)

        /**
         * Either lock flag counts; refuseEnter is kept apart and is not part of this check.
         */
        fun isLock() = lockOne || lockTwo

        fun refuseEnterGame() = refuseEnter
    }

    object User {
        fun getUserId(): String = MStore.getString("user_id")

        fun getToken(): String = MStore.getString("user_token")

        /**
         * Only the id decides here; logout writes a blank id, so it then reads as logged out.
         */
        fun isLogin() = getUserId().isNotBlank()

        fun login(userId: String, token: String) {
            MStore.putString("user_id", userId)
            MStore.putString("user_token", token)
        }

        fun logout() {
            MStore.putString("user_id", "")
            MStore.putString("user_token", "")
        }
    }
}
