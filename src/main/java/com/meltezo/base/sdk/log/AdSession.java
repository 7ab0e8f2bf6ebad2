package com.meltezo.base.sdk.log;

/**
 * Trace of one ad request: the steps it passed and the last code, dumped to the log channel.
 */
public class AdSession {

    private final String name;
    private final StringBuilder path = new StringBuilder();
    private int code;
    private String msg = "";

    public AdSession(String name) {
        this.name = name;
    }

    public AdSession pathAppend(String step) {
        // Steps may come from several threads. The lock keeps each separator with its step.
        synchronized (path) {
            if (path.length() > 0) path.append(" -> ");
            path.append(step);
        }
        return this;
    }

    /**
     * Only the last code and message are kept.
     */
    public AdSession codeMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
        return this;
    }

    public void dumpAndReportLog() {
        String text;
        synchronized (path) {
            text = "code=" + code + " msg=" + msg + " path=" + path;
        }
        DLog.d(name + " " + text);
        DoubleLogReportManager.getInstance().log("adSession", name, text);
    }
}
