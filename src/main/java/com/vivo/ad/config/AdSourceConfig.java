/*
 * Mutable holder for one ad source's position id.
 */
package com.vivo.ad.config;

public class AdSourceConfig {
    public String positionId;
}
