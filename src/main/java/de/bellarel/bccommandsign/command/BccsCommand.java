/*
 * Declares the /bccs subcommands with the usage text, required permission, help message and
 * argument bounds that the core command executor reads. Every constant shares the head commands
 * bccs and commandsign, requires EDIT, and does not require the sender to be a player.
 */
package de.bellarel.bccommandsign.command;

import de.bellarel.bccommandsign.BccsMessage;
import de.bellarel.bccommandsign.BccsPermission;
import de.bellarel.bccore.command.BCCommand;
import de.bellarel.bccore.message.BCMessage;
import de.bellarel.bccore.permission.BCPermission;

public enum BccsCommand implements BCCommand {

    /**
     * Argument bounds: CREATE takes 0 to 100 words, ADD and REMOVE need at least one, and the rest
     * take none. The listener later joins these words into one command string.
     */
    CREATE("/bccs create [command]", BccsPermission.EDIT, BccsMessage.DESC_CREATE, 0, 100, false),
    DELETE("/bccs delete", BccsPermission.EDIT, BccsMessage.DESC_DELETE, 0, 0, false),
    ADD("/bccs add <command>", BccsPermission.EDIT, BccsMessage.DESC_ADD, 1, 100, false),
    REMOVE("/bccs remove <command>", BccsPermission.EDIT, BccsMessage.DESC_REMOVE, 1, 100, false),
    REMOVEALL("/bccs removeall", BccsPermission.EDIT, BccsMessage.DESC_REMOVE_ALL, 0, 0, false),
    INFO("/bccs info", BccsPermission.EDIT, BccsMessage.DESC_INFO, 0, 0, false),
    CLEANUP("/bccs cleanup", BccsPermission.EDIT, BccsMessage.DESC_CLEANUP, 0, 0, false);

    private final String cmd;
    private final int minArgs;
    private final int maxArgs;
    private final BccsPermission perm;
    private final BccsMessage helpMessage;
    private final boolean player;

    BccsCommand(String cmd, BccsPermission perm, BccsMessage helpMessage, int minArgs, int maxArgs, boolean player) {
        this.cmd = cmd;
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
        this.perm = perm;
        this.helpMessage = helpMessage;
        this.player = player;
    }

    @Override
    public int getMinArgs() {
        return minArgs;
    }

    @Override
    public int getMaxArgs() {
        return maxArgs;
    }

    @Override
    public String[] getHeadCommands() {
        // Builds a new array on each call, so a caller changing it cannot affect other constants.
        return new String[]{"bccs", "commandsign"};
    }

    @Override
    public String getCommandHelp() {
        return cmd;
    }

    @Override
    public BCPermission[] getRequiredPermissions() {
        return new BCPermission[]{perm};
    }

    @Override
    public BCMessage getHelpMessage() {
        return helpMessage;
    }

    @Override
    public String getName() {
        // For example, REMOVEALL gives "removeall".
        return name().toLowerCase();
    }

    @Override
    public boolean isMustBePlayer() {
        return player;
    }
}
