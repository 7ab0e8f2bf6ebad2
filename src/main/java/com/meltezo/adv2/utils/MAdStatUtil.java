package com.meltezo.adv2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Server time for hits: local time corrected by the offset last learned from a server answer.
 */
public class MAdStatUtil {

    public static long serverTimeOffset = 0;
    /**
     * One id per process, made when the class loads.
     */
    public static String statTraceID = UUID.randomUUID().toString();

    public static long getCurrentServerTimeMillis() {
        // The offset is zero until a server answer sets it, so until then this is plain local
        // time.
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public static String getCurrentServerTimeFormated() {
        // Formats in the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(getCurrentServerTimeMillis()));
    }
}
