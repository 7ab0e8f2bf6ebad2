/*
 * Verifies that rule-engine configs pushed inside slot configs are checked, compiled and applied
 * when ads are sent. A config carries the scene "dynamic_rt_req_model" along with the rule text
 * and its MD5, and it is fed in through updateConfigs on the engine's config model.
 * RuleEngineConfigManager then holds a compiled program per slot and scene. AdSendTrigger, run
 * with a "rule_dynamic_t" step, removes matching adns from the candidate list and writes stat
 * rows. The tests also cover dropping a config whose MD5 doesn't match and preparing a slot's
 * config again after its entry is removed.
 */
package com.elravo.sdk.ruleengine;

import static com.elravo.ElravoTestSupport.adn;
import static com.elravo.ElravoTestSupport.engine;
import static com.elravo.ElravoTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elravo.baseutil.Md5Util;
import com.elravo.sdk.business.component.biz.adsend.AdSendContext;
import com.elravo.sdk.business.component.biz.adsend.AdSendTrigger;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.ruleengine.config.RuleDataProvider;
import com.elravo.sdk.ruleengine.config.RuleEngineConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleEngineConfigTest {
    /**
     * One rule: when adn_id equals 9, block with status 1 and block id 810, plus server data that
     * the rule can read.
     */
    private static final String RULES = "{\"rule\":[{\"when\":[{\"key\":\"adn_id\",\"op\":\"==\",\"value\":9}],"
            + "\"then\":{\"block_status\":1,\"block_id\":810}}],\"server_data\":{\"v\":1}}";

    private static String config(String slot, String md5) throws Exception {
        return config(slot, RULES, md5);
    }

    /**
     * The global switch common_rule_enable is "1", and the rule_engine field holds the scene array
     * serialized to a string, not a nested JSON array.
     */
    private static String config(String slot, String rules, String md5) throws Exception {
        JSONArray scenes = new JSONArray().put(new JSONObject().put("scene", "dynamic_rt_req_model")
                .put("rule_and_data", rules).put("rule_and_data_md5", md5));
        return new JSONObject().put("global_config", new JSONObject().put("common_rule_enable", "1"))
                .put("slot_configs", new JSONArray().put(new JSONObject().put("slot_key", slot)
                        .put("rule_engine", scenes.toString()))).toString();
    }

    /** An engine whose global rule switch is on. The process-wide rule data provider follows the
     *  switch of the engine it first saw, which in this test process is an earlier test's. */
    private static AdContext ruleEngine(String slot, String config) throws Exception {
        AdContext engine = engine(slot, config);
        RuleDataProvider.getInstance().commonRuleEnabled = true;
        return engine;
    }

    @Test
    public void pushedRuleConfigIsParsedAndBlocksInSendStage() throws Exception {
        AdContext engine = ruleEngine("rule_a", null);
        // initConfig runs before the push so that the manager has been set up by the time
        // updateConfigs delivers the rule config.
        RuleEngineConfigManager.getInstance().initConfig();
        engine.getConfigs().updateConfigs("rule_a", new JSONObject(config("rule_a", Md5Util.md5(RULES))));

        assertNotNull(RuleEngineConfigManager.getInstance().getRuleProgram("rule_a", "dynamic_rt_req_model"));
        SlotContext slot = slot(engine, "rule_a");
        List<ServerAdnConfig> list = new ArrayList<>(Arrays.asList(adn(3, "r3", 0), adn(9, "r9", 0)));
        AdSendContext ctx = new AdSendContext(list, false, 1, null, 2);
        // The trigger runs only the "rule_dynamic_t" step and edits the list held by the context
        // in place.
        new AdSendTrigger().run(slot, new JSONArray("[{\"name\":\"rule_dynamic_t\"}]"), ctx);

        // adn 9 is removed and adn 3 stays; the stat row for the block reports the rule's block_id
        // 810 as block_type.
        assertEquals(1, list.size());
        assertEquals(3, list.get(0).getAdnId());
        assertEquals(810, ((JSONArray) slot.getStatInfoMap().get("rule_dynamic_t")).getJSONObject(0).getInt("block_type"));
    }

    @Test
    public void everyAdnTheRuleBlocksKeepsItsStatRow() throws Exception {
        // Turns the condition into adn_id > 0, which every adn from 1 to 6 meets.
        String blockAll = RULES.replace("\"==\",\"value\":9", "\">\",\"value\":0");
        AdContext engine = ruleEngine("rule_d", null);
        RuleEngineConfigManager.getInstance().initConfig();
        engine.getConfigs().updateConfigs("rule_d", new JSONObject(config("rule_d", blockAll, Md5Util.md5(blockAll))));
        int rows = 0;
        // Thirty runs of six adns each must empty the list every time and add up to 30 × 6 = 180
        // stat rows in all, so no blocked adn's row is lost across repeated runs.
        for (int run = 0; run < 30; run++) {
            List<ServerAdnConfig> list = new ArrayList<>();
            for (int id = 1; id <= 6; id++) {
                list.add(adn(id, "d" + id, 0));
            }
            AdSendContext ctx = new AdSendContext(list, false, 1, null, 2);
            new AdSendTrigger().run(slot(engine, "rule_d"), new JSONArray("[{\"name\":\"rule_dynamic_t\"}]"), ctx);
            assertTrue(list.isEmpty());
            rows += ctx.statMap.get("rule_dynamic_t").length();
        }
        assertEquals(180, rows);
    }

    @Test
    public void configWithWrongMd5IsDropped() throws Exception {
        AdContext engine = ruleEngine("rule_b", null);
        RuleEngineConfigManager manager = RuleEngineConfigManager.getInstance();
        manager.initConfig();
        // "0000" is not the MD5 of RULES, so the config is dropped and no program exists for the
        // scene.
        engine.getConfigs().updateConfigs("rule_b", new JSONObject(config("rule_b", "0000")));
        assertNull(manager.getRuleProgram("rule_b", "dynamic_rt_req_model"));
    }

    @Test
    public void slotCanBePreparedAgainAfterItsConfigWasDropped() throws Exception {
        // This time the rule config is part of the config the engine is built with, not pushed
        // afterwards.
        ruleEngine("rule_c", config("rule_c", Md5Util.md5(RULES)));
        RuleEngineConfigManager manager = RuleEngineConfigManager.getInstance();
        for (int i = 0; i < 2; i++) {
            // Each pass removes the slot's entry and expects prepareConfig to rebuild it from the
            // stored slot config; two passes show that it can be rebuilt more than once.
            manager.ruleConfigMap.remove("rule_c");
            manager.prepareConfig("rule_c");
            assertNotNull(manager.ruleConfigMap.get("rule_c"));
        }
    }
}
