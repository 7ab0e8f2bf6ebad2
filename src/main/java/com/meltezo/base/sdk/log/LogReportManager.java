package com.meltezo.base.sdk.log;

import android.app.Application;

import com.meltezo.base.sdk.util.ContextUtils;

/**
 * Second name of the log channel: log goes to DoubleLogReportManager, the fuller copy.
 */
public class LogReportManager {

    private static final LogReportManager INSTANCE = new LogReportManager();

    public static LogReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the context in ContextUtils.
     */
    public void init(Application application) {
        ContextUtils.init(application);
    }

    public void log(String type, String event, String msg) {
        DoubleLogReportManager.getInstance().log(type, event, msg);
    }
}
