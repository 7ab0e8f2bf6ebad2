/*
 * Builds a vertical confirmation panel with a bold title, a warning that closing the video now
 * forfeits the reward, and a row of two equal-width text buttons. Every touch on a child first
 * passes through onInterceptTouchEvent, which stores where the tracked finger was lifted. Each
 * button's click handler then hands those stored coordinates to the listener set through
 * setActionClickListener. Clicks made before a listener is set are dropped.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.card.dialog.model.ClickPosition;
import com.vivo.mobilead.unified.base.listener.ButtonClickListener;
import com.vivo.mobilead.util.DensityUtils;

public class CloseConfirmView extends LinearLayout {

    //按钮点击坐标x
    private int rawX;
    //按钮点击坐标y
    private int rawY;
    /**
     * Lift position relative to this view, read at the lifting pointer's index; rawX/rawY hold the
     * screen position of the same event.
     */
    private int downX;
    private int downY;
    private ButtonClickListener actionClickListener;

    /**
     * Id of the finger that started the current gesture; -1 until the first ACTION_DOWN, so no
     * lift can match before then.
     */
    private int pointerId = -1;

    private TextView titleView;
    private TextView descView;
    private TextView leftButton;
    private TextView rightButton;

    public CloseConfirmView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int screenPaddingdp = 20;
        // 20dp on every side, converted to pixels for the screen density.
        int padding = DensityUtils.dip2px(context, screenPaddingdp);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_HORIZONTAL);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setText("");
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
        descView.setTextColor(ColorUtils.parseColor(""));
        descView.setText("现在关闭视频将无法获得奖励，确定关闭？");

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 13.33f);
        addView(descView, descParams);

        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.topMargin = DensityUtils.dip2px(context, 34.67f);
        leftButton = new TextView(context);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        leftButton.setTextColor(ColorUtils.parseColor(""));
        leftButton.setText("");
        leftButton.setGravity(Gravity.CENTER);
        // Both buttons use MATCH_PARENT with weight 1, so they split the row evenly: with a row
        // width W each measures W, the -W excess is shared by weight, and each ends up W/2.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        leftParams.weight = 1.0f;
        bottomLayout.addView(leftButton, leftParams);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClickListener != null) {
                    // Uses the coordinates of the most recent matching lift; a new object is built
                    // per click, so later touches do not change what was passed.
                    ClickPosition clickPosition = new ClickPosition(rawX, rawY, downX, downY);
                    actionClickListener.onLeftClick(v, clickPosition, ClickType.CLICK);
                }
            }
        });
        rightButton = new TextView(context);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        rightButton.setTextColor(ColorUtils.parseColor(""));
        rightButton.setText("");
        rightButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rightParams.weight = 1.0f;
        bottomLayout.addView(rightButton, rightParams);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClickListener != null) {
                    ClickPosition clickPosition = new ClickPosition(rawX, rawY, downX, downY);
                    actionClickListener.onRightClick(v, clickPosition, ClickType.CLICK);
                }
            }
        });

        addView(bottomLayout, bottomParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The parent sees each event before its children, so the coordinates are updated before a
        // button's click handler reads them on the same lift.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // Remember the first finger; if this fails, the previous id is kept.
                    pointerId = event.getPointerId(0);
                } catch (Exception e) {
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                try {
                    // 只记录按下时那根手指抬起的坐标
                    int activeIndex = event.getActionIndex();
                    int currentIndex = event.getPointerId(activeIndex);
                    // Only the finger that started the gesture updates the coordinates; another
                    // finger lifting leaves them unchanged, and an exception keeps the old values.
                    if (pointerId == currentIndex) {
                        downX = (int) event.getX(activeIndex);
                        downY = (int) event.getY(activeIndex);
                        rawX = (int) event.getRawX();
                        rawY = (int) event.getRawY();
                    }
                } catch (Exception e) {

                }
                break;
        }
        // Never intercepts; deferring to LinearLayout lets the buttons receive the whole gesture
        // and fire their own clicks.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * May be replaced or cleared at any time, because the handlers read the field when the click
     * happens.
     */
    public void setActionClickListener(ButtonClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
