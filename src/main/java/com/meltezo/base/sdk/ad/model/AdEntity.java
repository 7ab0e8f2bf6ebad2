package com.meltezo.base.sdk.ad.model;

import java.util.List;
import java.util.Map;

/**
 * The ad plan of one position: its ads in order and the default ids per current id.
 */
public class AdEntity extends BaseEntity {
    public int posId;
    public String strategyId;
    public List<AdInfo> adIdList;
    /**
     * Keyed by the current id as a string. The values are the default ad ids for it.
     */
    public Map<String, List<Integer>> defaultAd;
    /**
     * Same layout as defaultAd.
     */
    public Map<String, List<Integer>> defaultAdGold;

    public static class AdInfo extends BaseEntity {
        public int id;
        public int type;
        public int currentId;
        public AdExt ext;
    }

    public static class AdExt extends BaseEntity {
        public String posId;
        public double ecpm;
        public String dplurl;
        public String lpUrl;

        public AdExt() {
        }
    }
}
