/*
 * Virtual view whose ViewBase name is "Ext8005"; the nested Builder returns a new Ext8005View for
 * each VafContext passed to build.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class Ext8005View extends ViewBase {
    public Ext8005View(VafContext context) {
        super(context, "Ext8005");
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new Ext8005View(context);
        }
    }
}
