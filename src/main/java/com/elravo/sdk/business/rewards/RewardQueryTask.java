/*
 * Single-method contract for a runnable reward query, as BatchQueryTask implements it.
 */
package com.elravo.sdk.business.rewards;

public interface RewardQueryTask {
    void execute();
}
