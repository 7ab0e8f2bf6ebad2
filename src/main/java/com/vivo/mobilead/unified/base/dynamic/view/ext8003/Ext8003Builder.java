/*
 * Builder that makes a new plain ViewBase named "Ext8003" on each build call.
 */
package com.vivo.mobilead.unified.base.dynamic.view.ext8003;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class Ext8003Builder implements ViewBase.IBuilder {
    @Override
    public ViewBase build(VafContext context) {
        return new ViewBase(context, "Ext8003");
    }
}
