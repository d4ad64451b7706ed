// Stand-in for an AIHelp SDK config, written for this project.
package net.aihelp.config;

public final class UserConfig {

    public static final class Builder {
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setUserName(String userName) {
            return this;
        }

        public Builder setCustomData(String customData) {
            return this;
        }

        public UserConfig build() {
            return new UserConfig();
        }
    }
}
