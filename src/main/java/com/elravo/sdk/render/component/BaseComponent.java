package com.elravo.sdk.render.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.common.Params;
import com.elravo.sdk.render.BaseRenderView;
import com.elravo.sdk.render.data.NoahRenderBean;
import com.elravo.sdk.ui.dialog.HCAlertDialog;
import com.elravo.sdk.ui.dialog.HCDialogHelper;

/**
 * A component of a render template, bound to its ComponentsDTO. Clicks go to the click listener
 * with that data; events and closes go to the event listener.
 */
public abstract class BaseComponent extends BaseRenderView {
    /**
     * Null until bindData; clicks before that pass null to the listener.
     */
    public NoahRenderBean.ComponentsDTO componentDTO;
    public ComponentClickListener clickListener;
    public ComponentEventListener eventListener;
    /** True while the component's close dialog is on screen. */
    public boolean dialogShowing;
    /**
     * Read and set by the subclasses; this class never sets it.
     */
    public boolean rewardGranted;

    /** Told of a component's events and closes. */
    public interface ComponentEventListener {
        void onComponentEvent(int componentId, int eventId);

        void onComponentClose(int componentId, int closeType);
    }

    public BaseComponent(Context context) {
        super(context);
    }

    public BaseComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sent with every event and close, so the listener can tell the components apart.
     */
    public abstract int getComponentId();

    public void bindData(NoahRenderBean.ComponentsDTO componentsDTO) {
        componentDTO = componentsDTO;
    }

    /** Where the component's elements go; null = it has none. */
    public ViewGroup getElementsLayout() {
        return null;
    }

    /** Fills the component when the template renders. */
    public void render() {
    }

    public void show() {
        onShow();
    }

    public boolean handleEvent(int eventId) {
        return false;
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE views are inactive.
     */
    public boolean isActive() {
        return getVisibility() == VISIBLE;
    }

    public boolean isModal() {
        return false;
    }

    public boolean isActionSupported(String action, Params params) {
        return false;
    }

    public Object performAction(String action, Params params) {
        return null;
    }

    public boolean supportCloseDialog() {
        return false;
    }

    /**
     * Returns false by default: closing is not handled here.
     */
    public boolean tryClose(int closeType) {
        return false;
    }

    public boolean shouldInterceptClose() {
        return false;
    }

    public void onRewardFinish() {
    }

    /** The dialog that confirms closing the ad while this component asks for it; null = none. */
    public HCAlertDialog createCloseDialog(Activity activity, HCDialogHelper.DialogListener listener) {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Without a click listener, clicks are dropped.
        if (clickListener != null) {
            clickListener.onComponentClick(v, componentDTO);
        }
    }

    public void sendEvent(int eventId) {
        // Without an event listener, events are dropped.
        if (eventListener != null) {
            eventListener.onComponentEvent(getComponentId(), eventId);
        }
    }

    /** Hides the component and reports the close. */
    public void performClose(int closeType) {
        // Hidden before the listener runs, so the listener already sees the component gone.
        setVisibility(GONE);
        if (eventListener != null) {
            eventListener.onComponentClose(getComponentId(), closeType);
        }
    }
}
