// Stand-in for the AIDL interface of the vivo SafeCenter anti-cheat service (package
// com.vivo.safecenter, action com.vivo.safecenter.aidl.ANTI_CHEAT), a device system service.
package com.vivo.safecenter.anticheat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.vivo.safecenter.anticheat.callback.EncryptCallback;

public interface AntiCheatService extends IInterface {
    String DESCRIPTOR = "com.vivo.safecenter.anticheat.AntiCheatService";

    /** Asks for encryption parameters; the answer arrives through the callback. */
    void requestEncrypt(EncryptCallback callback);

    /** The service side: a binder serving requests in this process. */
    abstract class Stub extends Binder implements AntiCheatService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AntiCheatService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AntiCheatService) {
                return (AntiCheatService) local;
            }
            // Throws on a remote binder; AIDL-generated stubs return a proxy instead.
            throw new IllegalStateException("remote SafeCenter binder is not available");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
