/*
 * Tests TemplateRender, which builds its view from a TemplateContainer and binds ad assets into
 * child views found by integer tags, and tests how AdnProduct's layout code maps to LayoutType.
 * Each container hands fixed views to createView, so the test can read the bound text afterwards.
 * The render tests call DynamicRenderService.init before building a render. The cases cover text
 * binding, layout params and click views; the margin wrapper for render type 1 with its media
 * height derived from width; and live-stats text with a coloured count.
 */
package com.elravo.sdk.business.render;

import static com.elravo.ElravoTestSupport.adn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elravo.api.AdRenderParam;
import com.elravo.api.RequestInfo;
import com.elravo.api.SdkRenderRequestInfo;
import com.elravo.api.bean.TemplateStyleBean;
import com.elravo.common.INativeAssets;
import com.elravo.common.Image;
import com.elravo.common.LiveInfo;
import com.elravo.sdk.business.ad.AdnProduct;
import com.elravo.sdk.business.render.ui.LayoutType;
import com.elravo.sdk.business.render.container.TemplateContainer;
import com.elravo.sdk.business.render.template.TemplateRender;
import com.elravo.sdk.service.SdkBridgeImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateRenderTest {
    /**
     * Created once per test instance; createView tags these views and attaches them so the asserts
     * can read what was bound.
     */
    private final TextView title = new TextView(RuntimeEnvironment.getApplication());
    private final TextView cta = new TextView(RuntimeEnvironment.getApplication());
    private final TextView source = new TextView(RuntimeEnvironment.getApplication());

    /**
     * Container whose root holds three text views tagged 602, 600 and 610. The test expects them
     * to receive the title, the call to action and the source text.
     */
    private TemplateContainer container(final int renderType) {
        return new TemplateContainer() {
            public int getRenderType() { return renderType; }
            public TemplateStyleBean getStyle() { return new TemplateStyleBean(7); }
            public View createView(Context context) {
                FrameLayout root = new FrameLayout(context);
                title.setTag(602);
                cta.setTag(600);
                source.setTag(610);
                root.addView(title);
                root.addView(cta);
                root.addView(source);
                return root;
            }
        };
    }

    private static INativeAssets assets() {
        return assets(null);
    }

    /**
     * Assets with fixed text; live may be null, as it is in assets().
     */
    private static INativeAssets assets(final LiveInfo live) {
        return new INativeAssets() {
            public String getAdChineseName() { return "Maps"; }
            public int getAdnId() { return 3; }
            public String getAssetId() { return "a1"; }
            public Image getBusinessWidget() { return null; }
            public String getCallToAction() { return "Open"; }
            public Image getCover() { return null; }
            public int getCreateType() { return 1; }
            public String getDescription() { return "Routes offline"; }
            public Image getIcon() { return null; }
            public LiveInfo getLiveInfo() { return live; }
            // Differs from getCallToAction so the test can tell which of the two the cta view
            // receives.
            public String getOriginCallToAction() { return "Install now"; }
            public String getSlotKey() { return "slot_t"; }
            public String getTitle() { return "Find your way"; }
            public boolean isAppAd() { return true; }
            public boolean openSdkSlideTouch() { return false; }
            public void setCoverAnimStyle(int style) { }
            public void setCtaAnimStyle(int style) { }
        };
    }

    @Test
    public void templateIsBoundToTheAdAndSized() {
        // Initialises the render service with the bridge before any TemplateRender is built.
        new DynamicRenderService().init(RuntimeEnvironment.getApplication(), SdkBridgeImpl.getInstance());
        SdkRenderRequestInfo request = new SdkRenderRequestInfo();
        request.slotKey = "slot_t";
        request.adRequestInfo = new RequestInfo();
        request.assets = assets();
        request.renderParam = new AdRenderParam();
        // This height is expected on the template view's layout params.
        request.renderParam.height = 300;
        // Render type 2 with no margin wrapper, so getView returns the template view itself.
        TemplateRender render = new TemplateRender(container(2), request, null);

        View view = render.getView();
        assertSame(render.templateView, view);
        assertEquals("Find your way", title.getText().toString());
        // The cta view shows getOriginCallToAction, not getCallToAction.
        assertEquals("Install now", cta.getText().toString());
        // The source view shows the ad name followed by a fixed suffix.
        assertEquals("Maps广告", source.getText().toString());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(Gravity.CENTER, lp.gravity);
        assertEquals(300, lp.height);
        // Both the title view and the root view are registered as click views.
        assertTrue(render.clickViews.contains(title) && render.clickViews.contains(view));
    }

    @Test
    public void marginWrapperWrapsRenderTypeOne() {
        new DynamicRenderService().init(RuntimeEnvironment.getApplication(), SdkBridgeImpl.getInstance());
        SdkRenderRequestInfo request = new SdkRenderRequestInfo();
        request.adRequestInfo = new RequestInfo();
        // With the wrapper enabled, getView returns wrapperLayout and the template view sits
        // inside it.
        request.adRequestInfo.enableMarginWrapper = true;
        request.assets = assets();
        final FrameLayout media = new FrameLayout(RuntimeEnvironment.getApplication());
        // Tagged 604; this is the view whose height the render sets from the template width.
        media.setTag(604);
        TemplateContainer withMedia = new TemplateContainer() {
            public int getRenderType() { return 1; }
            public TemplateStyleBean getStyle() { return new TemplateStyleBean(7); }
            public View createView(Context context) {
                FrameLayout root = new FrameLayout(context);
                // Starts as match-parent width and wrap-content height; the render replaces the
                // height.
                root.addView(media, new FrameLayout.LayoutParams(-1, -2));
                return root;
            }
        };
        TemplateRender render = new TemplateRender(withMedia, request, null);
        assertSame(render.wrapperLayout, render.getView());
        // Example: on a 320 px wide screen with a 16 px margin, the template is 320 - 32 = 288 px
        // wide and the media is 288 / 1.777 = 162 px tall. The same margin is used at the left and
        // at the top.
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) render.templateView.getLayoutParams();
        assertEquals(lp.leftMargin, lp.topMargin);
        assertEquals(width - 2 * lp.leftMargin, lp.width);
        assertEquals((int) ((width - 2 * lp.leftMargin) / 1.777f), media.getLayoutParams().height);
    }

    @Test
    public void layoutTypeOfTheAdRecord() throws Exception {
        AdnProduct ad = new AdnProduct(adn(3, "p3", 0));
        // Nothing is stored under 1222, so the record's layout type maps to LINEAR.
        assertSame(LayoutType.LINEAR, LayoutType.fromCode(ad.getLayoutType()));
        ad.putParam(1222, 2);
        assertSame(LayoutType.PUZZLE, LayoutType.fromCode(ad.getLayoutType()));
        ad.putParam(1222, 5);
        // A code with no matching LayoutType, such as 5, gives null.
        assertNull(LayoutType.fromCode(ad.getLayoutType()));
    }

    @Test
    public void liveStatsColourOnlyTheWatchCount() {
        new DynamicRenderService().init(RuntimeEnvironment.getApplication(), SdkBridgeImpl.getInstance());
        final TextView stats = new TextView(RuntimeEnvironment.getApplication());
        TemplateContainer live = new TemplateContainer() {
            public int getRenderType() { return 8; }
            public TemplateStyleBean getStyle() { return new TemplateStyleBean(7); }
            public View createView(Context context) {
                FrameLayout root = new FrameLayout(context);
                stats.setTag(612);
                // The same TextView is reused across two renders. A view can have only one parent,
                // so it is removed from the previous root before being added to the new one.
                if (stats.getParent() != null) {
                    ((FrameLayout) stats.getParent()).removeView(stats);
                }
                root.addView(stats);
                return root;
            }
        };
        LiveInfo info = new LiveInfo();
        // A watch count of 25 gives "25" followed by a fixed suffix.
        info.watchCount = 25;
        SdkRenderRequestInfo request = new SdkRenderRequestInfo();
        request.adRequestInfo = new RequestInfo();
        request.assets = assets(info);
        new TemplateRender(live, request, null);
        android.text.Spanned text = (android.text.Spanned) stats.getText();
        assertEquals("25人正在观看", text.toString());
        // The colour span ends at 2, which covers only the two digits of "25".
        assertEquals(2, text.getSpanEnd(text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class)[0]));

        // With no watchers and 5 followers, the text switches to the follower form and carries no
        // colour span.
        info.watchCount = 0;
        info.followerCount = 5;
        // request.assets returns the same LiveInfo object, so this second render reads the changed
        // counts.
        new TemplateRender(live, request, null);
        text = (android.text.Spanned) stats.getText();
        assertEquals("粉丝5", text.toString());
        assertEquals(0, text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class).length);
    }
}
