/*
 * Shows a white rounded card with an app icon, a colored countdown hint and a cancel button, and
 * counts down from countdownSeconds. Each tick redraws the hint, and the finish listener fires at
 * the end. The timer is created lazily on the first pre-draw after attaching. It is paused on
 * detach and resumed on the next pre-draw after a re-attach, and setActive pauses or resumes it in
 * between. cancelTimer drops the timer, so a later attach builds a fresh one. Both listeners are
 * read only when their events happen, so they can be set at any time before.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.endcard.view.DrawableUtils;
import com.vivo.ad.widget.BaseImageView;
import com.vivo.mobilead.cache.BitmapCache;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

/**
 * 倒计时提示视图。
 * <p>
 * 使用 {@link CountdownTimer} 驱动 1 秒 tick，倒计时到 0 时通知 {@link OnCountdownFinishListener}。
 * {@link #cancelTimer()} 取消计时器但 **不 detach View**。
 */
public class CountdownView extends FrameLayout {

    /** 取消按钮点击回调 */
    public interface OnCancelClickListener {
        void onCancel();
    }

    /** 倒计时结束回调 */
    public interface OnCountdownFinishListener {
        void onCountdownFinish();
    }

    /**
     * Fixed at construction; a non-empty hintFormat replaces the built-in Chinese hint and is
     * formatted with the remaining seconds.
     */
    private final String imageUrl;
    private final String appName;
    private final String hintFormat;
    private final int countdownSeconds;

    /**
     * Set in initViews before the first hint is rendered; every tick rewrites its text.
     */
    private TextView countdownText;
    /**
     * Null until the first pre-draw after attaching, and again after cancelTimer; startTimer
     * builds a new one whenever it finds null.
     */
    private CountdownTimer timer;

    private OnCancelClickListener cancelListener;
    private OnCountdownFinishListener finishListener;

    /** 当前是否处于激活状态（初始 true） */
    private boolean active = true;

    public CountdownView(Context context, String imageUrl, String appName, int countdownSeconds, String hintFormat) {
        super(context);
        this.imageUrl = imageUrl;
        this.appName = appName;
        this.hintFormat = hintFormat;
        // Zero or negative input falls back to 5 seconds, so countdownSeconds is always at least
        // 1; for example 0 and -3 both become 5.
        this.countdownSeconds = countdownSeconds > 0 ? countdownSeconds : 5;
        initViews(context);
    }

