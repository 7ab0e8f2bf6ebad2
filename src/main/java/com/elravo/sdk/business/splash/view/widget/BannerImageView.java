/*
 * Image view for splash-banner icons. setImage optionally clips the view to an oval outline, then
 * asks SdkImgLoader for the URL's bitmap and shows it once the decode succeeds.
 */
package com.elravo.sdk.business.splash.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.elravo.api.delegate.SimpleImageDecodeListener;
import com.elravo.sdk.common.glide.SdkImgLoader;

/** Icon of the splash banner, loaded from a URL, optionally clipped round. */
public class BannerImageView extends ImageView {
    public BannerImageView(Context context) {
        super(context);
        // Centre-crop fills the icon box and cuts off any overflow instead of leaving empty bands.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImage(String url, boolean round) {
        if (round) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The oval follows the view's current size, so a square view is clipped to a
                    // circle.
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            setClipToOutline(true);
        }
        // A null URL keeps the round clip but loads nothing.
        if (url == null) {
            return;
        }
        SdkImgLoader.getInstance().decodeNetImage(url, new SimpleImageDecodeListener() {
            @Override
            public void onImageDecoded(String imageUrl, boolean success, Bitmap bitmap) {
                // SdkImgLoader answers on the UI thread, so the bitmap is set there; on failure
                // the previous image stays.
                if (success && bitmap != null) {
                    setImageBitmap(bitmap);
                }
            }
        });
    }
}
