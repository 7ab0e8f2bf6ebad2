/*
 * Process-wide cache of RuleModel instances keyed by name.
 */
package com.elravo.sdk.business.ruleengine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RuleModelManager {
    private static final RuleModelManager INSTANCE = new RuleModelManager();
    private final Map<String, RuleModel> models = new ConcurrentHashMap<>();

    public static RuleModelManager getInstance() {
        return INSTANCE;
    }

    public RuleModel getModel(String name) {
        RuleModel model = models.get(name);
        if (model == null) {
            // The first request for a name creates, stores and returns a new model; later requests
            // return the stored one.
            models.put(name, model = new RuleModel(name));
        }
        return model;
    }
}
