/*
 * Empty marker interface with no methods, so implementers take on no contract.
 */
package com.elravo.sdk.business.repeat;

public interface RepeatPolicy {
}
