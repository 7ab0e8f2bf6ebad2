package com.elravo.sdk.ruleengine;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A parsed rule list. Each rule is {"when": [{"key", "op", "value"}...], "then": {...}}; the first
 * rule whose conditions all hold on the input gives its "then" object.
 */
public class RuleProgram {
    private final JSONArray rules;

    RuleProgram(JSONArray rules) {
        this.rules = rules;
    }

    /** The output of the first matching rule, or null. Inputs are read from input, then data. */
    public JSONObject evaluate(JSONObject input, JSONObject data) {
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            // A missing or empty "when" list makes the rule match every input, so a last rule can
            // act as the default.
            JSONArray when = rule.optJSONArray("when");
            boolean all = true;
            // Stops at the first condition that fails.
            for (int j = 0; when != null && j < when.length() && all; j++) {
                all = holds(when.optJSONObject(j), input, data);
            }
            if (all) {
                return rule.optJSONObject("then");
            }
        }
        return null;
    }

    private static boolean holds(JSONObject cond, JSONObject input, JSONObject data) {
        String key = cond.optString("key");
        // A key present in input hides data, even when its value is JSON null.
        Object actual = input != null && input.has(key) ? input.opt(key) : data == null ? null : data.opt(key);
        Object expected = cond.opt("value");
        // A condition with no "op" tests for equality.
        String op = cond.optString("op", "==");
        if (actual == null) {
            // A missing key matches only "absent"; every other op fails on it.
            return "absent".equals(op);
        }
        if (actual instanceof Number && expected instanceof Number) {
            // Compared as doubles, so 3 and 3.0 are equal; an unknown op acts as "==".
            int c = Double.compare(((Number) actual).doubleValue(), ((Number) expected).doubleValue());
            switch (op) {
                case "<": return c < 0;
                case "<=": return c <= 0;
                case ">": return c > 0;
                case ">=": return c >= 0;
                case "!=": return c != 0;
                default: return c == 0;
            }
        }
        // Anything else is compared as text: "5" matches the number 5, and a missing "value"
        // matches only "null".
        boolean eq = String.valueOf(actual).equals(String.valueOf(expected));
        // On text only "==" and "!=" can hold; "<", ">" and the other ops are false.
        return "!=".equals(op) ? !eq : "==".equals(op) && eq;
    }
}
