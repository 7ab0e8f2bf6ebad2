package com.elravo.sdk.render.data;

import com.elravo.api.DownloadApkInfo;
import com.elravo.sdk.render.component.bean.ComponentBean;

import java.util.List;

/**
 * Render description of an ad: its template's components and, inside each, the elements it shows.
 */
public class NoahRenderBean {
    /** One component of the template, by its id. */
    public static class ComponentsDTO {
        public int componentId;
        public ComponentBean componentData;
        public DialogRenderData dialogData;
        public ExtDTO ext;
        public AppInfoDTO appInfo;
        /** Extra text settings of the component, e.g. a TextComponentDetail. */
        public Object detail;
        public String finish_cta_text;
        public String unfinish_cta_text;
        public String reward_time_hint;
        public int cta_only_click;
        public int self_click_disabled;
        /**
         * Null means the component has no elements.
         */
        public List<ElementsDTO> elements;

        public boolean isCtaOnlyClick() {
            // Only 1 turns it on; 0 and any other value mean off.
            return cta_only_click == 1;
        }

        public boolean isSelfClickDisabled() {
            // Only 1 disables the clicks; any other value keeps them.
            return self_click_disabled == 1;
        }

        public String getRewardTimeHint() {
            return reward_time_hint;
        }

        /** One element placed in the component's elements layout. */
        public static class ElementsDTO {
            public int elementId;
            /**
             * Passed to the element as it stands; the element reads it.
             */
            public int gravity;
            public int visible;
            public AppInfoDTO appInfo;
            public String textColor;
            public String bgColor;
            public String ctaPrefix;
            public StyleDTO style;
            /**
             * How long the element stays shown; BaseRenderView treats 0 as shown for good.
             */
            public long showDuration;
            public AnimationDTO animation;

            public String getTextColor() {
                return textColor;
            }

            public String getBgColor() {
                return bgColor;
            }

            public String getCtaPrefix() {
                return ctaPrefix;
            }

            public StyleDTO getStyle() {
                return style;
            }

            public long getShowDuration() {
                return showDuration;
            }

            public AnimationDTO getAnimation() {
                return animation;
            }
        }
    }

    /** The advertised app as the render views show it. */
    public static class AppInfoDTO {
        public String appName;
        public String title;
        public String iconUrl;
        public DownloadApkInfo apkInfo;
        public ClickConfigDTO clickConfig;
        public String landingUrl;
        public String landingTitle;
    }

    /** Which parts of a component take clicks; 1 = the whole card, 0 = only its buttons. */
    public static class ClickConfigDTO {
        /**
         * Defaults to 1, so data without this field gives a card that takes clicks everywhere.
         */
        public int root_clickable = 1;
    }

    /** Switches of the hybrid-page component (90). */
    public static class ExtDTO {
        public String hybrid_interstitial_page_url;
        public int hybrid_interstitial_show_close_btn;
        public int hybrid_interstitial_monitor_stat_enable;
        public int na_qwen_h5_from_ext_res;
        public int hybrid_interstitial_page_support_cutout;
        /**
         * -1 until the data sets a timeout.
         */
        public long na_qwen_h5_load_timeout = -1;
    }

    /** Padding of an element, in dp. */
    public static class StyleDTO {
        /**
         * Turned into pixels by BaseRenderView.applyStyle.
         */
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
    }

    /** Show animation of an element. */
    public static class AnimationDTO {
    }
}
