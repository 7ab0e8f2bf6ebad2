package com.vivo.mobilead.manager;

public class TemplateManager {
    private static final TemplateManager INSTANCE = new TemplateManager();

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    public String getTemplate(String text) {
        return null;
    }
}
