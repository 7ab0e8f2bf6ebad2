/*
 * process has an empty body, so calling it leaves the ad data unchanged.
 */
package com.vivo.mobilead.util.process;

import com.vivo.ad.model.AdData;

public class AdDataProcessor {
    public static void process(AdData adData) {
    }
}
