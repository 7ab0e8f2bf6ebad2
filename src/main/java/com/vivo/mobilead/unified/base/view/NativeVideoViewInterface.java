/*
 * Declares no members, so it only marks native video views as a type.
 */
package com.vivo.mobilead.unified.base.view;

public interface NativeVideoViewInterface {
}
