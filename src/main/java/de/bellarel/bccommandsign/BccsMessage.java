/*
 * Lists the message keys the plugin sends through the core message handler; each key's id is its
 * constant name in lower case.
 */
package de.bellarel.bccommandsign;

import de.bellarel.bccore.message.BCMessage;

public enum BccsMessage implements BCMessage {

    DESC_CREATE,
    DESC_DELETE,
    DESC_CLEANUP,
    DESC_ADD,
    DESC_REMOVE,
    DESC_REMOVE_ALL,
    DESC_INFO,
    ACTION_SUCCESS,
    COMMAND_NOT_FOUND,
    NO_COMMANDS_ON_THIS_SIGN,
    CLICK_TO_USE,
    ALREADY_A_COMMANDSIGN,
    ACTION_CANCELLED,
    SIGN_DESTROYED,
    CLEANUP_RESULT,
    COMMANDS_ON_THIS_SIGN;

    @Override
    public String getId() {
        // For example, ALREADY_A_COMMANDSIGN gives "already_a_commandsign".
        return this.name().toLowerCase();
    }
}
