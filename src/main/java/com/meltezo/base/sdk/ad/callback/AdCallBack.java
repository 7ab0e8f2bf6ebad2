/*
 * Result of an ad load: onAdLoad receives the loaded data, onAdFail an error text.
 */
package com.meltezo.base.sdk.ad.callback;

public interface AdCallBack<T> {

    void onAdLoad(T data);

    void onAdFail(String error);
}
