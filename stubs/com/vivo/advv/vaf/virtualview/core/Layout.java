// Stand-in for the VirtualView template engine (com.vivo.advv): layout parameters of a virtual view.
package com.vivo.advv.vaf.virtualview.core;

public class Layout {
    public static class Params {
        public int mLayoutWidth = -1;
        public int mLayoutHeight = -2;
        public int mLayoutMarginLeft;
        public int mLayoutMarginTop;
        public int mLayoutMarginRight;
        public int mLayoutMarginBottom;
    }
}
