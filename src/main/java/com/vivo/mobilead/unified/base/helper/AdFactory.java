/*
 * Builds native ad wrappers for the mediation sources. A source qualifies only with a config that
 * has a non-empty positionId, and a partner source also needs its MediationSupportUtil check to
 * pass. createAd returns the wrapper for one source type, or null. createAds returns a map from
 * source key to wrapper for every qualifying source. Both build nothing unless the width argument
 * is 5, and each wrapper receives AdParams carrying its own source's position id.
 */
package com.vivo.mobilead.unified.base.helper;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.config.AdSourceConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.vnative.PartnerThreeNativeAdWrapper;
import com.vivo.mobilead.unified.vnative.PartnerOneNativeAdWrapper;
import com.vivo.mobilead.unified.vnative.DefaultNativeAdWrapper;
import com.vivo.mobilead.util.MediationSupportUtil;
import com.vivo.mobilead.util.AdParamsUtil;

import java.util.HashMap;

public class AdFactory {

    /**
     * Returns null when adType has no config, the positionId is empty, the width is not 5, adType
     * matches none of the four sources, or that partner is unsupported. configMap must be
     * non-null, as it is read before any check.
     */
    public static BaseAdWrapper createAd(Context context, int adRequestWidth,
                             int adType, HashMap<Integer, AdSourceConfig> configMap, AdParams adParams) {
        AdSourceConfig config = configMap.get(adType);
        if (config == null || TextUtils.isEmpty(config.positionId)) {
            return null;
        }

        AdParams sfParams = AdParamsUtil.withPositionId(adParams, config.positionId);

        BaseAdWrapper ad = null;
        // Example: width 5 and adType equal to MediaSource.PARTNER_ONE builds a
        // PartnerOneNativeAdWrapper only if isPartnerOneSupported() is true; otherwise no branch
        // matches and null is returned.
        if (adRequestWidth == 5) {
            if (adType == com.vivo.mobilead.mediation.source.MediaSource.DEFAULT.intValue()) {
                ad = new DefaultNativeAdWrapper(context, sfParams);
            } else if (adType == com.vivo.mobilead.mediation.source.MediaSource.PARTNER_ONE.intValue()
                    && MediationSupportUtil.isPartnerOneSupported()) {
                ad = new PartnerOneNativeAdWrapper(context, sfParams);
            } else if (adType == com.vivo.mobilead.mediation.source.MediaSource.PARTNER_TWO.intValue()
                    && MediationSupportUtil.isPartnerTwoSupported()) {
                ad = new com.vivo.mobilead.unified.vnative.PartnerTwoNativeAdWrapper(context, sfParams);
            } else if (adType == com.vivo.mobilead.mediation.source.MediaSource.PARTNER_THREE.intValue()
                    && MediationSupportUtil.isPartnerThreeSupported()) {
                ad = new PartnerThreeNativeAdWrapper(context, sfParams);
            }
        }
        return ad;
    }

    /**
     * Returns a new map on each call, empty rather than null when requestAdWidth is not 5 or no
     * source qualifies; configs must be non-null.
     */
    public static HashMap<Integer, BaseAdWrapper> createAds(Context context, 
                                                AdParams adParams,
                                                int requestAdWidth, 
                                                HashMap<Integer, AdSourceConfig> configs) {
        HashMap<Integer, BaseAdWrapper> materials = new HashMap<>();

        // The MediaSource constants serve as keys both for reading configs and for filling the
        // result map.
        AdSourceConfig configA = configs.get(com.vivo.mobilead.mediation.source.MediaSource.DEFAULT);
        AdSourceConfig configB = configs.get(com.vivo.mobilead.mediation.source.MediaSource.PARTNER_ONE);
        AdSourceConfig configC = configs.get(com.vivo.mobilead.mediation.source.MediaSource.PARTNER_TWO);
        AdSourceConfig configD = configs.get(com.vivo.mobilead.mediation.source.MediaSource.PARTNER_THREE);

        // Sources are checked independently, so a missing or unsupported one is simply absent.
        // Example: configs for DEFAULT and PARTNER_TWO, with PARTNER_TWO unsupported, give a
        // one-entry map keyed by DEFAULT.
        if (requestAdWidth == 5) {
            if (configA != null && !TextUtils.isEmpty(configA.positionId)) {
                materials.put(com.vivo.mobilead.mediation.source.MediaSource.DEFAULT, new DefaultNativeAdWrapper(context, AdParamsUtil.withPositionId(adParams, configA.positionId)));
            }
            if (configB != null && MediationSupportUtil.isPartnerOneSupported() && !TextUtils.isEmpty(configB.positionId)) {
                materials.put(com.vivo.mobilead.mediation.source.MediaSource.PARTNER_ONE, new PartnerOneNativeAdWrapper(context, AdParamsUtil.withPositionId(adParams, configB.positionId)));
            }
            if (configC != null && MediationSupportUtil.isPartnerTwoSupported() && !TextUtils.isEmpty(configC.positionId)) {
                materials.put(com.vivo.mobilead.mediation.source.MediaSource.PARTNER_TWO, new com.vivo.mobilead.unified.vnative.PartnerTwoNativeAdWrapper(context, AdParamsUtil.withPositionId(adParams, configC.positionId)));
            }
            if (configD != null && MediationSupportUtil.isPartnerThreeSupported() && !TextUtils.isEmpty(configD.positionId)) {
                materials.put(com.vivo.mobilead.mediation.source.MediaSource.PARTNER_THREE, new PartnerThreeNativeAdWrapper(context, AdParamsUtil.withPositionId(adParams, configD.positionId)));
            }
        }
        return materials;
    }
}
