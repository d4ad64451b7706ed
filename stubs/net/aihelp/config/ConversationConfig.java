// Stand-in for an AIHelp SDK config, written for this project.
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

public final class ConversationConfig {

    public static final class Builder {
        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean show) {
            return this;
        }

        public Builder setConversationIntent(ConversationIntent intent) {
            return this;
        }

        /**
         * Returns a config without the settings passed in, unlike AIHelp's builder.
         */
        public ConversationConfig build() {
            return new ConversationConfig();
        }
    }
}
