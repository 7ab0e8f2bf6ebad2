/*
 * A template that asks for component 90 and reward component 100, with no optional components. Its
 * id is 1003, and it ignores countdown ticks.
 */
package com.elravo.sdk.render.template;

import android.content.Context;

import com.elravo.sdk.business.ad.AdnProduct;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.render.data.NoahRenderBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmptyTemplate extends BaseTemplate implements CountDownListener {
    public EmptyTemplate(Context context, SlotContext slotContext, AdnProduct adnProduct, NoahRenderBean noahRenderBean) {
        super(context, slotContext, adnProduct, noahRenderBean);
    }

    @Override
    public  List<Integer>  getComponentIds() {
        // 90 is added once, so repeated calls give the same list.
        if (!componentIdList.contains(90)) componentIdList.add(90);
        return super.getComponentIds();
    }

    @Override
    public List<Integer> getRewardIds() {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        List<Integer> rewards = new ArrayList<>();
        rewards.add(100);
        return rewards;
    }

    @Override
    public List<Integer> getOptionalIds() {
        return Collections.emptyList();
    }


    @Override
    public boolean isReady() {
        // Without a template config the template is ready at once. Otherwise the ad must already
        // be ready or pass checkAdReady(false), and the components must be ready too, because &&
        // binds tighter than ||.
        return templateConfig == null || (isAdReady() || checkAdReady(false)) && isComponentsReady();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAdClick() {
        super.onAdClick();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public int getTemplateId() {
        return 1003;
    }
}
