package com.elravo.monitor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a monitor's hook (type 0) and backup (type 1) methods for the hook engine. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NoahLocateMethod {
    /**
     * RUNTIME retention keeps type() readable by reflection.
     */
    int type();
}
