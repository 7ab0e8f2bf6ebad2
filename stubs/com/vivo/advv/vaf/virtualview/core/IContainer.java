// Stand-in for the VirtualView template engine (com.vivo.advv): a view holding a virtual view.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
