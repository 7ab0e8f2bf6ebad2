/*
 * Action kinds stored in Analysis.clickType: click, show or slide.
 */
package com.vivo.mobilead.model.constant;

public enum ClickType {
    CLICK,
    SHOW,
    SLIDE
}
