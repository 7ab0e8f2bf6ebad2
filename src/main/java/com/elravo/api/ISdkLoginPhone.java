/*
 * Asks the host app, within a timeout, for either the login phone number or a phone token, each
 * answered through its own success-or-fail callback.
 */
package com.elravo.api;

/** The host's operator one-tap login. */
public interface ISdkLoginPhone {
    void getLoginPhoneFromApp(String authKey, int timeOut, ISdkLoginPhoneGetCallback callback);

    void getPhoneTokenFromApp(String authKey, int timeOut, IPhoneTokenGetCallback callback);

    interface ISdkLoginPhoneGetCallback {
        void onSuccess(String phoneNumber, String vendor, String protocolName, String protocolUrl);

        void onFail(String error);
    }

    interface IPhoneTokenGetCallback {
        void onSuccess(String vendor, String token);

        void onFail(String error);
    }
}
