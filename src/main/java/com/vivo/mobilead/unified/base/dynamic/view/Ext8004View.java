/*
 * Virtual view whose ViewBase name is "Ext8004"; the nested Builder returns a new Ext8004View for
 * each VafContext passed to build.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class Ext8004View extends ViewBase {
    public Ext8004View(VafContext context) {
        super(context, "Ext8004");
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new Ext8004View(context);
        }
    }
}
