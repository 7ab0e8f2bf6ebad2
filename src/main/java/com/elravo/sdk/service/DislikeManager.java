package com.elravo.sdk.service;

/** The user's dislikes of ads, kept for the negative-feedback policy. */
public final class DislikeManager {
    /**
     * The only instance; it is package-private, so other packages reach it through
     * getDislikeManager.
     */
    static final DislikeManager INSTANCE = new DislikeManager();
}
