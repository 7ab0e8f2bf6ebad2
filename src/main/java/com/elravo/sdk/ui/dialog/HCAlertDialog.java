/*
 * Builds and shows a styled alert dialog. The nested Builder collects settings through chained
 * setters, then build() creates the dialog once, links it back with setBuilder and applies the
 * cancel flags, listeners, content and window size. show2() also shows the dialog and then adjusts
 * height, width and dimming. The dialog reads the builder's full-screen and soft-input flags in
 * onCreate. A global-layout listener on the decor view keeps the height-limited container in sync
 * and feeds the keyboard watcher. Dismissal through dismissDialog stops the auto-dismiss countdown
 * before closing.
 */
package com.elravo.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.adn.base.utils.DisplayUtils;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义styled弹窗
 */

public class HCAlertDialog extends Dialog {

    /**
     * Back-reference set by Builder.build through setBuilder. While it is null, isFullScreen and
     * onCreate treat every builder option as off.
     */
    public Builder builder;

    public HCAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Hook run by the bottom button's click handler just before dismissDialog. It does nothing
     * here and is public and non-final, so a subclass can react to that button.
     */
    public void onBottomButtonClick() {

    }

    public static interface OnKeyboardListener {
    }

    public static interface OnDialogStateListener {
    }

    public static interface OnBackPressedListener {
    }

    public static interface OnTouchListener {
    }



    /**
     * Falls back to false when no builder is linked, so a dialog created without build() never
     * goes full screen.
     */
    public boolean isFullScreen() {
        if (builder != null) {
            return builder.fullScreen;
        }
        return false;
    }

