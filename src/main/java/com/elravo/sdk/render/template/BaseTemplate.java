package com.elravo.sdk.render.template;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.elravo.common.Params;
import com.elravo.sdk.business.ad.AdnProduct;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.render.BaseRenderView;
import com.elravo.sdk.render.component.BaseComponent;
import com.elravo.sdk.render.component.ComponentClickListener;
import com.elravo.sdk.render.component.DownloadDialogComponent;
import com.elravo.sdk.render.component.HybridPageComponent;
import com.elravo.sdk.render.component.RewardComponent21;
import com.elravo.sdk.render.data.AdRenderData;
import com.elravo.sdk.render.data.NoahRenderBean;
import com.elravo.sdk.render.element.AppInfoElement;
import com.elravo.sdk.render.element.ElementListener;
import com.elravo.sdk.render.element.ProgressCtaElement;
import com.elravo.sdk.render.element.RenderElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A render template for one ad: binds the ad's components (and their elements) into the ad view,
 * passes actions to them and, for a CountDownListener template, drives its countdown once rendered.
 * The template's config is the ad's TemplateMeta of this template id.
 */
public abstract class BaseTemplate {
    public final Context context;
    public final SlotContext slotContext;
    public final AdnProduct adnProduct;
    public final NoahRenderBean noahRenderBean;
    /** Ids of the components the template needs. */
    public final List<Integer> componentIdList = new ArrayList<>();
    /**
     * Components in bind order, each followed by its elements; rendering and actions go in this
     * order.
     */
    public final List<BaseRenderView> renderViews = new ArrayList<>();
    /**
     * Null without an ad or without a TemplateMeta for this id; then no countdown starts.
     */
    public TemplateMeta templateConfig;
    public ComponentActionListener componentListener;
    public BaseComponent.ComponentEventListener eventListener;
    public ElementListener elementListener;
    public ViewGroup container;
    public boolean adReady;
    /**
     * At most one at a time; startCountDown cancels the previous one.
     */
    public CountDownTimer countDownTimer;

    /** Told of the template's actions: "action_count_down" with the seconds, "action_reward" with the tip. */
    public interface ComponentActionListener {
        void onComponentAction(String action, Object value);
    }

    public BaseTemplate(Context context, SlotContext slotContext, AdnProduct adnProduct, NoahRenderBean noahRenderBean) {
        this.context = context;
        this.slotContext = slotContext;
        this.adnProduct = adnProduct;
        this.noahRenderBean = noahRenderBean;
        // Runs getTemplateId from the constructor, before subclass fields are set, so
        // getTemplateId must not read them.
        this.templateConfig = adnProduct == null ? null : adnProduct.findTemplateByType(getTemplateId());
    }

    public abstract int getTemplateId();

    public List<Integer> getComponentIds() {
        return componentIdList;
    }

    public List<Integer> getRewardIds() {
        // Returns a new empty list on each call; subclasses override this to name their reward
        // components.
        return new ArrayList<>();
    }

    public List<Integer> getOptionalIds() {
        return new ArrayList<>();
    }

    public boolean isReady() {
        return isComponentsReady();
    }

    public boolean isAdReady() {
        return adReady;
    }

    /** Checks the ad again and remembers the answer; log asks for the answer in the run log. */
    public boolean checkAdReady(boolean log) {
        // Without an ad, it is never ready.
        adReady = adnProduct != null && adnProduct.isReady();
        if (log) {
            com.elravo.logger.util.RunLog.i("NoahTemplate", "checkAdReady " + getTemplateId() + " = " + adReady);
        }
        return adReady;
    }

    /** Every needed component is in the ad's data. */
    public boolean isComponentsReady() {
        for (Integer id : getComponentIds()) {
            // Without an ad, a template that needs any component is not ready.
            if (adnProduct == null || adnProduct.findComponentById(id) == null) {
                return false;
            }
        }
        return true;
    }

    public String getCtaText() {
        return null;
    }

