/*
 * Draws a bitmap inline in text, centred vertically on the line's glyphs and padded by fixed left
 * and right margins.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {
    private int marginLeft;
    private int marginRight;

    public VerticalCenterImageSpan(Context context, Bitmap bitmap, int margin_left, int margin_right) {
        super(context, bitmap);
        marginLeft = margin_left;
        marginRight = margin_right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //获取到图片成员，并获取（裁剪）图片的大小
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        //获取文本尺寸
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        //通过计算文本位置及字体中线位置获取到具体的文本中线
        int transY = (fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - rect.bottom / 2;

        canvas.save();
        canvas.translate(x + marginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        //同上类似，获取（裁剪）图片的大小并返回图片size
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fmi != null) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int fontHeight = fm.bottom - fm.top;
            int drHeight = rect.bottom - rect.top;
            // Centres the line metrics on the image, shifted up by a quarter of the font height.
            // Example: a 40px image with a 40px font gives ascent -30 and descent 10.
            fmi.ascent = -drHeight / 2 - fontHeight / 4;
            fmi.descent = drHeight / 2 - fontHeight / 4;
            fmi.top = -drHeight / 2 - fontHeight / 4;
            fmi.bottom = drHeight / 2 - fontHeight / 4;
        }
        // The advance is the right edge of the image bounds plus both margins.
        return marginLeft + rect.right + marginRight;
    }
}
