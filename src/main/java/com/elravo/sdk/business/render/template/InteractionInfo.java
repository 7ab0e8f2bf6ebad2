package com.elravo.sdk.business.render.template;

import com.elravo.api.bean.TemplateExpand;

import java.util.Locale;
import java.util.Random;

/**
 * Interaction figures shown by a template's interaction text (614): star rate, downloads, readers
 * and clicks. They are drawn once per asset (TemplateRender caches them by asset id).
 */
public class InteractionInfo {
    public final String starRate;
    public final String downloadCount;
    public final String readerCount;
    public final String clickCount;

    public InteractionInfo(TemplateExpand expand) {
        // Each instance uses a new Random, so two instances for the same asset show different
        // figures. That is why they are cached per asset id.
        Random random = new Random();
        // starRate is 4.5 plus 0.0 to 0.5 in steps of 0.1, so it ranges from "4.5" to "5.0".
        // Locale.US keeps the decimal point.
        starRate = String.format(Locale.US, "%.1f", 4.5f + random.nextInt(6) / 10f);
        // downloadCount ranges from 10000 to 999999; readerCount and clickCount range from 1000 to
        // 99999.
        downloadCount = String.valueOf(10000 + random.nextInt(990000));
        readerCount = String.valueOf(1000 + random.nextInt(99000));
        clickCount = String.valueOf(1000 + random.nextInt(99000));
    }
}
