package com.elravo.api;

/** The host answers common parameters named by a method key. */
public interface IAdCommonParamProvider {
    /**
     * The answer's type depends on the method key, so callers cast it.
     */
    Object getCommonParam(String method);

    enum AppCommonParamsMethod {
        GET_ALI_DEVICE_INFO
    }
}
