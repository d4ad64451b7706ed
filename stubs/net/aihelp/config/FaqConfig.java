// Stand-in for an AIHelp SDK config, written for this project.
package net.aihelp.config;

import net.aihelp.config.enums.ShowConversationMoment;

public final class FaqConfig {

    public static final class Builder {
        public Builder setShowConversationMoment(ShowConversationMoment moment) {
            return this;
        }

        public Builder setConversationConfig(ConversationConfig config) {
            return this;
        }

        public FaqConfig build() {
            return new FaqConfig();
        }
    }
}
