package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.adinterface.PluginInterfaceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the SDK's reports go: each is posted to the SDK's report endpoint
 * (PluginInterfaceImpl.reportUrl) as its event name and values, and the reports sent are kept in
 * order.
 */
public final class ReportStore {
    /**
     * Nothing here removes records, so the list grows for the life of the process.
     */
    private static final List<Object[]> RECORDS = new ArrayList<>();

    private ReportStore() {
    }

    public static void add(String event, Object... values) {
        Object[] record = new Object[values.length + 1];
        record[0] = event;
        System.arraycopy(values, 0, record, 1, values.length);
        // Locked because reports can come from any thread; get takes the same lock.
        synchronized (RECORDS) {
            RECORDS.add(record);
        }
        // For example, add("x", ad, 3) posts event=x, v0=the ad's id, v1="3"; null values are sent
        // as "null".
        Map<String, String> form = new HashMap<>();
        form.put("event", event);
        for (int i = 0; i < values.length; i++) {
            // an ad is named by its id
            form.put("v" + i, values[i] instanceof AdData ? ((AdData) values[i]).getAdId() : String.valueOf(values[i]));
        }
        // Posted on the caller's thread after the record is stored, so a failed post still leaves
        // the record.
        new PluginInterfaceImpl().reportPlugin(form);
    }

    /** The values of every record of one event, oldest first. */
    public static List<List<Object>> get(String event) {
        List<List<Object>> result = new ArrayList<>();
        synchronized (RECORDS) {
            for (Object[] record : RECORDS) {
                if (record[0].equals(event)) {
                    // These are fixed-size views of the stored array, so set() on them changes the
                    // stored record.
                    result.add(Arrays.asList(record).subList(1, record.length));
                }
            }
        }
        return result;
    }
}
