/*
 * String constants naming analytics events, grouped under the Chinese headings, with nested
 * objects holding action values for login, ad and business flows. They are const vals, so each
 * value is inlined into callers at compile time, and changing one changes the string those callers
 * emit once rebuilt.
 */
package com.velvidex.base.library.tool.stat

object MStatEvent {

    /** 应用生命周期*/
    const val APP_ACTION = "appAction"

    /** 应用打开 */
    const val OPEN_APP = "OpenApp"

    /** 进入闪屏开屏广告 */
    const val OPEN_SPLASH_AD = "OpenSplashAd"

    /**
     * Casing varies across values, as in appAction against AppForeground, so a value must be
     * copied exactly rather than derived from its constant name.
     */
    const val APP_FOREGROUND = "AppForeground"

    const val APP_BACKGROUND = "AppBackground"
    const val SYNC_SERVER_TIME = "syncServerTime"

    /** 应用事件*/
    const val APP_DATA = "AppData"
    const val APP_NOTIFICATION = "appNotification"
    const val INSTALL_APP_LIST = "installAppList"

    /** 拒绝进入游戏*/
    const val REFUSE_ENTER_GAME = "refuseEnterGame"
    const val REFUSE_SPLASH_LOAD = "refuseSplashLoad"

    /** 获取数据出错*/
    const val GET_OAID_FAILED = "GetOaidFailed"
    const val GET_ANDROID_ID_FAILED = "GetAndroidIdFailed"

    /** 登录 */
    const val LOGIN_EVENT = "LoginEvent"

    /**
     * Reached as MStatEvent.LoginAction.X; these values are PascalCase like most top-level events.
     */
    object LoginAction {
        const val START_WECHAT_LOGIN_FAILED = "StartWechatLoginFailed"
        const val WECHAT_LOGIN_FAILED = "WechatLoginFailed"
        const val WECHAT_LOGIN_SUCCESS = "WechatLoginSuccess"
        const val WECHAT_LOGIN_CANCEL = "WechatLoginCancel"
        const val START_WECHAT_LOGIN = "StartWechatLogin"
        const val CLICK_GUEST_LOGIN = "ClickGuestLogin"
        const val CLICK_WECHAT_LOGIN = "ClickWechatLogin"

        const val WECHAT_NOT_INSTALLED = "WechatNotInstalled"
        /**
         * Name and value differ: the value is WechatLoginFailedTokenEmpty.
         */
        const val WECHAT_TOKEN_EMPTY = "WechatLoginFailedTokenEmpty"
    }

    /** 进入游戏 */
    const val ENTER_STEP = "EnterStep"

    /** 页面浏览行为 */
    const val APP_PAGE_VIEW = "AppPageView"

    /** 用户点击行为 */
    const val APP_CLICK = "AppClick"

    // 打开页面
    const val CLICK_EVENT = "ClickEvent"

    const val OPEN_A = "OpenAPage"

    // 打开登录页
    const val ENTER_LOGIN = "OpenLoginPage"

    // 打开游戏页
    const val OPEN_GAME = "OpenGamePage"

    // 关卡通过
    const val LEVEL_PASS = "LevelPass"

    /** 广告操作 */
    const val AD_DATA = "AdData"

    // 广告动作
    object AdAction {
        /**
         * Unlike the other groups, ad action values are snake_case.
         */
        const val INSTALL_BY_USER = "install_by_user"
        const val OPEN_APP_FINISH = "open_app_finish"
    }

    const val BUSINESS_EVENT = "BusinessEvent"

    // 商务动作
    object BusinessAction {
        /**
         * Business action values mirror the WeChat login ones, Start, Failed, Cancel and Success,
         * plus a low-version case.
         */
        const val START_WECHAT_BUSINESS = "StartWechatBusiness"
        const val WECHAT_BUSINESS_FAILED = "WechatBusinessFailed"
        const val WECHAT_VERSION_LOW = "WechatVersionLow"
        const val WECHAT_BUSINESS_CANCEL = "WechatBusinessCancel"
        const val WECHAT_BUSINESS_SUCCESS = "WechatBusinessSuccess"
    }


    /** 应用性能 */
    const val APP_PERFORMANCE = "AppPerformance"

    // 未捕获的异常
    const val APM_CRASH = "crash"

    const val HTTP_REQUEST = "HttpRequest"
    /**
     * Name and value differ here and below: HTTP_PARSE_ERROR is ParserError and JS_FUNCTION is
     * JsCallNative.
     */
    const val HTTP_PARSE_ERROR = "ParserError"
    const val JS_FUNCTION = "JsCallNative"
    const val OTHER_ERROR = "OtherError"

    /** 用户使用行为 */
    const val APP_USE = "AppUse"

    // 应用性能监测、异常监控。包括：页面打开耗时、资源加载耗时、卡顿数据、FPS、内存、CPU、网络使用、慢方法、SQL耗时、Crash等非正常业务数据上报和AnR等数据上报等
    const val APM = "apm"

    /** Js事件 */
    const val JS_STAT = "JsStat"

    /**
     * phoneInfo starts lowercase, like the ADB group below.
     */
    const val PHONE_INFO = "phoneInfo"

    /** 广告 */
    const val EMULATOR_CHECK = "EmulatorCheck"
    const val AD_LOAD_STEP = "AdLoadStep"
    const val AD_LOAD_STATISTICS = "AdLoadStatistics"

    /** 商务通 */
    const val WECHAT_INSTALL_CHECK = "WechatInstallCheck"

    /** ADB调试模式相关 */
    const val REPORT_ADB_MODE = "reportAdbMode"
    /**
     * CALL_RESTART, LOCK_STATUS and WX_IS_INSTALLED sit under the ADB heading and share its
     * lowercase-first style.
     */
    const val CALL_RESTART = "callRestart"
    const val LOCK_STATUS = "lockStatus"
    const val WX_IS_INSTALLED = "wxIsInstalled"

    /** 游戏相关 */
    const val GAME_LOAD_OVER = "GameLoadOver"

    /** 评论相关 */
    const val CLICK_GO_COMMENT = "clickGoComment"
    /**
     * The comment group shares the GoComment suffix with a lowercase first word.
     */
    const val POP_GO_COMMENT = "popGoComment"
    const val TIME_GO_COMMENT = "timeGoComment"
    const val REQ_GO_COMMENT = "reqGoComment"
    const val RESULT_GO_COMMENT = "resultGoComment"
    const val VIRTUAL_GO_COMMENT = "virtualGoComment"

    /**
     * webAction follows without a heading of its own.
     */
    const val WEB_ACTION = "webAction"
}
