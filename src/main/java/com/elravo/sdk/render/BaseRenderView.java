package com.elravo.sdk.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elravo.adn.base.utils.DisplayUtils;
import com.elravo.common.Params;
import com.elravo.sdk.render.data.NoahRenderBean;

/** A view of a render template (a component or an element). */
public abstract class BaseRenderView extends FrameLayout implements View.OnClickListener {

    public BaseRenderView(Context context) {
        super(context);
    }

    public BaseRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Padding from the style, in dp; no style keeps the layout's own. */
    public void applyStyle(NoahRenderBean.StyleDTO style) {
        if (style != null) {
            Context c = getContext();
            setPadding(DisplayUtils.dip2px(c, style.paddingLeft), DisplayUtils.dip2px(c, style.paddingTop),
                    DisplayUtils.dip2px(c, style.paddingRight), DisplayUtils.dip2px(c, style.paddingBottom));
        }
    }

    /**
     * Only GONE counts; an INVISIBLE view is not gone.
     */
    public boolean isGone() {
        return getVisibility() == GONE;
    }

    /**
     * Sets VISIBLE, so this also shows an INVISIBLE view.
     */
    public void onShow() {
        setVisibility(VISIBLE);
    }

    public void onHide() {
        setVisibility(GONE);
    }

    /**
     * 0 unless a subclass returns its own type.
     */
    public int getType() {
        return 0;
    }

    /** How long the view stays shown, in ms; 0 = for good. */
    public long getDuration() {
        return 0;
    }

    public void onAdEvent(int eventType, Object value) {
    }

    public NoahRenderBean.AnimationDTO getNoahAnimation() {
        return null;
    }

    /** Handles a template action; true when handled. */
    public boolean onAction(String action, Params params) {
        return false;
    }

    public FrameLayout.LayoutParams getRenderLayoutParams() {
        // Full width, as tall as the content; subclasses override this for another size.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract View getContentView();

    /**
     * Empty so a subclass can register itself as the click listener and override only what it
     * needs.
     */
    @Override
    public void onClick(View v) {
    }
}
