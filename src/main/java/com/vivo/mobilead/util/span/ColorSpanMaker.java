/*
 * The constructor takes four ints and a flag but stores nothing, and the class has no other
 * members.
 */
package com.vivo.mobilead.util.span;

public class ColorSpanMaker {
    public ColorSpanMaker(int value, int value1, int value2, int value3, boolean value4) {
    }
}
