// Stand-in for the VirtualView template engine (com.vivo.advv): builds the container view of a
// loaded template.
package com.vivo.advv.vaf.framework;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ContainerService {
    private final VafContext vafContext;

    ContainerService(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public View getContainer(String name, boolean create, float aspectRatio) {
        if (!vafContext.getViewManager().hasTemplate(name)) {
            throw new ELIllegalArgumentException("no template " + name);
        }
        return new Container(vafContext, new ViewBase(vafContext, name));
    }

    static class Container extends FrameLayout implements IContainer {
        private final ViewBase virtualView;

        Container(VafContext vafContext, ViewBase virtualView) {
            super(vafContext.getContext());
            this.virtualView = virtualView;
        }

        @Override
        public ViewBase getVirtualView() {
            return virtualView;
        }
    }
}
