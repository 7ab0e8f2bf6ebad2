/*
 * Connects the rule engine service interface to the rule config classes: init loads the configs
 * through RuleEngineConfigManager, enablement comes from RuleDataProvider's common-rule flag, and
 * scheme opens are logged.
 */
package com.elravo.sdk.ruleengine.impl;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ruleengine.RuleEngineService;
import com.elravo.sdk.ruleengine.config.RuleDataProvider;
import com.elravo.sdk.ruleengine.config.RuleEngineConfigManager;

/**
 * The rule engine service, created by name by ServiceRegistry.
 */
public class NoahRuleEngineServiceImpl implements RuleEngineService {
    @Override
    public void init(boolean debug) {
        RuleEngineConfigManager.getInstance().initConfig();
    }

    @Override
    public boolean isEnable() {
        return RuleDataProvider.getInstance().isCommonRuleEnabled();
    }

    @Override
    public void onOpenScheme(String slotKey, int adnId, String placementId, boolean success) {
        // The open outcome is logged at debug level and nothing else is recorded.
        RunLog.d("Noah-RuleEngine", "open scheme slot %s adn %d pid %s success %s", slotKey, adnId, placementId, success);
    }
}
