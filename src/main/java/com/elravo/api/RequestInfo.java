package com.elravo.api;

import java.util.List;

/** Options of one ad request, set by the host. */
public class RequestInfo {
    public String sceneName;
    public boolean enableAsyncQueryReward;
    public boolean enableMarginWrapper;
    public boolean enableRootViewClickable;
    public boolean enableTitleLonger;
    public boolean needRegistView;
    public List<String> queryRewardSlots;
    /**
     * Unset timeouts and limits are 0 and unset booleans are false.
     */
    public long sdkTaskTimeOut;
    public long splashMaxLimit;
}
