/*
 * A shared, mutable static int CLICK that starts at 0.
 */
package com.vivo.mobilead.model.constant;

public class ClickArea {
    public static int CLICK;
}
