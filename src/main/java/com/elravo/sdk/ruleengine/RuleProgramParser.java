/*
 * Checks a rule array with throwing getters, so that RuleProgram.evaluate, which reads with
 * lenient opt getters, only receives rules of the right shape; the checked array is handed on as
 * it is.
 */
package com.elravo.sdk.ruleengine;

import com.elravo.sdk.ruleengine.config.RuleEngineConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RuleProgramParser {
    private RuleProgramParser() {
    }

    /** Checks every rule's shape; throws on a missing list, a rule without "then" or a bad condition. */
    public static RuleProgram parse(RuleEngineConfig config, JSONArray rules) throws JSONException {
        if (rules == null) {
            // config is read only on this path, so a null config fails here only when rules is
            // also null.
            throw new JSONException("no rules for scene " + config.scene);
        }
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            rule.getJSONObject("then");
            JSONArray when = rule.optJSONArray("when");
            // A rule with no "when" array passes, and evaluate then treats it as matching every
            // input.
            for (int j = 0; when != null && j < when.length(); j++) {
                when.getJSONObject(j).getString("key");
            }
        }
        return new RuleProgram(rules);
    }
}
