/*
 * Registers a monitor on the constructor of the class returned by targetClassName, resolved
 * through the current thread's context class loader. It keeps weak references to each loader
 * passed through hk, so that findClassLoader can later pick the first live loader that can resolve
 * a given class. bk, as shown, stops the monitor and reports an exception. hk calls bk before it
 * records the loader. A single lazily created instance is shared, and init() hands it to
 * NoahMonitor.monitor.
 */
package com.elravo.monitor;

import com.elravo.logger.NHLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PSCLFinder extends NoahMonitor.AbstractMonitor {

    /**
     * Holds WeakReferences so that recorded loaders can still be garbage-collected. Every access
     * synchronizes on the list itself.
     */
    public static final List loaderRefs = new ArrayList();

    @NoahLocateMethod(type = 0)
    public static void hk(ClassLoader who, String s, File file, String s1, List<ClassLoader> list) {
        bk(who, s, file, s1, list);
        WeakReference ref = new WeakReference(who);
        synchronized (loaderRefs) {
            loaderRefs.add(ref);
        }
    }

    @NoahLocateMethod(type = 1)
    public static void bk(ClassLoader who, String s, File file, String s1, List<ClassLoader> list) {
        PSCLFinder.getInstance().stopMonitor();
        NHLogger.sendException("pscl backup failed!!!");
    }

    public ClassLoader findClassLoader(String targetClazz) {
        synchronized (loaderRefs) {
            // Walks the loaders in the order they were recorded and skips cleared references.
            // Class.forName is called with initialize true, so a match also runs the target
            // class's static initialiser in that loader. The method returns null when no live
            // loader resolves the class.
            for (WeakReference ref : (List<WeakReference>)loaderRefs) {
                if (ref == null) {
                    continue;
                }
                ClassLoader loader = (ClassLoader) ref.get();
                if (loader == null) {
                    continue;
                }
                try {
                    Class.forName(targetClazz, true, loader);
                    return loader;
                } catch (ClassNotFoundException e) {
                    // ignore
                }
            }
            return null;
        }
    }

    // ---- singleton ----
    public static volatile PSCLFinder instance;

    public static PSCLFinder getInstance() {
        if (instance == null) {
            synchronized (PSCLFinder.class) {
                if (instance == null) {
                    instance = new PSCLFinder();
                }
            }
        }
        return instance;
    }

    public static void init() {
        NoahMonitor.monitor(getInstance());
    }
    // ---- singleton ----


    // --- override ---
    @Override
    public String targetClassName() {
        return "com.bytedance.pangle.PluginClassLoader";
    }

    @Override
    public String targetMethodName() {
        return "<init>";
    }

    @Override
    public String targetMethodSig() {
        // The JVM descriptor of a constructor that takes a String, a File, a String and a List,
        // matching the parameters of hk and bk after the receiver.
        return "(Ljava/lang/String;Ljava/io/File;Ljava/lang/String;Ljava/util/List;)V";
    }

    @Override
    public ClassLoader targetClassLoader() {
        // Depends on the calling thread, so the loader used to resolve the target can differ
        // depending on which thread calls init().
        return Thread.currentThread().getContextClassLoader();
    }
    // --- override ---
}
