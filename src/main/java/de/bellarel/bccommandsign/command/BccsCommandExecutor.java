/*
 * Handles /bccs subcommands once the core executor has matched them. Sign-editing subcommands are
 * not applied here; they are queued in the plugin's pending-action map under the sender's name and
 * carried out by the listener when that sender next clicks a block. CLEANUP instead runs at once
 * against storage.
 */
package de.bellarel.bccommandsign.command;

import de.bellarel.bccommandsign.BcCommandSignPlugin;
import de.bellarel.bccommandsign.BccsMessage;
import de.bellarel.bccore.BCCorePlugin;
import de.bellarel.bccore.command.BCCommand;
import de.bellarel.bccore.command.BCCommandExecutor;

import org.bukkit.command.CommandSender;

public class BccsCommandExecutor extends BCCommandExecutor {

    /**
     * A simple storage class.
     *
     */
    public class ACTION {

        /**
         * The command to execute.
         */
        private final BccsCommand cmd;

        /**
         * The arguments of the command to execute.
         */
        private final String[] args;

        /**
         * Keeps the raw argument array; the listener joins it into one command string when the
         * action is applied.
         */
        public ACTION(BccsCommand cmd, String[] args) {
            this.cmd = cmd;
            this.args = args;
        }

        public BccsCommand getCmd() {
            return cmd;
        }

        public String[] getArgs() {
            return args;
        }
    }

    public BccsCommandExecutor(BCCorePlugin plugin, BCCommand[]... commands) {
        super(plugin, commands);
    }

    @Override
    public boolean onBCCommand(CommandSender cs, BCCommand cmd, String[] args) {
        BcCommandSignPlugin bccsPlugin = (BcCommandSignPlugin) plugin;
        BccsCommand c = (BccsCommand) cmd;

        switch (c) {
            case CREATE:
            case DELETE:
            case ADD:
            case REMOVE:
            case REMOVEALL:
            case INFO:
                // put replaces any earlier queued action for this name, so only the latest
                // subcommand is applied on the next click.
                bccsPlugin.getPendingActions().put(cs.getName(), new ACTION(c, args));
                bccsPlugin.getMessageHandler().sendInfoMsg(BccsMessage.CLICK_TO_USE, cs);
                break;
            case CLEANUP:
                int[] result = bccsPlugin.getBccsIO().cleanup();
                // Both entries of the cleanup result are turned into strings and passed as
                // arguments to the result message.
                bccsPlugin.getMessageHandler().sendSuccessMsg(BccsMessage.CLEANUP_RESULT, cs, result[0] + "", result[1] + "");
                break;
        }

        return true;
    }
}
