/*
 * Builds a BaseAdRequestConfig from a plan entry and a parent config. It then checks the ids the
 * new config carries and how getCoefEcpm scales the raw eCPM by a per-type discount registered
 * through CoefTool.init.
 */
package com.meltezo.base.sdk.ad.config;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.meltezo.base.sdk.ad.coef.CoefTool;
import com.meltezo.base.sdk.ad.model.AdEntity;

import org.junit.Test;

import java.util.Collections;

/**
 * M11 request config: built from a plan entry, eCPM with the type's discount coefficient.
 */
public class BaseAdRequestConfigTest {

    @Test
    public void planEntryConfigCarriesIdsAndDiscountedEcpm() {
        BidConfigObj gdt = new BidConfigObj();
        gdt.setAdType(10085);
        JsonObject discount = new JsonObject();
        discount.addProperty("1015", 0.8);
        discount.addProperty("gdt", 0.5);
        // One discount is keyed by the type number 1015 and one by "gdt". Type 10085 is registered
        // through a BidConfigObj, and that is how it reaches the "gdt" factor.
        CoefTool.init(Collections.singletonList(gdt), null, discount);

        AdEntity.AdInfo info = new AdEntity.AdInfo();
        info.id = 5;
        info.type = 1015;
        info.ext = new AdEntity.AdExt();
        info.ext.posId = "tt5";
        info.ext.ecpm = 10;
        // The parent supplies request position id 300, which buildConfig carries over. The page
        // and gold flag are set but not asserted.
        BaseAdRequestConfig parent = new BaseAdRequestConfig.Builder().setAdPage("pg").setRequestPosId(300).setGoldPostion(true).build();
        BaseAdRequestConfig config = BaseAdRequestConfig.buildConfig(info, parent);
        assertEquals("tt5", config.getPosId());
        assertEquals(5, config.getAdid());
        assertEquals(300, config.getRequestPosid());
        // With a raw eCPM of 10: type 1015 uses 0.8 to give 8.0, type 10085 uses the gdt factor
        // 0.5 to give 5.0, and type 1018 has no entry, so it stays at 10.0.
        assertEquals(8.0, config.getCoefEcpm(), 1e-9);
        config.setAdType(10085);
        assertEquals(5.0, config.getCoefEcpm(), 1e-9);
        config.setAdType(1018);
        assertEquals(10.0, config.getCoefEcpm(), 1e-9);
    }
}
