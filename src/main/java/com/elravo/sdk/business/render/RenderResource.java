package com.elravo.sdk.business.render;

import android.graphics.drawable.Drawable;

import com.elravo.sdk.util.ResourceUtils;

/** SDK resources of the templates, by name. */
public final class RenderResource {
    private RenderResource() {
    }

    public static int getId(String name) {
        return ResourceUtils.getId(name);
    }

    /** Throws Resources.NotFoundException for an unknown name. */
    public static Drawable getDrawable(String name) {
        // Needs DynamicRenderService.init to have run first, or the context is null.
        return DynamicRenderService.getContext().getResources().getDrawable(ResourceUtils.getDrawableId(name), null);
    }
}
