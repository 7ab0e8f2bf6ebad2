package com.elravo.logger.excptionpolicy;

import com.elravo.logger.util.RunLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Uncaught-exception handler that offers each exception to its policies in order. The first policy
 * whose handle returns true consumes it; otherwise it goes on to the handler installed before.
 */
public class ExceptionPolicyHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Copy-on-write, so a policy added during an uncaught exception does not disturb the running
     * loop.
     */
    private final List<AbsExceptionHandlePolicy> policies = new CopyOnWriteArrayList<>();
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionPolicyHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public ExceptionPolicyHandler addPolicy(AbsExceptionHandlePolicy policy) {
        policies.add(policy);
        return this;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // addPolicy order is priority order. The first policy that consumes the exception stops
        // the rest.
        for (AbsExceptionHandlePolicy policy : policies) {
            try {
                if (policy.shouldThreadHandle(thread.getName()) && policy.shouldHandle(thread, throwable)
                        && policy.handle(thread, throwable)) {
                    RunLog.i("nh-exception-handler-policy", "%s consumed %s", policy.policyName(), throwable);
                    return;
                }
            } catch (Throwable t) {
                RunLog.e("nh-exception-handler-policy", "policy " + policy.policyName() + " failed", t);
            }
        }
        // With no previous handler, an unconsumed exception goes no further than this.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