    @Override
    public void dismiss() {

        // Any exception from Dialog.dismiss is swallowed, so callers such as dismissDialog and the
        // countdown's onFinish never see a failure from dismissing.
        try {
            super.dismiss();
        } catch (Exception e) {
            return;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show. The builder must be linked by then, or these window
        // settings are skipped.
        if (isFullScreen()) {
            final Window window = getWindow();
            if (window != null) {
                // Passing the same flag as value and mask turns FLAG_FULLSCREEN on without
                // touching any other window flag.
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (builder != null && builder.isSoftInputEnabled()) {
            final Window window = getWindow();
            if (window != null) {
                // Keeps the keyboard hidden at first and lets the window resize when it opens.
                // That resize changes the visible display frame, which is what SoftInputWatcher
                // measures.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = super.onTouchEvent(event);

        return consumed;
    }

    @Override
    public void show() {
        try {
            // A failed show is printed rather than thrown. show2 then carries on adjusting the
            // window attributes of the unshown dialog.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {

        /**
         * Non-static inner class, so it can write the enclosing Builder's keyboardHeight. It
         * compares the decor view's visible frame height from one global layout to the next.
         */
        public class SoftInputWatcher {
            /**
             * Reused on every check, so no Rect is allocated per layout pass.
             */
            public Rect visibleFrame = new Rect();
            public View decorView = null;
            /**
             * The value -1 marks "no sample yet". The first call therefore only records heights
             * and never reports a change.
             */
            public int lastVisibleHeight = -1;
            /**
             * The first visible height seen is taken as the height with no keyboard. The keyboard
             * must be closed on the first layout for later differences to be right.
             */
            public int baseHeight = -1;

            public SoftInputWatcher() {
            }

            /**
             * Called from the global-layout listener whenever softInputEnabled is set. Example:
             * base 2000 px, then 1200 px. The height shrank, so keyboardHeight becomes 800 and
             * visible=true is reported. A later 2000 px is larger, so visible=false is reported.
             * An unchanged height reports nothing.
             */
            public void checkKeyboard(HCAlertDialog dialog) {
                if (decorView == null) {
                    final Window window = dialog.getWindow();
                    if (window != null) {
                        // The decor view is looked up lazily on the first check and then kept for
                        // later calls.
                        decorView = window.getDecorView();
                    }
                }
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int visibleHeight = visibleFrame.height();
                if (baseHeight < 0) {
                    baseHeight = visibleHeight;
                }
                if (lastVisibleHeight > 0 && visibleHeight != lastVisibleHeight) {
                    if (visibleHeight > lastVisibleHeight) {
                        onKeyboardVisibilityChanged(dialog, false);
                    } else {
                        if (keyboardHeight < 0) {
                            keyboardHeight = baseHeight - visibleHeight;
                        }
                        // Recomputed on every shrink, so a keyboard that changes size (base 2000,
                        // visible 1100) updates keyboardHeight from 800 to 900.
                        int newKeyboardHeight = baseHeight - visibleHeight;
                        if (keyboardHeight != newKeyboardHeight) {
                            keyboardHeight = newKeyboardHeight;
                        }
                        onKeyboardVisibilityChanged(dialog, true);
                    }
                }
                // Stored only after the comparison, so the next layout pass compares against this
                // sample.
                lastVisibleHeight = visibleHeight;
            }

            /**
             * Receives the dialog and whether the keyboard is now shown. The measured size itself
             * is kept in Builder.keyboardHeight.
             */
            public final void onKeyboardVisibilityChanged(HCAlertDialog dialog, boolean visible) {
            }

        }

        /**
         * Inflated once by setContentView. It stays null when contentMode is 2, and then
         * setMessage and setCustomView only store their values.
         */
        public HCLayoutWatchFrameLayout rootView;
        /**
         * Content container inside rootView. The layout listener pushes windowHeight and maxHeight
         * into it on every global layout pass.
         */
        public HCMaxHeightLinearLayout maxHeightLayout;
        public final Context context;
        /**
         * Created on the first build() and reused by later builds, dismissDialog and every click
         * handler.
         */
        public HCAlertDialog dialog;

        public CharSequence title;
        public CharSequence message;
        public CharSequence rightButtonText;
        public CharSequence leftButtonText;

        public TextView sideButton;
        /**
         * The side button is shown only when this text is non-empty. Otherwise it is hidden.
         */
        public String sideButtonText;

        public View.OnClickListener sideButtonListener;

        public DialogInterface.OnClickListener rightButtonListener;
        public DialogInterface.OnClickListener leftButtonListener;

        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnShowListener showListener;

        public View bottomView;
        /**
         * bottomView is placed into the bottom container only when this flag is also true.
         * Otherwise the container is emptied and hidden.
         */
        public boolean bottomViewEnabled;

        public TextView rightButton;
        public TextView leftButton;

        public DialogInterface.OnKeyListener keyListener;

        public boolean titleViewVisible = true;
        public boolean closeButtonVisible;

        /**
         * Created on the first non-null listener added. Several listeners can be registered, and
         * none can be removed.
         */
        public DismissListenerList dismissListeners;

        /**
         * Affects only the left and right buttons. The close and bottom buttons always dismiss.
         */
        public boolean dismissOnButtonClick = true;

        public View.OnClickListener closeListener;

        /**
         * Created on each show when autoDismissMillis is positive. dismissDialog cancels it and
         * clears it.
         */
        public CountDownTimer mCountdownTimer;
        /**
         * Zero or a negative value disables auto-dismiss.
         */
        public long autoDismissMillis = 0;

        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        /**
         * Applied only to the text message. A custom message view ignores it.
         */
        public int messageGravity = Gravity.CENTER_HORIZONTAL;

        //是否保持屏幕常亮标志
        public boolean keepScreenOn = true;

        /**
         * Depending on contentMode, this view either replaces the message area or becomes the
         * whole dialog content.
         */
        public View customView;

        public View messageContainer;

        public Drawable background;

        public View.OnClickListener contentClickListener;

        //设置是否需要响应软键盘
        public boolean softInputEnabled = false;
        //设置高度是否填满
        public boolean fullHeight = false;
        //设置宽度填满屏幕
        public boolean fullWidth = false;
        //默认设置居中
        public int gravity = Gravity.CENTER;
        public int maxWidth = -1;
        //外框的高度
        public int windowHeight = -1;
        //最大高度
        public int maxHeight = -1;
        //标题的对齐方式，默认居中
        public int titleGravity = Gravity.CENTER_HORIZONTAL;
        //content的模式，默认为0；为2时直接使用自定义View作为内容
        public int contentMode = 0;
        //记录软键盘的高度
        public int keyboardHeight = -1;
        //是否使用fullscreen的参数
        public boolean fullScreen = false;
        //dilog高度是否随着内容自适应
        public boolean heightFollowsLayout = false;
        //关闭动画
        public int dismissAnimation = -1;
        //显示动画
        public int showAnimation = -1;
        //Dialog背景遮罩的透明度，小于0时不设置
        public float dimAmount = -1f;
        /**
         * Zero makes createDialog use the style that ResourceUtils returns for the name
         * "noah_AdnNoTitleDialog".
         */
        public int themeResId;
        public boolean bottomButtonVisible;
        public TextView bottomButton;
        public FrameLayout bottomContainer;
        //按钮属性
        public int rightButtonTextColor = Color.BLACK;
        /**
         * A size of -1 keeps the layout's own size. Color.BLACK doubles as "unset" in
         * applyButtonStyles, so choosing black leaves whatever color the layout gives.
         */
        public int rightButtonTextSize = -1;
        public int leftButtonTextColor = Color.BLACK;
        public int leftButtonTextSize = -1;

        /**
         * Same convention as the button styles: -1 and Color.BLACK leave the layout's message text
         * as it is.
         */
        public int messageTextSize = -1;
        public int messageTextColor = Color.BLACK;

        /**
         * Created lazily by the layout listener the first time soft input handling is on. It keeps
         * its samples across layout passes.
         */
        public SoftInputWatcher softInputWatcher;

        /**
         * Built once and reused, so installLayoutListener can remove an earlier registration
         * before adding it again.
         */
        public ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;


        public Builder(Context context) {
            this.context = context;

            // Worked example: with a 2400 px display height, maxHeight starts at 1920 px. Callers
            // can change it afterwards.
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

            maxHeight = (int) (screenHeight * 0.8);

        }

        /**
         * 设置整体的对齐位置
         *
         * @param gravity
         * @return
         */
        public Builder setGravity(int gravity) {
            // applyLayoutParams switches on this value. Only the cases listed there get their own
            // width rule; any other value gets bottom, full-width placement.
            this.gravity = gravity;
            return this;
        }

        public Builder setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public Builder setTitleViewVisible(boolean visible) {
            titleViewVisible = visible;
            return this;
        }

        /**
         * Read by HCAlertDialog.onCreate to choose the soft-input window mode.
         */
        public boolean isSoftInputEnabled() {
            return softInputEnabled;
        }


        /**
         * 右边按钮文字大小
         *
         * @param size
         * @return
         */
        public Builder setRightButtonTextSize(int size) {
            this.rightButtonTextSize = size;
            return this;
        }

        /**
         * 内容文字颜色
         *
         * @param color
         * @return
         */
        public Builder setMessageTextColor(int color) {
            this.messageTextColor = color;
            return this;
        }

        /**
         * 内容文字大小
         *
         * @param size
         * @return
         */
        public Builder setMessageTextSize(int size) {
            this.messageTextSize = size;
            return this;
        }

        /**
         * 左边按钮文字颜色
         *
         * @param color
         * @return
         */
        public Builder setLeftButtonTextColor(int color) {
            this.leftButtonTextColor = color;
            return this;
        }

        /**
         * 左边按钮文字大小
         *
         * @param size
         * @return
         */
        public Builder setLeftButtonTextSize(int size) {
            this.leftButtonTextSize = size;
            return this;
        }

        /**
         * 右边按钮文字颜色
         *
         * @param color
         * @return
         */
        public Builder setRightButtonTextColor(int color) {
            this.rightButtonTextColor = color;
            return this;
        }

        /**
         * 构造并展示弹窗
         *
         * @return
         */
        public HCAlertDialog show2() {
            // Always builds, even when the dialog will not be shown. The caller gets the dialog
            // back in every path.
            HCAlertDialog dialog = build();
            try {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // A finishing Activity returns the built but unshown dialog, so no window is
                    // added to an Activity that is going away.
                    if (activity.isFinishing()) {

                        return dialog;
                    }
                }

                // Sizing happens after show, so these values override the height that
                // applyLayoutParams set during build.
                dialog.show();
                if (!fullHeight) {
                    // 设置宽高
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null) {
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        // Example: windowHeight 600 while the current height is WRAP_CONTENT, so
                        // the height becomes 600 and is pushed to the window. When it is already
                        // 600, setAttributes is skipped.
                        if (windowHeight > 0) {
                            if (lp.height != windowHeight) {
                                lp.height = windowHeight;
                                dialog.getWindow().setAttributes(lp);
                            }
                        } else {
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        }
                        if (fullWidth) {
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            dialog.getWindow().setAttributes(lp);
                        }

                        // A negative dimAmount leaves the theme's dimming. A value from 0 upward
                        // sets the amount and turns on FLAG_DIM_BEHIND so the amount takes effect.
                        if (dimAmount >= 0f) {
                            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
                            windowParams.dimAmount = dimAmount;
                            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            dialog.getWindow().setAttributes(windowParams);
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions while showing or sizing are only printed, and the dialog is still
                // returned.
                e.printStackTrace();
            }

            return dialog;
        }

        /**
         * Runs from the onShow wrapper set in build. Example: 3000 ms gives about ten 300 ms
         * ticks, each only logged, and then onFinish dismisses through dismissDialog.
         */
        public final void startCountdownTimer() {
            if (getAutoDismissMillis() <= 0) {
                return;
            }
            mCountdownTimer = new CountDownTimer(getAutoDismissMillis(), 300) {
                @Override
                public void onTick(long l) {
                    RunLog.d("HCAlertDialog", "onTick: + millisUntilFinished = " + l);
                }

                @Override
                public void onFinish() {
                    RunLog.d("HCAlertDialog", "onFinish.");
                    // Goes through dismissDialog so the timer field is cancelled and cleared along
                    // with the dialog.
                    dismissDialog();
                }
            };
            mCountdownTimer.start();
        }

        public HCAlertDialog createDialog(Context context) {
            // Can be overridden to build a different dialog. build() calls it only while no dialog
            // exists yet.
            return new HCAlertDialog(context, themeResId != 0 ? themeResId : ResourceUtils.getStyleId("noah_AdnNoTitleDialog"));
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * When the layout is already inflated, the message area is replaced at once. Otherwise the
         * view is kept for the next build.
         */
        public Builder setCustomView(View customView) {
            this.customView = customView;

            if (rootView != null) {
                setMessageContent(customView);
            }
            return this;
        }

        /**
         * Needs a dialog with a window and returns quietly otherwise. setContentView calls it
         * right after the first inflation.
         */
        public void installLayoutListener() {
            if (dialog == null) {
                return;
            }
            final Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            final View decorView = window.getDecorView();
            if (layoutListener == null) {
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Copies the decor view's measured height into the window height, so the
                        // window follows its content on every layout pass.
                        if (heightFollowsLayout) {
                            final Window window = dialog.getWindow();
                            if (window != null) {
                                final WindowManager.LayoutParams windowParams = window.getAttributes();
                                windowParams.height = decorView.getHeight();
                                window.setAttributes(windowParams);
                            }
                        }

                        if (softInputEnabled) {
                            if (softInputWatcher == null) {
                                softInputWatcher = new SoftInputWatcher();
                            }
                            softInputWatcher.checkKeyboard(dialog);
                        }

                        // maxHeightLayout is assigned in setContentView before that method
                        // installs this listener.
                        maxHeightLayout.setHeight(windowHeight);
                        maxHeightLayout.setMaxHeight(maxHeight);
                    }
                };
            }
            // Removing before adding means a second call does not leave two copies of the same
            // listener registered.
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }


        public Builder setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
            rightButtonText = text;
            rightButtonListener = listener;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            if (rootView != null) {
                // Only the inflated styled layout is updated live. Before inflation, the text is
                // stored and applied by setContentView.
                TextView tvMsg = (TextView) rootView.findViewById(ResourceUtils.getId("noah_dialog_message"));
                tvMsg.setText(this.message);
            }
            return this;
        }

        public void dismissDialog() {
            if (mCountdownTimer != null) {
                // The timer is stopped first, so a pending onFinish cannot dismiss again later.
                mCountdownTimer.cancel();
                mCountdownTimer = null;
            }
            if (dialog != null) {
                // Dialog.dismiss errors are swallowed by the override, so this never throws from
                // dismissing.
                dialog.dismiss();
            }
        }

        /**
         * Called at the end of every build(). show2 may later override the height for
         * non-full-height dialogs.
         */
        public void applyLayoutParams(HCAlertDialog dialog) {
            final Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            final WindowManager.LayoutParams params = window.getAttributes();
            if (this.fullHeight) {
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            switch (gravity) {

                // Uses the full screen width minus dip2px(context, 32), centred vertically.
                case 16777216:
                    params.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 32);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    //这里减掉margin
                    break;
                case Gravity.CENTER:
                    // Example: a 1080 px screen width gives int(1080 * 0.8) = 864 px, centred
                    // vertically.
                    params.width = (int) (DisplayUtils.getScreenWidth(context) * 0.8f);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    break;
                case Gravity.TOP:
                    params.gravity = Gravity.TOP;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    break;
                case Gravity.BOTTOM:
                    params.gravity = Gravity.BOTTOM;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    break;
                case 8:
                    // Uses the screen width minus dip2px(context, 70), centred vertically.
                    params.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 70);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    break;
                case 9:
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    break;
                default:
                    params.gravity = Gravity.BOTTOM;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    break;
            }
            //消失动画
            if (-1 != dismissAnimation) {
                // The dismiss animation style is set here at build time. The onShow wrapper
                // replaces it with showAnimation when that is set, and onDismiss sets it again.
                window.setWindowAnimations(dismissAnimation);
            }
            window.setAttributes(params);
            // In a full-height window, the content card is placed inside the match-parent root. It
            // is centred when gravity is CENTER and pinned to the bottom for every other value.
            if (fullHeight && rootView != null) {
                View roootviewv = rootView.findViewById(ResourceUtils.getId("noah_dialog_content_root_view"));
                ViewGroup.LayoutParams layoutParams = roootviewv.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    if (gravity == Gravity.CENTER) {
                        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                    } else {
                        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM;
                    }
                }
            }
        }


        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public Builder setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
            leftButtonText = text;
            leftButtonListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            // Null listeners are ignored. Each non-null call appends, so earlier listeners stay
            // registered.
            if (listener != null) {
                if (dismissListeners == null) {
                    dismissListeners = new DismissListenerList();
                }
                dismissListeners.addListener(listener);
            }
            return this;
        }

        public final void setBackground(View contentView) {
            if (background != null && contentView != null) {
                // setContentView applies this to the content container after giving it the default
                // rounded background, so a set drawable replaces that default.
                contentView.setBackgroundDrawable(background);
            }
        }

        /**
         * 设置内容区域背景
         *
         * @param background
         */
        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }


        /**
         * Runs once, right after the dialog is first created and linked. Later build() calls skip
         * it.
         */
        public void onDialogCreated(HCAlertDialog dialog) {

        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }


        /**
         * 构造
         *
         * @return
         */
        public HCAlertDialog build() {
            // Only the first call creates the dialog. Repeat calls reuse it and apply the current
            // settings, listeners and content again.
            if (dialog == null) {
                dialog = createDialog(context);
                dialog.setBuilder(this);
                onDialogCreated(dialog);
            }
            final HCAlertDialog dialog = this.dialog;

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnCancelListener(cancelListener);
            // Wraps the registered listeners: it forwards the dismiss to all of them and then
            // restores the dismiss animation on the window.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListeners != null) {
                        dismissListeners.onDismiss(dialog);
                    }
                    if (Builder.this.dialog != null) {
                        Window win = Builder.this.dialog.getWindow();
                        if (win != null) {
                            //关闭动画
                            if (dismissAnimation != -1) {
                                win.setWindowAnimations(dismissAnimation);

                            }
                        }
                    }

                }
            });
            dialog.setOnKeyListener(keyListener);
            // Forwards to the caller's show listener, sets the show animation and starts the
            // auto-dismiss countdown. The timer therefore starts only once the dialog is actually
            // shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (showListener != null) {
                        showListener.onShow(dialog);
                    }
                    if (Builder.this.dialog != null) {
                        Window win = Builder.this.dialog.getWindow();
                        if (win != null) {
                            //显示动画
                            if (showAnimation != -1) {
                                win.setWindowAnimations(showAnimation);
                            }
                        }
                    }
                    startCountdownTimer();
                }
            });
            // In mode 2 the custom view is the entire content, and none of the styled layout's
            // buttons, title or listeners are set up.
            if (contentMode == 2) {
                applyCustomView(dialog);
            } else {
                setContentView(dialog, ResourceUtils.getLayoutId("noah_adn_view_style_dialog"));
            }
            // Window parameters are applied after the content view is set.
            applyLayoutParams(dialog);

            return dialog;
        }

        /**
         * With no custom view, nothing is set as content.
         */
        public final void applyCustomView(HCAlertDialog dialog) {
            if (customView != null) {
                dialog.setContentView(customView);
            }
        }

        /**
         * The first call inflates the layout, sets it as content and installs the layout listener.
         * Every call re-binds the texts, listeners and visibility, so a repeat build picks up
         * changed settings.
         */
        public final void setContentView(HCAlertDialog dialog, int layoutId) {
            if (rootView == null) {
                rootView = (HCLayoutWatchFrameLayout) LayoutInflater.from(context).inflate(layoutId, null);
                maxHeightLayout = (HCMaxHeightLinearLayout) rootView.findViewById(ResourceUtils.getId("noah_dialog_content_root_view"));
                // Default rounded background. setBackground later replaces it when a drawable was
                // supplied.
                maxHeightLayout.setBackgroundResource(ResourceUtils.getDrawableId("noah_adn_shape_bg_hc_dialog_withcornor"));

                messageContainer = rootView.findViewById(ResourceUtils.getId("noah_dialog_message_relativeLayout"));

                //这里让内容区域直接匹配parents
                dialog.setContentView(rootView, new ViewGroup.LayoutParams(
                                          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // The layout callback is registered but has an empty body.
                rootView.setOnLayoutListener(new HCLayoutWatchFrameLayout.OnLayoutListener() {
                    @Override
                    public void onLayoutChanged(boolean changed, int l, int t, int r, int b) {
                    }
                });

                installLayoutListener();
            }
            bottomContainer = rootView.findViewById(
                                  ResourceUtils.getId("noah_dialog_bottom_content_container"));
            if (bottomView != null && bottomViewEnabled) {
                // Cleared every time, so repeated builds do not add bottomView twice.
                bottomContainer.removeAllViews();
                bottomContainer.addView(bottomView, new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                bottomContainer.setVisibility(View.VISIBLE);
            } else {
                bottomContainer.removeAllViews();
                bottomContainer.setVisibility(View.GONE);
            }

            ImageView closeButton = (ImageView) rootView.findViewById(ResourceUtils.getId("noah_dialog_close"));
            HCFixedEllipsizeTextView titleText = (HCFixedEllipsizeTextView) rootView.findViewById(ResourceUtils.getId("noah_dialog_title"));
            sideButton = (TextView) rootView.findViewById(ResourceUtils.getId("noah_dialog_left_btn"));
            View rootBgV = (View) rootView.findViewById(ResourceUtils.getId("noah_dialog_title_view"));
            View titleLineV = (View) rootView.findViewById(ResourceUtils.getId("noah_title_line"));

            rightButton = (TextView) rootView.findViewById(ResourceUtils.getId("noah_dialogRightBtn"));
            leftButton = (TextView) rootView.findViewById(ResourceUtils.getId("noah_dialogLeftBtn"));

            bottomButton = (TextView) rootView.findViewById(ResourceUtils.getId("noah_dialogBottomBtn"));
            // The bottom button is null-checked. When present, it calls the dialog hook and then
            // always dismisses, whatever dismissOnButtonClick says.
            if (bottomButton != null) {
                bottomButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Builder.this.dialog.onBottomButtonClick();
                        dismissDialog();
                    }
                });
                bottomButton.setVisibility(bottomButtonVisible?View.VISIBLE:View.GONE);
            }

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightButtonListener != null) {
                        // Reports BUTTON_POSITIVE to the listener, then dismisses only when
                        // dismissOnButtonClick is true.
                        rightButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (dismissOnButtonClick) {
                        dismissDialog();
                    }
                }
            });

            // Applied on every build. A null contentClickListener clears any earlier click
            // listener on the root.
            rootView.setOnClickListener(contentClickListener);

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftButtonListener != null) {
                        // Reports BUTTON_NEGATIVE, with the same dismiss rule as the right button.
                        leftButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    if (dismissOnButtonClick) {
                        dismissDialog();
                    }
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onClick(v);
                    }
                    // The close button runs closeListener when one is set and then always
                    // dismisses.
                    dismissDialog();
                }
            });

            if (sideButton != null) {
                if (!TextUtils.isEmpty(sideButtonText)) {
                    sideButton.setVisibility(View.VISIBLE);
                    sideButton.setText(sideButtonText);
                    sideButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sideButtonListener != null) {
                                sideButtonListener.onClick(v);
                            }
                        }
                    });
                }else {
                    sideButton.setVisibility(View.GONE);
                }
            }

            // The close icon and the title bar follow their flags. The title line separately
            // follows whether the title is empty.
            closeButton.setVisibility(closeButtonVisible ? View.VISIBLE : View.GONE);
            rootBgV.setVisibility(titleViewVisible ? View.VISIBLE : View.GONE);
            titleLineV.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);


            setBackground(maxHeightLayout);
            applyButtonStyles(rightButton, leftButton);

            titleText.setText(title);
            // A titleGravity of 0 aligns left, CENTER_HORIZONTAL or any unlisted value centres,
            // and 2 aligns right. Each choice is also centred vertically.
            switch (titleGravity) {
                case 0:
                    titleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    titleText.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    titleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    break;
                default:
                    titleText.setGravity(Gravity.CENTER);
                    break;
            }
            // A custom view replaces the message area. Otherwise the text message gets a 12dp top
            // margin, then its size and color when they are not at their defaults.
            if (customView != null) {
                setMessageContent(customView);
            } else {
                TextView messageText = (TextView) rootView.findViewById(ResourceUtils.getId("noah_dialog_message"));
                messageText.setText(message);
                if (messageText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) messageText.getLayoutParams()).setMargins(0, DisplayUtils.dip2px(context, 12), 0, 0);
                }
                if (messageTextSize != -1) {
                    // TextView.setTextSize with a single number uses scaled pixels, so 14 means
                    // 14sp.
                    messageText.setTextSize(messageTextSize);//内容文案字体
                }
                if (messageTextColor != Color.BLACK) {
                    messageText.setTextColor(messageTextColor);//内容文案颜色
                }
                messageText.setGravity(messageGravity);
            }


            //以下做按钮的隐藏逻辑
            View btnLayoutV = rootView.findViewById(ResourceUtils.getId("noah_dialog_btnLayout"));
            // Example: right "OK" and left empty. The button bar stays, the spacer between the
            // buttons is hidden, and only the right button shows. With both texts empty, the whole
            // bar is hidden.
            View rightBtnPaddingV = rootView.findViewById(ResourceUtils.getId("noah_dialogBtnPadding"));


            if (TextUtils.isEmpty(rightButtonText) && TextUtils.isEmpty(leftButtonText)) {
                btnLayoutV.setVisibility(View.GONE);
            }
            if ((TextUtils.isEmpty(rightButtonText) && !TextUtils.isEmpty(leftButtonText))
                    || (!TextUtils.isEmpty(rightButtonText) && TextUtils.isEmpty(leftButtonText))) {
                rightBtnPaddingV.setVisibility(View.GONE);
            }

            // Each button's visibility is set in both directions, so a rebuild after clearing a
            // text hides that button again.
            if (TextUtils.isEmpty(rightButtonText)) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(rightButtonText);
            }
            if (TextUtils.isEmpty(leftButtonText)) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(leftButtonText);
            }

        }

        public long getAutoDismissMillis() {
            return autoDismissMillis;
        }

        /**
         * Read when the dialog is shown. A change therefore affects the next show rather than a
         * countdown already running.
         */
        public Builder setAutoDismissMillis(long autoDismissMillis) {
            this.autoDismissMillis = autoDismissMillis;
            return this;
        }


        /**
         * Does nothing before inflation, with a null view, or when the layout has no message
         * container.
         */
        public final void setMessageContent(View v) {
            if (rootView == null || v == null) {
                return;
            }
            ViewGroup messageContainer = rootView.findViewById(
                                             ResourceUtils.getId("noah_dialog_message_relativeLayout"));
            if (messageContainer == null) {
                return;
            }
            messageContainer.removeAllViews();
            // A view can have only one parent. It is detached from any earlier parent first, since
            // addView would otherwise throw.
            final ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }

            messageContainer.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                     ViewGroup.LayoutParams.MATCH_PARENT));

        }


        /**
         * Only values other than the defaults (Color.BLACK, -1) are applied. Everything else keeps
         * the layout's styling.
         */
        public final void applyButtonStyles(TextView rightButton, TextView leftButton) {
            if (rightButtonTextColor != Color.BLACK) {
                rightButton.setTextColor(rightButtonTextColor);
            }
            if (rightButtonTextSize != -1) {
                rightButton.setTextSize(rightButtonTextSize);
            }
            if (leftButtonTextColor != Color.BLACK) {
                leftButton.setTextColor(leftButtonTextColor);
            }
            if (leftButtonTextSize != -1) {
                leftButton.setTextSize(leftButtonTextSize);
            }
        }


        /**
         * Fans one dismiss event out to every listener added. setOnDismissListener filters out
         * nulls before calling addListener.
         */
        public static class DismissListenerList implements DialogInterface.OnDismissListener {
            public final List listeners = new ArrayList();

            public DismissListenerList() {

            }

            public void addListener(DialogInterface.OnDismissListener listener) {
                listeners.add(listener);
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Listeners run in the order they were added, with the same dialog argument.
                for (Object l : listeners) {
                    ((DialogInterface.OnDismissListener) l).onDismiss(dialog);
                }
            }
        }

    }

}
