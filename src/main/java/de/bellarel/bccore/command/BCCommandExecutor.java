package de.bellarel.bccore.command;

import de.bellarel.bccore.BCCorePlugin;
import de.bellarel.bccore.message.BCCoreMessage;
import de.bellarel.bccore.message.BCMessageHandler;
import de.bellarel.bccore.permission.BCPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Runs "/&lt;head&gt; &lt;name&gt; args…" as the subcommand of that name once the sender passes
 * its checks; the head command alone, or an unknown name, lists the subcommands the sender may
 * use.
 */
public abstract class BCCommandExecutor implements CommandExecutor {

    /**
     * The plug-in.
     */
    protected BCCorePlugin plugin;

    /**
     * Kept in the order of the groups given. The first match wins, and help lists the subcommands
     * in this order.
     */
    private final List<BCCommand> commands = new ArrayList<>();

    /**
     * @param plugin the plug-in
     * @param commands the subcommands, in groups
     */
    public BCCommandExecutor(BCCorePlugin plugin, BCCommand[]... commands) {
        this.plugin = plugin;
        for (BCCommand[] group : commands) {
            // Duplicates are kept as they come.
            this.commands.addAll(Arrays.asList(group));
        }
    }

    /**
     * Runs a subcommand that passed its checks.
     *
     * @param sender the sender
     * @param command the subcommand
     * @param args the arguments after its name
     * @return whether it ran
     */
    public abstract boolean onBCCommand(CommandSender sender, BCCommand command, String[] args);

    /**
     * @return the head commands of all subcommands
     */
    public Set<String> getHeadCommands() {
        // Linked set, so each head appears once, in first-seen order, and setCommandExecutor sets
        // it once.
        Set<String> heads = new LinkedHashSet<>();
        for (BCCommand c : commands) {
            heads.addAll(Arrays.asList(c.getHeadCommands()));
        }
        return heads;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        BCMessageHandler messages = plugin.getMessageHandler();
        for (BCCommand c : commands) {
            // Names match ignoring case. The head is compared to command.getName(), the name
            // registered in plugin.yml, not the typed label, so an alias such as /commandsign
            // reaches the same subcommands.
            if (args.length > 0 && c.getName().equalsIgnoreCase(args[0]) && isHead(c, command)) {
                String[] rest = Arrays.copyOfRange(args, 1, args.length);
                // Check order is player, then permissions, then argument count, so a sender
                // without permission never sees the usage.
                if (c.isMustBePlayer() && !(sender instanceof Player)) {
                    messages.sendErrorMsg(BCCoreMessage.MUST_BE_PLAYER, sender);
                } else if (!mayUse(sender, c)) {
                    messages.sendErrorMsg(BCCoreMessage.NO_PERMISSION, sender);
                } else if (rest.length < c.getMinArgs() || rest.length > c.getMaxArgs()) {
                    messages.sendErrorMsg(BCCoreMessage.WRONG_USAGE, sender, c.getCommandHelp());
                } else {
                    // The subclass's result goes back to Bukkit, which prints the plugin.yml usage
                    // when it is false.
                    return onBCCommand(sender, c, rest);
                }
                // A failed check has sent its own message, so true keeps Bukkit from adding the
                // usage.
                return true;
            }
        }
        // Reached with no arguments or an unknown name. The list skips subcommands of other heads
        // and those the sender lacks permission for, but not player-only ones.
        messages.sendInfoMsg(BCCoreMessage.HELP, sender);
        for (BCCommand c : commands) {
            if (isHead(c, command) && mayUse(sender, c)) {
                sender.sendMessage(ChatColor.GOLD + c.getCommandHelp() + ChatColor.WHITE + " - " + messages.getMessage(c.getHelpMessage()));
            }
        }
        return true;
    }

    private boolean isHead(BCCommand c, Command command) {
        return Arrays.asList(c.getHeadCommands()).contains(command.getName());
    }

    /**
     * Every permission is needed; an empty array lets every sender through.
     */
    private boolean mayUse(CommandSender sender, BCCommand c) {
        for (BCPermission permission : c.getRequiredPermissions()) {
            if (!plugin.getPermissionHandler().checkPermission(permission, sender)) {
                return false;
            }
        }
        return true;
    }
}
