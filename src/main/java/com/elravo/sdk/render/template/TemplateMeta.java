package com.elravo.sdk.render.template;

/** Which render template an ad uses (AdnProduct key 1182), with the template's countdown seconds. */
public class TemplateMeta {
    private final int templateType;
    /**
     * In seconds; 0 when not given, which gives an immediate final tick of 0.
     */
    private final int countDownSeconds;

    public TemplateMeta(int templateType) {
        this(templateType, 0);
    }

    public TemplateMeta(int templateType, int countDownSeconds) {
        this.templateType = templateType;
        this.countDownSeconds = countDownSeconds;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getCountDownSeconds() {
        return countDownSeconds;
    }
}
