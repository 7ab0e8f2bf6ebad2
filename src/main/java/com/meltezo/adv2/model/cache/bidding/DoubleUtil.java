package com.meltezo.adv2.model.cache.bidding;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtil {

    /**
     * Rounded half up to four decimal places.
     */
    public static double getDoubleByFour(double value) {
        // Double.toString gives the shortest decimal, so 2.00005 rounds to 2.0001 rather than by
        // its inexact binary value. NaN or infinity throws NumberFormatException.
        return new BigDecimal(Double.toString(value)).setScale(4, RoundingMode.HALF_UP).doubleValue();
    }
}
