/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.vivo.mobilead.anim;

public interface AnimatedView {
}
