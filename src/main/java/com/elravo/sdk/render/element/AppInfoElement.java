/*
 * Shows an app's name, title and network-loaded icon as a full-size render element. The
 * constructor inflates the element's layout into the view itself and keeps its three child views.
 * onShow copies the bound bean's appInfo into them and starts the icon download, then lets the
 * base class report the show. Gravity comes from the bound bean, and the element serves as its own
 * content view with id 2.
 */
package com.elravo.sdk.render.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elravo.adn.base.utils.ViewUtils;
import com.elravo.api.delegate.SimpleImageDecodeListener;
import com.elravo.common.Params;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.common.glide.SdkImgLoader;
import com.elravo.sdk.download.manager.view.roundimageview.RoundedImageView;
import com.elravo.sdk.util.ResourceUtils;

/**
 * 应用信息样式的展示
 */
public class AppInfoElement extends RenderElement  {

    public final TextView appNameText;
    public final TextView titleText;
    public RoundedImageView iconView;
    public AppInfoElement(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId("noah_element_2"), this);
        appNameText = findViewById(ResourceUtils.getId("noah_reward_app_name"));
        titleText = findViewById(ResourceUtils.getId("noah_reward_title"));
        iconView = findViewById(ResourceUtils.getId("noah_reward_app_icon"));
        // The icon gets 10dp rounded corners, converted to pixels for the current screen density.
        iconView.setCornerRadius(ViewUtils.dpToPx(getContext(), 10.0F));
    }

    @Override
    public boolean onAction(String action, Params extras) {
        return super.onAction(action, extras);
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public FrameLayout.LayoutParams getRenderLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RunLog.d("NoahElement2", "getRenderLayoutParams Gravity=" + layoutParams.gravity);
        // With no bean bound yet the element is centred; otherwise the bean's gravity is used as
        // is.
        layoutParams.gravity = getBean() != null ? getBean().gravity : Gravity.CENTER;
        return layoutParams;
    }

    @Override
    public void onShow() {
        // Texts and icon are filled in before super.onShow, so the listener's show callback sees a
        // populated view; without appInfo the layout's defaults stay.
        if (getBean() != null && getBean().appInfo != null) {
            appNameText.setText(getBean().appInfo.appName);
            titleText.setText(getBean().appInfo.title);
            loadIcon(getBean().appInfo.iconUrl);
        }
        super.onShow();

    }

    private void loadIcon(String imageUrl) {
        // A null URL leaves the icon view untouched and visible.
        if (imageUrl == null) {
            return;
        }
        SdkImgLoader.getInstance().decodeNetImage(imageUrl, new SimpleImageDecodeListener() {
            @Override
            public void onImageDecoded(String url, boolean decodeSuccess, Bitmap bitmap) {
                // A failed decode or a recycled bitmap hides the icon entirely instead of leaving
                // an empty image.
                if (decodeSuccess && bitmap != null && !bitmap.isRecycled()) {
                    iconView.setImageBitmap(bitmap);
                } else {
                    iconView.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public int getElementId() {
        return 2;
    }

    @Override
    public View getContentView() {
        return this;
    }

}
