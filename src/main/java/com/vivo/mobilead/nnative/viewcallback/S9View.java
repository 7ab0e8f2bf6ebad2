/*
 * Empty interface with no methods; implementing it adds only the type.
 */
package com.vivo.mobilead.nnative.viewcallback;

public interface S9View {
}
