/*
 * Draws one styled text run, possibly with clickable spans, for a FixedText view. setText stores
 * the text and rebuilds a StaticLayout sized to the text's desired width. onMeasure reports the
 * text's natural size plus padding, and draw renders that layout. onTouchEventFixedText maps a
 * finger-up position through the layout to fire the span under it. Text size is kept within 9 to
 * 12 dp and color alpha at 77 or more. buildAppInfoText assembles a line of name, size, version
 * and author, each truncated, separated by fixed-width blanks.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.FixedText;
import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.BlankReplacementSpan;

public class FixedTextView extends NativeVideoBase implements ComplianceViewInterface {

    /**
     * The FixedText this object measures and draws for; its padding feeds onMeasure and it is
     * invalidated on changes.
     */
    private View view;
    private Context context;
    private StaticLayout layout;
    protected TextPaint textPaint;
    private int measuredWidth, measuredHeight;
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * Defaults applied in the constructor before any base size or color overrides them.
     */
    int textColor = 0xFF999999;
    float textSizeDp = 12.0F;
    private CharSequence text = "";

    public FixedTextView(FixedText base, Context context){
        super(base);
        this.view = base;
        this.context = context;
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(DensityUtils.dip2px(context, textSizeDp));
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor("#B3999999"));
        textPaint.setUnderlineText(true);

        base.setClickable(true);
        base.setLongClickable(true);

        if(base.size > 0){
            setTextSize(base.size);
        }

        if(base.color != 0){
            setTextColorRaw(base.color);
        }
    }

    private void updateLayout(){
        buildLayout();
    }

    private void buildLayout(){
        CharSequence text = this.text;
        int textLength = text.length();
        // Layout width equals the text's desired width, rounded.
        int textWidth = Math.round(Layout.getDesiredWidth(this.text, textPaint));
        layout = StaticLayout.Builder.obtain(text, 0, textLength, textPaint, textWidth).build();
    }

    private Context getContext(){
        return context;
    }

    public CharSequence buildAppInfoText(String name, long packageSize, String versionName, String authorName) {
        int blankWidthPx = DensityUtils.dip2px(getContext(), 6.67F);
        // Shift is 20 above 1048576, else 10, paired with GB or MB below: 2097152 gives 2GB, 51200
        // gives 50MB, and exactly 1048576 gives 1024MB.
        String size = String.valueOf(packageSize >> ( packageSize  >1024* 1024 ?20 : 10));
        // Each part is truncated with a trailing ellipsis to its own width: 67, 45, 60 and 125 dp.
        CharSequence name1 = ellipsize(name, DensityUtils.dip2px(getContext(), 201f / 3f));
        CharSequence size1 = ellipsize(size, DensityUtils.dip2px(getContext(), 135f / 3f));
        CharSequence version = ellipsize(versionName, DensityUtils.dip2px(getContext(), 180f / 3f));
        CharSequence author = ellipsize(authorName, DensityUtils.dip2px(getContext(), 375f / 3f));
        // Each blank is a single space drawn through a BlankReplacementSpan about 6.67 dp wide;
        // the version gets a leading v.
        return new SpannableStringBuilder(name1).append(" ", new BlankReplacementSpan(blankWidthPx), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append(size1).append(packageSize > 1048576 ? "GB" : "MB").append(" ", new BlankReplacementSpan(blankWidthPx), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append("v").append(version).append(" ", new BlankReplacementSpan(blankWidthPx), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append(author);
    }

    public void setText(CharSequence text){
        // null becomes empty; the layout is rebuilt before layout and redraw are requested, so the
        // next draw sees the new text.
        this.text = text==null?"":text;
        updateLayout();
        if(view!=null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The layout stays null until setText or a text size change builds it, so nothing is drawn
        // before that.
        if(layout != null){
            layout.draw(canvas);
        }
    }

    @Override
    public CharSequence ellipsize(CharSequence text, float width){
        return TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END);
    }

    @Override
    public int getHeightMeasureSpec() {
        return measuredHeight;
    }

    @Override
    public String getText() {
        return text==null?"":text.toString();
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
        return measuredWidth;
    }

    @Override
    public void onDraw(Canvas canvas, String name) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int offsetH = 0;
        int offsetV = 0;
        if(view != null){
            offsetH += view.getPaddingLeft() + view.getPaddingRight();
            offsetV += view.getPaddingTop() + view.getPaddingBottom();
        }
        // Ignores the incoming specs: width is the text's desired width and height one font line,
        // each plus padding, e.g. 120 px text, 16 px line and 4 px padding on each side give 128
        // by 24.
        measuredWidth = Math.round(Layout.getDesiredWidth(text, textPaint)) + offsetH;
        textPaint.getFontMetrics(fontMetrics);
        measuredHeight = Math.round(fontMetrics.bottom - fontMetrics.top) + offsetV;
    }

    @Override
    public void onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        int action = event.getAction();
        // Only finger-up is handled: y picks the layout line and x the character offset in it, and
        // the first CustomClickableSpan covering that offset, end inclusive, is clicked and
        // consumes the event.
        if (action == MotionEvent.ACTION_UP) {
            if (layout != null) {
                if (text instanceof Spannable) {
                    Spannable spannableString = (Spannable) text;
                    FixedText.CustomClickableSpan[] spans = spannableString.getSpans(0, spannableString.length(), FixedText.CustomClickableSpan.class);
                    for (FixedText.CustomClickableSpan span : spans) {
                        int start = spannableString.getSpanStart(span);
                        int end = spannableString.getSpanEnd(span);
                        int lineForVertical = layout.getLineForVertical((int) event.getY());
                        int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, event.getX());
                        if (offsetForHorizontal >= start && offsetForHorizontal <= end) {
                            span.onClick(view);
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }

    @Override
    public void setTextColorRaw(int color) {
        // Alpha below 77 is raised to 77, keeping RGB; unlike the button view there is no contrast
        // check.
        if(Color.alpha(color) < 77){
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }
        textPaint.setColor(color);
        if(view!=null) view.invalidate();
    }

    @Override
    public void setTextSize(float sp) {
        // Clamped to 9 to 12 before conversion, e.g. 16 becomes 12 dp in pixels.
        sp = Math.min(12f, Math.max(9f, sp));
        Context context = getContext();
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        setTextSizeRaw(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, res.getDisplayMetrics()));
    }

    @Override
    public void setTextSizeRaw(float sp) {
        // Skips work when the pixel size is unchanged; otherwise it clamps to 9 to 12 dp in pixels
        // and rebuilds the layout, so the next draw and measure use the new size.
        if(sp == textPaint.getTextSize()) return;
        int minTextSize = DensityUtils.dip2px(getContext(), 9f);
        int maxTextSize = DensityUtils.dip2px(getContext(), 12f);
        textPaint.setTextSize(Math.min(maxTextSize, Math.max(minTextSize, sp)));
        updateLayout();
        if(view!=null) {
            view.requestLayout();
            view.invalidate();
        }
    }
}
