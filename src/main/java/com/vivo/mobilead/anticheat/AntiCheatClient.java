/*
 * Binds to an external service named by an explicit action and package, asks it for encryption
 * data through an AIDL interface, stores the returned uuid, parameters, code and time in
 * EncConfig, then unbinds. bind() starts the flow, and onServiceConnected hands the binder to a
 * worker thread that calls requestEncrypt with encryptCallback. The callback parses the JSON
 * result on another worker thread. The volatile bound flag is shared between these threads and
 * keeps one binding at a time. The success path and each caught failure stamp the time through
 * saveEncTime, so EncConfig.isExpired() can hold off the next attempt.
 */
package com.vivo.mobilead.anticheat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ThreadRunner;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.safecenter.anticheat.AntiCheatService;
import com.vivo.safecenter.anticheat.callback.EncryptCallback;

import org.json.JSONObject;

public class AntiCheatClient {

    /**
     * Application context, so this object holds no Activity. It stays null when the constructor
     * gets null, and bind() then fails inside its try and stamps the time.
     */
    private Context context;

    private AntiCheatService antiCheatService = null;

    /**
     * Set before bindService is called rather than on connection, so a second bind() while
     * connecting returns early. It is cleared by unbind(), by a disconnect or by an exception in
     * bind().
     */
    private volatile boolean bound = false;

    public AntiCheatClient(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            // The binder calls run off the main thread, where onServiceConnected is delivered.
            ThreadRunner.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    try {
                        antiCheatService = AntiCheatService.Stub.asInterface(service);
                        antiCheatService.requestEncrypt(encryptCallback);
                    } catch (Throwable t) {
                        EncConfig.getInstance().saveEncTime();
                        antiCheatService = null;
                        unbind();
                    }

                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing bound lets a later bind() start a new binding.
            antiCheatService = null;
            bound = false;
        }
    };

    private EncryptCallback encryptCallback = new EncryptCallback() {
        @Override
        public void encryptCallBack(final int code, final String result) {
            // Parsing and storing run on a worker thread through ThreadRunner.
            ThreadRunner.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    try {
                        // A malformed result throws here; the catch still stamps the time and
                        // unbinds, and the previously stored uuid and params stay in place.
                        JSONObject res = new JSONObject(result);
                        EncConfig.getInstance().setEncUuid(JsonParserUtil.getString("uuid", res));
                        EncConfig.getInstance().setEncParam(JsonParserUtil.getString("enc_params", res));
                        EncConfig.getInstance().saveEncTime();
                        EncConfig.getInstance().setEncCode(code + "");
                        unbind();
                    } catch (Throwable t) {
                        EncConfig.getInstance().saveEncTime();
                        unbind();
                    }
                }
            });
        }
    };


    /**
     * Unbinds only while bound is set. If unbindService throws, the flag is still cleared so the
     * next bind() is not blocked.
     */
    private void unbind() {
        try {
            if (bound) {
                context.unbindService(serviceConnection);
                bound = false;
            }
        } catch (Throwable t) {
            bound = false;
        }
    }


    /**
     * Returns at once when encryption is switched off in EncConfig or a binding is already in
     * progress.
     */
    public void bind() {
        if (!EncConfig.getInstance().isEncEnabled()) {
            return;
        }
        if (bound) {
            return;
        }
        try {
            bound = true;
            Intent intent = new Intent();
            intent.setAction("com.vivo.safecenter.aidl.ANTI_CHEAT");
            intent.setPackage("com.vivo.safecenter");
            // On a false return the time is stamped and the code is set to "101", the same value
            // getEncCode() falls back to.
            if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                EncConfig.getInstance().saveEncTime();
                EncConfig.getInstance().setEncCode("101");
            }
        } catch (Throwable t) {
            EncConfig.getInstance().saveEncTime();
            bound = false;
        }
    }


}
