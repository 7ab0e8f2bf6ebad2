/*
 * Shows a bottom-anchored app card with name, title, icon, a progress bar, a countdown label and
 * optional download-detail links, identified as component 21. The constructor inflates the layout,
 * wires clicks and hides the card. render fills it from componentDTO.appInfo, makes it visible and
 * animates the CTA. onAction routes update messages to updateUi and updateCtaText, which read
 * numbered Params entries through ReflectInvoker. The rewardGranted flag set by the reward action
 * or onRewardFinish decides whether a visible card intercepts closing. While it does,
 * createCloseDialog supplies a confirm dialog that forwards to the caller's listener and then
 * closes the card.
 */
package com.elravo.sdk.render.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elravo.adn.base.utils.ViewUtils;
import com.elravo.api.DownloadApkInfo;
import com.elravo.api.delegate.SimpleImageDecodeListener;
import com.elravo.baseutil.StringUtil;
import com.elravo.common.Params;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.common.glide.SdkImgLoader;
import com.elravo.sdk.download.manager.view.roundimageview.RoundedImageView;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.render.component.bean.TextComponentDetail;
import com.elravo.sdk.ui.dialog.HCAlertDialog;
import com.elravo.sdk.ui.dialog.HCDialogHelper;
import com.elravo.sdk.util.RenderHelper;
import com.elravo.sdk.util.ResourceUtils;
import com.elravo.sdk.util.ViewAnimUtils;

public class RewardComponent21 extends BaseComponent {
    public final TextView appNameView;
    public final TextView titleView;
    public final TextView countdownView;
    /**
     * Unlike the other view fields this one is not final, but nothing in this class reassigns it
     * after the constructor.
     */
    public RoundedImageView appIconView;
    public final ProgressBar progressBar;
    public final View ctaLayout;

