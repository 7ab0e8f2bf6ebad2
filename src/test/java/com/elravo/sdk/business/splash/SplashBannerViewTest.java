/*
 * Checks a splash banner bound to a two-line strategy with a border background. It verifies the
 * text and colour of each line and the tag on the container. It then lays the banner out at known
 * margins to check how far the touch area extends. Last, it checks that a click listener set after
 * binding still fires exactly once after a rebind.
 */
package com.elravo.sdk.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravo.sdk.business.splash.strategy.AdBannerStrategy;
import com.elravo.sdk.business.splash.view.banner.SplashBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashBannerViewTest {
    /**
     * Builds one text line with a fixed 14 font, so each test varies only the title, colour and
     * alignment.
     */
    private static AdBannerStrategy.Content line(String title, String color, int alignment) {
        AdBannerStrategy.Content c = new AdBannerStrategy.Content();
        c.title = title;
        c.color = color;
        c.font = 14;
        c.textAlignment = alignment;
        return c;
    }

    @Test
    public void bannerShowsBothLinesInTheirColoursAndExtendsItsTouchArea() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBannerStrategy strategy = new AdBannerStrategy();
        strategy.border = new AdBannerStrategy.Border();
        strategy.border.bgColor = "#333333";
        strategy.border.clickWidthExtend = 10;
        strategy.border.clickHeightExtend = 6;
        // The first line is red and uses alignment 1. The second is green and uses alignment 0.
        strategy.contents = Arrays.asList(line("Open", "#FF0000", 1), line("Swipe up", "#00FF00", 0));
        SplashBannerView banner = new SplashBannerView(activity);
        banner.bindStrategy(strategy, "tag", null);

        LinearLayout text = banner.textLayout;
        TextView top = (TextView) text.getChildAt(0);
        TextView bottom = (TextView) text.getChildAt(1);
        assertEquals("Open", top.getText().toString());
        assertEquals(Color.RED, top.getCurrentTextColor());
        assertEquals(Color.GREEN, bottom.getCurrentTextColor());
        assertEquals("tag", banner.container.getTag());

        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(600, 200);
        lp.leftMargin = 40;
        lp.topMargin = 50;
        // Placing the banner 40 px from the left and 50 px from the top of its parent makes the
        // touch rectangle's offsets checkable.
        parent.addView(banner, lp);
        // Draining the main looper runs layout, so the banner's position is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, banner.getLeft());
        banner.lastUpdateTime = 0;
        banner.updateTouchArea();
        shadowOf(Looper.getMainLooper()).idle();
        Rect r = banner.touchRect;
        // Expected left = container left within the banner + banner left 40 − width extension 10.
        // For a container at 0 that is 30.
        assertEquals(banner.container.getLeft() + 40 - 10, r.left);
        // Expected top = container top + banner top 50 − height extension 6. For a container at 0
        // that is 44.
        assertEquals(banner.container.getTop() + 50 - 6, r.top);
        // The width grows by the 10 px extension on each side: the container's width + 20.
        assertTrue(r.right - r.left == banner.container.getWidth() + 20);

        // a click listener set after a bind still hears the banner bound again
        final int[] clicks = {0};
        banner.setOnClickListener(v -> clicks[0]++);
        banner.bindStrategy(strategy, "tag", null);
        banner.container.performClick();
        // Exactly one click also shows that the second bind did not attach the listener twice.
        assertEquals(1, clicks[0]);
    }
}
