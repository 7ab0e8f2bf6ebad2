/*
 * Provides a headless component with no content view that stays GONE and answers three hybrid page
 * actions through performAction. judgeClickOpen and canRewardOpenDirectly read an AdnAdapter from
 * Params key 6 and a page URL from key 10 by calling Params.get through ReflectInvoker. They then
 * run a chain of checks in which the first failing one returns false. The remaining getters read
 * flags and a timeout from componentDTO.ext and fall back to false or a default when the DTO or
 * ext is missing.
 */
package com.elravo.sdk.render.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elravo.adn.base.utils.PackageUtils;
import com.elravo.adn.extend.ShakeParams;
import com.elravo.common.Params;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.hybrid.biz.HybridTemplateRenderer;
import com.elravo.sdk.business.ruleengine.RuleJudge;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.baseutil.StringUtil;

public class HybridPageComponent extends BaseComponent {

    public HybridPageComponent(Context context) {
        this(context, null);
    }

    public HybridPageComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HybridPageComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    @Override
    public int getComponentId() {
        return 90;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public boolean isActionSupported(String action, Params params) {
        // Must list the same three action strings that performAction dispatches on.
        return "action_get_hybrid_page_url".equals(action) ||
                "action_judge_click_open_hybrid_page".equals(action) ||
                "action_reward_open_hybrid_page_directly".equals(action);
    }

    @Override
    public Object performAction(String action, Params params) {
        if ("action_get_hybrid_page_url".equals(action)) {
            return getHybridPageUrl();
        } else if ("action_judge_click_open_hybrid_page".equals(action)) {
            return judgeClickOpen(params);
        } else if ("action_reward_open_hybrid_page_directly".equals(action)) {
            return canRewardOpenDirectly(params);
        }
        // An action with no matching branch yields null.
        return null;
    }

    /**
     * Decides whether a click should open the hybrid page. Checks run in order: params present,
     * adapter present, URL non-empty, template renderer present for ad type 4, and target app not
     * installed. After that, ad type 4 returns true at once; any other type goes to RuleJudge.
     */
    public final boolean judgeClickOpen(Params params) {
        if (params == null) {
            return false;
        }
        AdnAdapter adAdapter = (AdnAdapter) ReflectInvoker.invokeVirtual(params, new Object[]{6},
                "com.elravo.common.Params", "get", "(I)Ljava/lang/Object;");
        if (adAdapter == null) {
            return false;
        }

        // Passing "" as the default means a missing URL comes back empty and is rejected by the
        // isEmpty check below.
        String url = (String) ReflectInvoker.invokeVirtual(params, new Object[]{Integer.valueOf(10), ""},
                "com.elravo.common.Params", "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
        if (StringUtil.isEmpty(url)) {
            RunLog.d("Component_90", "try open hybrid page: page url is empty");
            return false;
        }

        // 不支持模板
        boolean isTpl = (adAdapter.getAdType() == 4);
        // For ad type 4, Params key 7 must hold a HybridTemplateRenderer; when it is null the
        // method returns false.
        if (isTpl && (HybridTemplateRenderer) ReflectInvoker.invokeVirtual(params, new Object[]{7},
                "com.elravo.common.Params", "get", "(I)Ljava/lang/Object;") == null) {
            RunLog.d("Component_90", "try open hybrid page: not support template");
            return false;
        }

        // 已经安装对应的App
        String packageName = adAdapter.getAdData().getPackageName();
        // An empty package name skips the install check rather than failing it.
        if (!StringUtil.isEmpty(packageName) && PackageUtils.isInstalled(packageName, getContext())) {
            RunLog.d("Component_90", "try open hybrid page: app already installed");
            return false;
        }

        // Ad type 4 has passed every check above and returns true without consulting RuleJudge.
        if (isTpl) {
            return true;
        }

        int clickType = adAdapter.getClickType();
        // AdnAdapter未给出点击类型时，从params中读取ShakeParams的点击类型
        if (clickType == -1) {
            // CLICK is passed as the default, so a missing key 9 resolves to clickType 1. For
            // example, SLIDE gives 2 and TWIST gives 7. A value matching none of the constants
            // leaves clickType at -1 when it reaches RuleJudge.
            ShakeParams.ClickType shakeClickType = (ShakeParams.ClickType) ReflectInvoker.invokeVirtual(params,
                    new Object[]{9, ReflectInvoker.getStaticField("com.elravo.adn.extend.ShakeParams$ClickType",
                            "CLICK", "Lcom/elravo/adn/extend/ShakeParams$ClickType;")},
                    "com.elravo.common.Params", "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
            if (shakeClickType == (ShakeParams.ClickType) ReflectInvoker.getStaticField(
                    "com.elravo.adn.extend.ShakeParams$ClickType", "SLIDE", "Lcom/elravo/adn/extend/ShakeParams$ClickType;")) {
                clickType = 2;
            } else if (shakeClickType == (ShakeParams.ClickType) ReflectInvoker.getStaticField(
                    "com.elravo.adn.extend.ShakeParams$ClickType", "TURN", "Lcom/elravo/adn/extend/ShakeParams$ClickType;")) {
                clickType = 6;
            } else if (shakeClickType == (ShakeParams.ClickType) ReflectInvoker.getStaticField(
                    "com.elravo.adn.extend.ShakeParams$ClickType", "SHACK", "Lcom/elravo/adn/extend/ShakeParams$ClickType;")) {
                clickType = 4;
            } else if (shakeClickType == (ShakeParams.ClickType) ReflectInvoker.getStaticField(
                    "com.elravo.adn.extend.ShakeParams$ClickType", "TWIST", "Lcom/elravo/adn/extend/ShakeParams$ClickType;")) {
                clickType = 7;
            } else if (shakeClickType == (ShakeParams.ClickType) ReflectInvoker.getStaticField(
                    "com.elravo.adn.extend.ShakeParams$ClickType", "CLICK", "Lcom/elravo/adn/extend/ShakeParams$ClickType;")) {
                clickType = 1;
            } else if (shakeClickType == (ShakeParams.ClickType) ReflectInvoker.getStaticField(
                    "com.elravo.adn.extend.ShakeParams$ClickType", "FALL", "Lcom/elravo/adn/extend/ShakeParams$ClickType;")) {
                clickType = 8;
            } else if (shakeClickType == (ShakeParams.ClickType) ReflectInvoker.getStaticField(
                    "com.elravo.adn.extend.ShakeParams$ClickType", "DYNAMIC_EXT", "Lcom/elravo/adn/extend/ShakeParams$ClickType;")) {
                clickType = 9;
            }
        }
        // The rule engine is queried with the slot key, the adapter and the resolved click type,
        // and its answer is returned as it is.
        boolean judgeResult = RuleJudge.judge(adAdapter.getSlotContext().getSlotKey(), adAdapter, clickType);
        if (!judgeResult) {
            RunLog.d("Component_90", "try open hybrid page: rule judge not need open");
        }
        return judgeResult;
    }

    /**
     * Checks run in order: params present, adapter present, isQwenBudget true, URL non-empty, and
     * ad type 4. Only when every check passes does the method return true, logging the first
     * reason for failure.
     */
    public final boolean canRewardOpenDirectly(Params params) {
        if (params == null) {
            return false;
        }
        AdnAdapter adAdapter = (AdnAdapter) ReflectInvoker.invokeVirtual(params, new Object[]{6},
                "com.elravo.common.Params", "get", "(I)Ljava/lang/Object;");
        if (adAdapter == null) {
            return false;
        }

        if (!adAdapter.getAdData().isQwenBudget()) {
            RunLog.d("Component_90", "try open hybrid page directly: not qwen budget");
            return false;
        }

        String url = (String) ReflectInvoker.invokeVirtual(params, new Object[]{Integer.valueOf(10), ""},
                "com.elravo.common.Params", "get", "(ILjava/lang/Object;)Ljava/lang/Object;");
        if (StringUtil.isEmpty(url)) {
            RunLog.d("Component_90", "try open hybrid page directly: page url is empty");
            return false;
        }

        // 仅激励广告支持直接打开
        if (adAdapter.getAdType() == 4) {
            return true;
        }
        RunLog.d("Component_90", "try open hybrid page directly: not reward ad");
        return false;
    }

    private String getHybridPageUrl() {
        // Null when either the DTO or its ext is missing, and otherwise whatever URL the ext
        // holds, which may itself be null.
        if (componentDTO != null && componentDTO.ext != null) {
            return componentDTO.ext.hybrid_interstitial_page_url;
        }
        return null;
    }

    /**
     * 是否展示关闭按钮
     */
    public boolean isShowCloseButton() {
        // True only when the ext value is exactly 1; 0, 2 or any other value gives false.
        return componentDTO != null && componentDTO.ext != null &&
                componentDTO.ext.hybrid_interstitial_show_close_btn == 1;
    }

    /**
     * 是否开启监控统计
     */
    public boolean isMonitorStatEnabled() {
        return componentDTO != null && componentDTO.ext != null &&
                componentDTO.ext.hybrid_interstitial_monitor_stat_enable == 1;
    }

    /**
     * 是否从扩展资源加载qwen H5
     */
    public boolean isQwenH5FromExtRes() {
        return componentDTO != null && componentDTO.ext != null &&
                componentDTO.ext.na_qwen_h5_from_ext_res == 1;
    }

    public boolean isPageSupportCutout() {
        return componentDTO != null && componentDTO.ext != null &&
                componentDTO.ext.hybrid_interstitial_page_support_cutout == 1;
    }

    public long getLoadQwenH5Timeout() {
        // -1 stands for a missing DTO or ext, and any negative value becomes 5000. For example, -1
        // returns 5000, but 0 is not negative and is returned as 0.
        long duration = componentDTO != null && componentDTO.ext != null ?
                componentDTO.ext.na_qwen_h5_load_timeout : -1;
        return duration < 0 ? 5000: duration;
    }
}
