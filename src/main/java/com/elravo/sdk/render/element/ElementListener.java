package com.elravo.sdk.render.element;

import android.view.View;

import com.elravo.sdk.render.data.NoahRenderBean;

/**
 * Callbacks an element sends out for click, show and hide, each carrying the element's bean.
 */
public interface ElementListener {
    /**
     * 当Element控件被点击时返回被点击的控件的view和bean对象
     *
     * @param view       控件的渲染view
     * @param elementBean 控件的数据bean
     */
     void onElementClick(View view, NoahRenderBean.ComponentsDTO.ElementsDTO elementBean);
    /**
     * 当Element控件onShow时返回控件bean
     *  @param elementBean     控件的数据bean
     */
    void onElementShow(NoahRenderBean.ComponentsDTO.ElementsDTO elementBean);

    /**
     * 当Element控件onHide时返回控件bean
     * @param elementBean     控件的数据bean
     */
    void onElementHide(NoahRenderBean.ComponentsDTO.ElementsDTO elementBean);
}
