/*
 * Runs the send and bid filter triggers over candidate lists and checks which candidates each
 * named stage removes and which stat rows it records. Each test first sets up slot configs and
 * FrequencyController history, because the stages read them. The triggers remove candidates from
 * the list held by the context, and each stage name keys its own array of rows, each with a
 * block_type. The second send test also includes a name that matches no stage. The bid test checks
 * the duplicate and blocked lists, the floor-price row and the stats events sent.
 */
package com.elravo.sdk.business.component;

import static com.elravo.ElravoTestSupport.adn;
import static com.elravo.ElravoTestSupport.engine;
import static com.elravo.ElravoTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elravo.sdk.business.component.biz.adbidfilter.BidFilterContext;
import com.elravo.sdk.business.component.biz.adbidfilter.BidFilterTrigger;
import com.elravo.sdk.business.component.biz.adsend.AdSendContext;
import com.elravo.sdk.business.component.biz.adsend.AdSendTrigger;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.config.RealTimeConfigManager;
import com.elravo.sdk.service.FrequencyController;
import com.elravo.sdk.service.ServiceRegistry;
import com.elravo.sdk.stats.wa.StatsReporter;
import com.elravo.standin.LoopbackServer;
import com.elravo.standin.StandInAdnAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFilterStagesTest {
    /**
     * Slot config template whose %s is the slot key. The three adn entries give the frequency and
     * no-fill settings that the frequency and throttling stages act on in the first test.
     */
    private static final String SEND_CONFIG = "{\"slot_configs\":[{\"slot_key\":\"%s\",\"adn_config\":["
            + "{\"adn_id\":8,\"config\":{\"display_freq_count\":2}},{\"adn_id\":6,\"config\":{\"request_freq_count\":1}},"
            + "{\"adn_id\":9,\"config\":{\"pidnofill_norq_switch\":1}}]}]}";

    /**
     * Reduces a candidate list to its adn ids, so membership and order can be checked in one
     * assert.
     */
    private static List<Integer> ids(List<ServerAdnConfig> list) {
        List<Integer> out = new ArrayList<>();
        for (ServerAdnConfig c : list) {
            out.add(c.getAdnId());
        }
        return out;
    }

    /**
     * Reads block_type from one row of a stage's stat array. It throws if that stage recorded no
     * row.
     */
    private static int blockType(Map<String, JSONArray> stats, String comp, int row) throws Exception {
        return stats.get(comp).getJSONObject(row).getInt("block_type");
    }

    @Test
    public void sendStageShrinksCandidatesAndMergesStatRows() throws Exception {
        AdContext engine = engine("send_a", String.format(SEND_CONFIG, "send_a"));
        SlotContext slot = slot(engine, "send_a");
        slot.setEstimate(1.5, 0);
        FrequencyController freq = ServiceRegistry.getAdServiceProvider().getFrequencyController();
        // Two shows of adn 8, which is its display_freq_count of 2.
        freq.recordShow("send_a", 8);
        freq.recordShow("send_a", 8);
        // Five no-fill results for p9, the id given to adn 9, whose config has the no-fill switch
        // on.
        for (int i = 0; i < 5; i++) {
            freq.recordResult("p9", FrequencyController.RESULT_NO_FILL);
        }
        // One fill result for p6, whose adn allows request_freq_count 1.
        freq.recordResult("p6", FrequencyController.RESULT_FILL);
        // Only adn 3 should remain. Adn 0 with an empty id fails the black list (401). Adn 7, the
        // only one built with 1 as its third argument, fails the level check (500). Adn 8 and adn
        // 6 fail the frequency checks (600, 601). Adn 9 is throttled (700).
        List<ServerAdnConfig> list = new ArrayList<>(Arrays.asList(adn(3, "p3", 0), adn(7, "p7", 1),
                adn(8, "p8", 0), adn(6, "p6", 0), adn(9, "p9", 0), adn(0, "", 0)));
        // The context holds this same list object, so removals made by the stages show up in list
        // itself.
        AdSendContext ctx = new AdSendContext(list, false, 1, null, 2);

        new AdSendTrigger().run(slot, new JSONArray("[{\"name\":\"adn_black_list_t\"},"
                + "{\"name\":\"mediation_level_t\",\"filter_by_request_level_enable\":1},"
                + "{\"name\":\"freq_control_t\"},{\"name\":\"adn_throtting_t\"}]"), ctx);

        assertEquals(Arrays.asList(3), ids(list));
        Map<String, JSONArray> stats = slot.getStatInfoMap();
        assertEquals(401, blockType(stats, "adn_black_list_t", 0));
        assertEquals(500, blockType(stats, "mediation_level_t", 0));
        assertEquals(7, stats.get("mediation_level_t").getJSONObject(0).getInt("adn_id"));
        assertEquals(600, blockType(stats, "freq_control_t", 0));
        // The frequency stage writes one row per removed adn: adn 8 in row 0, then adn 6 in row 1,
        // in list order.
        assertEquals(601, blockType(stats, "freq_control_t", 1));
        assertEquals(700, blockType(stats, "adn_throtting_t", 0));
    }

    @Test
    public void sendRulesRemoteBlockIntervalBidLowAndBreaker() throws Exception {
        AdContext engine = engine("send_b", "{\"slot_configs\":[{\"slot_key\":\"send_b\",\"adn_config\":["
                + "{\"adn_id\":4,\"config\":{\"display_interval\":60}},{\"adn_id\":5,\"config\":{\"pidbid_norq_switch\":1}}]}]}");
        SlotContext slot = slot(engine, "send_b");
        FrequencyController freq = ServiceRegistry.getAdServiceProvider().getFrequencyController();
        // Marks adn 2 blocked in the real-time config. This shared singleton is reset right after
        // the trigger so other tests do not see the block.
        RealTimeConfigManager.getInstance().setBlocked(2, true);
        // One show of adn 4, whose display_interval is 60, so the next request falls inside that
        // interval.
        freq.recordShow("send_b", 4);
        // q5 gets five bid-low results, and its adn has pidbid_norq_switch on. q6 gets five
        // errors. q7 gets four errors and one fill, at i == 2.
        for (int i = 0; i < 5; i++) {
            freq.recordResult("q5", FrequencyController.RESULT_BID_LOW);
            freq.recordResult("q6", FrequencyController.RESULT_ERROR);
            freq.recordResult("q7", i == 2 ? FrequencyController.RESULT_FILL : FrequencyController.RESULT_ERROR);
        }
        // Expected outcome: adn 2 is removed by the black list as blocked (400), adn 4 by
        // frequency (602), and adn 5 and adn 6 by throttling in rows 0 and 1 (701, 702). Adn 7,
        // with a fill among its errors, remains.
        List<ServerAdnConfig> list = new ArrayList<>(Arrays.asList(adn(2, "q2", 0), adn(4, "q4", 0),
                adn(5, "q5", 0), adn(6, "q6", 0), adn(7, "q7", 0)));
        AdSendContext ctx = new AdSendContext(list, false, 1, null, 1);
        // no_such_t names no stage, yet the other three stages still run and record rows.
        new AdSendTrigger().run(slot, new JSONArray("[{\"name\":\"adn_black_list_t\"},{\"name\":\"freq_control_t\"},"
                + "{\"name\":\"no_such_t\"},{\"name\":\"adn_throtting_t\"}]"), ctx);
        RealTimeConfigManager.getInstance().setBlocked(2, false);

        assertEquals(Arrays.asList(7), ids(list));
        Map<String, JSONArray> stats = slot.getStatInfoMap();
        assertEquals(400, blockType(stats, "adn_black_list_t", 0));
        assertEquals(602, blockType(stats, "freq_control_t", 0));
        assertEquals(701, blockType(stats, "adn_throtting_t", 0));
        assertEquals(702, blockType(stats, "adn_throtting_t", 1));
    }

    @Test
    public void bidStageReportsRowsOfFilteredAdapters() throws Exception {
        AdContext engine = engine("bid_a", null);
        SlotContext slot = slot(engine, "bid_a");
        try (LoopbackServer adn = new LoopbackServer()) {
            List<StandInAdnAdapter> adapters = new ArrayList<>();
            // Each row is adn id, asset id and price. The first two rows are the same ad, so the
            // second adapter counts as a duplicate.
            String[][] ads = {{"11", "a1", "30"}, {"11", "a1", "30"}, {"12", "b1", "5"}, {"13", "c1", "50"}};
            for (String[] a : ads) {
                // Each answer is set before its adapter loads, so every adapter gets its own row's
                // asset and price.
                adn.answer("/ad", new JSONObject().put("asset_id", a[1]).put("price", Double.parseDouble(a[2])).toString());
                StandInAdnAdapter adapter = new StandInAdnAdapter(slot, adn(Integer.parseInt(a[0]), "x" + a[0], 0), adn.url(""));
                adapter.load();
                adapters.add(adapter);
            }
            // Clears the events sent while loading, so only the trigger's events are counted
            // below.
            StatsReporter.drain();
            BidFilterContext ctx = new BidFilterContext(new ArrayList<>(adapters));
            // Expected: the adapter at index 1 goes to duplicateList, the adn 12 ad at price 5 is
            // below the floor of 10 and gets a floor_price_t row, and adn 13 is on the block list
            // and goes to blockedList.
            new BidFilterTrigger().run(slot, new JSONArray("[{\"name\":\"duplicate_loaded_t\"},"
                    + "{\"name\":\"floor_price_t\",\"floor_price\":10},{\"name\":\"adn_black_list_t\",\"adn_block_list\":\"13\"}]"), ctx);

            assertEquals(Arrays.asList(adapters.get(1)), ctx.duplicateList);
            assertEquals(Arrays.asList(adapters.get(3)), ctx.blockedList);
            assertEquals(3, ctx.list.size());
            // The floor row carries the filtered ad's asset id and price.
            JSONObject floorRow = ctx.statMap.get("floor_price_t").getJSONObject(0);
            assertEquals(100, floorRow.getInt("block_type"));
            assertEquals("b1", floorRow.getString("ad_id"));
            assertEquals(5.0, floorRow.getDouble("price"), 0);
            assertEquals(300, ctx.statMap.get("duplicate_loaded_t").getJSONObject(0).getInt("block_type"));
            assertEquals(400, ctx.statMap.get("adn_black_list_t").getJSONObject(0).getInt("block_type"));
            List<Map<String, String>> events = StatsReporter.drain();
            // The trigger sends three stats events; only the name of the first is checked.
            assertEquals(3, events.size());
            assertTrue(events.get(0).get("ev").equals("ad_bid_filter_trigger"));
        }
    }
}
