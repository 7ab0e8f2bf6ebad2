package com.elravo.api;

/** Touch state of an ad view (AdnProduct key 1085). */
public interface ISdkViewTouchService {
    boolean isAlreadyClicked();

    /**
     * Returns an int code rather than a ShakeParams.ClickType value.
     */
    int getClickType();
}
