/*
 * Builds a table from ad type code to discount coefficient out of a JSON map and scales eCPM
 * values by it. Each init empties and refills the whole table, and until init has filled an entry
 * getCoef gives 1 for that type.
 */
package com.meltezo.base.sdk.ad.coef;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltezo.adv2.AdTypeUtils;
import com.meltezo.base.sdk.ad.config.BidConfigObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per ad type discount coefficients (userDiscountMap). A key is an ad type code, or a platform
 * name that then applies to the bid positions of that platform. Unknown types have 1.
 */
public class CoefTool {

    /**
     * Concurrent map, so getCoef can read on other threads while init refills it, though such a
     * reader may see a partly filled table.
     */
    private static final Map<Integer, Double> COEFS = new ConcurrentHashMap<>();

    public static void init(List<BidConfigObj> gdtBidPos, List<BidConfigObj> istBidPos, JsonObject userDiscountMap) {
        COEFS.clear();
        List<BidConfigObj> bidPos = new ArrayList<>();
        if (gdtBidPos != null) bidPos.addAll(gdtBidPos);
        if (istBidPos != null) bidPos.addAll(istBidPos);
        // userDiscountMap must not be null, and a value that is not a number makes getAsDouble
        // throw, leaving the table partly filled.
        for (Map.Entry<String, JsonElement> e : userDiscountMap.entrySet()) {
            double coef = e.getValue().getAsDouble();
            try {
                // A numeric key maps straight to a type code; a non-numeric key throws here and is
                // matched against platform names instead.
                COEFS.put(Integer.parseInt(e.getKey()), coef);
            } catch (NumberFormatException notType) {
                for (BidConfigObj obj : bidPos) {
                    // A name key can match several bid positions, and each gets the same
                    // coefficient; a later key for the same type overwrites an earlier one.
                    if (obj.getAdType() != null && e.getKey().equals(AdTypeUtils.getVideoAdTypeName(obj.getAdType()))) {
                        COEFS.put(obj.getAdType(), coef);
                    }
                }
            }
        }
    }

    public static double getCoef(int adType) {
        Double coef = COEFS.get(adType);
        // Fallback for long codes: 12345 with no entry of its own is looked up as 1234.
        if (coef == null && adType > 9999) coef = COEFS.get(adType / 10);
        return coef == null ? 1.0 : coef;
    }

    public static double getCoefEcpm(int adType, double ecpm) {
        // E.g. ecpm 200 with coefficient 0.8 gives 160.
        return ecpm * getCoef(adType);
    }
}
