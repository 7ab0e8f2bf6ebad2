// Stand-in for the Aliyun SLS Android producer config (com.aliyun.sls.android.producer.LogProducerConfig).
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LogProducerConfig {
    public final String endpoint;
    public final String project;
    public final String logstore;
    public String source;
    public final Map<String, String> tags = new HashMap<>();
    public int connectTimeoutSec;
    public int sendTimeoutSec;
    public int dropDelayLog;
    public int dropUnauthorizedLog;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore, String accessKeyId, String accessKeySecret) throws LogProducerException {
        if (accessKeyId == null || accessKeyId.isEmpty() || accessKeySecret == null || accessKeySecret.isEmpty()) {
            throw new LogProducerException("access key missing");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public void setSource(String source) { this.source = source; }

    public void addTag(String key, String value) { tags.put(key, value); }

    public void setConnectTimeoutSec(int sec) { connectTimeoutSec = sec; }

    public void setSendTimeoutSec(int sec) { sendTimeoutSec = sec; }

    public void setDropDelayLog(int drop) { dropDelayLog = drop; }

    public void setDropUnauthorizedLog(int drop) { dropUnauthorizedLog = drop; }
}
