/*
 * Robolectric tests that drive the JS API bridge the way a web page would: call invokes an API by
 * name with JSON params, runs the main looper and takes the queued answer. The host object
 * supplies URL parameters, SIM phone data and a share list through GlobalConfig, while the page
 * listener records event names and answers the reward count. The tests check status and payload
 * for parameter lookup, phone login, reward events, sharing, subscription, unknown APIs and
 * clipboard copy.
 */
package com.elravo.adn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elravo.adn.base.web.js.jssdk.IJsApiInterface;
import com.elravo.adn.base.web.js.jssdk.JsApiManager;
import com.elravo.adn.base.web.js.jssdk.JsApiResponder;
import com.elravo.adn.base.web.js.jssdk.JsApiResult;
import com.elravo.adn.huichuan.js.JsApiBridge;
import com.elravo.api.GlobalConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.standin.StandInHostServices;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsApiBridgeTest {
    private final StandInHostServices host = new StandInHostServices();
    /**
     * A blocking queue lets call wait for an answer that is sent after invoke returns.
     */
    private final LinkedBlockingQueue<JsApiResult> results = new LinkedBlockingQueue<>();
    /**
     * Holds the event names the page listener receives, in arrival order.
     */
    private final List<String> pageEvents = new ArrayList<>();
    private final JsApiResponder responder = new JsApiResponder() {
        @Override
        public void sendResult(JsApiResult result) {
            results.add(result);
        }
    };
    /**
     * Replaced in setUp before each test, so every test gets a JS API bound to a new page
     * listener.
     */
    private JsApiManager page;

    @Before
    public void setUp() {
        GlobalConfig config = new GlobalConfig();
        // One host object acts as URL-parameter fetcher, phone-login provider and share notifier.
        config.ucParamsFetcher = host;
        config.sdkLoginPhone = host;
        config.sdkShareNotify = host;
        // The context is built only for what its constructor sets up; the reference is not kept.
        new AdContext(RuntimeEnvironment.getApplication(), config);
        page = JsApiBridge.getInstance().getJsApi(new IJsApiInterface() {
            @Override
            public Object onJsApiEvent(String event, Map params) {
                pageEvents.add(event);
                // get_reward_count is answered with 3, and every other event gets null.
                return "get_reward_count".equals(event) ? 3 : null;
            }
        });
    }

    private JsApiResult call(String api, String params) throws Exception {
        // A null params string is sent as null instead of as a JSON object.
        page.invoke(api, params == null ? null : new JSONObject(params), "https://page.example/a", responder);
        // Runs tasks posted to the main looper, so answers delivered there are queued before
        // polling.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes one answer per call, waiting up to five seconds; a missing answer fails with the
        // API name.
        JsApiResult result = results.poll(5, TimeUnit.SECONDS);
        if (result == null) {
            throw new AssertionError("no answer to " + api);
        }
        return result;
    }

    @Test
    public void urlParamsCallIsDispatchedAndAnswered() throws Exception {
        host.urlParams.put("uid", "u42");
        host.urlParams.put("ver", "7");
        JsApiResult result = call("biz.ucparams", "{\"params\":\"uid,ver,none\",\"isHttps\":true}");
        assertEquals(JsApiResult.Status.OK, result.getStatus());
        // The answer holds only the two names that have values; the third requested name is left
        // out.
        assertEquals("{\"uid\":\"u42\",\"ver\":\"7\"}", result.getData());
    }

    @Test
    public void phoneLoginAnswersLaterFromTheHost() throws Exception {
        // SIM data for the phone APIs; only the number is asserted.
        host.simPhoneNumber = "13812345678";
        host.simVendor = "CM";
        JsApiResult mask = call("account.getLoginMaskPhone", "{\"auth_key\":\"k\",\"time_out\":3000}");
        // The middle four digits are masked: 13812345678 becomes 138****5678.
        assertEquals("138****5678", new JSONObject(mask.getData()).getString("phone_number"));
        assertEquals(JsApiResult.Status.INVALID_PARAM, call("account.getPhoneLoginToken", "{\"auth_key\":\"\"}").getStatus());
        host.simPhoneNumber = null;
        JsApiResult failed = call("account.getPhoneLoginToken", "{\"auth_key\":\"k\"}");
        assertEquals(JsApiResult.Status.UNKNOWN_ERROR, failed.getStatus());
        // The failure comes back as JSON with error_msg set.
        assertEquals("no sim", new JSONObject(failed.getData()).getString("error_msg"));
        // a host without a phone login service still answers the page
        new AdContext(RuntimeEnvironment.getApplication(), new GlobalConfig());
        assertEquals(JsApiResult.Status.UNKNOWN_ERROR, call("account.getLoginMaskPhone", "{\"auth_key\":\"k\"}").getStatus());
        assertEquals(JsApiResult.Status.UNKNOWN_ERROR, call("account.getPhoneLoginToken", "{\"auth_key\":\"k\"}").getStatus());
    }

    @Test
    public void rewardEventsGoToThePageOwner() throws Exception {
        JsApiResult count = call("biz.acgServe", "{\"data\":{\"eventType\":1}}");
        // eventType 1 asks the page for the count, and its answer of 3 returns as syceeCount
        // beside the eventType.
        assertEquals("{\"eventType\":1,\"syceeCount\":3}", count.getData());
        assertEquals(JsApiResult.Status.OK, call("biz.acgServe", "{\"data\":{\"eventType\":2}}").getStatus());
        // Event 1 maps to get_reward_count and event 2 to notify_reward_user, in call order.
        assertEquals("[get_reward_count, notify_reward_user]", pageEvents.toString());
        assertEquals(JsApiResult.Status.INVALID_PARAM, call("biz.acgServe", "{\"data\":{\"eventType\":5}}").getStatus());
    }

    @Test
    public void shareSubscribeAndUnknownApis() throws Exception {
        assertEquals(JsApiResult.Status.OK, call("biz.share", "{\"title\":\"t\"}").getStatus());
        // The share params reach the host's shared list as JSON.
        assertEquals("t", host.shared.get(0).getString("title"));
        assertEquals(JsApiResult.Status.INVALID_PARAM, call("biz.share", "{}").getStatus());
        JsApiResult subscribe = call("noah.subscribeApp", "{\"pkg\":\"a.b\"}");
        assertEquals(JsApiResult.Status.UNKNOWN_ERROR, subscribe.getStatus());
        // The subscribe failure is plain text, not JSON.
        assertEquals("save local fail", subscribe.getData());
        assertEquals(JsApiResult.Status.UNKNOWN_ERROR, call("biz.unknown", "{}").getStatus());
        assertTrue(call("biz.triggerSendBottomMarginUpdateEvent", null).getStatus() == JsApiResult.Status.OK);
        assertEquals(JsApiResult.Status.OK, call("base.copyToClipboard", "{\"text\":\"abc\"}").getStatus());
        // Copying also shows exactly one toast, and the clipboard then holds the text.
        assertEquals(1, ShadowToast.shownToastCount());
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getText().toString());
    }
}
