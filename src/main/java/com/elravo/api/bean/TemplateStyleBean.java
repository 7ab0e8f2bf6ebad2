/*
 * Immutable holder of a dynamic template's id, set once at construction.
 */
package com.elravo.api.bean;

/** Style of a dynamic template. */
public class TemplateStyleBean {
    private final int templateId;

    public TemplateStyleBean(int templateId) {
        this.templateId = templateId;
    }

    public int getTemplateId() {
        return templateId;
    }
}
