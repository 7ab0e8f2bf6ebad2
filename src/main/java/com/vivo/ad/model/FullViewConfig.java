package com.vivo.ad.model;

public class FullViewConfig {
    private Integer style;
    private String templateId;

    public Integer getStyle() {
        return style;
    }

    public String getTemplateId() {
        return templateId;
    }
}
