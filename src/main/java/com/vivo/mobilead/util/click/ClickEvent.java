/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.vivo.mobilead.util.click;

public class ClickEvent {
}
