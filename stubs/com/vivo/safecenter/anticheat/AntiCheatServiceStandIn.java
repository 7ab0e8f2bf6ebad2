// Stand-in for the vivo SafeCenter anti-cheat service itself (a device system service): answers
// each encryption request with this device's anti-cheat uuid and freshly signed parameters.
package com.vivo.safecenter.anticheat;

import android.util.Base64;

import com.vivo.safecenter.anticheat.callback.EncryptCallback;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class AntiCheatServiceStandIn extends AntiCheatService.Stub {
    private final String uuid = UUID.randomUUID().toString();
    private int requests;

    public String getUuid() {
        return uuid;
    }

    public int getRequests() {
        return requests;
    }

    @Override
    public void requestEncrypt(EncryptCallback callback) {
        requests++;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((uuid + ":" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
            String params = Base64.encodeToString(digest, Base64.NO_WRAP);
            callback.encryptCallBack(0, new JSONObject().put("uuid", uuid).put("enc_params", params).toString());
        } catch (Exception e) {
            callback.encryptCallBack(-1, "{}");
        }
    }
}
