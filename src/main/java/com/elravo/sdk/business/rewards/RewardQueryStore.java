/*
 * Process-wide store of reward records, grouped by slot key and split into async and sync by
 * requestType. add appends a record, and each getter returns and removes the slot's matching
 * records, so a record is handed out at most once. All access is synchronized on the single
 * instance.
 */
package com.elravo.sdk.business.rewards;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reward records waiting to be reported to their slot. Records of asynchronous queries have
 * requestType REQUEST_ASYNC; taking records removes them.
 */
public final class RewardQueryStore {
    public static final int REQUEST_ASYNC = 2;
    private static final RewardQueryStore INSTANCE = new RewardQueryStore();
    private final List<RewardQueryBean> records = new ArrayList<>();

    public static RewardQueryStore getInstance() {
        return INSTANCE;
    }

    public synchronized void add(RewardQueryBean bean) {
        records.add(bean);
    }

    public synchronized List<RewardQueryBean> getAsyncRewards(String slotKey) {
        return take(slotKey, true);
    }

    public synchronized List<RewardQueryBean> getSyncRewards(String slotKey) {
        return take(slotKey, false);
    }

    private List<RewardQueryBean> take(String slotKey, boolean async) {
        List<RewardQueryBean> out = new ArrayList<>();
        for (Iterator<RewardQueryBean> it = records.iterator(); it.hasNext(); ) {
            RewardQueryBean bean = it.next();
            // A null slotKey matches nothing and gives an empty list; any requestType other than 2
            // counts as sync.
            if (slotKey != null && slotKey.equals(bean.slotKey) && (bean.requestType == REQUEST_ASYNC) == async) {
                out.add(bean);
                // Removing through the iterator keeps the loop from throwing
                // ConcurrentModificationException.
                it.remove();
            }
        }
        return out;
    }
}
