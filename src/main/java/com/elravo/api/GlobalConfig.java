/*
 * Carries what the host app supplies to the SDK: callbacks for exceptions, login, sharing and
 * parameter lookup, plus a string map of common parameters. Fields are public and each getter
 * returns its field as is, so a getter sees whatever the host last assigned.
 */
package com.elravo.api;

import com.elravo.api.delegate.IExceptionHandlerCallback;

import java.util.Map;

/**
 * What the host app hands the SDK at start: its callbacks and common parameters. Unset ones are
 * null.
 */
public class GlobalConfig {
    /**
     * Static, so one provider serves every GlobalConfig instance; null when unset.
     */
    private static ICustomStatProvider customStatProvider;

    public IExceptionHandlerCallback exceptionHandlerCallback;
    /**
     * Handed back as the same map reference, so the host's later changes to it are visible through
     * the getter.
     */
    public Map<String, String> appCommonParams;
    public IAdCommonParamProvider adCommonParamProvider;
    public IUCParamsFetcher ucParamsFetcher;
    public ISdkLoginPhone sdkLoginPhone;
    public ISdkShareNotify sdkShareNotify;

    public static ICustomStatProvider getCustomStatProvider() {
        return customStatProvider;
    }

    public IExceptionHandlerCallback getExceptionHandlerCallback() {
        return exceptionHandlerCallback;
    }

    public Map<String, String> getAppCommonParams() {
        return appCommonParams;
    }

    public IAdCommonParamProvider getAdCommonParamProvider() {
        return adCommonParamProvider;
    }

    public IUCParamsFetcher getUCParamsFetcher() {
        return ucParamsFetcher;
    }

    public ISdkLoginPhone getSdkLoginPhone() {
        return sdkLoginPhone;
    }

    public ISdkShareNotify getSdkShareNotify() {
        return sdkShareNotify;
    }
}
