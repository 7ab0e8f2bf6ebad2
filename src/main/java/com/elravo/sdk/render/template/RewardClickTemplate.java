/*
 * Rewards the user for time spent away after clicking the ad, measured from page stop to resume.
 * onBind sets the starting seconds and text, onAdClick arms the check, onStop stamps the leave
 * time, and onResume turns the elapsed seconds into either a progress update or a reward. Each
 * step pushes "action_update_ui" bundles in which key 1 is the text, key 2 the seconds left and
 * key 3 the progress. The reward goes out once, and a new click is needed before the next resume
 * counts.
 */
package com.elravo.sdk.render.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.elravo.common.Params;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.AdnProduct;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.render.component.ComponentClickListener;
import com.elravo.sdk.render.component.bean.RewardCountDownBean;
import com.elravo.sdk.render.data.NoahRenderBean;
import com.elravo.sdk.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击广告后按离开页面的时长更新进度，满足条件后发奖
 */
public class RewardClickTemplate extends BaseTemplate {
    /**
     * 是否需要更新间隔时间
     */
    public boolean needUpdateGap;
    /**
     * 点击时间
     */
    public long clickTime;
    /**
     * 间隔时间,单位:秒
     */
    public long gapTime;
    /**
     * 是否已发奖
     */
    public boolean rewarded;
    /**
     * 是否已点击
     */
    public boolean alreadyClick;
    /**
     * 剩余时间
     */
    public int timeLeft;
    /**
     * cta文案
     */
    public String ctaText;
    /**
     * 组件21的配置
     */
    public RewardCountDownBean componentBean;


    public RewardClickTemplate(Context context, SlotContext slotContext, AdnProduct adnProduct, NoahRenderBean noahRenderBean) {
        super(context, slotContext, adnProduct, noahRenderBean);
    }

    @Override
    public void onRender(ViewGroup viewGroup, com.elravo.sdk.render.data.AdRenderData noahFeedAdView, ComponentClickListener clickListener) {
        super.onRender(viewGroup, noahFeedAdView, clickListener);
        // update ui
        Params params = (Params) ReflectInvoker.invokeStatic(new Object[0], "com.elravo.common.Params", "create",
                "()Lcom/elravo/common/Params;");
        // The text is sent as an empty string rather than null when unset; progress -1 together
        // with key 2 makes the element build the countdown text from its prefix.
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{1, ((TextUtils.isEmpty(ctaText)) ? "" : ctaText)},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{3, -1},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{2, timeLeft},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        sendAction("action_update_ui", params);
    }

    @Override
    public void onBind(ViewGroup noahFeedAdView, ComponentClickListener clickListener) {
        super.onBind(noahFeedAdView, clickListener);
        // Seconds come from the component 21 config when bindComponent found one, otherwise from
        // the template config, and are 0 when neither exists.
        this.timeLeft = templateConfig == null ? 0 : templateConfig.getCountDownSeconds();
        if (componentBean != null) {
            timeLeft = componentBean.totalSeconds;
            ctaText = componentBean.formatCta(timeLeft);
        } else {
            timeLeft = templateConfig == null ? 0 : templateConfig.getCountDownSeconds();
        }
        // Without a component config the text is formatted from a resource with the starting
        // seconds.
        if (ctaText == null) {
            ctaText = ResourceUtils.getFormattedString("noah_reward_component_21_cta", timeLeft);
        }
        if (this.componentListener != null) {
            this.componentListener.onComponentAction("action_count_down", timeLeft);
        }
    }

    @Override
    public String getCtaText() {
        // Returns null when component 21 is absent, even though onBind still set a text.
        return componentBean != null ? componentBean.formatCta(timeLeft) : null;
    }

    @Override
    public List<Integer> getRewardIds() {
        List<Integer> components = new ArrayList<>();
        components.add(100);
        return components;
    }

    @Override
    public List<Integer> getOptionalIds() {
        List<Integer> components = new ArrayList<>();
        components.add(21);
        return components;
    }

