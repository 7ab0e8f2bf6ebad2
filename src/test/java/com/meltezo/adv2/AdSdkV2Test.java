/*
 * Checks ad SDK start-up and remote config loading against a local MeltezoTestSupport.AdServer
 * whose "config" body each test fills in. ApiSdkLoaderAd is pointed at that server with setHost
 * before any load. Each test then triggers a load and polls with await until AdConfigData's
 * current config carries the expected resultHash, because the load finishes off the test thread.
 * In these responses the "code" picks the decoding: 1 carries the result as a JSON object, 2 as a
 * DES-encrypted Base64 string, and 0 as an RSA-encrypted Base64 string. AdSdkV2, AdConfigData,
 * Pref and the static key and price fields outlive a single test, so tests put back what they
 * change.
 */
package com.meltezo.adv2;

import static com.meltezo.MeltezoTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.MeltezoTestSupport;
import com.meltezo.adbase.helper.Pref;
import com.galbetec.PluginHostReset;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.loader.api.ApiSdkLoaderAd;
import com.meltezo.adv2.model.task.AdConfig;
import com.meltezo.adv2.utils.DesUtils;
import com.meltezo.adv2.utils.RSAUtils;
import com.meltezo.base.sdk.ad.MixAdLoader;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.util.GsonUtils;

