/*
 * An empty public class with no fields, methods or constructors of its own.
 */
package com.vivo.mobilead.unified.base;

public class BaseAdWrapper {
}