    @Override
    public void onResume() {
        RunLog.i("NoahTemplate1000", "onResume ");
        super.onResume();
        // 点击了
        if (rewarded || !alreadyClick) {
            return;
        }
        // clickTime stays 0 until onStop has run after a click, so a resume without a stop is
        // ignored.
        if (clickTime <= 0) {
            RunLog.i("NoahTemplate1000", "onResume: no click check ");
            return;
        }
        // The gap is computed once per stop, in whole seconds. In mode 2 it is replaced by the
        // time since the last stop; otherwise it adds up, so leaving for 5 s and then 4 s gives 9.
        if (needUpdateGap) {
            if (componentBean != null && componentBean.mode == 2) {
                gapTime = (System.currentTimeMillis() - clickTime) / 1000;
            } else {
                gapTime = (System.currentTimeMillis() - clickTime) / 1000 + gapTime;
            }
            needUpdateGap = false;
        }
        Log.i("NoahTemplate1000", "onResume: gapTime = " + gapTime + " mTimeLeft" + timeLeft);
        int totalSeconds = templateConfig == null ? 0 : templateConfig.getCountDownSeconds();
        if (componentBean != null) {
            totalSeconds = componentBean.totalSeconds;
        }
        if (alreadyClick) {
            // 间隔时间小于剩余时间、不超过总时长的80%且剩余时间大于1秒时只更新进度，否则走发奖逻辑
            if (gapTime < timeLeft && !(gapTime > totalSeconds * 0.8) && timeLeft > 1) {
                // With 15 total seconds, a 5 s gap leaves 10 and gives progress (15-10)*100/15 =
                // 33. A further 4 s makes the gap 9, leaving 6 at 60. Another 4 s makes it 13,
                // which is above 80% of 15 (12), so the reward is sent.
                int progress = 0;
                String ctaText = "";
                // 有组件配置
                if (componentBean != null) {
                    if (componentBean.mode != 2) {
                        timeLeft = (int) (totalSeconds - gapTime);
                        progress = (int) ((totalSeconds - timeLeft) * 100 * 1.0f / totalSeconds);
                    } else {
                        // In mode 2 timeLeft keeps its value, and progress -1 makes the element
                        // leave its bar alone and change only the text.
                        progress = -1;
                    }
                    ctaText = componentBean.formatCta(timeLeft);
                } else {
                    timeLeft = (int) (totalSeconds - gapTime);
                    progress = (int) ((totalSeconds - timeLeft) * 100 * 1.0f / totalSeconds);
                    // Without a component config the remaining seconds are formatted from a
                    // resource string.
                    ctaText = ResourceUtils.getFormattedString("noah_reward_component_21_cta_remain", timeLeft);
                }
                Params params = (Params) ReflectInvoker.invokeStatic(new Object[0], "com.elravo.common.Params", "create",
                        "()Lcom/elravo/common/Params;");
                params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{1, ctaText},
                        "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
                params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{3, progress},
                        "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
                sendAction("action_update_ui", params);
                if (this.componentListener != null) {
                    this.componentListener.onComponentAction("action_count_down", timeLeft);
                }
            } else {
                // 发奖
                sendRewardIfNeed();
            }
            // 重置状态，只有再次点击，才命中上面的逻辑
            alreadyClick = false;
        }
    }

    @Override
    public void onPause() {
        // Each pause shows the finished tips with a full bar. If the user comes back before the
        // reward, onResume overwrites this with the real progress.
        super.onPause();
        // 更新为已完成
        Params params = (Params) ReflectInvoker.invokeStatic(new Object[0], "com.elravo.common.Params", "create",
                "()Lcom/elravo/common/Params;");
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{1, ResourceUtils.getString("noah_reward_component_21_tips")},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{3, 100},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        sendAction("action_update_ui", params);
    }


    @Override
    public void onAdClick() {
        super.onAdClick();
        // Arms the resume check; onResume clears the flag again after a single evaluation.
        this.alreadyClick = true;
    }

    @Override
    public void onStop() {
        Log.i("NoahTemplate1000", "onStop mAlreadyClick" + alreadyClick);
        // Without a click the stop is not timed.
        if (!alreadyClick) {
            return;
        }
        // update gap time, when page stop
        this.needUpdateGap = true;
        // The stop time, not the click time, starts the away period that onResume measures.
        this.clickTime = System.currentTimeMillis();
        Log.i("NoahTemplate1000", "onStop: mClickTime = " + clickTime);
        super.onStop();
    }

    private void sendRewardIfNeed() {
        Log.i("NoahTemplate1000", "sendRewardIfNeed: mAlreadyClick = " + alreadyClick + ", mAlreadyReward = " + rewarded);
        // The rewarded flag makes this a one-time action, even across repeated clicks.
        if (!alreadyClick || rewarded) {
            return;
        }
        this.rewarded = true;
        // post update status
        Params params = (Params) ReflectInvoker.invokeStatic(new Object[0], "com.elravo.common.Params", "create",
                "()Lcom/elravo/common/Params;");
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{1, ResourceUtils.getString("noah_reward_component_21_tips")},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        params = (Params) ReflectInvoker.invokeVirtual(params, new Object[]{3, 100},
                "com.elravo.common.Params", "put", "(ILjava/lang/Object;)Lcom/elravo/common/Params;");
        sendAction("action_update_ui", params);

        // 回传完成事件
        sendAction("action_reward", null);
        if (this.componentListener != null) {
            this.componentListener.onComponentAction("action_reward", ResourceUtils.getString("noah_reward_component_21_tips"));
        }
    }

    @Override
    public void bindComponent(NoahRenderBean.ComponentsDTO componentsDTO) {
        super.bindComponent(componentsDTO);
        // Only component 21 data of type RewardCountDownBean is kept; anything else leaves
        // componentBean unchanged.
        if (componentsDTO != null && componentsDTO.componentId == 21) {
            com.elravo.sdk.render.component.bean.ComponentBean component = componentsDTO.componentData;
            if (component instanceof RewardCountDownBean) {
                componentBean = (RewardCountDownBean) component;
            }
        }
    }

    @Override
    public int getTemplateId() {
        return 1000;
    }
}
