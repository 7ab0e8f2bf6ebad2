/*
 * Reports whether a small card view finished rendering, as one boolean.
 */
package com.vivo.mobilead.smallcard;

public interface SmallCardRenderCallback {
    void onRendered(boolean ret);
}
