package com.elravo.sdk.ruleengine.config;

import android.util.Pair;

import com.elravo.sdk.ruleengine.RuleProgram;

import org.json.JSONObject;

/**
 * One scene's rule config of a slot, as the server sends it, plus its parse result.
 */
public class RuleEngineConfig {
    public String scene;
    public String rule_and_data;
    public String rule_and_data_md5;
    public String test_mode;
    /**
     * transient, so serializers that honour it skip the parse state; it starts false and null
     * after a read.
     */
    public transient boolean alreadyParse;
    public transient Pair<RuleProgram, JSONObject> ruleProgramData;

    @Override
    public String toString() {
        return "RuleEngineConfig{scene=" + scene + ", md5=" + rule_and_data_md5 + ", test_mode=" + test_mode
                + ", parsed=" + alreadyParse + "}";
    }
}
