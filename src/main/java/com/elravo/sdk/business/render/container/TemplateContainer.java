package com.elravo.sdk.business.render.container;

import android.content.Context;
import android.view.View;

import com.elravo.api.bean.TemplateStyleBean;

/** A loaded dynamic template: its render type, style and view factory. */
public interface TemplateContainer {
    /**
     * The render type uses the same values as BaseRender.renderType and the SdkRenderUtil groups.
     */
    int getRenderType();

    View createView(Context context);

    TemplateStyleBean getStyle();
}
