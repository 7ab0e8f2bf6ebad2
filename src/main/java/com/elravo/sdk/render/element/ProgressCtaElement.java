/*
 * A call-to-action button whose text and progress bar are driven by "action_update_ui" messages.
 * bindBean applies optional text and background colors from the bean, and clicks on the inner
 * layout go to the element listener. updateUi reads a Params bundle and either advances the bar or
 * rebuilds a countdown text from the bean's prefix.
 */
package com.elravo.sdk.render.element;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elravo.common.Params;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.render.data.NoahRenderBean;
import com.elravo.sdk.util.ResourceUtils;

/**
 * 带有进度条的按钮
 */
public class ProgressCtaElement extends RenderElement {
    // 可变化的文本
    public final TextView ctaText;
    // 进度条
    public final ProgressBar progressBar;

    public final View contentLayout;



    public ProgressCtaElement(Context context) {
        super(context);
        // 初始化布局
        LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId("noah_element_1"), this);
        ctaText = findViewById(ResourceUtils.getId("noah_element_1_cta"));
        progressBar = findViewById(ResourceUtils.getId("noah_progressbar"));
        // Progress starts at 0, so the bar stays empty until the first update arrives.
        progressBar.setProgress(0);
        contentLayout = findViewById(ResourceUtils.getId("noah_element_layout_1"));
        contentLayout.setOnClickListener(this);
    }

    @Override
    public void bindBean(NoahRenderBean.ComponentsDTO.ElementsDTO bean) {
        super.bindBean(bean);
        // A missing color keeps the layout's default; a string that Color.parseColor rejects is
        // only logged and also leaves the default.
        if (getBean().getTextColor() != null) {
            String colorStr = getBean().getTextColor();
            try {
                ctaText.setTextColor(Color.parseColor(colorStr));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                RunLog.d("NoahElement1", "bindBean textColor invalid: " + colorStr);
            }
        }
        if (getBean().getBgColor() != null) {
            try {
                contentLayout.setBackgroundColor(Color.parseColor(getBean().getBgColor()));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                RunLog.d("NoahElement1", "bindBean bgColor invalid: " + getBean().getBgColor());
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public FrameLayout.LayoutParams getRenderLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RunLog.d("NoahElement1", "getRenderLayoutParams Gravity=" + layoutParams.gravity);
        // Falls back to centred when no bean is bound.
        layoutParams.gravity = getBean() != null ? getBean().gravity : Gravity.CENTER;
        return layoutParams;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onClick(View v) {
        if (getListener() != null) {
            // Reports the clicked inner layout view, not the element itself, together with the
            // bound bean.
            getListener().onElementClick(v, bean);
        }
    }

    @Override
    public boolean onAction(String action, Params extras) {
        // Only "action_update_ui" with a non-null bundle touches the view; every action is still
        // passed on to the superclass.
        if ("action_update_ui".equals(action)) {
            if (extras != null) {
                updateUi(extras);
            }
        }
        return super.onAction(action, extras);
    }

    // key 1: 按钮文案，key 2: 剩余秒数，key 3: 进度
    private void updateUi(Params extras) {
        // Key 1 is read through Params.get(int), called reflectively by name and JVM descriptor;
        // keys 2 and 3 use get(int, Object) with -1 as the default for a missing entry.
        String cta = (String) ReflectInvoker.invokeVirtual(extras, new Object[]{1}, "com.elravo.common.Params", "get",
                "(I)Ljava/lang/Object;");
        int progress = (Integer) ReflectInvoker.invokeVirtual(extras, new Object[]{3, -1}, "com.elravo.common.Params",
                "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
        // A given progress moves the bar and shows key 1 as is; the remaining-seconds key is read
        // only when progress is -1.
        if (progress != -1) {
            progressBar.setProgress(progress);
        } else {
            int time = (Integer) ReflectInvoker.invokeVirtual(extras, new Object[]{2, -1}, "com.elravo.common.Params",
                    "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
            // With a non-empty prefix, say "P", and 5 seconds left, the text becomes "P5秒发奖";
            // otherwise the key 1 text is kept.
            if (time != -1 && !TextUtils.isEmpty(getBean().getCtaPrefix())) {
                cta = getBean().getCtaPrefix() + time + "秒发奖";
            }
        }
        ctaText.setText(cta);
    }

    @Override
    public int getElementId() {
        return 1;
    }

    @Override
    public View getContentView() {
        return this;
    }

}
