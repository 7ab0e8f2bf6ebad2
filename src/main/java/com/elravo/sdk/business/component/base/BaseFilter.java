package com.elravo.sdk.business.component.base;

/** A component that removes or marks candidates of its trigger's context. */
public abstract class BaseFilter implements ComponentHolder {
}
