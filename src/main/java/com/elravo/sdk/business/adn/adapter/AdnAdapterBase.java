package com.elravo.sdk.business.adn.adapter;

import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.SlotContext;

/** An adapter of a loaded ad that may be native (the host renders its media). */
public abstract class AdnAdapterBase extends AdnAdapter {
    /**
     * Adds only isNative. All state lives in AdnAdapter.
     */
    public AdnAdapterBase(SlotContext slotContext, ServerAdnConfig adnConfig) {
        super(slotContext, adnConfig);
    }

    public abstract boolean isNative();
}
