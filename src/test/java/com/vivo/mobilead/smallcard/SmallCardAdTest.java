package com.vivo.mobilead.smallcard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SmallCardAdTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void aFailedLoadReachesTheCardCallback() throws Exception {
        ConfigUrls.AD_REQUEST_URL = "";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoAdHelper.from().applicationInit(activity.getApplication(), new VAdConfig("media-1"), null);

        new SmallCardAd(activity, new AdParams("card-1"), listener(), new SmallCardCallback() {
            @Override
            public void onRenderSuccess(SmallCardView adContainer, AdData adData) {
                events.add("rendered");
            }

            @Override
            public void onRenderFailed() {
                events.add("failed");
            }
        }).show();

        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("[failed]", events.toString());
    }

    private VivoNativeSmallCardListener listener() {
        return new VivoNativeSmallCardListener() {
            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }
        };
    }
}
