/*
 * Shows a dialog card for an ad after a close action: a two-colour headline, the app icon, title
 * and description, an install button and a text action button, stacked in a rounded panel. The
 * constructor builds every view once, and bindAdItem, setTitle and refreshDescription only fill
 * them in afterwards. Each clickable view routes its touches to onTouch, which stores the
 * coordinates of the last lift. The click handlers copy those coordinates into a ClickPosition,
 * pass it with a per-source code to the AdClickListener, report the click and dismiss the dialog,
 * which also releases the install button.
 */
package com.vivo.mobilead.unified.base.card;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.click.NativeClickAreaView;
import com.vivo.mobilead.unified.base.click.NativeClickView;
import com.vivo.mobilead.unified.base.click.PanelView;
import com.vivo.mobilead.unified.base.card.dialog.AdDialogInterface;
import com.vivo.mobilead.unified.base.card.dialog.listener.AdClickListener;
import com.vivo.mobilead.unified.base.card.dialog.model.ClickPosition;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ReportManager;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class CloseRewardDialog extends Dialog implements AdDialogInterface<AdData>, View.OnTouchListener {

    /**
     * Set only by bindAdItem; icon and panel clicks are ignored while it is null.
     */
    private AdData adItem = null;
    //点击监听器
    private AdClickListener actionListener;
    private TextView actionView;
    //按钮点击坐标x
    private int rawX;
    //按钮点击坐标y
    private int rawY;
    /**
     * Lift position relative to the touched view, written by onTouch; rawX/rawY are the screen
     * position of the same lift, and all four are shared by every click handler.
     */
    private int downX;
    private int downY;
    private NativeClickView installButton;
    /**
     * Read inside bindAdItem, so setScene must be called before binding for the show report to
     * depend on it.
     */
    private int scene;
    private long requestTime;
    /**
     * Compact mode tightens margins, shrinks the icon and lets refreshDescription replace the
     * description.
     */
    private boolean compact;
    private PanelView rootLayout = null;

    private TextView titleView;
    private NativeClickAreaView imageView;

    private TextView titleTextView;
    private TextView descTextView;

    /**
     * Read while initView builds the headline, install button and action button. Field
     * initializers run before the constructor body, so these values are in place by then, but
     * changing them later does not update the views.
     */
    private String titleText = "";
    private String installText = "";
    private String buttonText = "";

    private Context context;

    public CloseRewardDialog(Context context, boolean compact) {
        super(context);
        this.context = context;
        this.compact = compact;
        // Creates the view fields that the bind and setter methods use later.
        initView();
    }

    private void addDescription() {
        descTextView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(context, 10);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        descTextView.setLayoutParams(layoutParams);
        descTextView.setTextColor(ColorUtils.parseColor(""));
        descTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Kept to a single line, cut with an ellipsis at the end when the description is longer.
        descTextView.setLines(1);
        descTextView.setEllipsize(TextUtils.TruncateAt.END);
        rootLayout.addView(descTextView, layoutParams);
    }

    private void addTitle() {
        titleTextView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(context, 13.333333f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleTextView.setLayoutParams(layoutParams);
        titleTextView.setTextColor(ColorUtils.parseColor(""));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Margins set after setLayoutParams still apply, because the same params object is passed
        // again to addView below.
        layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        titleTextView.setLines(1);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        rootLayout.addView(titleTextView, layoutParams);
    }

    private void addButton() {
        actionView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Compact mode gets a 15dp gap above the button, otherwise 20dp; the 20dp bottom margin
        // closes the panel in both modes.
        if (!compact) {
            layoutParams.topMargin = DensityUtils.dip2px(context, 20);
        }
        if (compact) {
            layoutParams.topMargin = DensityUtils.dip2px(context, 15);
        }
        layoutParams.bottomMargin = DensityUtils.dip2px(context, 20);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        actionView.setLayoutParams(layoutParams);
        actionView.setText(buttonText);
        actionView.setTextColor(ColorUtils.parseColor(""));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionView.setTypeface(Typeface.DEFAULT_BOLD);
        // Added without explicit params, so the params given through setLayoutParams above are
        // kept.
        rootLayout.addView(actionView);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click does nothing and the dialog stays open.
                if (actionListener != null) {
                    ClickPosition clickPosition = new ClickPosition(rawX, rawY, downX, downY);
                    actionListener.onClick(view, 504, clickPosition, ClickType.CLICK);
                    ReportManager.getInstance().reportActionClick(requestTime);
                    dismiss();
                }
            }
        });
        // Registers onTouch, which runs before the view's own click handling, so the coordinates
        // read above come from this lift.
        actionView.setOnTouchListener(this);
    }

    private void addInstallButton() {
        installButton = new NativeClickView(context);
        installButton.initStyle();
        installButton.setInstallText(installText);
        // Fixed at 206.67 x 46 dp in both modes; only the top margin depends on compact.
        int width = DensityUtils.dp2px(context, 206.66667f);
        int height = DensityUtils.dp2px(context, 46);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        if (!compact) {
            layoutParams.topMargin = DensityUtils.dip2px(context, 20);
        }
        if (compact) {
            layoutParams.topMargin = DensityUtils.dip2px(context, 15);
        }
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.addView(installButton, layoutParams);
    }

    private void addImage() {
        imageView = new NativeClickAreaView(context, DensityUtils.dip2px(context, 12));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int with;
        // The icon is square: about 57dp on each side in compact mode, about 67dp otherwise.
        if (compact) {
            with = DensityUtils.dip2px(context, 57.142857f);
        } else {
            with = DensityUtils.dip2px(context, 66.666664f);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(with, with);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DensityUtils.dip2px(context, 15);
        rootLayout.addView(imageView, layoutParams);
        imageView.setOnTouchListener(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three must hold: a listener, a bound ad, and AdValidator approving view
                // clicks. Otherwise the tap is ignored.
                if (actionListener != null && adItem != null && AdValidator.isViewClickable(adItem)) {
                    int area = 0;
                    String url = "";
                    // A failed lookup is swallowed, which leaves area 0 and an empty url in the
                    // click position.
                    try {
                        area = NativeManager.getInstance().getArea(view);
                        url = NativeManager.getInstance().handlerJump(view);
                    } catch (Throwable throwable) {
                    }
                    ClickPosition clickPosition = new ClickPosition(rawX, rawY, downX, downY, area, url);
                    actionListener.onClick(view, 505, clickPosition, ClickType.CLICK);
                    ReportManager.getInstance().reportAdClick(requestTime);
                    dismiss();
                }
            }
        });
    }

    private void addHeadline() {
        titleView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DensityUtils.dip2px(context, 20);
        // Side margins are added only in compact mode.
        if (compact) {
            layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dip2px(context, 20);
        }
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // Built from titleText at construction; setTitle later replaces this text with its own
        // two-colour split.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(titleText);
        int positionBottom = titleText.indexOf("");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("")), 0, positionBottom, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("")), positionBottom, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(spannableStringBuilder);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        rootLayout.addView(titleView, layoutParams);
    }

    private void initView() {
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(DrawableUtils.getWindowBackground(context));
        }
        rootLayout = new PanelView(context);
        int width = DensityUtils.dip2px(context, 304);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.setLayoutParams(params);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackground(com.vivo.ad.endcard.view.DrawableUtils.createRoundRectDrawable(getContext(), 30, ""));

        FrameLayout layout = new FrameLayout(context);
        layout.addView(rootLayout);
        setContentView(layout);
        // Taps outside the panel do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        // The order of these calls fixes the top-to-bottom order of the panel's children.
        addHeadline();
        addImage();
        addTitle();
        addDescription();
        addInstallButton();
        addButton();
        rootLayout.setOnTouchListener(this);
        // A tap on the panel outside the other clickable children is handled like an icon click,
        // with the same checks and code.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null && adItem != null && AdValidator.isViewClickable(adItem)) {
                    int area = 0;
                    String url = "";
                    try {
                        area = NativeManager.getInstance().getArea(view);
                        url = NativeManager.getInstance().handlerJump(view);
                    } catch (Throwable e) {
                    }
                    ClickPosition clickPosition = new ClickPosition(rawX, rawY, downX, downY, area, url);
                    actionListener.onClick(view, 505, clickPosition, ClickType.CLICK);
                    ReportManager.getInstance().reportAdClick(requestTime);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void refreshDescription() {
        // Only compact mode rewrites the description; in the other mode the text from bindAdItem
        // stays.
        if (compact) {
            descTextView.setText(TextFormatUtils.format("", "", "", ""));
        }
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    @Override
    public void bindDismissListener(final DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void bindShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void bindAdItem(AdData adItem) {
        // A null item is ignored, and any previously bound ad is kept.
        if (adItem == null) return;
        this.adItem = adItem;
        String adDesc;
        if (imageView != null) {
            // The icon loads asynchronously; both callbacks post back through rootLayout so the
            // view is updated on the UI thread.
            ImageLoader.getInstance().load(AdInfoUtils.getIconUrl(this.adItem), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    rootLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFileLoaded(final String url, final byte[] data, final File file) {
                    super.onFileLoaded(url, data, file);
                    rootLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Either in-memory data or a file is enough to show the animated icon.
                            if (data != null || file != null) {
                                imageView.setGifRoundWithOverlayColor(ColorUtils.parseColor(""));
                                imageView.setGifData(data, file);
                            }
                        }
                    });
                }
            });
        }
        String adTitle;
        // Title and description come from app info first, then normal app info, else both are
        // empty; an empty title then falls back to the material title. Example: with no app info
        // and normal app info holding an empty title, the material title is shown, while the
        // description stays the normal app info's.
        if (adItem.getAppInfo() != null) {
            adTitle = adItem.getAppInfo().getTitle();
            adDesc = adItem.getAppInfo().getDescription();
        } else if (adItem.getNormalAppInfo() != null) {
            adTitle = adItem.getNormalAppInfo().getTitle();
            adDesc = adItem.getNormalAppInfo().getDescription();
        } else {
            adTitle = "";
            adDesc = "";
        }
        if (TextUtils.isEmpty(adTitle)) {
            if (adItem.getMaterial() != null) {
                adTitle = adItem.getMaterial().getTitle();
            }
        }
        titleTextView.setText(adTitle);
        descTextView.setText(adDesc);
        installButton.setText(this.adItem);
        installButton.refreshState();
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        installButton.setTypeface(Typeface.DEFAULT_BOLD);
        // The install button supplies its own area, url and click type through Analysis; a null
        // analysis or no listener leaves the dialog open.
        installButton.setOnAWClickListener(new AdActionListener() {
            @Override
            public void onWidgetClick(View view, Analysis analysis) {
                if (actionListener != null && CloseRewardDialog.this.adItem != null && analysis != null) {
                    ClickPosition clickPosition = new ClickPosition(rawX, rawY, downX, downY,
                            analysis.area, analysis.url);
                    actionListener.onClick(view, 503, clickPosition, analysis.clickType);
                    ReportManager.getInstance().reportAdClick(requestTime);
                    dismiss();
                }
            }
        });
        // Routes the install button's touches through onTouch too, so its clicks carry the lift
        // coordinates.
        installButton.setOnTouchListener(this);
        // The show report is sent only for scene 1, using the value set before this call.
        if (scene == 1) {
            AdReportUtils.reportShow(getContext(), 1, this.adItem, installButton);
        }
    }

    @Override
    public void setActionListener(AdClickListener listener) {
        actionListener = listener;
    }

    @Override
    public void dismiss() {
        // The install button is released after every dismissal, including those made by the click
        // handlers above.
        super.dismiss();
        if (installButton != null) {
            installButton.release();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only the lift is recorded; down and move events leave the coordinates unchanged.
        if (action == MotionEvent.ACTION_UP) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        // Returning false leaves the event to the view, so its click listener still runs.
        return false;
    }

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void setTitle(String title) {
        // An empty title is ignored, and the current headline stays.
        if (TextUtils.isEmpty(title)) return;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
        int positionBottom = title.lastIndexOf("");
        // Without the marker, the whole title gets one colour span. Otherwise the text before its
        // last occurrence gets one span and the rest gets another.
        if (positionBottom == -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("")), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("")), 0, positionBottom, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("")), positionBottom, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(spannableStringBuilder);
    }
}
