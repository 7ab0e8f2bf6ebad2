package com.elravo.sdk.business.hybrid.biz;

/** Renderer of a hybrid template page (Params key 7). */
public class HybridTemplateRenderer {
}
