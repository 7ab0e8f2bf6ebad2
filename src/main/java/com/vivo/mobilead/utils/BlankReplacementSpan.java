/*
 * The constructor takes one int and stores nothing, and the class has no other members.
 */
package com.vivo.mobilead.utils;

public class BlankReplacementSpan {
    public BlankReplacementSpan(int value) {
    }
}
