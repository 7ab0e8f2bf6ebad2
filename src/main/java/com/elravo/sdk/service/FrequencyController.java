package com.elravo.sdk.service;

import android.os.SystemClock;

import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.SlotContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Records shows per slot and ADN and requests with their results per placement, and answers the frequency and
 * throttling checks of the ad-send stage (true = the ADN may be requested).
 * Limits are ADN settings of the slot config: display_freq_count / request_freq_count within
 * freq_period seconds (count 0 = no limit), display_interval seconds between shows.
 */
public class FrequencyController {
    /**
     * Codes stored in results. Only NO_FILL, BID_LOW and ERROR are tested for streaks; FILL only
     * breaks them.
     */
    public static final int RESULT_FILL = 0;
    public static final int RESULT_NO_FILL = 1;
    public static final int RESULT_BID_LOW = 2;
    public static final int RESULT_ERROR = 3;
    /** Consecutive failed requests that open the circuit breaker, and how long it stays open. */
    static final int BREAKER_FAILURES = 5;
    static final long BREAKER_OPEN_MS = 60000L;

    /**
     * Keys: shows by slotKey#adnId, requests and results by placement id. Every access holds this
     * object's lock.
     */
    private final Map<String, List<Long>> shows = new HashMap<>();
    private final Map<String, List<Long>> requests = new HashMap<>();
    private final Map<String, List<long[]>> results = new HashMap<>();

    private static String key(String slotKey, int adnId) {
        // e.g. slot "home" with ADN 3 gives "home#3".
        return slotKey + "#" + adnId;
    }

    private static void add(Map<String, List<Long>> map, String key) {
        List<Long> list = map.get(key);
        if (list == null) {
            map.put(key, list = new ArrayList<>());
        }
        // elapsedRealtime is used, so wall-clock changes don't move the windows, and time in deep
        // sleep still counts.
        list.add(SystemClock.elapsedRealtime());
    }

    public synchronized void recordShow(String slotKey, int adnId) {
        add(shows, key(slotKey, adnId));
    }

    /** Records a request to the placement and its outcome, one of the RESULT_ codes. */
    public synchronized void recordResult(String placementId, int result) {
        // Every result also counts as a request, so request frequency counts fills and failures
        // alike.
        add(requests, placementId);
        List<long[]> list = results.get(placementId);
        if (list == null) {
            results.put(placementId, list = new ArrayList<>());
        }
        // Pair of [time, code]; the int code is widened to long.
        list.add(new long[]{SystemClock.elapsedRealtime(), result});
    }

    private static int countSince(List<Long> times, long since) {
        int n = 0;
        for (Iterator<Long> it = times == null ? null : times.iterator(); it != null && it.hasNext(); ) {
            // Strictly after since, so an entry exactly at the window edge no longer counts.
            if (it.next() > since) {
                n++;
            }
        }
        return n;
    }

    private static int adnInt(SlotContext slot, ServerAdnConfig adn, String key, int def) {
        ServerConfig config = slot.getEngine() == null ? null : slot.getEngine().getConfigs();
        // Without an engine or a config the default is used: no limit, and a one-day period.
        return config == null ? def : config.getIntByPath(slot.getSlotKey(), adn.getAdnId(), key, def);
    }

    public synchronized boolean checkDisplayFrequency(ServerAdnConfig adn, SlotContext slot) {
        int limit = adnInt(slot, adn, "display_freq_count", 0);
        // freq_period is in seconds and defaults to 86400. e.g. 3600 looks back 3,600,000 ms. The
        // multiplication by 1000L is done in long.
        long since = SystemClock.elapsedRealtime() - adnInt(slot, adn, "freq_period", 86400) * 1000L;
        // e.g. limit 3: the ADN is allowed while fewer than 3 shows fall inside the window.
        return limit <= 0 || countSince(shows.get(key(slot.getSlotKey(), adn.getAdnId())), since) < limit;
    }

    public synchronized boolean checkRequestFrequency(ServerAdnConfig adn, SlotContext slot) {
        int limit = adnInt(slot, adn, "request_freq_count", 0);
        long since = SystemClock.elapsedRealtime() - adnInt(slot, adn, "freq_period", 86400) * 1000L;
        // Counted per placement, not per slot, so slots sharing a placement share this limit.
        return limit <= 0 || countSince(requests.get(adn.getPlacementId()), since) < limit;
    }

    public synchronized boolean checkDisplayInterval(ServerAdnConfig adn, SlotContext slot) {
        List<Long> times = shows.get(key(slot.getSlotKey(), adn.getAdnId()));
        long interval = adnInt(slot, adn, "display_interval", 0) * 1000L;
        // No interval or no earlier show allows the request. Otherwise only the newest show is
        // compared with the interval.
        return interval <= 0 || times == null || times.isEmpty()
                || SystemClock.elapsedRealtime() - times.get(times.size() - 1) >= interval;
    }

    public synchronized boolean checkNoFill(ServerAdnConfig adn, SlotContext slot, int count, long durationMs, long intervalMs) {
        // slot is not read; streaks are kept per placement.
        return !isBlockedByStreak(adn.getPlacementId(), RESULT_NO_FILL, count, durationMs, intervalMs);
    }

    public synchronized boolean checkBidLow(ServerAdnConfig adn, SlotContext slot, int count, long durationMs, long intervalMs) {
        return !isBlockedByStreak(adn.getPlacementId(), RESULT_BID_LOW, count, durationMs, intervalMs);
    }

    /** Open (false) for a while after BREAKER_FAILURES requests in a row ended in an error. */
    public synchronized boolean checkCircuitBreaker(ServerAdnConfig adn, SlotContext slot) {
        // Long.MAX_VALUE means gaps between the failures don't matter. e.g. 5 errors with the
        // newest 20 s ago stay blocked for 40 s more.
        return !isBlockedByStreak(adn.getPlacementId(), RESULT_ERROR, BREAKER_FAILURES, BREAKER_OPEN_MS, Long.MAX_VALUE);
    }

    /**
     * Blocked when the last count results all had the given code, came within intervalMs of each
     * other, and the newest is less than durationMs old.
     */
    private boolean isBlockedByStreak(String placementId, int code, int count, long durationMs, long intervalMs) {
        List<long[]> list = results.get(placementId);
        // A count of 0 or less, or fewer results than count, never blocks.
        if (count <= 0 || list == null || list.size() < count) {
            return false;
        }
        long newest = list.get(list.size() - 1)[0];
        // Only the last count results are checked. One other code among them, such as a fill, ends
        // the streak at once.
        for (int i = list.size() - count; i < list.size(); i++) {
            // The gap test starts at the second result of the window; the first one's gap to older
            // results is not checked.
            if (list.get(i)[1] != code || (i > list.size() - count && list.get(i)[0] - list.get(i - 1)[0] > intervalMs)) {
                return false;
            }
        }
        // e.g. a durationMs of 30000 with the newest result 10 s old: still blocked.
        return SystemClock.elapsedRealtime() - newest < durationMs;
    }
}
