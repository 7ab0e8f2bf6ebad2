/*
 * Adds a count to AdExtra, set package-privately by AdExtra.fromJson from rewardCount.
 */
package com.vivo.ad.model;

public class RewardMaterial extends AdExtra {
    private int count;

    public int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }
}
