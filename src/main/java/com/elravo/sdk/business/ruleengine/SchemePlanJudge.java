package com.elravo.sdk.business.ruleengine;

import android.util.Pair;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.ruleengine.RuleProgram;
import com.elravo.sdk.ruleengine.config.RuleEngineConfigManager;

import org.json.JSONObject;

/**
 * How to launch an ADN's scheme: 1 plain, 2 through a chooser, 3 through an intent array; -1 when
 * there is no adapter. Decided by the slot's "scheme_plan" rules (output "plan").
 */
public final class SchemePlanJudge {
    private SchemePlanJudge() {
    }

    public static int judge(AdnAdapter adapter) {
        if (adapter == null) {
            return -1;
        }
        // Missing rules, a null output, a missing "plan" field or any error all give the plain
        // launch, 1.
        Pair<RuleProgram, JSONObject> program = RuleEngineConfigManager.getInstance().getRuleProgram(adapter.getSlotContext().getSlotKey(), "scheme_plan");
        if (program == null) {
            return 1;
        }
        try {
            JSONObject out = program.first.evaluate(new JSONObject().put("adn_id", adapter.getAdnConfig().getAdnId()), program.second);
            return out == null ? 1 : out.optInt("plan", 1);
        } catch (Exception e) {
            return 1;
        }
    }
}
