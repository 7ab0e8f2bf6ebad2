package com.elravo.sdk.service;

/** Default delegate; every instance shares one dislike manager. */
public class DefaultAdServiceDelegate implements AdServiceDelegate {
    @Override
    public void filterByNegativeFeedback() {
        // No candidates are handed over, so there is nothing to filter.
    }

    @Override
    public DislikeManager getDislikeManager() {
        // The same static instance for every delegate, so dislikes are shared across all of them.
        return DislikeManager.INSTANCE;
    }
}
