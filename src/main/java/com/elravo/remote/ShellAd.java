package com.elravo.remote;

/**
 * Holds only the nested ShellAdProduct view.
 */
public interface ShellAd {
    /** An ad as the shell sees it. */
    interface ShellAdProduct {
        int getAdType();

        int getAdnId();

        String getAdnName();

        String getAssetId();

        String getPlacementId();
    }
}
