package com.elravo.sdk.business.ruleengine;

/** Outputs of the rule models. */
public final class RuleOutput {
    private RuleOutput() {
    }

    /** Whether to block a candidate (blockStatus 1) and the block code to record. */
    public static class BlockResult {
        /**
         * Any value other than 1 means the candidate is not blocked.
         */
        public int blockStatus;
        public int blockId;
    }
}
