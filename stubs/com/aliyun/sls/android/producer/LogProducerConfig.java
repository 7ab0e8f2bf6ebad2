// Stand-in for the Aliyun SLS Android producer config (com.aliyun.sls.android.producer.LogProducerConfig).
package com.aliyun.sls.android.producer;

import android.content.Context;

public class LogProducerConfig {
    /**
     * Ignores endpoint, project, logstore and all the setters below, which the SLS config applies.
     */
    public LogProducerConfig(Context context, String endpoint, String project, String logstore, String accessKeyId, String accessKeySecret) throws LogProducerException {
        if (accessKeyId == null || accessKeyId.isEmpty() || accessKeySecret == null || accessKeySecret.isEmpty()) {
            throw new LogProducerException("access key missing");
        }
    }

    public void setSource(String source) { }

    public void addTag(String key, String value) { }

    public void setConnectTimeoutSec(int sec) { }

    public void setSendTimeoutSec(int sec) { }

    public void setDropDelayLog(int drop) { }

    public void setDropUnauthorizedLog(int drop) { }
}
