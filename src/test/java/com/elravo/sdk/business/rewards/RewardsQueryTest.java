package com.elravo.sdk.business.rewards;

import static com.elravo.ElravoTestSupport.engine;
import static com.elravo.ElravoTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elravo.api.IRewardsQueryCallback;
import com.elravo.sdk.business.adn.AdnCreator;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.standin.LoopbackServer;
import com.elravo.standin.StandInAdnAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardsQueryTest {
    /** The last answer a callback got. */
    static class Answer implements IRewardsQueryCallback {
        /**
         * Released exactly once by onResult; await waits at most 10 seconds and asserts the
         * release, so a callback that never comes fails the test instead of hanging it.
         */
        final CountDownLatch done = new CountDownLatch(1);
        int code;
        /**
         * Raw map handed over by the callback; the test for a slot without reward nodes expects it
         * to stay null.
         */
        Map map;

        @Override
        public void onResult(int code, int extra, Map map) {
            this.code = code;
            this.map = map;
            done.countDown();
        }

        Answer await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Builds one mediation node holding two entries for the same adn id: one with api_type 12 and
     * the plain placement id, and one with api_type 1 and the id plus "_x"; the first test checks
     * that the plain id reached the server.
     */
    private static JSONObject slotConfig(String slot, int adnId, String pid) throws Exception {
        JSONObject node = new JSONObject().put("adn_node_type", 1).put("level_node_type", 1).put("priority", 1)
                .put("adns", new JSONArray().put(new JSONObject().put("adn_id", adnId).put("placement_id", pid).put("api_type", 12))
                        .put(new JSONObject().put("adn_id", adnId).put("placement_id", pid + "_x").put("api_type", 1)));
        return new JSONObject().put("slot_key", slot).put("mediations", new JSONArray().put(node));
    }

    /**
     * The factory for adn 21 is registered before the engine is built, and every adapter it
     * creates talks to the server root; at least one slot must be given, since the engine is
     * opened for slots[0] and an empty array would throw.
     */
    private static AdContext rewardEngine(final LoopbackServer server, String... slots) throws Exception {
        JSONArray configs = new JSONArray();
        for (String s : slots) {
            configs.put(slotConfig(s, 21, "pid_" + s));
        }
        AdnCreator.register(21, new AdnCreator.Factory() {
            @Override
            public AdnAdapter create(SlotContext slot, ServerAdnConfig config) {
                return new StandInAdnAdapter(slot, config, server.url(""));
            }
        });
        return engine(slots[0], new JSONObject().put("slot_configs", configs).toString());
    }

    @Test
    public void rewardQueryIsAnsweredByTheAdnServer() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            // The server answers with a single rewarded entry whose sid is s9.
            server.answer("/rewards", "{\"rewards\":[{\"sid\":\"s9\",\"rewarded\":true,\"reward_time\":5}]}");
            AdContext engine = rewardEngine(server, "rw_a");
            Answer answer = new Answer();

            // A return of 1 means a query was started; the reward itself arrives later on the
            // callback, which is why the code is read only after await.
            assertEquals(1, new RewardsQuery().queryRewards(slot(engine, "rw_a"), answer));

            assertEquals(0, answer.await().code);
            // reward_list holds RewardQueryBean objects, so the unchecked cast is needed to reach
            // the sid.
            RewardQueryBean bean = ((List<RewardQueryBean>) answer.map.get("reward_list")).get(0);
            assertEquals("s9", bean.sid);
            // The first request the server saw must carry the placement id built for rw_a, showing
            // that the query went through the configured node.
            assertTrue(server.received().get(0).contains("pid_rw_a"));
        }
    }

    @Test
    public void batchQueryMergesStoredRewardsOfTheSlot() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            // Two entries: b1 is rewarded with reward_time 8 and reward_type 2, while b2 is not
            // rewarded.
            server.answer("/rewards", "{\"rewards\":[{\"sid\":\"b1\",\"rewarded\":true,\"reward_time\":8,\"reward_type\":2},"
                    + "{\"sid\":\"b2\",\"rewarded\":false}]}");
            AdContext engine = rewardEngine(server, "rw_b", "rw_c");
            SlotContext slot = slot(engine, "rw_b");
            // Both slots are queried in one batch, and the callback must be set on the slot before
            // execute, because the task answers through the slot rather than through an argument.
            slot.getRequestInfo().queryRewardSlots = Arrays.asList("rw_b", "rw_c");
            Answer answer = new Answer();
            slot.setRewardsQueryCallback(answer);

            new BatchQueryTask(slot).execute();

            assertEquals(0, answer.await().code);
            JSONObject data = (JSONObject) answer.map.get("reward_data");
            // Only the rewarded sid appears, followed by a trailing comma ("b1,"); its reward_type
            // 2 is copied into reward_data and its reward_time 8 comes back as the long
            // completeTime.
            assertEquals("b1,", data.getString("reward_success_id"));
            assertEquals(2, data.getInt("reward_type"));
            assertEquals(8L, answer.map.get("completeTime"));
            assertEquals("b1", ((List<RewardQueryBean>) answer.map.get("reward_list")).get(0).sid);
            // The store for the second slot keeps both entries, rewarded or not, so two are synced
            // for rw_c.
            assertEquals(2, RewardQueryStore.getInstance().getSyncRewards("rw_c").size());
        }
    }

    @Test
    public void slotWithoutRewardNodesAnswersNothingToQuery() throws Exception {
        // The slot config has a key but no mediations, so there is no reward node to send to.
        AdContext engine = engine("rw_d", "{\"slot_configs\":[{\"slot_key\":\"rw_d\"}]}");
        Answer answer = new Answer();
        // With nothing to query, queryRewards returns -1 at once and still calls back, with code 3
        // and no map.
        assertEquals(-1, new RewardsQuery().queryRewards(slot(engine, "rw_d"), answer));
        assertEquals(3, answer.await().code);
        assertNull(answer.map);
    }
}
