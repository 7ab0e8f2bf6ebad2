/*
 * Tests the insert bidding cache through its static bidDataList and its singleton, with a callback
 * that records loads and failures in two lists. The first test seeds the cache with two TestInsert
 * ads at eCPM 2.0 and 6.0. It then asks getMaxEcpmInsert for the best one and expects the 6.0 ad
 * to be served and the list to be left empty. The second test puts two bid positions into the
 * shared config and expects insertBidCache to report exactly one failure.
 */
package com.meltezo.adv2.model.cache.bidding.insert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltezo.MeltezoTestSupport;
import com.meltezo.MeltezoTestSupport.TestInsert;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.model.cache.CacheEventType;
import com.meltezo.base.sdk.ad.api.AdType;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.util.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * M7 insert bidding cache: the pick and its losers, answers to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InsertBiddingServiceTest {

    /**
     * A new test instance is created for each test, so both lists start empty and only hold what
     * that test's calls delivered.
     */
    private final List<CAdData> loaded = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();
    private final AdCallBack<CAdData> callBack = new AdCallBack<CAdData>() {
        @Override
        public void onAdLoad(CAdData data) { loaded.add(data); }

        @Override
        public void onAdFail(String error) { failed.add(error); }
    };

    @Before
    public void setUp() {
        MeltezoTestSupport.setUp();
    }

    @Test
    public void bestCachedAdIsServedAndCheaperOnesAreEvictedIncludingTheFirst() {
        TestInsert cheap = new TestInsert(AdType.GDT_INSERT, 2.0);
        TestInsert best = new TestInsert(AdType.GDT_INSERT, 6.0);
        // The cheaper ad is added first, so being first in the list must not keep it. The 6.0 ad
        // wins, and the 2.0 ad is removed along with it.
        InsertBiddingService.bidDataList.addAll(Arrays.asList(cheap, best));
        InsertBiddingService.getInstance().getMaxEcpmInsert(null, "page", callBack);
        assertSame(best, loaded.get(0));
        assertTrue(InsertBiddingService.bidDataList.isEmpty());
    }

    @Test
    public void callerHearsAFailureWhenEveryPositionIsSkippedOrUnsupported() {
        // Position a has lowReq 0 and position b has adType 1999. Neither one leads to a load, and
        // the caller must get a single failure for the whole request rather than one per position.
        BidConfigObj low = GsonUtils.toModel("{\"posId\":\"a\",\"adType\":1081,\"lowReq\":0}", BidConfigObj.class);
        BidConfigObj other = GsonUtils.toModel("{\"posId\":\"b\",\"adType\":1999,\"lowReq\":1}", BidConfigObj.class);
        AdConfigData.getInstance().getConfig().istBidPos = Arrays.asList(low, other);
        InsertBiddingService.getInstance().insertBidCache(CacheEventType.requestBid, callBack);
        assertEquals(1, failed.size());
    }
}
