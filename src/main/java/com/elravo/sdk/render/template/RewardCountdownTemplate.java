/*
 * Shows a countdown on the call-to-action that turns into a finished text when it reaches zero or
 * when the page pauses. onBind takes the total seconds from the template config, onRender sends
 * the starting text, onTick converts the remaining milliseconds to seconds and refreshes the text
 * through updateCtaText, and onPause marks the countdown finished. All updates go out as
 * "action_update_cta_text" bundles, with progress under key 3 and text under key 5.
 */
package com.elravo.sdk.render.template;

import android.content.Context;
import android.view.ViewGroup;

import com.elravo.common.Params;
import com.elravo.sdk.business.ad.AdnProduct;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.render.component.ComponentClickListener;
import com.elravo.sdk.render.data.NoahRenderBean;
import com.elravo.sdk.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 按倒计时剩余时间更新按钮文案和进度的模版
 */
public class RewardCountdownTemplate extends BaseTemplate implements CountDownListener {
    /**
     * 总的间隔时间
     */
    public int totalTime;
    /**
     * 剩余间隔时间
     */
    public int remainingSeconds;
    /**
     * 是否已完成
     */
    public boolean finished;
    /**
     * 未完成文案
     */
    public String unfinishedCta;
    /**
     * 是否已点击
     */
    public boolean started;


    public RewardCountdownTemplate(Context context, SlotContext slotContext, AdnProduct adnProduct, NoahRenderBean noahRenderBean) {
        super(context, slotContext, adnProduct, noahRenderBean);
    }

    public final void updateCtaText() {
        // At exactly 0 seconds the bundle carries progress 100 and the finish text. Any other
        // value sends progress 0 and the unfinished text, so the bar jumps straight from empty to
        // full.
        if (remainingSeconds == 0) {
            Params params = (Params) ReflectInvoker.invokeStatic(new Object[0], "com.elravo.common.Params", "create",
                    "()Lcom/elravo/common/Params;");
            params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{3, 100},
                    "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
            params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{5, ResourceUtils.getString("noah_reward_component_21_finish_cta_for_1001")},
                    "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
            sendAction("action_update_cta_text", params);
        } else {
            Params params = (Params) ReflectInvoker.invokeStatic(new Object[0], "com.elravo.common.Params", "create",
                    "()Lcom/elravo/common/Params;");
            params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{3, 0},
                    "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
            params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{5, unfinishedCta},
                    "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
            sendAction("action_update_cta_text", params);
        }
    }

    @Override
    public List<Integer> getRewardIds() {
        // A new list is built on each call.
        List<Integer> rewards = new ArrayList<>();
        rewards.add(100);
        return rewards;
    }

    @Override
    public List<Integer> getOptionalIds() {
        // 允许存在     ，不存在也是可以的
        return Collections.emptyList();
    }

    @Override
    public List<Integer> getComponentIds() {
        // These ids are added once, so repeated calls give the same list.
        if (!componentIdList.contains(21)) componentIdList.add(21);
        if (!componentIdList.contains(90)) componentIdList.add(90);
        return super.getComponentIds();
    }

    @Override
    public boolean isReady() {
        // Ready without a config; otherwise the ad must be ready or pass checkAdReady(false), and
        // the components must be ready.
        return templateConfig == null || (isAdReady() || checkAdReady(false)) && isComponentsReady();
    }

    @Override
    public void onRender(ViewGroup viewGroup, com.elravo.sdk.render.data.AdRenderData noahFeedAdView, ComponentClickListener clickListener) {
        super.onRender(viewGroup, noahFeedAdView, clickListener);
        // The start text is formatted with the total seconds, while key 2 carries the seconds left
        // and key 3 is -1.
        String text = ResourceUtils.getFormattedString("noah_reward_component_21_cta_for_1001", totalTime);
        // update cta text
        Params params = (Params) ReflectInvoker.invokeStatic(new Object[0], "com.elravo.common.Params", "create",
                "()Lcom/elravo/common/Params;");
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{3, -1},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{2, remainingSeconds},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{5, text},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        sendAction("action_update_cta_text", params);
    }


    @Override
    public void onBind(ViewGroup noahFeedAdView, ComponentClickListener clickListener) {
        super.onBind(noahFeedAdView, clickListener);
        // Both counters start at the configured seconds. Without a config both are 0, so the next
        // updateCtaText shows the finish text.
        remainingSeconds = totalTime = templateConfig == null ? 0 : templateConfig.getCountDownSeconds();
        unfinishedCta = ResourceUtils.getString("noah_reward_component_21_unfinish_cta_for_1001");
        if (this.componentListener != null) {
            this.componentListener.onComponentAction("action_count_down", totalTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume refreshes the text only after the ad has been clicked and while the countdown
        // is not yet finished.
        if (!started) {
            return;
        }
        if (finished) {
            return;
        }
        updateCtaText();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause marks the countdown finished, whether or not the ad was clicked, and after
        // that resumes no longer refresh the text.
        finished = true;
        Params params = (Params) ReflectInvoker.invokeStatic(new Object[0], "com.elravo.common.Params", "create",
                "()Lcom/elravo/common/Params;");
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{3, 100},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{5, ResourceUtils.getString("noah_reward_component_21_finish_cta_for_1001")},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        sendAction("action_update_cta_text", params);
    }

    @Override
    public void onAdClick() {
        super.onAdClick();
        started = true;
    }

    @Override
    public int getTemplateId() {
        return 1001;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 14,999 ms left shows 14 seconds, and only the last 0–999
        // ms count as 0.
        this.remainingSeconds = (int) (millisUntilFinished / 1000);
        if (this.componentListener != null) {
            this.componentListener.onComponentAction("action_count_down", this.remainingSeconds);
        }
        // The text is refreshed on every tick, whatever the started and finished flags say.
        updateCtaText();
    }
}
