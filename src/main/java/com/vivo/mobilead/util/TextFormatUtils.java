package com.vivo.mobilead.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class TextFormatUtils {
    private TextFormatUtils() {
    }

    /** The text in one colour with the first occurrence of the keyword in another. */
    public static CharSequence highlight(String text, String keyword, String color, String highlightColor) {
        // A null text is shown as empty.
        SpannableString result = new SpannableString(text == null ? "" : text);
        // The base colour covers the whole text.
        result.setSpan(new ForegroundColorSpan(ColorUtils.parseColor(color)), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An empty or null keyword highlights nothing; only the first match is coloured.
        int start = keyword == null || keyword.isEmpty() ? -1 : result.toString().indexOf(keyword);
        if (start >= 0) {
            result.setSpan(new ForegroundColorSpan(ColorUtils.parseColor(highlightColor)), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /** The template with its %s places filled in order; a template that does not fit is kept. */
    public static String format(String template, String arg1, String arg2, String arg3) {
        try {
            // Missing arguments pass as null; extra ones are ignored. "%s of %s" with "1", "3"
            // gives "1 of 3".
            return String.format(template == null ? "" : template, arg1, arg2, arg3);
        } catch (RuntimeException e) {
            // A null template gives "" in the try above; only a template that fails to format,
            // such as "%d", lands here.
            return template;
        }
    }
}
