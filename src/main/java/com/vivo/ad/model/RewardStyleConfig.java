/*
 * Adds rewardTimes to AdStyleConfig; the setter is package-private and AdStyleConfig.fromJson
 * fills it from rewardTimes.
 */
package com.vivo.ad.model;

public class RewardStyleConfig extends AdStyleConfig {
    private int rewardTimes;

    public int getRewardTimes() {
        return rewardTimes;
    }

    void setRewardTimes(int rewardTimes) {
        this.rewardTimes = rewardTimes;
    }
}