    /**
     * Builds the view tree once: a transparent frame holding an elevated white rounded row of
     * icon, text column and cancel button, with 16dp margins on the left, right and bottom only.
     */
    private void initViews(Context context) {
        setBackgroundColor(Color.TRANSPARENT);

        LinearLayout ll = new LinearLayout(context);
        ll.setElevation(DensityUtils.dip2px(context, 8));
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setBackground(DrawableUtils.createRoundRectDrawable(context, 16, "#FFFFFF"));

        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(context, 16);
        containerParams.leftMargin = margin;
        containerParams.rightMargin = margin;
        containerParams.bottomMargin = margin;

        ll.setLayoutParams(containerParams);

        int padding = DensityUtils.dip2px(context, 15);
        ll.setPadding(padding, padding, padding, padding);
        addView(ll);

        // 应用 Icon
        ImageView iconImage = new BaseImageView(context, DensityUtils.dip2px(context, 12));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 46), DensityUtils.dip2px(context, 46));
        iconImage.setLayoutParams(iconParams);

        // Only a bitmap already in the cache is used, and nothing is loaded here, so an uncached
        // URL shows the bundled default icon.
        Bitmap iconBitmap = BitmapCache.getInstance().getBitmap(imageUrl);
        if (iconBitmap != null) {
            iconImage.setImageBitmap(iconBitmap);
        } else {
            iconImage.setImageDrawable(ResourceUtils.getDrawable(context, "vivo_module_icon_default.png"));
        }
        ll.addView(iconImage);

        // 文字
        LinearLayout textLayout = new LinearLayout(context);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the text column take the space left between the fixed 46dp icon and the
        // wrap-content button.
        textLayoutParams.weight = 1;
        textLayoutParams.leftMargin = textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        ll.addView(textLayout, textLayoutParams);

        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setIncludeFontPadding(false);
        countdownText.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4));
        // Two lines fit the default hint, which puts the quoted app name on a second line.
        countdownText.setMaxLines(2);
        countdownText.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(countdownText);
        // Renders the full count before any tick arrives, so the hint is filled in before the
        // timer starts.
        setCountdownTimeHint(countdownSeconds);

        TextView btnCancel = new TextView(context);

        int pv = DensityUtils.dip2px(context, 6.5f);
        int ph = DensityUtils.dip2px(context, 14);

        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        btnCancel.setTextColor(Color.parseColor("#FFFFFF"));
        btnCancel.setIncludeFontPadding(false);
        btnCancel.setText("取消");
        btnCancel.setPadding(ph, pv, ph, pv);
        btnCancel.setBackground(DrawableUtils.createRoundRectDrawable(context, 13, "#5C81FF"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time; with none set the click does nothing.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        ll.addView(btnCancel);
    }

    /**
     * Called only from the one-shot pre-draw listener, so it runs once per attach.
     */
    private void startTimer() {
        if (timer == null) {
            // Multiplying by 1000L keeps the millisecond total in long arithmetic; 5 seconds gives
            // 5000 ms with 1000 ms ticks.
            timer = new CountdownTimer(countdownSeconds * 1000L, 1000, new CountdownTimer.Callback() {
                @Override
                public void onFinish() {
                    if (finishListener != null) {
                        finishListener.onCountdownFinish();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds to the nearest second so a slightly late tick does not skip a number:
                    // 4600 ms gives (4600+500)/1000 = 5, and 4400 ms gives 4.
                    int remaining = (int) ((millisUntilFinished + 500) / 1000);
                    setCountdownTimeHint(remaining);
                }
            });
        }
        // Also runs on every re-attach, so an existing timer continues from where it stopped
        // instead of restarting; a view set inactive waits for setActive(true).
        if (active) {
            timer.resume();
        }
    }

    /**
     * Does nothing while no timer exists, so setActive or a detach before the first draw only
     * records state.
     */
    private void controlTimer(boolean isResume) {
        if (isResume) {
            if (timer != null) {
                timer.resume();  // 恢复计时器
            }
        } else {
            if (timer != null) {
                timer.pause();  // 暂停计时器
            }
        }
    }

    /**
     * The number is shown in red (#F44327) and the surrounding text in gray (#666666).
     */
    private void setCountdownTimeHint(int secondsRemaining) {
        if (countdownText != null) {
            String text;
            SpannableStringBuilder builder;

            if (!TextUtils.isEmpty(hintFormat)) {
                text = String.format(hintFormat, secondsRemaining);
                builder = new SpannableStringBuilder(text);

                // Coloring needs a literal %s; a format using %d still shows text but gets no
                // spans. Offsets come from the raw pattern, which matches the output when nothing
                // before %s is itself a format specifier; for example "Open in %s s" with 12 gives
                // a prefix length of 8 and a red range of 8 to 10.
                int sIndex = hintFormat.indexOf("%s");
                if (sIndex != -1) {
                    String prefix = hintFormat.substring(0, sIndex);
                    int timeStart = prefix.length();
                    int timeEnd = timeStart + String.valueOf(secondsRemaining).length();

                    // Prefix → gray
                    if (timeStart > 0) {
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                                0, timeStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    // Time number → red
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F44327")),
                            timeStart, timeEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Suffix → gray
                    if (timeEnd < text.length()) {
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                                timeEnd, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            } else {
                // Percent signs in the app name are doubled so the following String.format prints
                // them literally instead of reading them as specifiers.
                String preposition = TextUtils.isEmpty(appName) ? "对应页面" : "\n\"" + appName.replace("%", "%%") + "\"";
                text = String.format("%ds后为您自动打开" + preposition, secondsRemaining);
                builder = new SpannableStringBuilder(text);

                // Time number + "s" → red
                int timeEnd = String.valueOf(secondsRemaining).length() + 1;
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F44327")), 0, timeEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), timeEnd, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            countdownText.setText(builder);
        }
    }

    /**
     * Dropping the reference means a later re-attach builds a new timer that starts again from
     * countdownSeconds instead of continuing.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 控制计时器暂停/恢复（不 detach View）
     */
    public void setActive(boolean isActive) {
        // Repeated calls with the same value are ignored, so pause or resume is issued only on a
        // real change.
        if (isActive != active) {
            active = isActive;
            controlTimer(isActive);
        }
    }

    /**
     * Registered on each attach and removed in its first callback, it defers the timer until the
     * view is about to be drawn.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // 只回调一次，立即注销监听器
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // 首次绘制前开始计时
            startTimer();
            return true;  // 继续渲染
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 挂载监听器，等待首次绘制
        ViewTreeObserver observer = getViewTreeObserver();
        // Registering again on every attach is what lets a re-attached view resume its timer.
        observer.addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener here also covers a detach before the first draw, in which case no
        // timer is ever created.
        super.onDetachedFromWindow();
        // 移除监听器，防止泄漏
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        // Pauses the timer; the next pre-draw after a re-attach resumes it.
        controlTimer(false);
    }

    /**
     * 设置取消回调
     */
    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * 设置倒计时结束回调
     */
    public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
        // Read only when the countdown ends, so replacing it before then takes effect.
        this.finishListener = listener;
    }
}
