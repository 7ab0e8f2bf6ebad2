/*
 * Reads on/off feature switches from the global SDK config, where only the value 1 means on.
 */
package com.elravo.sdk.ruleengine;

import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.service.ServiceLocator;

/** Global switches of the rule engine (global config, on by default). */
public final class RuleEngineSwitch {
    private RuleEngineSwitch() {
    }

    private static boolean on(String key) {
        ServerConfig config = ServiceLocator.getInstance().getSdkConfig();
        // A missing config counts as on, and so does a missing key through the default 1; any
        // other stored value, such as 0, turns the feature off.
        return config == null || config.getGlobalSdkConfigInt(key, 1) == 1;
    }

    public static boolean isExpiredConfigCheckEnabled() {
        return on("rule_expired_config_check_enable");
    }

    public static boolean isPrepareDirectlyEnabled() {
        return on("rule_prepare_directly_enable");
    }
}
