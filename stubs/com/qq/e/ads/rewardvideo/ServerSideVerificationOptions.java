// Stand-in for the Tencent GDT server-side reward verification options (com.qq.e.ads.rewardvideo.ServerSideVerificationOptions).
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public static class Builder {
        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        /**
         * The user id is ignored in this stub, unlike GDT, which passes it on for reward
         * verification.
         */
        public Builder setUserId(String userId) { return this; }

        public Builder setCustomData(String customData) { return this; }

        public ServerSideVerificationOptions build() { return options; }
    }
}
