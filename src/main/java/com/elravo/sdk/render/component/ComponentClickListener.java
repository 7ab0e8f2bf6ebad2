package com.elravo.sdk.render.component;

import android.view.View;

import com.elravo.sdk.render.data.NoahRenderBean;

/** Told of a click on a component, with the component's data (landing or link target set). */
public interface ComponentClickListener {
    /**
     * The bean may be null when the component was clicked before bindData.
     */
    void onComponentClick(View view, NoahRenderBean.ComponentsDTO bean);
}
