/*
 * A template with id 1002 that lists components 20, 19, 18, 17 and 15 as optional and otherwise
 * keeps the base template's behavior.
 */
package com.elravo.sdk.render.template;

import android.content.Context;

import com.elravo.sdk.business.ad.AdnProduct;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.render.data.NoahRenderBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleTemplate extends BaseTemplate {

    public SimpleTemplate(Context context, SlotContext slotContext, AdnProduct adnAd,
                          NoahRenderBean noahRenderBean) {
        super(context, slotContext, adnAd, noahRenderBean);
    }

    @Override
    public List<Integer> getOptionalIds() {
        // A new list in this fixed order is built on each call.
        List<Integer> components = new ArrayList<>();
        components.add(20);
        components.add(19);
        components.add(18);
        components.add(17);
        components.add(15);
        return components;
    }

    @Override
    public int getTemplateId() {
        return 1002;
    }
}
