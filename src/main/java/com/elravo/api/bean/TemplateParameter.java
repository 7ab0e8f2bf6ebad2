package com.elravo.api.bean;

/** Parameters of one template view. */
public class TemplateParameter {
    private final TemplateExpand expand;

    /**
     * This constructor leaves viewType at 0, the untyped value.
     */
    public TemplateParameter(TemplateExpand expand) {
        this.expand = expand;
    }

    /** Type code of the template view these parameters belong to (e.g. 614); 0 = untyped. */
    public int viewType;

    public TemplateParameter(TemplateExpand expand, int viewType) {
        this(expand);
        // viewType stays public and mutable after construction, unlike expand.
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public TemplateExpand getExpand() {
        return expand;
    }
}
