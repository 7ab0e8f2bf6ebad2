// Stand-in for the Aliyun SLS Android producer client (com.aliyun.sls.android.producer.LogProducerClient):
// keeps every log it is sent; flush 1 marks it as sent at once (no server is called).
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.List;

public class LogProducerClient {
    public final LogProducerConfig config;
    public final List<Log> pending = new ArrayList<>();
    public final List<Log> sent = new ArrayList<>();
    public static volatile LogProducerClient last;

    public LogProducerClient(LogProducerConfig config) throws LogProducerException {
        if (config == null) throw new LogProducerException("no config");
        this.config = config;
        last = this;
    }

    public synchronized int addLog(Log log, int flush) {
        if (flush == 1) {
            sent.addAll(pending);
            pending.clear();
            sent.add(log);
        } else {
            pending.add(log);
        }
        return 0;
    }
}
