/*
 * Evaluates the slot's hybrid_page_click rule program with the ADN id and the click type as input,
 * and reads the open field of its output.
 */
package com.elravo.sdk.business.ruleengine;

import android.util.Pair;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.ruleengine.RuleProgram;
import com.elravo.sdk.ruleengine.config.RuleEngineConfigManager;

import org.json.JSONObject;

/**
 * Whether a click opens the hybrid page: the slot's "hybrid_page_click" rules (output "open" = 1).
 */
public final class RuleJudge {
    private RuleJudge() {
    }

    public static boolean judge(String slotKey, AdnAdapter adapter, int clickType) {
        Pair<RuleProgram, JSONObject> program = RuleEngineConfigManager.getInstance().getRuleProgram(slotKey, "hybrid_page_click");
        // A missing program for the slot, or a null adapter, means the page is not opened.
        if (program == null || adapter == null) {
            return false;
        }
        try {
            JSONObject input = new JSONObject().put("adn_id", adapter.getAdnConfig().getAdnId()).put("click_type", clickType);
            JSONObject out = program.first.evaluate(input, program.second);
            // optInt gives 0 for a missing or non-numeric open field, so only an explicit 1 opens
            // the page; any exception while building the input or evaluating gives false.
            return out != null && out.optInt("open") == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
