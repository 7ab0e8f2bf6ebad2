/*
 * SSP fetcher contract: setSources returns the fetcher so calls can be chained, and reset clears
 * its state.
 */
package com.elravo.sdk.business.fetchad.ssp;

import com.elravo.sdk.business.fetchad.AdFetcher;

import java.util.List;

public interface SspFetcher extends AdFetcher {

    /**
     * 设置广告源信息
     * @param adSources
     */
    SspFetcher setSources(List adSources);

    /**
     * 重置状态
     */
    void reset();
}
