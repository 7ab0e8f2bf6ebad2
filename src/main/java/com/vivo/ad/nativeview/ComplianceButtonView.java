/*
 * Measures and paints a NativeAdButton, reading its padding and size and invalidating it on
 * changes. onMeasure derives pixel sizes from the label and dp bounds, onSizeChanged rebuilds a
 * rounded-rect path, draw fills that path and onDraw centers the label. Each color setter raises
 * alpha to at least 77 and drops a color whose CIEDE2000 distance from the other color is under
 * 30. As a result, whichever of text and background is set first limits the second.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.mobilead.unified.base.view.ComplianceButtonInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.ColorUtils;

public class ComplianceButtonView extends NativeVideoBase implements ComplianceButtonInterface {

    private final NativeAdButton button;
    /**
     * Plain pixel sizes computed by onMeasure, not encoded MeasureSpec values.
     */
    private int widthSpec, heightSpec;
    /**
     * text is the constructor's default label and is what gets measured; overrideText, when
     * non-empty, replaces it only when drawing.
     */
    private String text, overrideText;
    private final TextPaint textPaint;
    private final Paint backgroundPaint;
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private final Path path = new Path();
    float minWidthDp = 36.67F;
    float minHeightDp = 10.0F;
    float maxHeightDp = 66.67F;
    float defaultWidthDp = 103.33F;
    float defaultHeightDp = 33.33F;
    float cornerRadiusDp = 16.67F;
    float maxTextSizeDp = 46.67F;
    float minTextSizeDp = 6.67F;

    public ComplianceButtonView(NativeAdButton nativeAdButton, Context context){
        super(nativeAdButton);
        button = nativeAdButton;
        text = "立即下载";
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    public Context getContext(){
        return button.getContext();
    }

    private int measureTextHeight(){
        int height = 0;
        if(button != null) {
            height += button.getPaddingTop() + button.getPaddingBottom();
        }
        textPaint.getFontMetrics(fontMetrics);
        // Line height from font top to bottom plus vertical padding; this call also refreshes the
        // fontMetrics that onDraw reads.
        return height + Math.round(fontMetrics.bottom - fontMetrics.top);
    }

    private int measureTextWidth(){
        int width = 0;
        if(text == null) {
            text = "";
        }
        if(button != null) {
            width += button.getPaddingLeft() + button.getPaddingRight();
        }
        width += Math.round(textPaint.measureText(text, 0, text.length()));
        return width;
    }

    public void setOverrideText(String text) {
        overrideText = text;
    }

    @Override
    public void draw(Canvas canvas) {
        // A background drawable on the button is cleared instead of painted, so that pass draws no
        // fill; the path fill is drawn on passes where the button has no background.
        if(button != null && button.getBackground() != null){
            button.setBackground(null);
        }else{
            if(button != null) {
                int scrollX = button.getScrollX();
                int scrollY = button.getScrollY();
                // With a scroll offset the canvas is shifted for the fill and shifted back, so
                // later drawing keeps its coordinates.
                if ((scrollX | scrollY) == 0) {
                    canvas.drawPath(path, backgroundPaint);
                } else {
                    canvas.translate(scrollX, scrollY);
                    canvas.drawPath(path, backgroundPaint);
                    canvas.translate(-scrollX, -scrollY);
                }
            }
        }
    }

    @Override
    public CharSequence ellipsize(CharSequence text, float width){
        return "";
    }

    @Override
    public int getBgColor() {
        return backgroundPaint.getColor();
    }

    @Override
    public int getHeightMeasureSpec() {
        return heightSpec;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getTextColor() {
        return textPaint.getColor();
    }

    @Override
    public float getTextSize() {
        return textPaint.getTextSize();
    }

    @Override
    public int getWidthMeasureSpec() {
        return widthSpec;
    }

    @Override
    public void onDraw(Canvas canvas, String text) {
        if(!TextUtils.isEmpty(overrideText)){
            text = overrideText;
        }
        float textWidth = 0;
        int verticalPadding = 0;
        if(button!=null) {
            textWidth = button.getWidth() / 2f;
            verticalPadding = button.getHeight();
        }
        // X is the button's horizontal center, matching CENTER alignment; the baseline is |top|
        // plus half the free height, e.g. height 100, no padding, top -30, bottom 8 gives 30 +
        // (100 - 38) / 2 = 61.
        canvas.drawText(text, textWidth, Math.abs(fontMetrics.top) + (verticalPadding - measureTextHeight()) / 2f, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWNative = DensityUtils.dip2px(getContext(), minWidthDp);
        int maxHNative = DensityUtils.dip2px(getContext(), maxHeightDp);
        int minHNative = DensityUtils.dip2px(getContext(), minHeightDp);
        int defaultWNative = DensityUtils.dip2px(getContext(), defaultWidthDp);
        int defaultHNative = DensityUtils.dip2px(getContext(), defaultHeightDp);

        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int textWidth = measureTextWidth();

        // EXACTLY still grows to fit the label and minimum width, e.g. spec 50 px, label 120 px,
        // minimum about 110 px at density 3 gives 120; otherwise the wider of label and default is
        // used, then AT_MOST caps it, e.g. label 80, default about 310, cap 200 gives 200.
        if(widthSpecMode == View.MeasureSpec.EXACTLY){
            widthSpec = Math.max(minWNative, Math.max(textWidth, widthSpecSize));
        }else {
            widthSpec = Math.max(textWidth, defaultWNative);
            if(widthSpecMode == View.MeasureSpec.AT_MOST){
                widthSpec = Math.min(widthSpecSize, widthSpec);
            }
        }

        int textHeight = measureTextHeight();
        if(heightSpecMode == View.MeasureSpec.EXACTLY){
            // EXACTLY height fits the label, then is clamped between the minimum and maximum
            // heights; other modes start from the default height and are never clamped to the
            // maximum.
            heightSpec = Math.min(maxHNative, Math.max(minHNative, Math.max(textHeight, heightSpecSize)));
        }else {
            heightSpec = Math.max(textHeight, defaultHNative);
            if(heightSpecMode == View.MeasureSpec.AT_MOST){
                heightSpec = Math.min(heightSpecSize, heightSpec);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH){
        float round = DensityUtils.dip2px(getContext(), cornerRadiusDp);
        path.reset();
        // The eight radii are x and y for each of the four corners, all equal, giving a uniformly
        // rounded rectangle of the new size.
        path.addRoundRect(0, 0, w, h, new float[]{round, round, round, round,
                round, round, round, round}, Path.Direction.CW);
    }

    @Override
    public void onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        // Never consumes the event.
        return false;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Alpha below 77 is raised to 77 keeping RGB; a color within CIEDE2000 distance 30 of the
        // current text color is ignored and the old background stays.
        if(Color.alpha(color) < 77){
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }
        if(ColorUtils.colorDifferenceCIEDE2000(color, getTextColor()) < 30){
            return;
        }
        backgroundPaint.setColor(color);
    }

    @Override
    public void setTextColorRaw(int color) {
        if(Color.alpha(color) < 77){
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }
        // Same rule checked against the background color; only an accepted color triggers a
        // redraw.
        if(ColorUtils.colorDifferenceCIEDE2000(color, getBgColor()) < 30){
            return;
        }
        textPaint.setColor(color);
        if(button!=null) button.invalidate();
    }

    /**
     * A size in sp is ignored here; only setTextSizeRaw changes the paint size.
     */
    @Override
    public void setTextSize(float sp) {
    }

    @Override
    public void setTextSizeRaw(float sp) {
        int minTextSize = DensityUtils.dip2px(getContext(), minTextSizeDp);
        int maxTextSize = DensityUtils.dip2px(getContext(), maxTextSizeDp);
        // Clamped to the pixel range of 6.67 to 46.67 dp; requests layout because the measured
        // size depends on it.
        textPaint.setTextSize(Math.min(maxTextSize, Math.max(minTextSize, sp)));
        if(button!=null) {
            button.requestLayout();
            button.invalidate();
        }
    }
}
