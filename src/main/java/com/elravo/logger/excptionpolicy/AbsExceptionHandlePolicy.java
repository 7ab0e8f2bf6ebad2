package com.elravo.logger.excptionpolicy;

/**
 * A policy of the SDK's uncaught-exception handler. handle returning true means the exception is
 * consumed and the process goes on.
 */
public abstract class AbsExceptionHandlePolicy {
    /**
     * Called only after shouldThreadHandle and shouldHandle have both returned true.
     */
    public abstract boolean handle(Thread thread, Throwable throwable);

    /**
     * Returning false passes the exception on to the next policy.
     */
    public abstract boolean shouldHandle(Thread thread, Throwable throwable);

    public abstract String policyName();

    /** Whether the policy looks at exceptions of this thread; only the main thread by default. */
    public boolean shouldThreadHandle(String threadName) {
        return "main".equals(threadName);
    }
}
