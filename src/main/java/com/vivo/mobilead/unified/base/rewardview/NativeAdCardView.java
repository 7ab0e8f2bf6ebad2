/*
 * Builds an ad card: a rounded panel stacking an icon, an app info row (name, version, size), a
 * bold description title, an action button and, once an ad is bound, a permission row. The
 * constructor builds the fixed view tree; bindAd then fills it from AdData and AdConfig2, loading
 * the icon asynchronously and posting the result back onto the view. Panel and icon clicks go to
 * the AdClickHandler from setBtnClick with the touch position recorded in onInterceptTouchEvent,
 * while the button passes on its own Analysis. setLayoutOrientation switches the panel width and
 * title size, and an exposure check runs before the next draw after each attach.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.AdExtraText;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.widget.AdClickHandler;
import com.vivo.ad.widget.dialog.PermissionDialogListener;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.card.PermissionView;
import com.vivo.mobilead.unified.base.click.NativeAreaClickView;
import com.vivo.mobilead.unified.base.click.NativeTouchView;
import com.vivo.mobilead.unified.base.click.PanelBaseView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ViewExposureUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

/**
 * Outer LinearLayout whose only direct child is contentLayout; all visible parts live inside that
 * panel.
 */
public class NativeAdCardView extends LinearLayout {
    /**
     * Stays null until bindAd, so click handlers and updateTitleText must cope with an unbound
     * card.
     */
    private AdData adData = null;
    private PanelBaseView contentLayout = null;
    private NativeAreaClickView actionButton;
    private NativeTouchView iconView;
    private PermissionView permissionView;
    private PermissionDialogListener permissionListener;
    /**
     * Title text: replaced by a non-empty AdExtraText in bindAd, cleared by updateTitleText when
     * the target app is installed, and given the suffix at most once.
     */
    private String descriptionText = "";
    private TextView versionView;
    private TextView sizeView;
    private LinearLayout infoLayout;
    /**
     * 0 equals LinearLayout.HORIZONTAL, so by default onLayout gives the panel full width and an
     * 18dip title.
     */
    private int layoutOrientation = 0;
    private String suffixText = "";
    private TextView titleView;
    private TextView appNameView;
    private AdClickHandler clickListener;
    /**
     * Local and raw (screen) coordinates of the last lift of the tracked pointer, read when panel
     * and icon clicks build their Analysis.
     */
    protected int touchX;
    protected int touchY;
    protected int rawTouchX;
    protected int rawTouchY;
    /**
     * -1 means no pointer is tracked yet, so no lift is recorded before an ACTION_DOWN.
     */
    private int activePointerId = -1;
    /**
     * Passed to AdReportUtils.reportButton in bindAd, so setScene must be called before binding
     * for the report to carry it.
     */
    private int sceneType;

    // Runs once before the first draw to check the visible ad views
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing the listener first makes the check run only once per attach; returning true
            // lets the frame draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Checks the name, button and panel views, passing the text the name view shows at
            // that moment.
            ViewExposureUtils.checkViews(getContext(),adData,appNameView,String.valueOf(appNameView.getText()),actionButton,contentLayout);