    public RewardComponent21(Context context) {
        super(context);
        // Inflating into this must come before every findViewById below, since all the child views
        // come from this layout.
        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("noah_component_21"), this);
        appNameView = findViewById(ResourceUtils.getId("noah_reward_app_name"));
        titleView = findViewById(ResourceUtils.getId("noah_reward_title"));
        countdownView = findViewById(ResourceUtils.getId("noah_reward_click_countdown"));
        appIconView = findViewById(ResourceUtils.getId("noah_reward_app_icon"));
        // The 10 dp radius is converted to pixels for the current screen density before being
        // applied.
        appIconView.setCornerRadius(ViewUtils.dipToPx(getContext(), 10.0f));
        progressBar = findViewById(ResourceUtils.getId("noah_progressbar"));
        progressBar.setProgress(0);
        ctaLayout = findViewById(ResourceUtils.getId("noah_reward_component_21_cta_layout"));
        // The CTA layout and the root both use this class as their click listener, so onClick
        // tells the sources apart by the clicked view.
        ctaLayout.setOnClickListener(this);
        // The card stays hidden until render makes it visible.
        setVisibility(GONE);
        setOnClickListener(this);
    }

    @Override
    public int getComponentId() {
        return 21;
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public boolean onAction(String action, Params params) {
        // Update actions are ignored when params is null, but the reward action needs no params.
        // Every action, handled or not, is still passed to super and its result returned.
        if ("action_update_ui".equals(action) && params != null) {
            updateUi(params);
        } else if ("action_reward".equals(action)) {
            rewardGranted = true;
        } else if ("action_update_cta_text".equals(action) && params != null) {
            updateCtaText(params);
        }
        return super.onAction(action, params);
    }

    @Override
    public boolean supportCloseDialog() {
        return true;
    }

    public final void loadAppIcon(String imgUrl) {
        // A null URL skips decoding and leaves the icon view as the layout defines it.
        if (imgUrl == null) {
            return;
        }
        SimpleImageDecodeListener listener = new SimpleImageDecodeListener() {
            @Override
            public void onImageDecoded(String url, boolean imageLoadSuccess, Bitmap bitmap) {
                // A failed load, a null bitmap or a recycled bitmap hides the icon instead of
                // leaving an empty slot.
                if (imageLoadSuccess && null != bitmap && !bitmap.isRecycled()) {
                    appIconView.setImageBitmap(bitmap);
                } else {
                    appIconView.setVisibility(GONE);
                }
            }
        };
        SdkImgLoader.getInstance().decodeNetImage(imgUrl, listener);
    }


    @Override
    public void render() {
        if (componentDTO != null && componentDTO.appInfo != null) {
            appNameView.setText(componentDTO.appInfo.appName);
            titleView.setText(componentDTO.appInfo.title);
            loadAppIcon(componentDTO.appInfo.iconUrl);

            DownloadApkInfo apkInfo = componentDTO.appInfo.apkInfo;
            if (apkInfo != null) {
                // Without apkInfo, bindDownloadInfo does not run, so the download-link views get
                // no click listener from this class.
                bindDownloadInfo(apkInfo);
            }
            // Click configuration is bound only when appInfo exists.
            RenderHelper.bindClickConfig(getContext(), this, componentDTO.appInfo.clickConfig);
        }

        // This runs even when componentDTO or appInfo is null, so the card can show with empty
        // texts.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        // The base render runs after the card is visible.
        super.render();
        // The breathing animation on the CTA layout is started on every render call.
        ViewAnimUtils.startBreathAnim(ctaLayout, -1, null);
    }

    @Override
    public void onClick(View v) {
        // The three link ids point landingUrl and landingTitle at the matching DownloadApkInfo URL
        // and then fall through to clickListener, so the listener sees the new landing target.
        // These branches read componentDTO without a null check, unlike the root-tap branch.
        int id = v.getId();
        if (id == ResourceUtils.getId("noah_adn_dialog_download_permission")) {
            if (componentDTO.appInfo != null && componentDTO.appInfo.apkInfo != null) {
                // The URL is read reflectively from the apkInfo field and cast to String, then
                // used as the landing target.
                componentDTO.appInfo.landingUrl = (String) ReflectInvoker.getField(componentDTO.appInfo.apkInfo, "com.elravo.api.DownloadApkInfo", "permissionUrl", "Ljava/lang/String;");
                componentDTO.appInfo.landingTitle = ResourceUtils.getString("noah_hc_download_dialog_permission");
            }
        } else if (id == ResourceUtils.getId("noah_adn_dialog_download_privacy")) {
            if (componentDTO.appInfo != null && componentDTO.appInfo.apkInfo != null) {
                componentDTO.appInfo.landingUrl = (String) ReflectInvoker.getField(componentDTO.appInfo.apkInfo, "com.elravo.api.DownloadApkInfo", "privacyAgreementUrl", "Ljava/lang/String;");
                componentDTO.appInfo.landingTitle = ResourceUtils.getString("noah_hc_download_dialog_privacy");
            }
        } else if (id == ResourceUtils.getId("noah_adn_dialog_function_desc")) {
            if (componentDTO.appInfo != null && componentDTO.appInfo.apkInfo != null) {
                componentDTO.appInfo.landingUrl = (String) ReflectInvoker.getField(componentDTO.appInfo.apkInfo, "com.elravo.api.DownloadApkInfo", "functionDescUrl", "Ljava/lang/String;");
                componentDTO.appInfo.landingTitle = ResourceUtils.getString("noah_hc_download_dialog_function_desc");
            }
        } else if (v == this && componentDTO != null && componentDTO.isCtaOnlyClick()) {
            return;
        }
        // With no listener set, clicks only update the landing fields.
        if (clickListener != null) {
            clickListener.onComponentClick(v, componentDTO);
        }
    }

    @Override
    public FrameLayout.LayoutParams getRenderLayoutParams() {
        RunLog.i("NoahComponent21", "getComponentLayoutParams Gravity=" + Gravity.BOTTOM);
        // Full width, content height, pinned to the bottom of the parent frame.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    public boolean tryClose(int closeType) {
        // Returning false when the card is hidden tells the caller that this component did not
        // handle the close.
        if (getVisibility() == VISIBLE) {
            performClose(closeType);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean shouldInterceptClose() {
        // For example, a visible card before any reward gives true, so closing is intercepted.
        // After action_reward or onRewardFinish it gives false.
        return getVisibility() == VISIBLE && !rewardGranted;
    }

    @Override
    public void onRewardFinish() {
        super.onRewardFinish();
        // The flag is set after the base handling, so any later close check sees the reward as
        // granted.
        rewardGranted = true;
    }

    @Override
    public HCAlertDialog createCloseDialog(Activity activity, HCDialogHelper.DialogListener listener) {
        // The caller's listener is captured and may be null. Each forwarding callback checks it
        // first.
        return HCDialogHelper.createConfirmDialog(activity, new HCDialogHelper.DialogListener() {
            @Override
            public int getConfirmButtonBg() {
                return ResourceUtils.getDrawableId("noah_hc_dialog_button_confirm_red");
            }

            @Override
            public String getConfirmText() {
                return ResourceUtils.getString("noah_hc_reward_close_dialog_confirm_text_install");
            }

            @Override
            public String getTitle() {
                return ResourceUtils.getString("noah_hc_reward_close_dialog_install_title");
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClose(boolean isCancel) {
                if (listener != null) {
                    listener.onClose(isCancel);
                }
                // The card is closed with close type 192 after the caller's onClose, whether the
                // dialog was cancelled or confirmed.
                performClose(192);
            }
        });
    }

    public final void updateUi(final Params params) {
        // Entry 1 is the default label text. Entry 3 is read with a default of -1, which means
        // absent.
        String ctaText = (String) ReflectInvoker.invokeVirtual(params, new Object[]{1}, "com.elravo.common.Params", "get", "(I)Ljava/lang/Object;");
        int second = (int) ReflectInvoker.invokeVirtual(params, new Object[]{3, -1}, "com.elravo.common.Params", "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
        // For example, entry 3 = 7 sets the progress to 7 and keeps the entry-1 text. Only when
        // entry 3 is -1 is entry 2 consulted.
        if (second != -1) {
            progressBar.setProgress(second);
        } else {
            second = (int) ReflectInvoker.invokeVirtual(params, new Object[]{2, -1}, "com.elravo.common.Params", "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
            if (second != -1) {
                // This reads componentDTO without a null check, so updateUi must only run after a
                // bean is bound.
                if (componentDTO.detail instanceof TextComponentDetail) {
                    TextComponentDetail componentDetail = (TextComponentDetail) componentDTO.detail;
                    // The literal template goes to getText, and formatTime substitutes the entry-2
                    // value into the returned text.
                    String text = componentDetail.getText("'跳转后还需停留'{time}秒'立即获奖");
                    ctaText = RenderHelper.formatTime(text, second).toString();
                } else if (!TextUtils.isEmpty(componentDTO.getRewardTimeHint())) {
                    // For example, hint "H" and second 5 produce "H5" followed by the literal
                    // suffix.
                    ctaText = componentDTO.getRewardTimeHint() + second + "秒发奖";
                }
            }
        }
        // Whichever text was chosen replaces the label, even when it comes from entry 1 unchanged.
        countdownView.setText(ctaText);
    }

    public final void updateCtaText(Params params) {
        // Entry 5 supplies the fallback label. It is kept only if no countdown text is built
        // below.
        String ctaText = (String) ReflectInvoker.invokeVirtual(params, new Object[]{5}, "com.elravo.common.Params", "get", "(I)Ljava/lang/Object;");
        String countdownText = null;
        int second = (int) ReflectInvoker.invokeVirtual(params, new Object[]{3, -1}, "com.elravo.common.Params", "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
        // Unlike updateUi, any negative value falls to the else branch, so -2 is treated like -1
        // here.
        if (second >= 0) {
            progressBar.setProgress(second);
            if (rewardGranted) {
                // The finish or unfinish text is chosen by rewardGranted at the moment of the
                // call. componentDTO is read here without a null check.
                countdownText = componentDTO.finish_cta_text;
            } else {
                countdownText = componentDTO.unfinish_cta_text;
            }
        } else {
            second = (int) ReflectInvoker.invokeVirtual(params, new Object[]{2, -1}, "com.elravo.common.Params", "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
            if (second != -1 && !TextUtils.isEmpty(componentDTO.getRewardTimeHint())) {
                final String rewardTimeHint = componentDTO.getRewardTimeHint();
                if (!TextUtils.isEmpty(rewardTimeHint)) {
                    countdownText = rewardTimeHint + second + "秒发奖";
                }
            }
        }
        // For example, entry 3 = 4 with an empty unfinish_cta_text sets the progress to 4 but
        // keeps the entry-5 label.
        if (!StringUtil.isEmpty(countdownText)) {
            ctaText = countdownText;
        }
        countdownView.setText(ctaText);
    }

    /**
     * Each download field is read reflectively. Link views only get this as their click listener
     * when their URL is non-empty, which is what lets onClick's link branches run.
     */
    private void bindDownloadInfo(DownloadApkInfo mApkInfo) {
        TextView appversionView = findViewById(ResourceUtils.getId("noah_adn_dialog_download_version_name"));
        if (appversionView != null && !TextUtils.isEmpty((String) ReflectInvoker.getField(mApkInfo, "com.elravo.api.DownloadApkInfo", "versionName", "Ljava/lang/String;"))) {
            // The label is the localized version prefix, two spaces, then versionName. If
            // versionName is empty, the layout's text stays.
            appversionView.setText(String.format("%s  %s", getContext().getString(ResourceUtils.getStringId("noah_hc_download_dialog_version")), (String) ReflectInvoker.getField(mApkInfo, "com.elravo.api.DownloadApkInfo", "versionName", "Ljava/lang/String;")));
        }

        TextView appPermission = findViewById(ResourceUtils.getId("noah_adn_dialog_download_permission"));
        if (appPermission != null && !TextUtils.isEmpty((String) ReflectInvoker.getField(mApkInfo, "com.elravo.api.DownloadApkInfo", "permissionUrl", "Ljava/lang/String;"))) {
            appPermission.setOnClickListener(this);
        }

        TextView appPrivacy = findViewById(ResourceUtils.getId("noah_adn_dialog_download_privacy"));
        if (appPrivacy != null && !TextUtils.isEmpty((String) ReflectInvoker.getField(mApkInfo, "com.elravo.api.DownloadApkInfo", "privacyAgreementUrl", "Ljava/lang/String;"))) {
            appPrivacy.setOnClickListener(this);
        }

        final TextView functionDesc = findViewById(ResourceUtils.getId("noah_adn_dialog_function_desc"));
        final View functionDescDivider2 = findViewById(ResourceUtils.getId("noah_adn_dialog_download_divider_2"));
        // The function-description link and its second divider are shown or hidden together,
        // depending on whether functionDescUrl is present.
        if (functionDesc != null && !TextUtils.isEmpty((String) ReflectInvoker.getField(mApkInfo, "com.elravo.api.DownloadApkInfo", "functionDescUrl", "Ljava/lang/String;"))) {
            functionDesc.setOnClickListener(this);
            ViewUtils.setVisibility(functionDesc, VISIBLE);
            ViewUtils.setVisibility(functionDescDivider2, VISIBLE);
        } else {
            ViewUtils.setVisibility(functionDesc, GONE);
            ViewUtils.setVisibility(functionDescDivider2, GONE);
        }

        final TextView companyView = findViewById(ResourceUtils.getId("noah_adn_dialog_download_description"));
        // The author name replaces the description text only when it is non-empty.
        if (companyView != null && StringUtil.isNotEmpty((String) ReflectInvoker.getField(mApkInfo, "com.elravo.api.DownloadApkInfo", "authorName", "Ljava/lang/String;"))) {
            companyView.setText((String) ReflectInvoker.getField(mApkInfo, "com.elravo.api.DownloadApkInfo", "authorName", "Ljava/lang/String;"));
        }
    }

}
