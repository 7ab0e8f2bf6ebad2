/*
 * Empty interface: it declares no methods, so implementing it adds only the type.
 */
package com.vivo.mobilead.nnative.viewcallback;

public interface S2View {
}
