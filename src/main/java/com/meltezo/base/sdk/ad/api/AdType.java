/*
 * Gathers the integer codes that identify kinds of ad source and format. The annotation declares
 * no elements, so its members are plain public static final int constants, and nothing checks that
 * an int passed around is one of them. Every value here is distinct, and a new code must not reuse
 * an existing one, or two kinds could not be told apart wherever these ints are compared.
 */
package com.meltezo.base.sdk.ad.api;

public @interface AdType {

    /*已购（平台） XX Splash*/
    int GDT_SPLASH = 1006;
    /*穿山甲Splash*/
    int TT_SPLASH = 1001;

    /*快手开屏*/
    int KS_SPLASH = 1071;


    int KS_FULL = 1019;

    /*已购（平台-插屏） XX 插屏*/
    int GDT_INSERT = 1062;


    /*已购（平台-Banner） XX Banner*/
    int GDT_BANNER = 1068;



    int KS_REWARD = 1018;


    /*已购（平台） XX 激励视频*/
    int GDT_REWARD = 1008;

    /*穿山甲 模版自渲染*/
    int TT_TEMPLATE = 1014;

    /*穿山甲 激励DRAW信息流广告*/
    int TT_REWARD_TEMPLATE = 1015;


    /*插屏*/
    int TT_FULL_SCREEN_INSERT = 1081;

    /*穿山甲 BANNER*/
    int TT_BANNER = 1067;

    /*已购激励模板 */
    int GDT_TEMPLATE_2 = 1057;

    /*穿山甲全屏视频系列*/
    int TT_FULL_SCREEN_VIDEO = 1083;

    int GDT_FULL_SCREEN_VIDEO = 1084;


    /*优量汇 模版自渲染*/
    int GDT_RENDER = 1086;



    /*快手全屏视频*/
    int KS_INTERSTITICAL = 1087;

    int OPPO_REWORD = 1093;


    /**
     * 激励视频
     */
    int SIGMOB_REWORD = 1094;
    /**
     * 激励视频
     */
    int VIVO_REWORD = 1095;


    // #######################################################
    // 百度SDK--Start
    // #######################################################

    int BAIDU_REWORD = 1099;

    int BAIDU_INTERST = 1101;

    int BAIDU_FULL_INSERT = 1289;

    /**
     * This code has five digits, unlike the four-digit codes around it, so code that assumes a
     * fixed width or range must allow for it.
     */
    int GDT_REARD_BID=10085;


    // #######################################################
    // 百度SDK--End
    // #######################################################

    // #######################################################
    // 阿里SDK--Start
    // #######################################################

    int ALI_REWORD = 1104;

    // #######################################################
    // 阿里SDK--End
    // #######################################################


    // #######################################################
    // 爱奇艺
    // #######################################################

    int AQIYI_REWORD = 1200;


    // #######################################################
    // 陶酷
    // #######################################################

    int TAKU_REWARD = 1400;

    // #######################################################
    // 探讯
    // #######################################################

    int TANX_REWARD = 1500;



    /**
     * 快手全屏视频_新IST
     */
    int KS_NEW_IST = 1187;


    /**
     * 内部ID_DIY锁屏广告_1-激励视频
     */
    int INNER_DIY_LOCK_1_REWORD = 1301;

    /**
     * 内部ID_DIY锁屏广告_1-插屏
     */
    int INNER_DIY_LOCK_1_INSERT = 1302;

}
