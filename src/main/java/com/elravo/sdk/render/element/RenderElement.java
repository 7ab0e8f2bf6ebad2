package com.elravo.sdk.render.element;

import android.content.Context;
import android.view.View;

import com.elravo.sdk.render.BaseRenderView;
import com.elravo.sdk.render.data.NoahRenderBean;

/**
 * Base for single render elements. It holds the bound element bean and an optional
 * ElementListener, and forwards show, hide and click events to that listener together with the
 * bean. bindBean must run before getDuration or getNoahAnimation, because both read the bean
 * directly.
 */
public abstract class RenderElement extends BaseRenderView {

    public NoahRenderBean.ComponentsDTO.ElementsDTO bean;
    public ElementListener listener;

    /**
     * 获取控件ID
     */
    public abstract int getElementId();

    public RenderElement(Context context) {
        super(context);
    }

    /**
     * 默认实现绑定控件的bean对象
     *
     * @param bean 组件的bean
     */
    public void bindBean(NoahRenderBean.ComponentsDTO.ElementsDTO bean) {
        this.bean = bean;
        // The bean must be non-null here, because its style is applied right away.
        applyStyle(bean.getStyle());
    }

    @Override
    public boolean isGone() {
        // An element counts as gone only when a bean is bound and marks it View.GONE; an unbound
        // element counts as visible.
        return bean != null && bean.visible == View.GONE;
    }

    @Override
    public void onHide() {
        super.onHide();
        if (listener != null) {
            listener.onElementHide(bean);
        }
    }

    public NoahRenderBean.ComponentsDTO.ElementsDTO getBean() {
        return bean;
    }

    @Override
    public int getType() {
        // Every element reports type 0.
        return 0;
    }

    @Override
    public long getDuration() {
        return bean.getShowDuration();
    }

    @Override
    public void onAdEvent(int eventType, Object value) {
    }

    public ElementListener getListener() {
        return listener;
    }

    @Override
    public NoahRenderBean.AnimationDTO getNoahAnimation() {
        return getBean().getAnimation();
    }

    @Override
    public void onShow() {
        // The superclass handles the show first, and only then is the listener told.
        super.onShow();
        if (listener != null) {
            listener.onElementShow(bean);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onElementClick(v, bean);
        }
    }


    public void setListener(ElementListener listener) {
        this.listener = listener;
    }
}
