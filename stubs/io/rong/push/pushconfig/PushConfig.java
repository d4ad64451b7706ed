// Stand-in for RongCloud push (not served), written for this project: which push channels are on.
package io.rong.push.pushconfig;

public class PushConfig {
    private boolean fcm;

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder enableFCM(boolean enable) {
            config.fcm = enable;
            return this;
        }

        public PushConfig build() { return config; }
    }
}
