/*
 * Builds a rounded confirmation dialog in code with a title, a message set by setContent, and
 * cancel and confirm buttons. Cancel sets the cancelled flag and dismisses. Confirm clears the
 * flag and dismisses, then forwards the click Analysis to the setContent listener, tagged with the
 * report key and marked as coming from the jump dialog. It then reports the ad through ReportUtil.
 * The confirm handler reads the fields set by setAdInfo, setReportKey and setContent, so these
 * should be set before the dialog is shown.
 */
package com.vivo.ad.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.click.AdClickInfoView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogShowTask;
import com.vivo.mobilead.util.DialogUtil;
import com.vivo.mobilead.util.ReportUtil;

public class JumpTipDialog extends Dialog {

    private TextView contentView;

    /**
     * 20dp converted to pixels; field initialisers run before the constructor body, so
     * cornerRadii, built there, gets the converted value.
     */
    private float cornerRadius = DensityUtils.dp2px(getContext(), 20);
    /**
     * The context passed to the constructor, which show later passes to DialogUtil.
     */
    private Context dialogContext;
    private AdActionListener clickListener;
    /**
     * Eight values, one x/y radius pair for each of the four corners, as
     * GradientDrawable.setCornerRadii expects.
     */
    private float[] cornerRadii;
    /**
     * The cancel button sets it to true and the confirm button to false; dismissing by back press
     * or by touching outside leaves it unchanged.
     */
    private boolean cancelled = true;

    private AdData adInfo;
    private String adSourceId;
    private String reportKey;

    public JumpTipDialog(Context context) {
        this(context, 0);
    }

    public JumpTipDialog(Context context, int theme) {
        super(context, theme);
        this.dialogContext = context;
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setFitsSystemWindows(true);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        //去掉diolog默认背景色
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(buildContentLayout());
        window.setAttributes(layoutParams);
        //点击外部退出
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private Drawable createRoundDrawable(int color, float[] cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(cornerRadius);
        return gradientDrawable;
    }

    /**
     * Vertical stack: a title with a 40dp top margin, a message of at most five lines, then a
     * 46dp-high row in which the cancel and confirm buttons share the width.
     */
    private LinearLayout buildContentLayout() {
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainLayout.setBackgroundDrawable(createRoundDrawable(Color.parseColor("#ffffff"), cornerRadii));

        TextView titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setText("跳转提示");
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextColor(0xff171616);

        // The 28dp value, in pixels, is the side margin for the title, the message and the button
        // row, and also the top margin of the message.
        int padding40 = DensityUtils.dip2px(getContext(), 28);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DensityUtils.dip2px(getContext(), 40);
        lp.leftMargin = padding40;
        lp.rightMargin = padding40;
        mainLayout.addView(titleView, lp);
        contentView = new TextView(getContext());
        contentView.setTextColor(Color.BLACK);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        contentView.setMaxLines(5);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.leftMargin = padding40;
        lp.rightMargin = padding40;
        lp.topMargin = padding40;
        mainLayout.addView(contentView, lp);

        LinearLayout bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = new TextView(getContext());
        cancelView.setTextColor(Color.parseColor("#666666"));
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cancelView.setText("取消");
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setIncludeFontPadding(false);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                dismiss();
            }
        });

        // AdClickInfoView is used so that the confirm click arrives through onWidgetClick with an
        // Analysis, not through a plain OnClickListener as on cancel.
        AdClickInfoView tseView = new AdClickInfoView(getContext());
        tseView.setTextColor(Color.parseColor("#5C81FF"));
        tseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tseView.setText("确定");
        tseView.setGravity(Gravity.CENTER);
        tseView.setIncludeFontPadding(false);
        tseView.setOnADWidgetClickListener(new AdActionListener() {
            @Override
            public void onWidgetClick(View view, Analysis analysis) {
                // The dialog is dismissed before the listener is called, so it is already closed
                // when the listener acts on the click.
                cancelled = false;
                dismiss();
                if (clickListener != null) {
                    view.setTag(0x20131030, 0x20131030);
                    // A null Analysis is forwarded as it is, with no report key and no jump-dialog
                    // flag.
                    if (null != analysis) {
                        analysis.setReportKey(reportKey);
                    }
                    if (analysis != null) {
                        analysis.fromJumpDialog = true;
                    }
                    clickListener.onWidgetClick(view, analysis);
                }
                // Runs whether or not a listener was set, using adInfo and adSourceId from
                // setAdInfo, which are null if it was never called.
                ReportUtil.report(adInfo, adSourceId, 4, 1);
            }
        });

        // The 0.5 weights give the two buttons equal shares, and the 10dp right margin on cancel
        // plus the 10dp left margin on confirm leave a 20dp gap between them.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 0.5f;
        lp.rightMargin = DensityUtils.dip2px(getContext(), 10);
        LinearLayout.LayoutParams tllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tllp.weight = 0.5f;
        tllp.leftMargin = DensityUtils.dip2px(getContext(), 10);
        bottomLayout.addView(cancelView, lp);
        bottomLayout.addView(tseView, tllp);


        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(getContext(), 46));
        lp.weight = 1f;
        lp.topMargin = DensityUtils.dip2px(getContext(), 32);
        lp.bottomMargin = DensityUtils.dip2px(getContext(), 16);
        lp.leftMargin = padding40;
        lp.rightMargin = padding40;
        mainLayout.addView(bottomLayout, lp);


        return mainLayout;
    }

    public void setAdInfo(AdData adInfo, String adSourceId) {
        this.adInfo = adInfo;
        this.adSourceId = adSourceId;
    }

    public void setReportKey(String reportKey) {
        this.reportKey = reportKey;
    }

    /**
     * The listener set here receives only confirm clicks; with null, confirm only dismisses the
     * dialog and reports.
     */
    public void setContent(String text, AdActionListener listener) {
        if (null != contentView) {
            contentView.setText(text);
        }
        clickListener = listener;
    }

    /**
     * False only when confirm was the last button pressed.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void show() {
        // A dialog that is already showing is not shown again; otherwise super.show is wrapped in
        // a DialogShowTask and runs only when DialogUtil calls that task.
        if (!isShowing()) {
            DialogUtil.show(new DialogShowTask() {
                @Override
                public void show() {
                    JumpTipDialog.super.show();
                }
            }, dialogContext);
        }
    }
}
