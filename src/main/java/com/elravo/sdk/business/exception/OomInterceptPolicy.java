/*
 * Exception policy that acts only on OutOfMemoryError, on every thread. When the insurance cache
 * reports non-empty state, it logs that state and sends it with the exception report. Any failure
 * while reading or sending is printed and swallowed. handle returns false in every case.
 */
package com.elravo.sdk.business.exception;

import com.elravo.baseutil.StringUtil;
import com.elravo.logger.NHLogger;
import com.elravo.logger.excptionpolicy.AbsExceptionHandlePolicy;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.cache.InsuranceCache;

public class OomInterceptPolicy extends AbsExceptionHandlePolicy {

    @Override
    public boolean handle(Thread thread, Throwable throwable) {
        try {
            // Reading cache state during an out-of-memory condition may itself throw, hence the
            // catch-all around this block.
            String info = InsuranceCache.getInstance().getCacheInfo();
            if (StringUtil.isNotEmpty(info)) {
                RunLog.i("nh-exception-handler-policy", "OomInterceptorPolicy handle this exception, current insurance cache info: " + info);
                NHLogger.sendException("OutOfMemoryError, current insurance cache info: " + info);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean shouldHandle(Thread thread, Throwable throwable) {
        // Only OutOfMemoryError matches; other errors and exceptions are left to other policies.
        return throwable instanceof OutOfMemoryError;
    }

    @Override
    public boolean shouldThreadHandle(String threadName) {
        // Accepts every thread name, so the check above is the only filter.
        return true;
    }

    @Override
    public String policyName() {
        return "OomInterceptorPolicy";
    }

}
