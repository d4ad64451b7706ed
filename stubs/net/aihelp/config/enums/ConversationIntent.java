// Stand-in for an AIHelp SDK enum, written for this project.
package net.aihelp.config.enums;

public enum ConversationIntent {
    BOT_SUPPORT, HUMAN_SUPPORT
}
