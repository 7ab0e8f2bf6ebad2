package com.elravo.sdk.render.data;

/** The ad view a template renders into, as the host hands it over. */
public class AdRenderData {
}
