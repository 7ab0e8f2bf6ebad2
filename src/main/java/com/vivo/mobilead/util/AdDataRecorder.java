package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class AdDataRecorder {
    public static void record(AdData adData) {
    }
}
