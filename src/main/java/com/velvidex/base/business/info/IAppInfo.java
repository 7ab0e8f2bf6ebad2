/*
 * Supplies the app identity, device ids, login and lock state and the shell config to shared code.
 * HeadInterceptor copies several of these values into request headers. MUrlGet builds document and
 * support links from product(), keFuId() and the shell config. FlavorUtils and GroupUtils compare
 * flavor() and group() with fixed strings.
 */
package com.velvidex.base.business.info;

import org.json.JSONObject;

/**
 * App identity read through BaseApp.appInfo. Java, so Kotlin callers may read getAppShellConfig()
 * as the property appShellConfig too.
 */
public interface IAppInfo {
    String appName();
    String product();
    String applicationId();
    String appId();
    String pkgId();
    String buglyId();
    String publicKeyG1();
    String jsKeyG10();
    String companyName();
    String appVersion();
    int appVersionCode();
    String adSdkVersion();
    String channel();
    String wxAppId();
    String os();
    String oaid();
    String deviceId();
    String androidId();
    String keFuId();
    boolean isLogin();
    boolean isLockOne();
    boolean isLockTwo();
    boolean isLock();
    String flavor();
    String gameType();
    String group();
    String marketChannelUi();
    boolean showPrivacyConfirm();
    boolean showGuestLoginButton();
    boolean containA();
    JSONObject getAppShellConfig();
    JSONObject getJsPrams();
    boolean isDebug();
    String getOppoKey();
    String getOppoSecret();
}
