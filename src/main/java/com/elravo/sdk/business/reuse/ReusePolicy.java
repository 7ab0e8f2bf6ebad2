/*
 * Marker interface declaring no methods; implementing it adds no obligations.
 */
package com.elravo.sdk.business.reuse;

public interface ReusePolicy {
}
