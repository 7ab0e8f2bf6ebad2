// Stand-in for the SDK's ART method-hook engine (native code, not available here). It finds a
// monitor's hook and backup methods and its target, but cannot redirect calls: nothing is hooked.
package com.elravo.monitor;

import java.lang.reflect.Method;

public final class NoahMonitor {
    private NoahMonitor() {
    }

    /** A monitor of one target method; the engine calls its type-0 method instead of the target. */
    public abstract static class AbstractMonitor {
        private volatile boolean stopped;
        Method hook;
        Method backup;
        boolean targetFound;

        public abstract String targetClassName();

        public abstract String targetMethodName();

        public abstract String targetMethodSig();

        public abstract ClassLoader targetClassLoader();

        public void stopMonitor() {
            stopped = true;
        }
    }

    /** Locates the monitor's methods and target class; no hook can be installed without ART. */
    public static void monitor(AbstractMonitor m) {
        for (Method method : m.getClass().getDeclaredMethods()) {
            NoahLocateMethod locate = method.getAnnotation(NoahLocateMethod.class);
            if (locate != null && locate.type() == 0) {
                m.hook = method;
            } else if (locate != null && locate.type() == 1) {
                m.backup = method;
            }
        }
        try {
            Class.forName(m.targetClassName(), false, m.targetClassLoader());
            m.targetFound = true;
        } catch (ClassNotFoundException e) {
            m.targetFound = false;
        }
    }
}
