/*
 * Virtual view whose ViewBase name is "Ext8006"; the nested Builder returns a new Ext8006View for
 * each VafContext passed to build.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class Ext8006View extends ViewBase {
    public Ext8006View(VafContext context) {
        super(context, "Ext8006");
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new Ext8006View(context);
        }
    }
}
