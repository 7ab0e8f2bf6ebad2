/*
 * Named rule model whose program is the slot's rule program stored under the same name in
 * RuleEngineConfigManager. isSlotEnabled checks only that such a program exists. evaluateAsync
 * runs the program in a task handed to ThreadManager.execute, using the common params plus three
 * ADN fields as input, and calls the callback from that task with a RuleResult.
 */
package com.elravo.sdk.business.ruleengine;

import android.util.Pair;

import com.elravo.common.ThreadManager;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.ruleengine.RuleProgram;
import com.elravo.sdk.ruleengine.config.RuleEngineConfigManager;

import org.json.JSONObject;

/**
 * A rule model: the slot's rule program of the scene named like the model. Its output for a
 * candidate is a BlockResult from the matching rule's "block_status" and "block_id".
 */
public class RuleModel {
    private final String name;

    public RuleModel(String name) {
        this.name = name;
    }

    public interface ResultCallback {
        void onResult(RuleResult result);
    }

    public boolean isSlotEnabled(String slotKey) {
        return RuleEngineConfigManager.getInstance().getRuleProgram(slotKey, name) != null;
    }

    public void evaluateAsync(final ResultCallback callback, final SlotContext slot, Object extra,
                              final JSONObject commonParams, final ServerAdnConfig adn) {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                RuleResult result;
                try {
                    Pair<RuleProgram, JSONObject> program = RuleEngineConfigManager.getInstance().getRuleProgram(slot.getSlotKey(), name);
                    // Copying through the string form means the ADN keys added below never change
                    // the caller's commonParams; null becomes an empty object.
                    JSONObject input = new JSONObject(commonParams == null ? "{}" : commonParams.toString());
                    input.put("adn_id", adn.getAdnId());
                    input.put("placement_id", adn.getPlacementId());
                    input.put("request_level", adn.getRequestLevel());
                    JSONObject out = program == null ? null : program.first.evaluate(input, program.second);
                    RuleOutput.BlockResult block = new RuleOutput.BlockResult();
                    // A missing program or a null output gives blockStatus 0 and blockId 0, and so
                    // does an output that lacks either key.
                    block.blockStatus = out == null ? 0 : out.optInt("block_status");
                    block.blockId = out == null ? 0 : out.optInt("block_id");
                    // success reflects only whether a program was found, not what it decided.
                    result = new RuleResult(program != null, block);
                } catch (Throwable t) {
                    // Any Throwable, including a null slot or adn, gives success false with a null
                    // output, and the callback below still runs exactly once.
                    result = new RuleResult(false, null);
                }
                callback.onResult(result);
            }
        });
    }
}
