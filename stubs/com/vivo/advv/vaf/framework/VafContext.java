// Stand-in for the VirtualView template engine (com.vivo.advv, a fork of Tangram VirtualView): the
// context that holds the view manager, the container service and the image loader adapter.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;

public class VafContext {
    private final Context context;
    private final ViewManager viewManager;
    private final ContainerService containerService;
    private DynamicCondition dynamicCondition;
    private ImageLoader.IImageLoaderAdapter imageLoaderAdapter;

    public VafContext(Context context) {
        this.context = context;
        this.viewManager = new ViewManager();
        this.containerService = new ContainerService(this);
    }

    public Context getContext() {
        return context;
    }

    public void setDynamicCondition(DynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public void setImageLoaderAdapter(ImageLoader.IImageLoaderAdapter adapter) {
        this.imageLoaderAdapter = adapter;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public ContainerService getContainerService() {
        return containerService;
    }
}
