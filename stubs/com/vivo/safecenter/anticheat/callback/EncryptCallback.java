// Stand-in for the callback interface of the vivo SafeCenter anti-cheat service: receives the result
// code and the reply JSON (uuid, enc_params).
package com.vivo.safecenter.anticheat.callback;

public interface EncryptCallback {
    void encryptCallBack(int code, String result);
}
