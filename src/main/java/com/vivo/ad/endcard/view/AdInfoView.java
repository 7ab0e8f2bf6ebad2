/*
 * Builds a vertically centered column of ad details: a 60 dp icon, a one-line title, a description
 * of up to two lines, a bold reward line that starts hidden, and a row holding a star rating, a
 * download count and an app size split by thin dividers. The description and the reward line share
 * one slot in the column. showDesc and showReward each make one of them visible and hide the
 * other. All child views are created in initViews during construction, so callers can use the
 * setters as soon as the view exists.
 */
package com.vivo.ad.endcard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.click.NativeTouchView;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

public class AdInfoView extends LinearLayout {
    private NativeTouchView iconView;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private TextView descView;
    private LinearLayout.LayoutParams descParams;

    private LinearLayout ratingRow;
    private LinearLayout.LayoutParams ratingParams;
    private RatingStarView ratingBar;
    private TextView downloadCountView;
    private TextView appSizeView;

    /**
     * Bold one-line reward text. It starts GONE and only replaces the description when showReward
     * is called.
     */
    private TextView rewardView;


    private LinearLayout.LayoutParams installParams;

    public AdInfoView(Context context) {
        this(context, null);
    }

    public AdInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);

        // The icon takes GIF data through setIconFile or a plain bitmap through setIcon. The
        // constructor receives 16 dp converted to pixels.
        iconView = new NativeTouchView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 60),
                DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(iparams);
        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        // A title wider than 181 dp stays on one line and is cut with a trailing ellipsis.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor("#000000"));
        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        // No ellipsize is set here, so text past the second line inside the 260 dp width is simply
        // clipped.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context, 260));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor("#999999"));

        ratingRow = new LinearLayout(context);
        ratingRow.setOrientation(LinearLayout.HORIZONTAL);
        ratingRow.setGravity(Gravity.CENTER_VERTICAL);
        ratingParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ratingParams.topMargin = DensityUtils.dip2px(context, 10);
        ratingRow.setLayoutParams(ratingParams);
        ratingBar = new RatingStarView(context);
        View divider1 = new View(context);
        View divider2 = new View(context);
        // Both dividers share this one params object, so each is a 1 by 8 dp line with 8 dp on
        // either side.
        LinearLayout.LayoutParams verticalLineParams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        verticalLineParams.leftMargin = DensityUtils.dip2px(context, 8);
        verticalLineParams.rightMargin = DensityUtils.dip2px(context, 8);
        divider1.setLayoutParams(verticalLineParams);
        divider1.setBackgroundColor(Color.parseColor("#30000000"));
        divider2.setLayoutParams(verticalLineParams);
        divider2.setBackgroundColor(Color.parseColor("#30000000"));
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor("#999999"));
        Drawable drawable = AssetUtils.getDrawable(context, "vivo_module_biz_ui_download_gray.png");
        // If the asset fails to load, the download count shows as text only. Otherwise the icon's
        // bounds are its own minimum width and intrinsic height, each passed through dip2px.
        if (drawable != null) {
            drawable.setBounds(0, 0,
                    DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            // 下载图标显示在文字右侧
            downloadCountView.setCompoundDrawables(null, null, drawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }
        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        appSizeView.setTextColor(Color.parseColor("#999999"));
        // Children are added in display order: stars, divider, download count, divider, size.
        ratingRow.addView(ratingBar);
        ratingRow.addView(divider1);
        ratingRow.addView(downloadCountView);
        ratingRow.addView(divider2);
        ratingRow.addView(appSizeView);
        installParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 200),
                DensityUtils.dip2px(context, 41));
        installParams.topMargin = DensityUtils.dip2px(context, 20);
        this.addView(iconView);
        this.addView(titleView);
        this.addView(descView);
        // This call sits between adding the description and adding the rating row, which puts the
        // reward line in the same position as the description. Moving the call changes where the
        // reward line appears.
        initRewardView();
        this.addView(ratingRow);
    }

    /**
     * Adds the reward line hidden, so it takes up no space until showReward makes it visible.
     */
    private void initRewardView() {
        rewardView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        rewardView.setLayoutParams(layoutParams);
        rewardView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        rewardView.setLines(1);
        rewardView.setEllipsize(TextUtils.TruncateAt.END);
        // 加粗
        rewardView.setTypeface(Typeface.DEFAULT_BOLD);
        rewardView.setPadding(DensityUtils.dip2px(getContext(), 10), 0,
                DensityUtils.dip2px(getContext(), 10), 0);
        rewardView.setVisibility(GONE);
        this.addView(rewardView, layoutParams);
    }

    /**
     * Undoes showReward by putting the description back in place of the reward line.
     */
    public void showDesc() {
        if (rewardView != null) {
            rewardView.setVisibility(GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }
    }

    /**
     * Hiding the description here keeps only one of the two views in their shared slot.
     */
    public void showReward(SpannableStringBuilder builder) {
        rewardView.setText(builder);
        rewardView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    public void setIconFile(byte[] data, File file) {
        iconView.setGifData(data, file);
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space, so the column's height does not change.
     */
    public void hideRatingRow() {
        ratingRow.setVisibility(INVISIBLE);
    }

    /**
     * Replaces the description with a fixed hint. The part passed as the second argument gets the
     * second color, and the rest uses the description's own text color.
     */
    public void setRewardHint() {
        descView.setText(TextFormatUtils.highlight("点击广告获得奖励", "奖励", "#999999", "#F3391C"));
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * Uses integer division by 1024 and then appends MB. For example, 2048 gives "2MB" and 1023
     * gives "0MB". Any exception while setting the text is swallowed.
     */
    public void setAppSize(long arg0) {
        try {
            appSizeView.setText((arg0 / 1024) + "MB");
        } catch (Exception ignored) {
        }
    }

    public void setDesc(String arg0) {
        descView.setText(arg0);
    }

    public void setDownloadCount(String arg0) {
        downloadCountView.setText(arg0);
    }

    public void setIcon(Bitmap arg0) {
        iconView.setImageBitmap(arg0);
    }

    /**
     * A null listener leaves the icon's current listener in place. Otherwise icon clicks are
     * passed on with their view and Analysis unchanged.
     */
    public void setIconClick(final AdActionListener clickListener) {
        if (clickListener != null && this.iconView != null) {
            iconView.setOnADWidgetClickListener(new AdActionListener() {
                @Override
                public void onWidgetClick(View widget, Analysis analysis) {
                    clickListener.onWidgetClick(widget, analysis);
                }
            });
        }
    }

    /**
     * A false value uses INVISIBLE, as hideRatingRow does, so toggling the row never shifts the
     * layout.
     */
    public void setLlScoreState(boolean score) {
        ratingRow.setVisibility(score ? VISIBLE : INVISIBLE);
    }

    public void setScore(float arg0) {
        ratingBar.setRating(arg0);
    }

    public void setTitle(String arg0) {
        titleView.setText(arg0);
    }
}
