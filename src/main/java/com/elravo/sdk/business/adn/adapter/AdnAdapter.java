package com.elravo.sdk.business.adn.adapter;

import com.elravo.api.IRewardsQueryCallback;
import com.elravo.api.IRewardsQueryCombineCallback;
import com.elravo.sdk.business.ad.AdnProduct;
import com.elravo.sdk.business.adn.AdnInfo;
import com.elravo.sdk.business.config.remote.AdSourceConfig;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.SlotContext;

import java.util.List;
import java.util.Map;

/**
 * One ADN's adapter for one request: its config, its loaded ad record and its price. An ADN's own
 * SDK supplies the loading and reward queries in a subclass.
 */
public abstract class AdnAdapter {
    protected final SlotContext slotContext;
    protected final ServerAdnConfig adnConfig;
    protected final AdnProduct adData;
    /**
     * Each adapter has its own AdnInfo, with priority copied from the config in the constructor.
     */
    protected final AdnInfo sourceInfo = new AdnInfo();
    /**
     * Non-final and protected, so a subclass may replace the default AdSourceConfig(0).
     */
    protected AdSourceConfig adSourceConfig = new AdSourceConfig(0);

    public AdnAdapter(SlotContext slotContext, ServerAdnConfig adnConfig) {
        this.slotContext = slotContext;
        this.adnConfig = adnConfig;
        // Built from the same config, so getBidPrice and getAdType report this record.
        this.adData = new AdnProduct(adnConfig);
        sourceInfo.priority = adnConfig.getPriority();
    }

    public SlotContext getSlotContext() {
        return slotContext;
    }

    public ServerAdnConfig getAdnConfig() {
        return adnConfig;
    }

    public AdnProduct getAdData() {
        return adData;
    }

    public String getName() {
        // Gives e.g. "FooAdapter#5" for adn id 5. The id tells adapters of one class apart.
        return getClass().getSimpleName() + "#" + adnConfig.getAdnId();
    }

    /** The loaded ad's price, or -1 before it is known. */
    public double getBidPrice() {
        return adData.getPrice2();
    }

    public AdSourceConfig getAdSourceConfig() {
        return adSourceConfig;
    }

    public AdnInfo getSourceInfo() {
        return sourceInfo;
    }

    public int getAdType() {
        return adData.getAdType();
    }

    /** The click type of the shown ad, -1 when unset. */
    public int getClickType() {
        return -1;
    }

    /** Asks the ADN's server for rewards of this slot and answers the callback. */
    public abstract void queryRewards(IRewardsQueryCallback callback);

    /**
     * Asks for rewards of several slots at once; answers with map "reward_list" holding
     * RewardQueryBeans.
     */
    public abstract void batchQueryRewards(Map<String, List<ServerAdnConfig>> slots, IRewardsQueryCombineCallback callback);
}
