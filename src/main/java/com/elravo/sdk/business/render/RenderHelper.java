package com.elravo.sdk.business.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.api.bean.TemplateParameter;
import com.elravo.api.bean.TemplateStyleBean;
import com.elravo.sdk.business.render.delegate.RenderDelegate;

/** Binding and styling of template views. */
public final class RenderHelper {
    private RenderHelper() {
    }

    /**
     * Hands each typed view of the template to the delegate. A view's type is its Integer tag, or
     * the type of a TemplateParameter tag.
     */
    public static void bindTemplate(TemplateStyleBean style, View root, RenderDelegate delegate) {
        // A null child or root ends this branch without calling the delegate.
        if (root == null) {
            return;
        }
        Object tag = root.getTag();
        // Views without a tag, or with a tag of another type, are not handed to the delegate, but
        // their children are still visited.
        if (tag instanceof Integer) {
            delegate.bindTemplateView((Integer) tag, root, null);
        } else if (tag instanceof TemplateParameter) {
            delegate.bindTemplateView(((TemplateParameter) tag).getViewType(), root, (TemplateParameter) tag);
        }
        // Depth first: a parent is bound before its children, and children in index order.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindTemplate(style, group.getChildAt(i), delegate);
            }
        }
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel for positive results. For example, 10 dp at
        // density 2.75 is 27.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Night style: the template root takes the host's background colour. */
    public static void applyNightStyle(String config, int renderType, TemplateStyleBean style, View view, int backgroundColor) {
        // Only the background changes; the other colours stay as inflated.
        view.setBackgroundColor(backgroundColor);
    }

    /** Day style: the layout's own colours. */
    public static void applyDayStyle(TemplateStyleBean style, View view) {
    }
}