            return true;
        }
    };

    public NativeAdCardView(Context context) {
        this(context, null);
    }

    public NativeAdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        // A generated id gives every card its own runtime id.
        setId(DrawableUtils.generateViewId());

        contentLayout = new PanelBaseView(getContext());

        int width = DensityUtils.dip2px(getContext(), 199.33333f);

        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // -1 is MATCH_PARENT; onLayout later rewrites this width according to layoutOrientation.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, height);

        layoutParams.gravity = Gravity.CENTER;

        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(com.vivo.ad.endcard.view.DrawableUtils.createRoundRectDrawable(getContext(),16f,""));

        // The order of the init calls below sets the vertical order inside the panel: icon, info
        // row, title, then button. The permission row added in bindAd ends up last. contentLayout
        // must already exist, because initTitleView and initActionButton add to it without a null
        // check.
        addView(contentLayout);
        initIconView();
        initInfoLayout(getContext());
        initTitleView();
        initActionButton();
        // Panel taps count only when a handler is set and the ad is clickable. If building the
        // Analysis throws, the plain new Analysis is still sent. Code 4 is shared with icon taps.
        contentLayout.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (clickListener != null && AdValidator.isClickable(adData)) {
                     Analysis analysis = new Analysis();
                     try {
                         analysis = Analysis.create(rawTouchX, rawTouchY, touchX, touchY, false,  ClickType.CLICK).setJump(NativeManager.getInstance().handlerJump(v))
                                 .setArea(NativeManager.getInstance().getArea(v));
                     } catch (Exception e) {
                     }
                     clickListener.handleClick(v, adData, analysis, 4);
                 }
             }
         }
        );
        // Created now but only attached to the panel in bindAd, once data is set.
        permissionView = new PermissionView(getContext());

    }

    private void initIconView() {

        iconView = new NativeTouchView(getContext(), DensityUtils.dip2px(getContext(), 12f));

        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Used as both width and height, so the icon is a 50dp square centered 15dp below the
        // panel top.
        int iconMargin = DensityUtils.dip2px(getContext(), 50);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconMargin, iconMargin);
        iconParams.gravity = Gravity.CENTER;
        iconParams.topMargin = DensityUtils.dip2px(getContext(), 15f);

        if (contentLayout != null) {
            contentLayout.addView(iconView, iconParams);
        }

        // Same rules as the panel tap: needs a handler and a clickable ad, reports code 4 with the
        // last recorded touch.
        iconView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (clickListener != null && AdValidator.isClickable(adData)) {
                                                Analysis analysis = new Analysis();
                                                try {
                                                    analysis = Analysis.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickType.CLICK).setJump(NativeManager.getInstance().handlerJump(v))
                                                            .setArea(NativeManager.getInstance().getArea(v));
                                                } catch (Exception e) {
                                                }
                                                clickListener.handleClick(v, adData, analysis, 4);
                                            }
                                        }
                                    }
        );
    }

    private void initInfoLayout(Context context) {

        appNameView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);

        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        // The name is held to one line of at most 5 ems and the version to 9 ems, both cut with an
        // ellipsis at the end.
        appNameView.setMaxLines(1);
        appNameView.setMaxEms(5);
        appNameView.setEllipsize(TextUtils.TruncateAt.END);

        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);

        appNameView.setTextColor(ColorUtils.parseColor(""));
        versionView.setTextColor(ColorUtils.parseColor(""));
        sizeView.setTextColor(ColorUtils.parseColor(""));

        LinearLayout.LayoutParams appNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        appNameLayoutParams.rightMargin = DensityUtils.dip2px(context, 5f);

        LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        versionParams.rightMargin = DensityUtils.dip2px(context, 5f);

        // The row centers its three labels horizontally; sizeView keeps default params and no
        // margin.
        infoLayout = new LinearLayout(context);
        infoLayout.addView(appNameView, appNameLayoutParams);
        infoLayout.addView(versionView, appNameLayoutParams);
        infoLayout.addView(sizeView);
        infoLayout.setOrientation(HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoParams.gravity = Gravity.CENTER;
        // Places the info row 10dp under the icon.
        infoParams.topMargin = DensityUtils.dip2px(getContext(), 10f);

        if (contentLayout != null) {
            contentLayout.addView(infoLayout, infoParams);
        }
    }

    private void initTitleView() {

        titleView = new TextView(getContext());

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER;
        titleLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 10f);

        titleView.setLayoutParams(titleLayoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // One line with an end ellipsis; the 10dp side padding keeps text off the panel edges.
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dip2px(getContext(), 10f), 0, DensityUtils.dip2px(getContext(), 10f), 0);

        // Runs before any ad is bound, so the installed-app branch is skipped and only the suffix
        // handling and spans apply.
        updateTitleText(false);

        contentLayout.addView(titleView, titleLayoutParams);
    }

    private void initActionButton() {

        actionButton = new NativeAreaClickView(getContext());

        // 41.33dp tall; with MATCH_PARENT width and 15dp side margins the button spans the panel
        // minus 30dp.
        int actionButtonSize = DensityUtils.dp2px(getContext(), 41.33f);

        LinearLayout.LayoutParams actionButtonParams = new LinearLayout.LayoutParams(-1, actionButtonSize);

        int dip10 = DensityUtils.dip2px(getContext(), 10f);
        int dip15 = DensityUtils.dip2px(getContext(), 15f);

        actionButtonParams.topMargin = dip10;
        actionButtonParams.leftMargin = dip15;
        actionButtonParams.rightMargin = dip15;
        actionButtonParams.bottomMargin = dip10;

        this.contentLayout.addView(this.actionButton, actionButtonParams);

        // Button clicks send the Analysis the button builds itself, with code 3, which sets them
        // apart from panel and icon taps (code 4). A null Analysis is dropped.
        actionButton.setOnAWClickListener(new AdActionListener() {
            @Override
            public void onWidgetClick(View view, Analysis analysis) {
                if (clickListener != null && adData != null && analysis != null) {
                    clickListener.handleClick(view, adData, analysis, 3);
                }
            }
        });
    }

    /**
     * Fills the card from adData. It may run more than once, since the permission row is only
     * added when it has no parent. The title is not redrawn here, so callers call updateTitleText
     * afterwards to show the new description.
     */
    public void bindAd(AdData adData, AdConfig2 adConfig2) {
        this.adData = adData;

        int padding = DensityUtils.dip2px(getContext(), 15f);

        // isNoTopPadding drops only the top padding; every other side keeps 15dp.
        if (adConfig2 != null && adConfig2.isNoTopPadding()) {
            setPadding(padding, 0, padding, padding);
        } else {
            setPadding(padding, padding, padding, padding);
        }

        if (iconView != null) {
            ImageLoader.getInstance().load(AdInfoUtils.getIconUrl(this.adData), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, final Bitmap bitmap) {
                    // post queues the bitmap onto the view's UI thread; a null bitmap leaves the
                    // icon unchanged.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onGifLoaded(String url, final byte[] gifData, final File file) {
                    super.onGifLoaded(url, gifData, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Either in-memory GIF bytes or a file is enough to show the
                            // animation.
                            if(gifData!=null || file!=null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtils.parseColor(""));
                                iconView.setGifData(gifData, file);
                            }
                        }
                    });
                }
            });
        }

        // Only app ads fill the info row; any exception is swallowed, so the row may be left
        // partly filled or empty.
        if (AdUtils.isAppAd(this.adData)) {
            try {
                AppInfo appInfo = this.adData.getAppInfo();
                if (appInfo != null) {
                    appNameView.setText(appInfo.getName());
                    versionView.setText(""+appInfo.getVersionName());
                    // Integer division: a size of 5000 becomes "4", and anything under 1024 shows
                    // "0".
                    sizeView.setText(appInfo.getSize()/1024+"");
                }
            } catch (Exception e) {
            }
        }

        // The label comes from the ad, is reported with sceneType, and then refreshState updates
        // the button state.
        this.actionButton.setText(this.adData);
        AdReportUtils.reportButton(getContext(), sceneType, adData, this.actionButton);
        this.actionButton.refreshState();
        this.actionButton.setTextColor(ColorUtils.parseColor(""));
        // With no ad button color, a gradient background is used; otherwise a rounded rectangle in
        // the ad's color. Both use radius 30.
        if (TextUtils.isEmpty(AdInfoUtils.getButtonColor(this.adData))) {
            this.actionButton.setBackground(com.vivo.ad.endcard.view.DrawableUtils.createGradientBackground(getContext(),30f,"",""));
        } else {
            this.actionButton.setBackground(com.vivo.ad.endcard.view.DrawableUtils.createRoundRectDrawable(getContext(),30f,AdInfoUtils.getButtonColor(this.adData)));
        }
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        this.actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        if(adData != null){
            AdExtra extra = adData.getExtra();
            if (extra instanceof AdExtraText) {
                AdExtraText text = (AdExtraText) extra;
                String textExt = text.getText();
                // A null or empty extra text leaves descriptionText as it was, so an earlier value
                // survives a rebind.
                if (textExt != null && !textExt.isEmpty()) {
                    descriptionText = textExt;
                }
            }
        }

        // Tells the permission row whether the device is in portrait.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            permissionView.setData(this.adData, true,"");
        } else {
            permissionView.setData(this.adData, false,"");
        }
        LinearLayout.LayoutParams permissionViewParams = new LinearLayout.LayoutParams(-1, -2);
        permissionViewParams.gravity = Gravity.CENTER;
        permissionViewParams.bottomMargin = DensityUtils.dip2px(getContext(), 13f);

        // A second bind keeps the row already added.
        if (permissionView.getParent() == null) {
            contentLayout.addView(permissionView, permissionViewParams);
        }
    }

    /**
     * isHide makes the title INVISIBLE, so it still takes its space and the layout does not shift.
     * Otherwise it rebuilds the colored title from descriptionText.
     */
    public void updateTitleText(boolean isHide) {
        if (titleView != null) {
            if (isHide) {
                this.titleView.setVisibility(View.INVISIBLE);
            } else {

                // With a deeplink and the app installed, the description is dropped, click mode is
                // set to 2, and the ad's extra text is blanked, so a later bindAd cannot restore
                // it.
                if (adData != null && adData.getAppInfo() != null && adData.getDeeplink() != null) {
                    if (CommonHelper.isAppInstalled(getContext(), adData.getAppInfo().getPackageName())) {
                        descriptionText = "";
                        adData.setClickMode(2);
                        AdExtra extra = adData.getExtra();
                        if (extra instanceof AdExtraText) {
                            ((AdExtraText) extra).setText("");
                        }
                    }
                }

                // The guard stops repeated calls from stacking the suffix twice.
                if (!descriptionText.contains(suffixText)) {
                    descriptionText += suffixText;
                }

                SpannableStringBuilder builder = new SpannableStringBuilder(descriptionText);

                // Three color ranges: before the suffix, the suffix itself, and the rest
                int lastIndex = descriptionText.indexOf(suffixText);
                // indexOf finds the first occurrence. Example: length 10 with a 2-char suffix at
                // index 8 gives spans [0,8), [8,10) and an empty [10,10). If the suffix is absent,
                // the title keeps its previous text.
                if (lastIndex != -1) {
                    builder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("")),
                            0, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("")),
                            lastIndex, lastIndex + suffixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("")),
                            lastIndex + suffixText.length(), descriptionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(builder);
                }
            }
        }
    }

    /**
     * Exposes the action button's view properties as JSON for reporting.
     */
    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.getViewProperties(actionButton);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach; the listener removes itself after the first pre-draw.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also removed here in case the view detaches before it ever drew.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }


    // Records where the tracked pointer was lifted, for click reporting
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int actionIndex;
        int pointId;
        // ACTION_DOWN picks the first pointer to track; a lift of that pointer records where it
        // happened.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                try {
                    // Index 0 on ACTION_DOWN is the only pointer down, so its id becomes the
                    // tracked one.
                    pointId = ev.getPointerId(0);
                    activePointerId = pointId;
                } catch (Exception e) {

                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                try {
                    actionIndex = ev.getActionIndex();
                    pointId = ev.getPointerId(actionIndex);
                    // Lifts of other pointers are ignored. x/y are relative to this view, and raw
                    // values are screen coordinates.
                    if (activePointerId == pointId) {
                        this.touchX = (int) ev.getX(actionIndex);
                        this.touchY = (int) ev.getY(actionIndex);
                        this.rawTouchX = (int) ev.getRawX();
                        this.rawTouchY = (int) ev.getRawY();
                    }
                } catch (Exception e) {

                }
        }
        // Only observes touches; interception is left to the default, so children still get their
        // events.
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs after the normal layout pass. The width written here applies on the next measure,
        // while the title size change itself asks for a new layout.
        super.onLayout(changed, l, t, r, b);
        if (contentLayout != null) {
            if (contentLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                // HORIZONTAL gives a full-width panel with an 18dip title; VERTICAL gives a fixed
                // 233dp panel with a 16dip title. Other values leave both as they are.
                if (layoutOrientation == LinearLayout.HORIZONTAL) {
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else if (layoutOrientation == LinearLayout.VERTICAL) {
                    layoutParams.width = DensityUtils.dip2px(getContext(), 233f);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }
        }
    }

    /**
     * Shared by the panel, icon and button paths; while it is null, every click is ignored.
     */
    public void setBtnClick(AdClickHandler clickListener) {
        this.clickListener = clickListener;
    }


    public void setLayoutOrientation(int layoutOrientation) {
        // Relayout is requested only on a real change, so repeated calls with the same value cost
        // nothing.
        if(this.layoutOrientation!=layoutOrientation) {
            this.layoutOrientation = layoutOrientation;
            requestLayout();
        }
    }

    /**
     * Kept and forwarded at once; permissionView is built in the constructor, so it exists before
     * this can be called.
     */
    public void setPermissionDialogListener(PermissionDialogListener permissionDialogListener) {
        this.permissionListener = permissionDialogListener;
        if (permissionView != null) {
            permissionView.setPermissionDialogListener(permissionListener);
        }
    }

    public void setScene(int i) {
        sceneType = i;
    }
}
