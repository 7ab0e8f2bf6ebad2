/*
 * Checks the reward render templates under Robolectric by building an ad product that carries a
 * template meta (template id and seconds) and a list of components, then binding and rendering it
 * into a FrameLayout. The tests find the reward card among the container's children, advance the
 * main looper or shift clickTime to simulate time passing, and read the card's text and progress.
 * A listener records component actions split into count-down values and everything else. Further
 * tests cover how template component ids are computed, how elements inside an optional component
 * react to "action_update_ui", and the actions answered by the hybrid page component.
 */
package com.elravo.sdk.render;

import static com.elravo.ElravoTestSupport.adn;
import static com.elravo.ElravoTestSupport.engine;
import static com.elravo.ElravoTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.elravo.common.Params;
import com.elravo.sdk.business.ad.AdnProduct;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.render.component.HybridPageComponent;
import com.elravo.sdk.render.component.RewardComponent21;
import com.elravo.sdk.render.data.NoahRenderBean;
import com.elravo.sdk.render.element.ProgressCtaElement;
import com.elravo.sdk.render.template.BaseTemplate;
import com.elravo.sdk.render.template.EmptyTemplate;
import com.elravo.sdk.render.template.RewardClickTemplate;
import com.elravo.sdk.render.template.RewardCountdownTemplate;
import com.elravo.sdk.render.template.TemplateMeta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenderTemplatesTest {
    private AdContext engine;
    /**
     * Values from "action_count_down" actions go here; values from every other action go to
     * rewards.
     */
    private final List<Object> countDowns = new ArrayList<>();
    private final List<Object> rewards = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fresh engine for slot_r with no config is built before each test, so templates always
        // get a live slot.
        engine = engine("slot_r", null);
    }

    /**
     * The product always belongs to adn 3, placement p3; param 1182 carries the template id and
     * seconds, and each component id becomes a DTO, with only id 21 given app info so the card has
     * a name and title to show.
     */
    private AdnProduct ad(int templateId, int seconds, int... componentIds) throws Exception {
        AdnProduct ad = new AdnProduct(adn(3, "p3", 0));
        ad.putParam(1182, new TemplateMeta(templateId, seconds));
        ad.putParam(1176, 1);
        for (int id : componentIds) {
            NoahRenderBean.ComponentsDTO dto = new NoahRenderBean.ComponentsDTO();
            dto.componentId = id;
            if (id == 21) {
                dto.appInfo = new NoahRenderBean.AppInfoDTO();
                dto.appInfo.appName = "Maps";
                dto.appInfo.title = "Find your way";
            }
            ad.addComponent(dto);
        }
        return ad;
    }

    /**
     * Replaces the template's listener, so only actions sent after this call are recorded.
     */
    private void listen(BaseTemplate template) {
        template.componentListener = new BaseTemplate.ComponentActionListener() {
            @Override
            public void onComponentAction(String action, Object value) {
                ("action_count_down".equals(action) ? countDowns : rewards).add(value);
            }
        };
    }

    /**
     * Searches direct children only and throws AssertionError when no card was rendered.
     */
    private RewardComponent21 card(FrameLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof RewardComponent21) {
                return (RewardComponent21) container.getChildAt(i);
            }
        }
        throw new AssertionError("no card");
    }

    @Test
    public void countdownTemplateShowsCardAndCountsDownToFinish() throws Exception {
        RewardCountdownTemplate template = new RewardCountdownTemplate(RuntimeEnvironment.getApplication(),
                slot(engine, "slot_r"), ad(1001, 3, 21, 90), new NoahRenderBean());
        listen(template);
        assertTrue(template.isReady());
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // onBind must come before onRender, and the card only exists in the container after
        // onRender.
        template.onBind(container, null);
        template.onRender(container, null, null);
        RewardComponent21 card = card(container);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Maps", card.appNameView.getText().toString());
        // Before any time passes, the text names the 3 seconds taken from the template meta.
        assertEquals("浏览3秒领取奖励", card.countdownView.getText().toString());

        // Idling 4 seconds on the main looper runs past the 3-second countdown: the first
        // count-down value is 3, the last is 0, the bar is full and the text switches to the
        // granted message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Integer.valueOf(3), countDowns.get(0));
        assertEquals(Integer.valueOf(0), countDowns.get(countDowns.size() - 1));
        assertEquals(100, card.progressBar.getProgress());
        assertEquals("已获得奖励", card.countdownView.getText().toString());
    }

    @Test
    public void pauseLocksTheCountdownTemplateFinished() throws Exception {
        RewardCountdownTemplate template = new RewardCountdownTemplate(RuntimeEnvironment.getApplication(),
                slot(engine, "slot_r"), ad(1001, 5, 21, 90), new NoahRenderBean());
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        template.onBind(container, null);
        template.onRender(container, null, null);
        // With a 5-second countdown and only 1 second passed, the card shows the general
        // browse-the-page text instead of a seconds count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RewardComponent21 card = card(container);
        assertEquals("浏览页面领取奖励", card.countdownView.getText().toString());
        // After onPause, idling 6 seconds still leaves the card full and granted, so pausing
        // doesn't keep the countdown from finishing.
        template.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(100, card.progressBar.getProgress());
        assertEquals("已获得奖励", card.countdownView.getText().toString());
    }

    @Test
    public void componentIdsDoNotPileUp() throws Exception {
        RewardCountdownTemplate countdown = new RewardCountdownTemplate(RuntimeEnvironment.getApplication(),
                slot(engine, "slot_r"), ad(1001, 3), new NoahRenderBean());
        // The first call's result is thrown away; the second still returns two ids, so repeated
        // calls don't append again, and with no components on the ad the countdown template is not
        // ready.
        countdown.getComponentIds();
        assertEquals(2, countdown.getComponentIds().size());
        assertFalse(countdown.isReady());
        EmptyTemplate empty = new EmptyTemplate(RuntimeEnvironment.getApplication(), slot(engine, "slot_r"), ad(1003, 0, 90), new NoahRenderBean());
        // The empty template reports only the 90 it was given and is ready, even though it has no
        // card.
        empty.getComponentIds();
        assertEquals(Collections.singletonList(90), empty.getComponentIds());
        assertTrue(empty.isReady());
    }

    @Test
    public void clickTemplateRewardsAfterLongEnoughStay() throws Exception {
        RewardClickTemplate template = new RewardClickTemplate(RuntimeEnvironment.getApplication(),
                slot(engine, "slot_r"), ad(1000, 10, 21), new NoahRenderBean());
        listen(template);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        template.onBind(container, null);
        template.onRender(container, null, null);
        RewardComponent21 card = card(container);
        // The click template asks for a click followed by 10 seconds of browsing before any
        // progress is made.
        assertEquals("点击广告并浏览10秒领取奖励", card.countdownView.getText().toString());

        // onAdClick followed by onStop records clickTime; moving it back 3000 ms makes onResume
        // see 3 seconds out of 10, giving progress 30 and 7 seconds left, with no reward action
        // yet.
        template.onAdClick();
        template.onStop();
        template.clickTime -= 3000;
        template.onResume();
        assertEquals(30, card.progressBar.getProgress());
        assertEquals("还需浏览7秒领取奖励", card.countdownView.getText().toString());
        assertTrue(rewards.isEmpty());

        // A second click and stop with clickTime moved back another 9000 ms lets onResume send
        // exactly one reward action, carrying the granted text, then mark the card granted and
        // fill the bar.
        template.onAdClick();
        template.onStop();
        template.clickTime -= 9000;
        template.onResume();
        assertEquals(Collections.<Object>singletonList("已获得奖励"), rewards);
        assertTrue(card.rewardGranted);
        assertEquals(100, card.progressBar.getProgress());
    }

    @Test
    public void elementsShowInsideTheirComponentAndTakeActions() throws Exception {
        // Component 90 with 0 seconds, plus component 99 holding a single element with id 1 and
        // the CTA prefix "Stay ".
        AdnProduct ad = ad(1001, 0, 90);
        NoahRenderBean.ComponentsDTO dialog = new NoahRenderBean.ComponentsDTO();
        dialog.componentId = 99;
        NoahRenderBean.ComponentsDTO.ElementsDTO cta = new NoahRenderBean.ComponentsDTO.ElementsDTO();
        cta.elementId = 1;
        cta.ctaPrefix = "Stay ";
        dialog.elements = Collections.singletonList(cta);
        ad.addComponent(dialog);
        // The anonymous subclass makes 99 an optional id, so the dialog component and its element
        // get rendered alongside 90.
        EmptyTemplate template = new EmptyTemplate(RuntimeEnvironment.getApplication(), slot(engine, "slot_r"), ad, new NoahRenderBean()) {
            @Override
            public List<Integer> getOptionalIds() {
                return Collections.singletonList(99);
            }
        };
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        template.onBind(container, null);
        template.onRender(container, null, null);
        ProgressCtaElement element = null;
        // Keeps the last ProgressCtaElement among the render views; if none were rendered, element
        // stays null and the following assertion throws.
        for (BaseRenderView view : template.renderViews) {
            if (view instanceof ProgressCtaElement) {
                element = (ProgressCtaElement) view;
            }
        }
        // With param 3 set to -1 and param 2 set to 5, the CTA text becomes the prefix followed by
        // 5 and the reward-after-seconds suffix.
        template.sendAction("action_update_ui", Params.create().put(3, -1).put(2, 5));
        assertEquals("Stay 5秒发奖", element.ctaText.getText().toString());
        // Param 1 replaces the text outright with "go", and param 3 set to 40 moves the progress
        // bar to 40.
        template.sendAction("action_update_ui", Params.create().put(1, "go").put(3, 40));
        assertEquals(40, element.progressBar.getProgress());
        assertEquals("go", element.ctaText.getText().toString());
    }

    @Test
    public void hybridComponentAnswersItsActions() throws Exception {
        HybridPageComponent component = new HybridPageComponent(RuntimeEnvironment.getApplication());
        NoahRenderBean.ComponentsDTO dto = new NoahRenderBean.ComponentsDTO();
        dto.ext = new NoahRenderBean.ExtDTO();
        dto.ext.hybrid_interstitial_page_url = "https://page.example/h5";
        // The hybrid page url is read from the DTO's ext at bind time and returned as-is by the
        // get-url action.
        component.bindData(dto);
        assertEquals("https://page.example/h5", component.performAction("action_get_hybrid_page_url", null));
        // With an empty Params, the click-open check answers FALSE, and the H5 load timeout is
        // 5000 ms.
        assertEquals(Boolean.FALSE, component.performAction("action_judge_click_open_hybrid_page", Params.create()));
        assertEquals(5000L, component.getLoadQwenH5Timeout());
    }
}
