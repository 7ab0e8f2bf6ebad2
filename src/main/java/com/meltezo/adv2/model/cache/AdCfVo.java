package com.meltezo.adv2.model.cache;

import com.meltezo.base.sdk.ad.model.BaseEntity;

/**
 * One ad of an eCPM stage (AdConfig.adCfEcpmVoMap).
 */
public class AdCfVo extends BaseEntity {
    /**
     * Plain data filled field by field. No range or null checks are made here.
     */
    public int adId;
    public int type;
    public String posId;
    public double ecpm;
}
