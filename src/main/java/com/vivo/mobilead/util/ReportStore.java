package com.vivo.mobilead.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Where the SDK's reports go: each event name with the values sent, kept in order.
 */
public final class ReportStore {
    private static final List<Object[]> RECORDS = new ArrayList<>();

    private ReportStore() {
    }

    public static void add(String event, Object... values) {
        Object[] record = new Object[values.length + 1];
        record[0] = event;
        System.arraycopy(values, 0, record, 1, values.length);
        synchronized (RECORDS) {
            RECORDS.add(record);
        }
    }

    /** The values of every record of one event, oldest first. */
    public static List<List<Object>> get(String event) {
        List<List<Object>> result = new ArrayList<>();
        synchronized (RECORDS) {
            for (Object[] record : RECORDS) {
                if (record[0].equals(event)) {
                    result.add(Arrays.asList(record).subList(1, record.length));
                }
            }
        }
        return result;
    }
}
