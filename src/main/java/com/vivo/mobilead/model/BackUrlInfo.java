/*
 * Empty type that Analysis carries through setBackUrlInfo.
 */
package com.vivo.mobilead.model;

public class BackUrlInfo {
}
