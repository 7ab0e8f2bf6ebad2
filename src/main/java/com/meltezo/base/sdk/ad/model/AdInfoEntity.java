/*
 * Carries the hit id of a shown ad, plus an invalid-reward flag and its message.
 */
package com.meltezo.base.sdk.ad.model;

public class AdInfoEntity extends BaseEntity {
    public String hitID;
    public boolean rewardInvalid;
    public String rewardInvalidMsg;

    public AdInfoEntity(String hitID) {
        this.hitID = hitID;
    }
}