    /** Binds the ad's needed and optional components into the container. */
    public void onBind(ViewGroup container, ComponentClickListener clickListener) {
        // Set first: bindComponent adds views only when a container is set.
        this.container = container;
        List<Integer> ids = new ArrayList<>(getComponentIds());
        // Optional components are bound only when the ad has them; missing needed ones are skipped
        // too.
        ids.addAll(getOptionalIds());
        for (Integer id : ids) {
            NoahRenderBean.ComponentsDTO dto = adnProduct == null ? null : adnProduct.findComponentById(id);
            if (dto != null) {
                bindComponent(dto);
            }
        }
        // Components only; elements get the element listener in bindComponent instead.
        for (BaseRenderView view : renderViews) {
            if (view instanceof BaseComponent) {
                ((BaseComponent) view).clickListener = clickListener;
            }
        }
    }

    /** Creates the component's view and its elements; a component id with no view class is skipped. */
    public void bindComponent(NoahRenderBean.ComponentsDTO componentsDTO) {
        BaseComponent component = createComponent(componentsDTO.componentId);
        if (component == null) {
            return;
        }
        component.bindData(componentsDTO);
        // Copied at bind time, so eventListener must be set before onBind; later changes don't
        // reach bound components.
        component.eventListener = eventListener;
        // The component goes into renderViews before its elements, so it gets actions and render
        // first.
        renderViews.add(component);
        if (container != null) {
            container.addView(component, component.getRenderLayoutParams());
        }
        ViewGroup elementsLayout = component.getElementsLayout();
        // No element list or no elements layout: the component shows no elements.
        if (componentsDTO.elements == null || elementsLayout == null) {
            return;
        }
        for (NoahRenderBean.ComponentsDTO.ElementsDTO bean : componentsDTO.elements) {
            // Element ids with no view class are skipped.
            RenderElement element = createElement(bean.elementId);
            if (element != null) {
                element.bindBean(bean);
                element.setListener(elementListener);
                renderViews.add(element);
                elementsLayout.addView(element, element.getRenderLayoutParams());
            }
        }
    }

    public BaseComponent createComponent(int componentId) {
        // Only these ids have a view; any other id gives null and the component is skipped.
        switch (componentId) {
            case 21:
                return new RewardComponent21(context);
            case 90:
                return new HybridPageComponent(context);
            case 99:
                return new DownloadDialogComponent(context);
            default:
                return null;
        }
    }

    public RenderElement createElement(int elementId) {
        switch (elementId) {
            case 1:
                return new ProgressCtaElement(context);
            case 2:
                return new AppInfoElement(context);
            default:
                return null;
        }
    }

    /** Renders the bound components, shows the visible elements and starts the countdown. */
    public void onRender(ViewGroup viewGroup, AdRenderData adRenderData, ComponentClickListener clickListener) {
        for (BaseRenderView view : renderViews) {
            if (view instanceof BaseComponent) {
                ((BaseComponent) view).render();
            } else if (!view.isGone()) {
                view.onShow();
            }
        }
        // The countdown starts only for a CountDownListener template with a config; 15 seconds
        // gives 15000 ms.
        if (this instanceof CountDownListener && templateConfig != null) {
            // 1000L makes the product a long, so a large seconds value doesn't overflow int.
            startCountDown(templateConfig.getCountDownSeconds() * 1000L);
        }
    }

    /** Ticks onTick every second until 0, which is ticked last. */
    public void startCountDown(long millis) {
        stopCountDown();
        // Precondition: only a CountDownListener template may call this, or the cast fails.
        final CountDownListener listener = (CountDownListener) this;
        // A 0 ms countdown skips straight to onFinish, so 0 is still ticked.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Ticks 0 instead of a separate finish call, so listeners end on the same path.
                listener.onTick(0);
            }
        };
        countDownTimer.start();
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /** Hands the action to every bound component and element. */
    public void sendAction(String action, Params params) {
        for (BaseRenderView view : renderViews) {
            // Each view gets the action, whether or not an earlier one handled it; results are
            // ignored.
            view.onAction(action, params);
        }
    }

    /** A pause ends the countdown: the templates treat a paused ad as finished. */
    public void onPause() {
        stopCountDown();
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onAdClick() {
    }
}
