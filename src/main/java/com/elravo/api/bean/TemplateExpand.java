package com.elravo.api.bean;

/** Extra texts of a template view: interaction text for download and other ads. */
public class TemplateExpand {
    /**
     * Both texts are fixed at construction and either may be null.
     */
    private final String adInterDownload;
    private final String adInterNoDownload;

    public TemplateExpand(String adInterDownload, String adInterNoDownload) {
        this.adInterDownload = adInterDownload;
        this.adInterNoDownload = adInterNoDownload;
    }

    public String getAdInterDownload() {
        return adInterDownload;
    }

    public String getAdInterNoDownload() {
        return adInterNoDownload;
    }
}
