/*
 * Two public int fields, hideTime and showTime, both 0 until assigned.
 */
package com.vivo.ad.model;

public class PopupConfig {
    public int hideTime;
    public int showTime;
}
