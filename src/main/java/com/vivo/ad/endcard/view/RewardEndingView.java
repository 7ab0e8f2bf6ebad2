/*
 * Builds one action view through ActionViewManager for a reward end card. It lays that view out in
 * a full-size container with an optional slide hint overlay and a slide block. Clicks and action
 * events go to the controller and callback set by setActionListeners, and each forwarded event
 * first stamps adData with the action info's action type and scene type 5. adData must be set
 * through bindAd, updateAd or setBtnText before show or getRewardEndingCardActionButton runs,
 * since both read it. A TipStateManager listener swaps the corner tip view when tips are enabled
 * or disabled, and many setters here only store a value or do nothing.
 */
package com.vivo.ad.endcard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.SlideConfig;
import com.vivo.ad.widget.ActionViewManager;
import com.vivo.ad.widget.LottieShakeView;
import com.vivo.ad.widget.SlideHintView;
import com.vivo.mobilead.baseview.BaseAdView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.AdActionController;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.card.PrivacyView;
import com.vivo.mobilead.unified.base.card.SideBarView;
import com.vivo.mobilead.unified.base.card.action.ActionCallback;
import com.vivo.mobilead.unified.base.card.action.ActionViewHelper;
import com.vivo.mobilead.unified.base.click.SlideBlockView;
import com.vivo.mobilead.unified.base.rewardview.CloseBarView;
import com.vivo.mobilead.unified.base.card.reward.TipStateManager;
import com.vivo.mobilead.util.CornerUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardEndingView extends BaseAdView implements EndCardCallback
{
    /**
     * The constructor's context, used by isLandscape, by tip view updates and for the container
     * created in show.
     */
    private Context context;
    public TextView tipView;
    protected AdActionController adClickListener;
    /**
     * Shared by the show logic and every inner listener, which write its action type and scene
     * type before forwarding events.
     */
    public AdData adData;
    protected ActionCallback adExposureListener;
    /**
     * Created on the first getRewardEndingCardActionButton call that finds action info, then
     * reused. While it is null, setActionEnabled does nothing.
     */
    public ActionViewManager actionViewManager;
    protected CloseBarView closeComponent;
    protected SideBarView sideLayout;
    protected SlideHintView wipeView;
    protected SlideBlockView endingCardView;
    protected AdActionListener btnClickListener;
    public int scene;
    /**
     * The action view taken from actionViewManager. Whether it has a parent tells show if the
     * layout still has to be built.
     */
    public View rewardView;
    protected ImageView imageView;
    protected PrivacyView bottomLayout;
    protected RelativeLayout container;
    /**
     * Kept in a field so attach and detach can add and remove the same listener instance.
     */
    private TipStateManager.StateListener tipStateListener;
    
    public RewardEndingView(final Context context) {
        super(context);
        this.initView(context);
    }
    
    public RewardEndingView(final Context context, final AttributeSet set) {
        super(context, set);
        this.initView(context);
    }
    
    public RewardEndingView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.initView(context);
    }
    
    private void initView(final Context context) {
        this.context = context;
        // Each state change passes the current tipView in and stores the one returned. Later
        // updates and bringOverlaysToFront then act on the view now shown; the flag is true on
        // enable and false on disable.
        TipStateManager.getInstance().addListener(this.tipStateListener = new TipStateManager.StateListener() {
            @Override
            public void onEnabled() {
                RewardEndingView.this.tipView = CornerUtils.updateTipView(RewardEndingView.this.context, true, RewardEndingView.this.isLandscape(), RewardEndingView.this, RewardEndingView.this.adData, RewardEndingView.this.tipView, RewardEndingView.this.adClickListener, RewardEndingView.this.btnClickListener);
            }
            
            @Override
            public void onDisabled() {
                RewardEndingView.this.tipView = CornerUtils.updateTipView(RewardEndingView.this.context, false, RewardEndingView.this.isLandscape(), RewardEndingView.this, RewardEndingView.this.adData, RewardEndingView.this.tipView, RewardEndingView.this.adClickListener, RewardEndingView.this.btnClickListener);
            }
        });
    }
    
    private boolean isRewardAdView() {
        // instanceof is already false for null, so only a LottieShakeView action view counts.
        return this.rewardView != null && this.rewardView instanceof LottieShakeView;
    }
    
    public void reset() {
    }
    
    /**
     * Only stores the ad and ignores the string. Nothing is rebuilt, so once the manager exists,
     * later calls keep returning the same action view.
     */
    public void bindAd(final AdData adData, final String s) {
        this.adData = adData;
    }
    
    /**
     * Same as bindAd: only adData changes; the flag and string are unused.
     */
    public void updateAd(final AdData adData, final boolean b, final String s) {
        this.adData = adData;
    }
    
    @Override
    public void setActionListeners(final AdActionController adActionController, final ActionCallback adExposureListener) {
        this.adClickListener = adActionController;
        this.adExposureListener = adExposureListener;
    }
    
    public void setBottomCard(final String s, final String s2, final String s3) {
    }
    
    /**
     * Has no effect until the action view manager exists.
     */
    public void setActionEnabled(final boolean b) {
        if (this.actionViewManager != null) {
            this.actionViewManager.setEnabled(b);
        }
    }
    
    public void setPackageFile(final byte[] array, final File file) {
    }
    
    @Override
    public void show() {
        // Called for its side effect of creating rewardView. If there is no action info and no
        // earlier view, rewardView stays null and show does nothing.
        this.getRewardEndingCardActionButton();
        if (this.rewardView != null) {
            // No parent means this is the first show, so the layout is built. Otherwise the views
            // already exist and are only made visible again.
            if (this.rewardView.getParent() == null) {
                // -1 is MATCH_PARENT, so the container fills this view. It must exist before
                // initWipeView, which adds the hint view to it.
                this.addView(this.container = new RelativeLayout(this.context), new RelativeLayout.LayoutParams(-1, -1));
                this.initWipeView();
                if (this.adData != null) {
                    // addSlideBlockView returns an id, which is looked up in the container to keep
                    // a handle for hide and for later shows.
                    this.endingCardView = (SlideBlockView)this.container.findViewById(ActionViewHelper.addSlideBlockView(this.adExposureListener, -1, this.adData.getActionInfo(), this.getContext(), this.container, this.actionViewManager));
                }
                // Added after the wipe and slide block views, so it draws above them; the overlays
                // are raised above it next.
                this.container.addView(this.rewardView);
                this.adData.setSceneType(5);
                this.bringOverlaysToFront();
                // onDelayedShow runs 100 ms after the layout is built; it is empty here, so any
                // work there comes from an override.
                this.postDelayed(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        RewardEndingView.this.onDelayedShow();
                    }
                }, 100L);
                // The report with code 5 is sent only on the first show, and only when the action
                // view is a shake view.
                if (this.isRewardAdView() && this.adData != null) {
                    ReportUtil.report(this.adData, this.adData.getActionInfo(), 5);
                }
            }
            else {
                // 0 is View.VISIBLE; this undoes what hide did.
                this.rewardView.setVisibility(0);
                if (this.endingCardView != null) {
                    this.endingCardView.setVisibility(0);
                }
                if (this.wipeView != null) {
                    this.wipeView.setVisibility(0);
                }
            }
            // Runs on every show, first or repeated, so adData carries the current action type and
            // scene type 5.
            if (this.adData != null && this.adData.getActionInfo() != null) {
                this.adData.setActionType(this.adData.getActionInfo().getActionType());
                this.adData.setSceneType(5);
            }
        }
    }
    
    @Override
    public void pause() {
    }
    
    @Override
    public void resume() {
    }
    
    @Override
    public void release() {
    }
    
    public void hide() {
        if (this.rewardView != null) {
            // 8 is View.GONE. The wipe view is hidden only while the action info enables wipe, and
            // nothing is hidden when rewardView is null.
            if (this.adData != null && this.adData.getActionInfo() != null && this.adData.getActionInfo().isWipeEnabled() && this.wipeView != null) {
                this.wipeView.setVisibility(8);
            }
            if (this.endingCardView != null) {
                this.endingCardView.setVisibility(8);
            }
            this.rewardView.setVisibility(8);
        }
    }
    
    @Override
    public JSONObject getBtnCompntInfo() {
        return null;
    }
    
    @Override
    public JSONArray getCloseCompntInfos() {
        // Collects at most two entries: the close bar's info and the image view's component info.
        // Either one is skipped when null, so the array can be empty but is never null.
        final JSONArray jsonArray = new JSONArray();
        if (this.closeComponent != null && this.closeComponent.getCloseCompntInfo() != null) {
            jsonArray.put(this.closeComponent.getCloseCompntInfo());
        }
        final JSONObject compntInfo;
        if ((compntInfo = ViewPropertyUtil.getComponentInfo(this.imageView)) != null) {
            jsonArray.put(compntInfo);
        }
        return jsonArray;
    }
    
    @Override
    public View getRewardEndingCardActionButton() {
        // Without action info, no manager is made and the existing rewardView is returned, which
        // may be null.
        if (this.adData.getActionInfo() == null) {
            return this.rewardView;
        }
        // Built once. Later calls return the cached action view even if adData has changed since.
        if (this.actionViewManager == null) {
            this.actionViewManager = new ActionViewManager(this.getContext(), this.adData.getActionInfo(), this.adData.getAdStyle(), new AdActionListener() {
                @Override
                public void onWidgetClick(final View view, final Analysis analysis) {
                    // Forwards only clicks that come from a LottieShakeView, with slide distance
                    // and speed set to 0 before the controller handles them.
                    if (RewardEndingView.this.adClickListener != null && RewardEndingView.this.adData != null && analysis != null && view instanceof LottieShakeView) {
                        analysis.setSlideDistance(0.0).setSlideSpeed(0.0);
                        RewardEndingView.this.adData.setActionType(RewardEndingView.this.adData.getActionInfo().getActionType());
                        RewardEndingView.this.adData.setSceneType(5);
                        RewardEndingView.this.adClickListener.handleClick(view, analysis);
                    }
                }
            }, new ActionCallback() {
                @Override
                public void onAction(final Analysis analysis) {
                    // Drops the event when no callback is set. Otherwise it stamps the action and
                    // scene type first, so the receiver sees them on adData.
                    if (RewardEndingView.this.adExposureListener != null) {
                        RewardEndingView.this.adData.setActionType(RewardEndingView.this.adData.getActionInfo().getActionType());
                        RewardEndingView.this.adData.setSceneType(5);
                        RewardEndingView.this.adExposureListener.onAction(analysis);
                    }
                }
                
                @Override
                public void onViewAction(final View view, final Analysis analysis) {
                    if (RewardEndingView.this.adExposureListener != null) {
                        RewardEndingView.this.adData.setActionType(RewardEndingView.this.adData.getActionInfo().getActionType());
                        RewardEndingView.this.adData.setSceneType(5);
                        RewardEndingView.this.adExposureListener.onViewAction(view, analysis);
                    }
                }
            });
            // The manager's view replaces any earlier rewardView.
            this.rewardView = this.actionViewManager.getActionView();
        }
        return this.rewardView;
    }
    
    /**
     * Returns this view itself, which holds the container and every overlay.
     */
    @Override
    public View getView() {
        return this;
    }
    
    @Override
    public ActionViewManager getVivoActionViewManager() {
        return this.actionViewManager;
    }
    
    public SlideHintView getWipeView() {
        return this.wipeView;
    }
    
    /**
     * Needs wipe enabled in the action info and a container already created by show, because the
     * hint view is added to it. The hint view is created only once, but its drawable is set again
     * on every call.
     */
    public void initWipeView() {
        if (this.adData == null || this.adData.getActionInfo() == null || !this.adData.getActionInfo().isWipeEnabled()) {
            return;
        }
        if (this.wipeView == null) {
            this.wipeView = new SlideHintView(this.getContext(), this.adData.getActionInfo());
            this.wipeView.setTag(9);
            this.wipeView.setOnADWidgetClickListener(new AdActionListener() {
                @Override
                public void onWidgetClick(final View view, final Analysis analysis) {
                    // The hint hides itself on any click, even when nothing is forwarded because
                    // adData, analysis or the controller is null.
                    RewardEndingView.this.wipeView.setVisibility(8);
                    if (RewardEndingView.this.adData != null && analysis != null && RewardEndingView.this.adClickListener != null && RewardEndingView.this.adData != null && analysis != null) {
                        analysis.setSlideDistance(0.0).setSlideSpeed(0.0);
                        RewardEndingView.this.adData.setActionType(RewardEndingView.this.adData.getActionInfo().getActionType());
                        RewardEndingView.this.adData.setSceneType(5);
                        RewardEndingView.this.adClickListener.handleClick(view, analysis);
                    }
                }
            });
            final SlideConfig slideConfig = this.adData.getActionInfo().getSlideConfig();
            if (slideConfig != null) {
                // Uses the configured distance threshold, or 10 when the action info has no slide
                // config.
                this.wipeView.setDistanceThreshold(slideConfig.getDistanceThreshold());
            }
            else {
                this.wipeView.setDistanceThreshold(10.0f);
            }
            this.wipeView.setSlideArea(this.adData.getActionInfo().getSlideArea());
            // The hint spans the whole container, since -1 is MATCH_PARENT for both width and
            // height.
            this.container.addView(this.wipeView, -1, -1);
        }
        // translucent gray layer over the wipe area
        this.wipeView.setImageDrawable(new ColorDrawable(1714631475));
    }
    
    public void onDelayedShow() {
    }

    public void showCloseButton() {
    }

    public void hideClose() {
    }
    
    public void setAppSize(final long n) {
    }
    
    public void setBannerClick(final AdActionListener adActionListener) {
    }
    
    public void setBg(final Bitmap bitmap) {
    }
    
    public void setBgClick(final AdActionListener adActionListener) {
    }
    
    /**
     * Stored for tip updates, which pass it to CornerUtils.updateTipView.
     */
    public void setBtnClick(final AdActionListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }
    
    public void setBtnText(final AdData adData) {
        // Only replaces adData; no button text is set here.
        this.adData = adData;
    }
    
    @Override
    public void setCloseClick(final View.OnClickListener onClickListener) {
    }
    
    public void setDesc(final String s) {
    }
    
    public void setDownloadCount(final String s) {
    }
    
    public void setIcon(final Bitmap bitmap) {
    }
    
    public void setRewardText(final String s) {
    }
    
    public void setScene(final int scene) {
        // Stored only; nothing in this class reads it.
        this.scene = scene;
    }
    
    public void setScore(final float n) {
    }
    
    public void setScoreState(final boolean b) {
    }
    
    public void setTitle(final String s) {
    }
    
    protected boolean isLandscape() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        return this.context.getResources().getConfiguration().orientation == 2;
    }
    
    /**
     * Each bringToFront moves a view to the top of its parent's children, so the last one raised,
     * tipView, ends uppermost. Views that were never created are skipped.
     */
    protected void bringOverlaysToFront() {
        if (this.closeComponent != null) {
            this.closeComponent.bringToFront();
        }
        if (this.imageView != null) {
            this.imageView.bringToFront();
        }
        if (this.bottomLayout != null) {
            this.bottomLayout.bringToFront();
        }
        if (this.sideLayout != null) {
            this.sideLayout.bringToFront();
        }
        if (this.tipView != null) {
            this.tipView.bringToFront();
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeListener on detach, so tip updates follow the view's time in a window.
        TipStateManager.getInstance().addListener(this.tipStateListener);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TipStateManager.getInstance().removeListener(this.tipStateListener);
    }
}
