/*
 * Holds the string keys shared between native Android code and the Cocos game layer. These are the
 * callback function names, the message names the game sends, the field names used in result
 * payloads, and "#"-separated routing keys. Every value is a compile-time constant, so callers
 * inline it. Both sides must use the same text, because only an exact string match pairs a message
 * with its handler.
 */
package com.velvidex.b.base.js

object JSConstant {

    /**
     * Ends with a dot, so appending a callback name below gives a member path such as
     * "cc.NativeUtils.RsaCallback".
     */
    const val COCOS_NATIVE: String = "cc.NativeUtils."
    const val COCOSRSACALLBACK: String = "RsaCallback"
    const val COCOSINITCALLBACK: String = "cocosInitCallback"
    const val WECHAT_BUSINESS_CALL_BACK: String = "callNativeWechatPayCallback"

    //video call back
    const val SHOWVIDEOADCALLBACK: String = "showVideoAdCallback"

    //检测是否静音callBack
    const val CHECKDEVICEVOLUME: String = "checkDeviceVolume"

    //  屏幕常亮广告callBack
    const val SCREENADSCALLBACK: String = "screenAdsCallBack"

    const val OPENWEBVIEWCALLBACK: String = "openWebViewCallback"

    //  openNativeViewCallback
    const val  OPENNATIVEVIEWCALLBACK: String = "openNativeViewCallback"


    //  wechart登录回调
    const val WECHARTLOGINCALLBACK: String = "wechartLoginCallback"

    /**
     * Holds message names sent from the game. The value is what matters, not the constant's name:
     * CALL_NATIVE_VIDEO and CALL_NATIVE_VIDEO_WITH_ECPM differ only by suffix, so matching must
     * compare whole strings.
     */
    object G5 {
        //  callNativeVideo
        const val CALL_NATIVE_VIDEO: String = "callNativeVideo"

        // 带apecm，adid的，可以传递多个posid,进行视频加载
        const val CALL_NATIVE_VIDEO_WITH_ECPM: String = "callNativeVideoWithEcpm"

        //   播放假的广告，可以增加游戏时长
        const val FAKE_VIDEO: String = "fakeVideo"

        const val FAKE_WITHDRAW: String = "fakeWithdraw"

        //  hidden loading。
        const val HIDE_LOADING: String = "hideLoading"

        //  call native device vibrate
        const val DEVICE_VIBRATE: String = "deviceVibrate"

        //  开启震动模式
        const val START_VIBRATE: String = "startVibrate"
        const val START_VIBRATE_CONFIG: String = "startVibrateConfig"

        //  game reload
        const val GAME_RELOAD: String = "gameReload"
        /**
         * HIT_LEVEL maps to "hitLevelPass", not "hitLevel", so the constant name cannot be used to
         * guess the wire value.
         */
        const val HIT_CLICK: String = "hitClick"
        const val HIT_PAGE: String = "hitPage"
        const val HIT_LEVEL: String = "hitLevelPass"
        const val CHECK_UPDATE: String = "checkUpdate"

        //  瞬时交互性广告
        const val  ALERT_INSERT: String = "alertInsertAd"
        /**
         * This is the same action as ALERT_INSERT with a "Now" suffix, so any prefix-based
         * matching would confuse the two.
         */
        const val  ALERT_INSERT_NOW: String = "alertInsertAdNow"

        const val LOGOUT: String = "logout"
        const val ONLINE_SERVICE: String = "navigateOnlineService"
        const val NAVIGATE_PRIVACY: String = "navigatePrivacy"
        const val NAVIGATE_AGREEMENT: String = "navigateAgreement"
        const val COCOS_CRASH: String = "cocosCrash"

        const val DEVICE_INFO = "listDeviceInfo"

        //  游戏加载完毕
        const val GAME_LOAD_OVER = "gameLoadOver"
        const val TOKEN_EXPIRED = "tokenExpired"

        const val  BLACK_BOX = "getBlackBox"

        const val  COPY_STR = "copyStrToClipboard"
        /**
         * These three carry result words. SUCCESS and SKIP repeat the values in ResultCallBack, so
         * changing one copy silently splits code that compares against the other.
         */
        const val  SUCCESS = "success"
        const val  SKIP = "skip"
        const val  FAIL = "fail"
    }

    /**
     * G10.GAME_LOAD_OVER has the same value as G5.GAME_LOAD_OVER, so a dispatcher switching on the
     * string alone cannot tell which group a message came from.
     */
    object G10 {
        //  游戏加载完毕
        const val GAME_LOAD_OVER = "gameLoadOver"
    }

    /**
     * Holds the key names and status words in result payloads. SCREENCLOSE and FULLSCREENCLOSE use
     * snake_case while the rest are camelCase or single words, and each must match the reader's
     * spelling exactly.
     */
    object ResultCallBack {
        const val ADID: String = "adid"
        const val ECPM: String = "ecpm"
        const val EXPOSURE: String = "exposure"
        const val SUCCESS: String = "success"
        const val ERROR: String = "error"
        const val CANCEL: String = "cancel"
        const val HID: String = "hid"
        const val ONKEYBACKCALLBACK: String = "onKeyBackCallback"
        const val SKIP: String = "skip"
        const val SDKVERSION: String = "sdkVersion"
        const val RESULT: String = "result"
        const val SCREENCLOSE: String = "screen_close"
        const val FULLSCREENCLOSE: String = "full_screen_close"
    }

    /**
     * Keys follow "domain#action", and a reply appends "#callback". For example,
     * "common#install_app" is answered on "common#install_app#callback".
     */
    object Common {
        //  应用类消息数据
        const val COMMON_APP: String = "common#app"
        const val COMMON_APP_CALLBACK: String = "common#app#callback"

        const val COMMON_GO_COMMENT: String = "common#go_comment"
        //ad#load#ylh#render 注册模板渲染广告（优选联盟 超级广告位）
        const val AD_LOAD_YLH_RENDER: String = "ad#load_ylh_render"
        /**
         * The value uses "load_ylh_render" with underscores, as in the request key above, whatever
         * the preceding comment spells.
         */
        const val AD_LOAD_YLH_RENDER_CALLBACK: String = "ad#load_ylh_render#callback"
        const val AUDIO_CONTROLLER: String = "audio#controller"
        const val AUDIO_CONTROLLER_CALLBACK: String = "audio#controller#callback"

        /**
         * Like COMMON_HIT and COMMON_NOTIFY_APP_INSTALLED, this key has no "#callback" partner
         * here, so it is one-way.
         */
        const val AD_NOTIFY_DOWNLOAD_NOT_INSTALL: String = "ad#notify_download_not_install"

        const val COMMON_HIT:String = "common#hit"

        const val COMMON_INSTALL_APP:String = "common#install_app"

        const val COMMON_OPEN_APP:String = "common#open_app"

        const val COMMON_INSTALL_APP_CALLBACK:String = "common#install_app#callback"

        const val COMMON_OPEN_APP_CALLBACK:String = "common#open_app#callback"

        const val COMMON_NOTIFY_APP_INSTALLED:String = "common#notify_app_installed"
    }
}
