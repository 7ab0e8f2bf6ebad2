/*
 * Builds a reward ad card with a left column of text (a click tip, the action button text and a
 * jump hint) and a Lottie shake animation on the right, then reports clicks on it. setAdData must
 * run first, because it creates every child view. Each later setter checks its view for null, so
 * calling one before setAdData does nothing. onTouchEvent stores where the pressing finger lifted,
 * and onClick packs those coordinates and the card mode into an Analysis for the listener. The
 * animation asset is parsed on a worker thread and handed to the view on the main thread.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.widget.LottieShakeView;
import com.vivo.mobilead.baseview.BaseLayout;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import org.json.JSONObject;

public class RewardCardView extends BaseLayout implements View.OnClickListener {
    /**
     * Kept so setAdData can build child views later and loadAnimation can open the asset and
     * convert dp sizes.
     */
    private final Context context;
    private TextView clickTipsView;
    private TextView buttonView;
    private TextView jumpTipsView;
    private LottieShakeView animView;
    /**
     * Read only in onClick; while it is null, clicks on the card are not reported.
     */
    private AdActionListener clickListener;
    private int upX = 0; //记录手指弹起时的x坐标
    private int upY = 0; //记录手指弹起时的y坐标
    private int upRawX = 0;//记录手指弹起时的相对于屏幕的x坐标
    private int upRawY = 0; //记录手指弹起时的相对于屏幕的y坐标
    private float scale = 1f;//缩放比例
    private int cardMode = 0;//当前的大卡模式
    private AdData adInfo;
    private int pointerId = -1;    //按下的手指id

    public RewardCardView(Context context) {
        this(context, 1f);
    }

    public RewardCardView(Context context, float scale) {
        super(context);
        new ViewClickInfo();
        this.context = context;
        // The card listens to its own clicks, and onTouchEvent passes events on to super, so the
        // lift coordinates are stored before onClick reads them.
        this.setOnClickListener(this);
        // A zero or negative scale becomes 1, so every scaled size stays positive; for example a
        // scale of 0 gives a 14dp left margin.
        if (scale <= 0) {
            scale = 1f;
        }
        this.scale = scale;
    }

    /**
     * Types 1 and 2 share one prompt, and so do 3 and 4. Any other type gives an empty string,
     * which setCommonActionText treats as the cue to fall back to the default button text.
     */
    private String getActionText(int adType) {
        String txt;
        switch (adType) {
            case 1:
            case 2:
                txt = "点击卡片，直接领奖";
                break;
            case 3:
            case 4:
                txt = "点击并下载，直接领奖";
                break;
            case 5:
                txt = "点击并安装，直接领奖";
                break;
            default:
                txt = "";
        }
        return txt;
    }

    /**
     * Parses the Lottie asset on a worker thread, then hands the task to animView on the main
     * thread. animView must already exist, so this is only called at the end of setAdData.
     */
    private void loadAnimation() {

        // Opening and parsing the JSON asset is I/O, so it runs off the main thread. The view
        // itself is updated only on the main thread.
        ThreadUtils.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                final LottieTask task;

                task = LottieCompositionFactory.fromJsonInputStream(AssetUtils.openAsset(context, "vivo_module_anim_press_big_card.json"),
                        "vivo_module_anim_press_big_card.json");
                ThreadUtils.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        animView.setCompositionTask(task);
                    }
                });
            }
        });
    }

    /**
     * @param cd          倒计时
     * @param needContine 是否需要继续观看的文案
     */
    public void setCountdownText(int cd, boolean needContine) {
        if (buttonView != null) {
            // For example, cd 5 with needContine true shows the "continue watching" wording
            // followed by "5s"; with false the shorter wording is used.
            String txt = (needContine ? "继续看 " : "看 ") + String.valueOf(cd) + "s 直接领奖";
            buttonView.setText(txt);
        }
    }

    /**
     * A null adInfo returns without touching any state. Each call adds a new set of child layouts
     * with addView and does not remove the views from an earlier call.
     */
    public void setAdData(AdData adInfo) {
        if (adInfo == null) {
            return;
        }
        this.adInfo = adInfo;

        // * 左边模块（包括点击提示、按钮、跳转提示）
        RelativeLayout leftLin = new RelativeLayout(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rl.addRule(RelativeLayout.CENTER_VERTICAL);
        // Scaled dp left margin; a scale of 0.5 gives 7dp before conversion to pixels.
        rl.setMargins(DensityUtils.dip2px(context, 14f * scale), 0, 0, 0);
        addView(leftLin, rl);

        {
            clickTipsView = new TextView(context);
            // Generated ids let the sibling RelativeLayout rules (RIGHT_OF, ALIGN_BASELINE, BELOW)
            // refer to this view.
            clickTipsView.setId(View.generateViewId());
            clickTipsView.setTextColor(Color.BLACK);
            clickTipsView.setText("点击卡片");
            clickTipsView.setSingleLine();
            clickTipsView.setEllipsize(TextUtils.TruncateAt.END);
            // A single line capped at 4 ems, with the end ellipsized, cuts longer tips short
            // instead of wrapping them.
            clickTipsView.setMaxEms(4);
            clickTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * scale);
            clickTipsView.setTypeface(Typeface.DEFAULT_BOLD);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DensityUtils.dip2px(context, 10f * scale);
            leftLin.addView(clickTipsView, lp);
        }

        {
            buttonView = new TextView(context);
            buttonView.setId(View.generateViewId());
            // The starting text comes from AdInfoUtils. setButtonText, setCountdownText and the
            // other setters replace it later.
            String text = AdInfoUtils.getButtonText(context, adInfo);
            buttonView.setText(text);
            buttonView.setTextColor(0xFF0F77FF);
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * scale);
            buttonView.setTypeface(Typeface.DEFAULT_BOLD);
            buttonView.setSingleLine();
            buttonView.setEllipsize(TextUtils.TruncateAt.END);
            buttonView.setMaxEms(8);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.RIGHT_OF, clickTipsView.getId());
            // Baseline alignment keeps the button text on the same text line as the tip beside it.
            lp.addRule(RelativeLayout.ALIGN_BASELINE, clickTipsView.getId());
            leftLin.addView(buttonView, lp);
        }

        {
            jumpTipsView = new TextView(context);
            jumpTipsView.setId(View.generateViewId());
            jumpTipsView.setText("跳转至三方页面");
            jumpTipsView.setTextColor(0xFF666666);
            jumpTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f * scale);
            jumpTipsView.setSingleLine();
            jumpTipsView.setEllipsize(TextUtils.TruncateAt.END);
            jumpTipsView.setMaxEms(7);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The hint sits below the button but is pinned to the left edge, so it starts under
            // the tip and not under the button.
            lp.addRule(RelativeLayout.BELOW, buttonView.getId());
            lp.topMargin = DensityUtils.dip2px(context, 8f * scale);
            leftLin.addView(jumpTipsView, lp);
        }

        // * 右边动画模块
        RelativeLayout rightLin = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        {
            animView = new LottieShakeView(context);
            // The animation is square, 93dp times scale on each side; at a scale of 1 both sides
            // are 93dp converted to pixels.
            int width = DensityUtils.dip2px(context, 93f * scale);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
            lp.topMargin = DensityUtils.dip2px(context, 4f * scale);
            lp.rightMargin = DensityUtils.dip2px(context, 6.67f * scale);
            rightLin.addView(animView, lp);
        }

        addView(rightLin, rlp);
        // This must come last, because the main-thread task in loadAnimation dereferences
        // animView.
        loadAnimation();

    }

    public void setButtonTextWithTrack(CharSequence text, int action) {
        if (buttonView != null) {
            // Empty or null text falls back to the default label. A non-null buttonView means
            // setAdData has run, so the adInfo passed to the tracker is set.
            buttonView.setText(TextUtils.isEmpty(text) ? "下载并打开" : text);
            AdReportUtils.trackButtonText(context, action, adInfo, buttonView);
        }
    }

    /**
     * Returns null until setAdData has created the button.
     */
    public JSONObject getBtnCompntInfo() {
        if (buttonView != null) {
            return ViewPropertyUtil.getProperties(buttonView);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            setTag(9);
            Analysis analysis;
            // If anything throws while the Analysis is being built, including the NativeManager
            // lookups, an empty Analysis is used instead, so the listener is still called.
            try {
                analysis = Analysis.create(upRawX, upRawY, upX, upY, true, ClickType.CLICK)
                        .setTriggerType(1).setSensorValue(-1.0).setSensorValue(-1.0)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setJump(NativeManager.getInstance().handlerJump(v));
                // A recognised card mode sets the scene: mode 1 gives 1002, 2 gives 1003 and 3
                // gives 1004. Any other mode leaves it unset.
                if (cardMode == 1) {
                    analysis.setScene(1002);
                } else if (cardMode == 2) {
                    analysis.setScene(1003);
                } else if (cardMode == 3) {
                    analysis.setScene(1004);
                }
            } catch (Throwable e) {
                analysis = new Analysis();
            }
            clickListener.onWidgetClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // Remembers the first finger down so that only its lift updates the stored
                    // coordinates.
                    pointerId = event.getPointerId(0);
                } catch (Exception e) {
                    // 忽略异常
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                try {
                    int index = event.getActionIndex();
                    int upId = event.getPointerId(index);
                    // Lifts of other pointers leave the previous values. The int casts truncate,
                    // so 12.7 becomes 12.
                    if (pointerId == upId) {
                        upX = (int) event.getX(index);
                        upY = (int) event.getY(index);
                        upRawX = (int) event.getRawX();
                        upRawY = (int) event.getRawY();
                    }
                } catch (Exception e) {
                    // 忽略异常
                }
                break;
        }

        // The super result is returned, so the standard click handling that ends in onClick still
        // runs.
        return super.onTouchEvent(event);
    }

    public void setBigCardMode(int mode) {
        // Read only when onClick runs; a mode other than 1, 2 or 3 adds no scene.
        cardMode = mode;
    }

    public void setButtonText(String text) {
        if (buttonView != null) {
            buttonView.setText(TextUtils.isEmpty(text) ? "下载并打开" : text);
        }
    }

    /**
     * The tip is hidden and the button is widened to 20 ems so that the longer spanned reward text
     * has room.
     */
    public void setButtonTextReward(SpannableStringBuilder spanStr) {
        if (clickTipsView != null) {
            clickTipsView.setVisibility(View.GONE);
        }
        if (buttonView != null) {
            buttonView.setMaxEms(20);
            buttonView.setText(TextUtils.isEmpty(spanStr) ? "下载并打开" : spanStr);
        }
    }

    public void setClickTips(String txt) {
        if (clickTipsView != null) {
            // Empty or null text restores the default "click card" tip.
            clickTipsView.setText(TextUtils.isEmpty(txt) ? "点击卡片" : txt);
        }
    }

    /**
     * A known ad type replaces the "click card" tip with a full prompt and widens the button to 10
     * ems. An unknown type shows the tip again with the default button text. clickTipsView is
     * assumed to exist whenever buttonView does, because both are created together in setAdData.
     */
    public void setCommonActionText(int adType) {
        if (buttonView != null) {
            String action = getActionText(adType);
            if (TextUtils.isEmpty(action)) {
                clickTipsView.setVisibility(View.VISIBLE);
                action = "下载并打开";
            } else {
                // Widening to 10 ems leaves room for the longer prompts that getActionText
                // returns.
                buttonView.setMaxEms(10);
                clickTipsView.setVisibility(View.GONE);
            }
            buttonView.setText(action);
        }
    }

    public void setJumpTips(String txt) {
        if (jumpTipsView != null) {
            jumpTipsView.setText(TextUtils.isEmpty(txt) ? "跳转至三方页面" : txt);
        }
    }

    /**
     * Passing null turns click reporting off, because onClick checks the listener first.
     */
    public void setOnADWidgetClickListener(AdActionListener listener) {
        this.clickListener = listener;
    }

}
