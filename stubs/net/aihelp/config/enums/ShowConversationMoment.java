// Stand-in for an AIHelp SDK enum, written for this project.
package net.aihelp.config.enums;

public enum ShowConversationMoment {
    NEVER, ALWAYS
}
