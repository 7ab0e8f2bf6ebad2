/*
 * Shows a seconds countdown as text and reports its progress to a listener. startTimer schedules a
 * java.util.Timer whose task posts message 0 to the view's MessageHandler. handleMessage, the
 * callback that handler was built with, then advances elapsedSeconds, refreshes the text and fires
 * tick, delay-show and finish events. Time left is computed as totalSeconds minus elapsedSeconds,
 * so setTotalTime, startCountDown and subtractSeconds all act through those two fields. Call
 * setTotalTime before startCountDown, since the latter derives elapsedSeconds from totalSeconds.
 */
package com.elravo.sdk.ui;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.elravo.baseutil.MessageHandler;
import com.elravo.baseutil.StringUtil;
import com.elravo.sdk.util.DebugAssert;
import com.elravo.sdk.util.ResourceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NoahCountDownView extends TextView implements MessageHandler.Callback {
    public final MessageHandler handler = new MessageHandler(this);
    /**
     * Elapsed seconds after which onDelayShowReached fires; setTimeForDelayShowBn sets it from
     * milliseconds.
     */
    public int delayShowSeconds = 5;
    public boolean delayShowReached;
    public String customFinishText;
    public String customText;
    public int elapsedSeconds;
    public int totalSeconds;
    public boolean hidden;
    public CountDownListener listener;
    public String displayFormat;
    public boolean needSecond = true;
    public Timer timer;
    public float speed = 1.0f;
    public TimerTask tickTask;

    public NoahCountDownView(Context context) {
        this(context, null);
    }

    public NoahCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CountDownListener {
        void onCountDownTick(int secondsRemaining, int totalSeconds);

        void onCountDownFinish();

        void onDelayShowReached();
    }

    /**
     * Shortens the countdown by i seconds, clamped at zero. With total 30, elapsed 10 and i 5, 20
     * left is more than 5, so total becomes 25; with i 25, total becomes 0 and the next tick
     * finishes. The timer restarts with its first tick one period away.
     */
    public void subtractSeconds(int i) {
        int n = totalSeconds;
        if (n - elapsedSeconds > i) {
            totalSeconds = n - i;
        } else {
            totalSeconds = 0;
        }
        startTimer(true);
    }

    /**
     * Truncates to whole seconds (2500 ms gives 2); zero or negative input keeps the current
     * value.
     */
    public final void setTimeForDelayShowBn(long timeMillis) {
        if (timeMillis > 0) {
            int sec = (int) (timeMillis / 1000);
            delayShowSeconds = sec;
        }
    }

    /**
     * Truncates to seconds and caps at 99, so 120000 ms becomes 99; the initial text is shown only
     * for a positive total, and elapsedSeconds is left as is.
     */
    public void setTotalTime(long totalCountdownTimeMillis) {
        final int ret = (int) (totalCountdownTimeMillis / 1000);
        totalSeconds = ret;
        if (totalSeconds > 99) {
            totalSeconds = 99;
        }
        if (totalSeconds > 0) {
            String countDownTip = getCountDownText(totalSeconds);
            setText(countDownTip);
        }
    }

    /**
     * Does nothing unless no time remains, so calling it early has no effect.
     */
    private void finishCountDown() {
        if (isFinished()) {
            showFinishText();
            if (listener != null) {
                listener.onCountDownFinish();
            }
        }
    }

    /**
     * Any running timer is cancelled first so only one tick source exists; while hidden no timer
     * starts at all. With delay false the first tick fires at once and counts a second
     * immediately.
     */
    public void startTimer(boolean delay) {
        if (hidden) {
            return;
        }
        if (timer != null) {
            stopTimer();
        }

        timer = new Timer();
        tickTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread and only posts message 0, leaving counting
                // and text updates to handleMessage.
                getHandler(NoahCountDownView.this).sendEmptyMessage(0);
            }
        };
        // Tick interval is one second scaled by the countdown speed.
        timer.schedule(tickTask, delay ? (long) (1000 / speed) : 0, (long) (1000 / speed));
    }

    /**
     * With total 30 and 12000 ms left, elapsedSeconds becomes 18; the immediate first tick then
     * shows 11. A negative speed is replaced by 1.
     */
    public void startCountDown(float countdownSpeed, long timeMillisLeft) {
        if (countdownSpeed < 0) {
            DebugAssert.fail("countdownSpeed must be greater than 0");
            countdownSpeed = 1;
        }
        stopTimer();
        speed = countdownSpeed;
        // The time left is kept as the seconds already elapsed of the total.
        elapsedSeconds = totalSeconds - (int) (timeMillisLeft / 1000);
        startTimer(false);
    }

    /**
     * hidden is cleared before setVisibility because the override drops visibility changes while
     * hidden. Zeroing totalSeconds makes isFinished true for any non-negative elapsedSeconds, so
     * the finish text is shown and the listener notified.
     */
    public void finishAndShow() {
        setHidden(false);
        setVisibility(View.VISIBLE);
        totalSeconds = 0;
        stopTimer();
        finishCountDown();
    }

    public boolean isFinished() {
        return totalSeconds - elapsedSeconds <= 0;
    }

    public void showFinishText() {
        if (StringUtil.isNotEmpty(customFinishText)) {
            setText(customFinishText);
        } else {
            setText(ResourceUtils.getString("noah_msg_rewardvideo_get"));
        }
    }

    public static MessageHandler getHandler(NoahCountDownView view) {
        return view.handler;
    }

    /**
     * Cancels timer and task and drops any queued message 0, so a tick posted just before stopping
     * is not handled.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
        handler.removeMessages(0);
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setCountDownDisplayStringFormat(String format) {
        displayFormat = format;
    }

    public String getCountDownDisplayStringFormat() {
        // Falls back to a resource key when no format is set; the value is passed to
        // ResourceUtils.getFormattedString.
        return TextUtils.isEmpty(displayFormat) ? "noah_msg_rewardvideo_tips" : displayFormat;
    }

    public void setCustomCountDownFinishText(String finishText) {
        this.customFinishText = finishText;
    }

    /**
     * Empty input is ignored and any earlier custom text stays; the text is later used as a
     * String.format pattern with the seconds left.
     */
    public void setCountDownDisplay(String string) {
        if (TextUtils.isEmpty(string)) return;
        this.customText = string;
        Log.i("NoahCountDownView", "getRemainCountDownText customText:" + this.customText);

    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void setVisibility(final int visibility) {
        // Visibility requests are dropped while hidden; setHidden(false) must come first to show
        // the view.
        if (hidden) {
            return;
        }
        super.setVisibility(visibility);
    }

    /**
     * Zeroes the total without touching elapsedSeconds, so getTimeLeft can turn negative.
     */
    public void resetTimeLeft() {
        totalSeconds = 0;
    }

    public int getTimeLeft() {
        return totalSeconds - elapsedSeconds;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each message counts one elapsed second.
        elapsedSeconds++;
        // Fires once when elapsedSeconds first reaches delayShowSeconds; the flag stops later
        // ticks repeating it, and nothing in this class clears it.
        if (elapsedSeconds >= delayShowSeconds) {
            if (!delayShowReached) {
                delayShowReached = true;
                if (listener != null) {
                    listener.onDelayShowReached();
                }
            }
        }
        int secondLeft = totalSeconds - elapsedSeconds;
        if (secondLeft > 0) {
            final String text = getCountDownText(secondLeft);
            setText(text);
            if (listener != null) {
                listener.onCountDownTick(secondLeft, totalSeconds);
            }
        } else {
            // The timer is stopped before finishing so no further tick runs.
            stopTimer();
            finishCountDown();
        }
    }

    public void setNeedSecond(boolean isNeedSecond) {
        this.needSecond = isNeedSecond;
    }

    /**
     * Custom text wins; otherwise the seconds go into the resource format, and with needSecond
     * false only the bare number, such as "7", is shown.
     */
    public String getCountDownText(int secondLeft) {
        final String customCountDownText = formatCustomText(secondLeft);
        if (customCountDownText != null) {
            return customCountDownText;
        }
        String tipFormat = getCountDownDisplayStringFormat();
        String tip = ResourceUtils.getFormattedString(tipFormat, secondLeft);
        return needSecond ? tip : String.valueOf(secondLeft);
    }

    /**
     * Returns null when no custom text is set or formatting throws, as "%d %d" would with one
     * argument; the caller then falls back to the resource format.
     */
    public final String formatCustomText(final int secondLeft) {
        String customCountDownText = null;
        try {
            if (!TextUtils.isEmpty(customText)) {
                customCountDownText = String.format(customText, secondLeft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customCountDownText;
    }

}
