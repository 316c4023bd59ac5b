package de.bellarel.bccore.command;

import de.bellarel.bccore.message.BCMessage;
import de.bellarel.bccore.permission.BCPermission;

/**
 * A subcommand, such as "create" of "/bccs create".
 */
public interface BCCommand {

    /**
     * @return the fewest arguments after the name
     */
    public int getMinArgs();

    /**
     * @return the most arguments after the name
     */
    public int getMaxArgs();

    /**
     * @return the commands that reach this subcommand, such as "bccs"
     */
    public String[] getHeadCommands();

    /**
     * @return the usage, such as "/bccs create [command]"
     */
    public String getCommandHelp();

    /**
     * @return the permissions a sender needs, all of them
     */
    public BCPermission[] getRequiredPermissions();

    /**
     * @return the message that tells what the command does
     */
    public BCMessage getHelpMessage();

    /**
     * @return the name that follows the head command
     */
    public String getName();

    /**
     * @return whether only a player may send it
     */
    public boolean isMustBePlayer();
}
