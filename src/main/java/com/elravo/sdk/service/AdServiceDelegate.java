package com.elravo.sdk.service;

/** Negative-feedback services of the SDK core. */
public interface AdServiceDelegate {
    void filterByNegativeFeedback();

    /**
     * The manager of the user's ad dislikes that the negative-feedback filter uses.
     */
    DislikeManager getDislikeManager();
}
