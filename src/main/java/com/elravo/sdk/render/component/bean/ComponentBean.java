package com.elravo.sdk.render.component.bean;

/** Config data of one component. */
public class ComponentBean {
}
