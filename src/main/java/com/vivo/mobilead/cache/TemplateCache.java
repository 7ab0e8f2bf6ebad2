/*
 * Process-wide map from template id to template text; ConcurrentHashMap lets any thread read or
 * store without locking.
 */
package com.vivo.mobilead.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The interactive templates fetched for ads, by template id.
 */
public class TemplateCache {
    private static final TemplateCache INSTANCE = new TemplateCache();

    private final Map<String, String> templates = new ConcurrentHashMap<>();

    public static TemplateCache getInstance() {
        return INSTANCE;
    }

    public String getTemplate(String templateId) {
        return templateId == null ? null : templates.get(templateId);
    }

    /**
     * ConcurrentHashMap rejects nulls, so a null id or template throws NullPointerException,
     * whereas getTemplate answers null for a null id.
     */
    public void putTemplate(String templateId, String template) {
        templates.put(templateId, template);
    }
}
