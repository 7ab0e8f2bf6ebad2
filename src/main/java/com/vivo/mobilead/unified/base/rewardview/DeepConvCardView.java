/*
 * A rounded, translucent-white card row that shows an ad's icon, title and description, with an
 * action button on the right. Its size and placement depend on orientation, screen size, ad style
 * and scene. Callers set the scene first, then call bindAd, which builds the child views through
 * initViews and fills them. Until bindAd has run the child fields are null, so setBtnClick and
 * getBtnCompntInfo depend on it. onTouchEvent records where the tracked pointer lifted, and the
 * card-wide click listener reports those coordinates, while the button receives the listener
 * directly.
 */
package com.vivo.mobilead.unified.base.rewardview;

import com.vivo.mobilead.model.constant.ClickType;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.endcard.view.DrawableUtils;
import com.vivo.ad.widget.AdRelativeLayout;
import com.vivo.ad.widget.GifImageView;
import com.vivo.mobilead.cache.BitmapCache;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.card.AdBaseClickView;
import com.vivo.mobilead.unified.base.click.NativeAreaClickView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.TitleUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class DeepConvCardView extends AdRelativeLayout implements S1View {


    private AdData adModel;
    private GifImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private NativeAreaClickView btnView;

    /**
     * Coordinates are relative to this view, taken from the last up event of the tracked pointer;
     * they stay 0 until such an event arrives.
     */
    private int lastX;
    private int lastY;

    /**
     * The same lift-off point in screen coordinates.
     */
    private int lastRawX;
    private int lastRawY;

    /**
     * Read by initViews and bindAd: scene 1 can trigger the compact layout, and scenes 2 and 4 can
     * right-align the card. bindAd rewrites 5 to 6 before reporting.
     */
    private int scene;

    private String typeCodeOne = "1";
    private String typeCodeTwo = "2";
    private String typeCodeFour = "4";

    /**
     * Set in initViews; it is true only on large screens when the ad style is 104 and the scene is
     * 1.
     */
    boolean compact = false;

    /**
     * -1 means no pointer has been tracked yet.
     */
    private int activePointerId = -1;

    public DeepConvCardView(Context context) {
        super(context);
    }

    public static DeepConvCardView create(Context context) {
        return new DeepConvCardView(context);
    }

    /**
     * Builds every child view and layout rule from adModel, which must already be set, because it
     * is dereferenced without a null check.
     */
    private void initViews() {

        int smallPadding = DensityUtils.dip2px(getContext(), 8);
        int normalPadding = DensityUtils.dip2px(getContext(), 10);

        int large = DensityUtils.dip2px(getContext(), 40);
        int small = DensityUtils.dip2px(getContext(), 32);

        // Example: a large-screen device showing style 104 in scene 1 gets 8 dp padding, a 48 dp
        // row and a 32 dp icon, instead of 10 dp, 60 dp and 40 dp.
        compact = DeviceInfo.isLargeScreen(getContext()) && adModel.getAdStyle() == 104 && scene == 1;

        int padding = compact ? smallPadding : normalPadding;
        setPadding(padding, padding, padding, padding);

        // The width of 0 is a placeholder that each orientation branch below replaces.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, DensityUtils.dip2px(getContext(), compact ? 48 : 60));
        // In portrait the card spans the parent minus 13.3 dp on each side. In landscape it gets a
        // fixed width and a 10 dp top margin.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            params.leftMargin = DensityUtils.dip2px(getContext(), 13.3f);
            params.rightMargin = DensityUtils.dip2px(getContext(), 13.3f);
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            if (adModel.getAdStyle() == 103) {
                params.topMargin = normalPadding;
                params.width = DensityUtils.dip2px(getContext(), 251);
            } else {
                params.topMargin = normalPadding;
                if (compact) {
                    // Example: a 2400 px wide screen at density 3 gives 720 px minus about 100 px,
                    // roughly 620 px.
                    params.width = (int) (DeviceInfo.getScreenWidth() * 0.3f - DensityUtils.dip2px(getContext(), 33.33f));
                } else {
                    params.width = DensityUtils.dip2px(getContext(), 333);
                }
            }
        }
        // On large screens with render style 101 or 102, scenes 2 and 4 pin the card to the right
        // with a 390 dp right margin. This overrides the 13.3 dp portrait margin. Every other case
        // centres the card.
        if (isSpecialAd()) {
            if (scene == 4 || scene == 2) {
                params.rightMargin = DensityUtils.dip2px(getContext(), 390);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        setLayoutParams(params);
        // Corner radius is 6 when compact and 16 otherwise; the alpha E6 makes the white about 90%
        // opaque.
        setBackground(DrawableUtils.createRoundRectDrawable(getContext(), compact ? 6 : 16, "#E6FFFFFF"));
        // The button is created and given an id first, so the title and subtitle can be laid out
        // LEFT_OF it.
        btnView = new NativeAreaClickView(getContext());
        btnView.setId(ViewIdUtils.generateId());
        btnView.initStyle();
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(btnView, btnParams);

        iconView = new GifImageView(getContext(), DensityUtils.dip2px(getContext(), compact ? 6 : 8));
        iconView.setClickable(false);
        iconView.setId(ViewIdUtils.generateId());
        // The icon is a 32 dp square when compact and 40 dp otherwise, vertically centred at the
        // left edge.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(compact ? small : large, compact ? small : large);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iconView, iconParams);

        titleView = new TextView(getContext());
        titleView.setId(ViewIdUtils.generateId());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        titleParams.rightMargin = DensityUtils.dip2px(getContext(), 10);
        if (compact) {
            titleParams.topMargin = DensityUtils.dip2px(getContext(), 2.67f);
            titleParams.bottomMargin = DensityUtils.dip2px(getContext(), 2);
        }
        // Keeps the title between the icon and the button, so long titles are cut with an ellipsis
        // instead of overlapping either one.
        titleParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, btnView.getId());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compact ? 10 : 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        addView(titleView, titleParams);

        subtitleView = new TextView(getContext());
        RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        subParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        subParams.addRule(RelativeLayout.LEFT_OF, btnView.getId());
        // Places the subtitle under the title and aligns it to the title's left and right edges,
        // so both lines share the same width.
        subParams.addRule(RelativeLayout.BELOW, titleView.getId());
        subParams.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
        subParams.addRule(RelativeLayout.ALIGN_RIGHT, titleView.getId());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compact ? 8 : 13);
        subtitleView.setGravity(Gravity.LEFT);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setSingleLine();
        subtitleView.setIncludeFontPadding(false);
        subtitleView.setTextColor(Color.parseColor(compact ? "#999999" : "#000000"));
        addView(subtitleView, subParams);

    }

    /**
     * False when the ad or its config is missing or the screen is not large; otherwise true only
     * for render style 101 or 102.
     */
    private boolean isSpecialAd() {
        boolean specialAd = false;
        if (adModel != null) {
            AdConfig data = adModel.getAdConfig();
            if (data != null) {
                if (DeviceInfo.isLargeScreen(getContext())) {
                    specialAd = (data.getRenderStyle() == 101 || data.getRenderStyle() == 102);
                }
            }
        }
        return specialAd;
    }

    /**
     * 绑定广告
     */
    public void bindAd(AdData adModel) {
        // A null ad leaves the card without any child views.
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        initViews();
        // App ads are titled with the app's name, and the title stays empty if there is no app
        // info. Other ads use the ad title.
        if (AdUtils.isAppAd(adModel)) {
            AppInfo appInfo = adModel.getAppInfo();
            if (appInfo != null) {
                titleView.setText(appInfo.getName());
            }
        } else {
            titleView.setText(AdInfoUtils.getTitle(adModel));
        }
        // Extra title styling is applied to the text just set, except in the compact layout.
        if (!compact) {
            TitleUtils.applyTitle(getContext(), adModel, titleView, titleView.getText().toString());
        }
        subtitleView.setText(AdInfoUtils.getDescription(adModel));
        //图标
        String icon = AdInfoUtils.getIconUrl(adModel);
        // GIF icons load asynchronously, and the bytes are posted back through post before
        // iconView is touched. Other icons come straight from BitmapCache, which may return null.
        if (!TextUtils.isEmpty(icon) && icon.endsWith(".gif")) {
            ImageLoader.getInstance().load(icon, new ImageLoadCallback() {
                @Override
                public void onLoaded(String url, final byte[] data, final File file) {
                    super.onLoaded(url, data, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.loadImageData(data, file);
                        }
                    });
                }
            });
        } else {
            Bitmap bitmap;
            bitmap = BitmapCache.getInstance().getBitmap(icon);
            iconView.setImageBitmap(bitmap);
        }
        btnView.setText(adModel);
        // scene 5 is stored and reported as scene 6
        if (scene == 5) {
            scene = 6;
        }
        // Reports with the remapped scene, so a card set to scene 5 reports scene 6.
        AdReportUtils.reportButton(getContext(), scene, adModel, btnView);
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Describes the action button; btnView is null until bindAd has run.
        return ViewPropertyUtil.getComponentInfo(btnView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN remembers the first pointer's id. An up event saves coordinates only when
        // the lifted pointer is that tracked one. Exceptions are swallowed, so every event still
        // reaches super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    activePointerId = event.getPointerId(0);
                } catch (Exception e) {
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                try {
                    int pointerIndex = event.getActionIndex();
                    if (activePointerId == event.getPointerId(pointerIndex)) {
                        lastX = (int) event.getX(pointerIndex);
                        lastY = (int) event.getY(pointerIndex);
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
        // super dispatches the click on release, so the coordinates saved above are already in
        // place when the OnClickListener reads them.
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing if the button is not built yet or the listener is null. Otherwise the button
     * gets the listener directly, and a tap anywhere else on the card forwards to the same
     * listener.
     */
    public void setBtnClick(final AdActionListener listener) {
        final AdBaseClickView btnView = this.btnView;
        if (btnView != null && listener != null) {
            btnView.setOnAWClickListener(listener);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the last lift-off point as a CLICK bound to the tapped view.
                    listener.onWidgetClick(view, Analysis.create(lastRawX, lastRawY, lastX, lastY, false, ClickType.CLICK).bindView(view));
                }
            });
        }
    }

    /**
     * Must be called before bindAd, because initViews and the button report read the scene there.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }
}
