/*
 * Single-argument callback; G1710AdInsert passes it an error text.
 */
package com.meltezo.base.sdk.ad.callback;

public interface DCall<T> {
    void back(T t);
}
