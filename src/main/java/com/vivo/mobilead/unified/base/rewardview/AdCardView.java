/*
 * Builds an ad info card as a vertical column: an info block (icon, title, description, rating
 * row) sits above a download-button area, and one of the show*Layout methods then appends either a
 * privacy strip or an app-detail block and sets the padding and background. Callers pick a layout
 * first, then call bindData, which fills the views and passes the dialog listener to whichever
 * extra block exists; highlightDesc and startAnimation later change the info block's reward text.
 * Taps reach onClick and the background listener unless onTouchEvent judges the gesture a slide. A
 * self-removing pre-draw listener runs the exposure check once per attach.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.endcard.view.AdInfoView;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.AdExtraText;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.widget.dialog.PermissionDialogListener;
import com.vivo.mobilead.cache.BitmapCache;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.card.AppDetailView;
import com.vivo.mobilead.unified.base.card.PrivacyView;
import com.vivo.mobilead.unified.base.click.NativeAreaClickView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class AdCardView extends com.vivo.mobilead.baseview.BaseClickLayout implements View.OnClickListener, S1View {

    /**
     * Only one of these two is created, by the chosen layout method; the other stays null and
     * bindData skips it.
     */
    private PrivacyView privacyView;
    private AppDetailView dialogView;
    private AdInfoView cardContent;
    private NativeAreaClickView scrollContent;
    private AdActionListener clickListener;
    /**
     * Set by bindData and read by the slide check in onTouchEvent and by the exposure check, so
     * both see null until data is bound.
     */
    private AdData adItem;
    private int scene;
    private LinearLayout contentLayout;
    private String title;
    private String separator = "";
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP position to tell a slide from a tap.
     */
    private float touchY;
    /**
     * 2 after showLargeLayout, 1 after the medium or compact layouts.
     */
    private int layoutMode = 1;
    private String placeholderText = "";
    private String fallbackText = "";
    private String defaultText = "";

    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The info block is added before the button area, so it sits above it; the layout methods
     * append their extra block below both.
     */
    private void initViews() {
        setId(ViewIdUtils.generateId());
        setOnClickListener(this);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        marginLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.setLayoutParams(marginLayoutParams);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(contentLayout);

        cardContent = new AdInfoView(getContext());
        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(cardContent, infoLayoutParams);

        addScrollContent(contentLayout);
    }

    /**
     * Default margins are 21.3dp above and 18dp below; showCompactLayout later changes these same
     * params to 17dp and 14dp.
     */
    private void addScrollContent(LinearLayout contentLayout) {
        scrollContent = new NativeAreaClickView(getContext());
        scrollContent.initStyle();
        scrollContent.setScrollClcikEnable(false);

        LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 21.3f);
        scrollLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 18);
        contentLayout.addView(scrollContent, scrollLayoutParams);
    }

    /**
     * Puts the description back in the info block, undoing the reward text shown by startAnimation
     * or highlightDesc.
     */
    public void release(){
        if(cardContent != null){
            cardContent.showDesc();
        }
    }

    /**
     * Only acts when the extra is an AdExtraText with non-empty text. The text is split at the
     * separator into three colour spans: before it, the two characters from it, and the rest. For
     * example, with the separator at index 5 of a 12-character string, the spans cover 0–5, 5–7
     * and 7–12.
     */
    protected void highlightDesc(AdData adItem){
        //构建文案
        if(adItem != null){
            AdExtra extra = adItem.getExtra();
            if(extra instanceof AdExtraText){
                String showText = ((AdExtraText) extra).getText();
                if(showText == null || showText.isEmpty()){
                    return;
                }
                // When the app is already installed, the download type becomes 2 and the stored
                // text is cleared as well, so any later call stops at the empty-text check above.
                if(adItem.getAppInfo() != null && adItem.getDownloadInfo() != null &&
                        CommonHelper.isAppInstalled(getContext(), adItem.getAppInfo().getPackageName())){
                    adItem.setDownloadType(2);
                    showText = "";
                    ((AdExtraText)extra).setText("");
                }

                String adText = showText;
                if (!adText.contains(separator)) {
                    adText += separator;
                }

                SpannableStringBuilder spBuilder = new SpannableStringBuilder(adText);
                int index = adText.indexOf(separator);
                if (index == -1) { // 分割不干净无法实现前半段变色
                    return;
                }
                ForegroundColorSpan preRewardFcs = new ForegroundColorSpan(ColorUtils
                        .parseColor(""));  // 前半部分ForegroundColor
                spBuilder.setSpan(preRewardFcs, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan rewardFcs = new ForegroundColorSpan(ColorUtils
                        .parseColor(""));  // 分隔部分ForegroundColor
                spBuilder.setSpan(rewardFcs, index, index + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan suffFcs = new ForegroundColorSpan(ColorUtils.parseColor(""));
                spBuilder.setSpan(suffFcs, index + 2, adText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cardContent.showReward(spBuilder);
            }
        }
    }

    /**
     * Call after a show*Layout method, otherwise neither the privacy view nor the detail view
     * exists to receive the data and listener. For app ads the title is the app name when app info
     * is present; otherwise it comes from AdInfoUtils.
     */
    public void bindData(final AdData item, String flg
            , PermissionDialogListener dialogListener){
        this.adItem = item;
        title = AdInfoUtils.getTitle(adItem);
        if(AdUtils.isAppAd(item)){
            AppInfo appInfo = adItem.getAppInfo();
            if (appInfo != null) {
                title = appInfo.getAppName();
            }
        }
        String desc = AdInfoUtils.getDesc(adItem);
        Bitmap iconBitmap = null;
        final AppInfo appInfo = adItem.getAppInfo();
        final String iconUrl = AdInfoUtils.getIconUrl(item);
        // In the async branch iconBitmap stays null, so setIcon(null) runs first and the file
        // arrives later. Otherwise the bitmap is read from the cache synchronously.
        if(!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith("")){
            ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onLoaded(String url, byte[] data, final File file) {
                    super.onLoaded(url, data, file);
                    // post hands the icon update to the view's message queue instead of touching
                    // cardContent from inside the loader callback.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            cardContent.setIconFile(data, file);
                        }
                    });
                }
            });
        }else {
            iconBitmap = BitmapCache.getInstance().get(iconUrl);
        }

        cardContent.setIcon(iconBitmap);
        cardContent.setTitle(title);
        cardContent.setDesc(desc);
        //展示评分和下载次数
        float rating = -1f;
        long dlCount = 0;
        String downloadCountText = "";
        if (appInfo != null) {
            rating = appInfo.getScore(); //评分重新赋值
            downloadCountText = appInfo.getDownloadCount();
            // dlCount holds the app size and is passed to setAppSize.
            dlCount = appInfo.getAppSize();
        }
        if(AdUtils.isAppAd(adItem)){
            if (rating == -1f) {
                cardContent.setLlScoreState(false);
            } else {
                cardContent.setLlScoreState(true); //评分和文字显示
                cardContent.setScore(rating);
                cardContent.setDownloadCount(downloadCountText);
                cardContent.setAppSize(dlCount);
            }
        }else{
            // Non-app ads lose the whole rating row, not just the score.
            cardContent.hideRatingRow();
        }

        // Reports the button with the current scene, so setScene must run before bindData.
        setDownloadBtn(adItem);

        if(privacyView != null){
            privacyView.bindData(adItem, true, flg);
            privacyView.setPrivacyPermissionDialogListener(dialogListener);
        }

        if(dialogView != null){
            dialogView.bindData(adItem, true, flg);
            dialogView.setDialogListener(dialogListener);
        }
    }

    /**
     * Only shows the reward hint in the info block; release reverses it.
     */
    public void startAnimation(){
        cardContent.setRewardHint();

    }

    /**
     * 大型卡片展示
     */
    public void showLargeLayout() {
        // Adds the privacy strip 18dp below the button area, pushes the content to the bottom, and
        // pads 23.3dp on the sides and 16dp at the bottom. The description is limited to one line,
        // at most 247dp wide, ending in an ellipsis.
        privacyView = new PrivacyView(getContext());
        LinearLayout.LayoutParams sclPrivacyParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT);
        sclPrivacyParams.topMargin = DensityUtils.dip2px(getContext(), 18);
        contentLayout.addView(privacyView, sclPrivacyParams);

        layoutMode = 2;
        contentLayout.setGravity(Gravity.BOTTOM); // 大卡的布局调整至底部
        setBackground(com.vivo.ad.endcard.view.DrawableUtils.createSideBackground(getContext(), 16.0F, ""));
        int padH = DensityUtils.dip2px(getContext(), 23.3f);
        int padV = DensityUtils.dip2px(getContext(), 16);
        contentLayout.setPadding(padH, 0, padH, padV);

        TextView tvDesc = cardContent.getDescView();
        if(tvDesc != null){
            tvDesc.setMaxWidth(DensityUtils.dip2px(getContext(), 247));
            tvDesc.setEllipsize(TextUtils.TruncateAt.END);
            tvDesc.setSingleLine();
        }

        privacyView.showLargeStyle();
    }

    /**
     * 中型卡片展示
     */
    public void showMediumLayout() {
        // Adds the app-detail block with no extra margin. Padding is 46.3dp on the sides, 29.6dp
        // on top and 16dp at the bottom.
        dialogView = new AppDetailView(getContext());
        LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(dialogView, rewardParams);

        layoutMode = 1;
        contentLayout.setGravity(Gravity.BOTTOM);
        setBackground(com.vivo.ad.endcard.view.DrawableUtils.createBottomBackground(getContext(), 16.0F, ""));
        int padH = DensityUtils.dip2px(getContext(), 46.3F);
        int paddT = DensityUtils.dip2px(getContext(), 29.6F);
        int padV = DensityUtils.dip2px(getContext(), 16);
        contentLayout.setPadding(padH, paddT, padH, padV);
    }

    /**
     * 小型卡片展示
     */
    public void showCompactLayout() {
        // Adds the privacy strip directly under the button area and pads 30dp on the sides and
        // 18dp at the bottom.
        privacyView = new PrivacyView(getContext());
        LinearLayout.LayoutParams sclPrivacyParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT);
        contentLayout.addView(privacyView, sclPrivacyParams);

        layoutMode = 1;
        contentLayout.setGravity(Gravity.BOTTOM);
        setBackground(com.vivo.ad.endcard.view.DrawableUtils.createBottomBackground(getContext(), 16.0F, ""));
        int padH = DensityUtils.dip2px(getContext(), 30.0f);
        int padV = DensityUtils.dip2px(getContext(), 18);
        contentLayout.setPadding(padH, 0, padH, padV);

        // 设置下载区按钮上下间距
        LinearLayout.LayoutParams marginParam = (LinearLayout.LayoutParams) scrollContent.getLayoutParams();
        marginParam.topMargin = DensityUtils.dip2px(getContext(), 17);
        marginParam.bottomMargin = DensityUtils.dip2px(getContext(), 14);

        TextView tvDesc = cardContent.getDescView();
        if(tvDesc != null){
            tvDesc.setMaxLines(1);
            tvDesc.setEllipsize(TextUtils.TruncateAt.END);
            tvDesc.setSingleLine();
        }

        privacyView.showCompactStyle();
    }

    public void setBtnClick(AdActionListener listener){
        if(scrollContent != null){
            scrollContent.setOnAWClickListener(listener);
        }
    }

    /**
     * The same listener handles taps on the whole card (through onClick) and on the icon.
     */
    public void setBgClick(AdActionListener listener){
        clickListener = listener;
        if (null != cardContent) {
            cardContent.setIconClick(listener);
        }
    }

    public void setDownloadBtn(AdData item){
        if (null != scrollContent) {
            scrollContent.setText(item);
            AdReportUtils.reportButton(getContext(), scene, item, scrollContent);
        }
    }

    public void setScene(int scene){
        this.scene = scene;
    }

    /**
     * Reports the button area's view properties as JSON, for the host's component info.
     */
    public JSONObject getBtnCompntInfo(){
        return ViewPropertyUtil.getViewProperty(scrollContent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach; the listener removes itself after its first pre-draw, and
        // detaching removes it if it has not fired yet.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The down and up coordinates come from the base click layout and describe the tap
            // being reported.
            Analysis analysis = Analysis.create(downX, downY, upX
                    , upY, false, ClickType.CLICK)
                    .bindView(v);
            clickListener.onWidgetClick(v, analysis);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //非点击事件
                if(TouchJudge.isSlide(getContext(),
                        adItem, event.getY(), touchY)){
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            // Removed before the check because pre-draw fires every frame; without this the
            // exposure check would repeat on every draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            com.vivo.mobilead.util.ViewExposureUtils.checkViews(getContext(),
                    adItem,
                    cardContent.getTvTitle(), title, scrollContent, AdCardView.this);
            return true;
        }
    };

    /**
     * Has no body; the dialog listener reaches the privacy and detail views through bindData's
     * parameter instead.
     */
    public void setDialogListener(PermissionDialogListener dialogListener) {

    }
}
