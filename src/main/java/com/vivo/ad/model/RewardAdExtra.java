package com.vivo.ad.model;

/** The extra with its reward text; its reward count is the RewardMaterial's. */
public class RewardAdExtra extends RewardMaterial {
    /**
     * Null until set; AdExtra.fromJson stores an empty string for a missing key.
     */
    private String rewardText;

    public String getRewardText() {
        return rewardText;
    }

    public void setRewardText(String text) {
        this.rewardText = text;
    }
}
