/*
 * Formats the device's current date in its default time zone as yyyy-MM-dd; Locale.US keeps the
 * digits ASCII.
 */
package com.meltezo.adv2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