import org.junit.Before;
import com.vivo.mobilead.manager.VivoAdHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * M1 start-up and load facade, M9 remote ad config (plain, DES, RSA, fallbacks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkV2Test {

    /**
     * Application returned by the shared set-up, which the start-up test hands to AdSdkV2.init.
     */
    private Application app;

    @Before
    public void setUp() {
        app = MeltezoTestSupport.setUp();
    }

    /**
     * Builds a code-1 response for the given hash. vivoMediaId is derived from the hash, so "h1"
     * yields "vm-h1" and the vivo check follows from the same input. It has a single bid position:
     * posId ttpos, adType 1015, lowReq 1.
     */
    private static String plainConfig(String hash, boolean canExposure) {
        return "{\"code\":1,\"message\":\"ok\",\"result\":{\"resultHash\":\"" + hash + "\",\"canExposure\":" + canExposure
                + ",\"reqFre\":0,\"vivoMediaId\":\"vm-" + hash + "\",\"gdtBidPos\":[{\"posId\":\"ttpos\",\"adId\":11,\"adType\":1015,\"lowReq\":1}]}}";
    }

    @Test
    public void startUpLoadsConfigAndForwardsVideoLoadsToTheLoader() throws Exception {
        try (MeltezoTestSupport.AdServer server = new MeltezoTestSupport.AdServer()) {
            server.bodies.put("config", plainConfig("h1", true));
            // The host must be set before init, or the config fetch would not reach this server.
            ApiSdkLoaderAd.getInstance().setHost(server.url());
            PluginHostReset.reset();
            // The start-up runs once per process; when another test started it before, the
            // config load it does is asked for again.
            boolean started = AdSdkV2.instance().adSdkIsValid();
            AdSdkV2.instance().init(app);
            if (started) AdConfigData.getInstance().initConfig(false);
            // The load is asynchronous, so the test waits for the served hash instead of reading
            // the config at once.
            await(() -> "h1".equals(AdConfigData.getInstance().getConfig().resultHash));
            // The applied config is cached as JSON and reads back.
            AdConfig cached = GsonUtils.toModel(Pref.get("INIT_CONFIG"), AdConfig.class);
            assertEquals("ttpos", cached.gdtBidPos.get(0).getPosId());
            // The config's media id starts the vivo SDK through its plugin host.
            await(() -> "vm-h1".equals(VivoAdHelper.from().getMediaId()));

            // The TT price is given in fen: 1234 becomes the 12.34 eCPM asserted below.
            TTAdSdk.standInPriceFen = 1234;
            AtomicReference<CAdVideoData> loaded = new AtomicReference<>();
            // Type 1015 and posId ttpos match the bid position in the config just applied.
            MixAdLoader.getInstance().loadVideo(MeltezoTestSupport.config(1015, "ttpos", 0), new AdCallBack<CAdVideoData>() {
                @Override
                public void onAdLoad(CAdVideoData data) { loaded.set(data); }

                @Override
                public void onAdFail(String error) { throw new AssertionError(error); }
            });
            await(() -> loaded.get() != null);
            assertEquals(12.34, loaded.get().getConfig().getOriginalEcpm(), 1e-9);
            // 1 is the bid model set on the bid path; waterfall picks carry 10 in the loader
            // tests.
            assertEquals(1, loaded.get().getBidModel());
        } finally {
            // Resetting the price keeps later tests from loading TT ads at 12.34.
            TTAdSdk.standInPriceFen = 0;
        }
    }

    @Test
    public void desConfigIsDecryptedAndApplied() throws Exception {
        // DESKeySpec uses the first 8 bytes of the key, so an 8-character key is used in full.
        // Encrypting here with the same static key is what lets the SDK decrypt the body.
        DesUtils.KEY = "k3y5678a";
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DesUtils.KEY.getBytes(StandardCharsets.UTF_8))));
        // The plain result is a bare config object, not a full response, with canExposure false so
        // the applied value can be observed.
        String secret = Base64.getEncoder().encodeToString(cipher.doFinal("{\"resultHash\":\"h2\",\"canExposure\":false}".getBytes(StandardCharsets.UTF_8)));
        try (MeltezoTestSupport.AdServer server = new MeltezoTestSupport.AdServer()) {
            // Code 2 with the result as a string selects DES decryption of that string.
            server.bodies.put("config", "{\"code\":2,\"result\":\"" + secret + "\"}");
            ApiSdkLoaderAd.getInstance().setHost(server.url());
            AdConfigData.getInstance().initConfig(true);
            await(() -> "h2".equals(AdConfigData.getInstance().getConfig().resultHash));
            // canExposure from the decrypted config is what AdSdkV2 reports.
            assertFalse(AdSdkV2.instance().isCanExposure());
            // Turns exposure back on, because AdSdkV2 is a singleton and later tests expect it
            // enabled.
            AdSdkV2.instance().setCanExposure(true);
        }
    }

    @Test
    public void failedFetchFallsBackToCachedThenToAdParams() throws Exception {
        // No "config" body is registered, so the fetch fails and the loader has to fall back on
        // stored values.
        try (MeltezoTestSupport.AdServer server = new MeltezoTestSupport.AdServer()) {
            ApiSdkLoaderAd.getInstance().setHost(server.url());
            // AD_PARAMS holds a whole code-1 response as Base64. With nothing else stored, its
            // hash h3 is applied.
            Pref.edit().putString("AD_PARAMS", Base64.getEncoder().encodeToString(plainConfig("h3", true).getBytes(StandardCharsets.UTF_8))).apply();
            AdConfigData.getInstance().initConfig(true);
            await(() -> "h3".equals(AdConfigData.getInstance().getConfig().resultHash));

            AdConfig cached = new AdConfig();
            cached.resultHash = "h4";
            // Stored under the INIT_CONFIG key that the start-up test reads back with GsonUtils.
            // With both keys present, h4 wins, so the cached config comes before AD_PARAMS.
            Pref.edit().putString("INIT_CONFIG", cached.toString()).apply();
            AdConfigData.getInstance().initConfig(true);
            await(() -> "h4".equals(AdConfigData.getInstance().getConfig().resultHash));
        }
    }

    @Test
    public void rsaConfigIsDecryptedBlockByBlockWithThePublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // With a 1024-bit key and PKCS#1 padding, one block holds at most 128 - 11 = 117 input
        // bytes and always encrypts to 128 bytes.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // The loader decrypts with the public key from this field, so the test encrypts with the
        // matching private key.
        RSAUtils.DEFAULT_RSA_PUBLIC_KEY_BASE64 = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        // longer than one 117-byte block
        byte[] plain = ("{\"resultHash\":\"h5\",\"canExposure\":true,\"reqFre\":0,\"oppoAppId\":\"\",\"bdAppid\":\"\",\"juliangAppid\":\"\"}")
                .getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each step encrypts at most 117 bytes, and the last chunk may be shorter. The 128-byte
        // outputs are joined in order, so the reader must split the decoded bytes into 128-byte
        // blocks.
        for (int i = 0; i < plain.length; i += 117) out.write(cipher.doFinal(plain, i, Math.min(117, plain.length - i)));
        try (MeltezoTestSupport.AdServer server = new MeltezoTestSupport.AdServer()) {
            // Code 0 with a Base64 string selects RSA decryption.
            server.bodies.put("config", "{\"code\":0,\"result\":\"" + Base64.getEncoder().encodeToString(out.toByteArray()) + "\"}");
            ApiSdkLoaderAd.getInstance().setHost(server.url());
            AdConfigData.getInstance().initConfig(true);
            await(() -> "h5".equals(AdConfigData.getInstance().getConfig().resultHash));
        } finally {
            // Puts the field back so later tests do not decrypt with this test's generated key.
            RSAUtils.DEFAULT_RSA_PUBLIC_KEY_BASE64 = "";
        }
    }
}
