/*
 * Turns block clicks into command-sign actions. If the clicking player has an action queued by the
 * command executor, it is applied to the clicked block's stored command list (create, delete, add,
 * remove, remove all or info), and the queue entry is then cleared. Otherwise, a click on a stored
 * command sign runs each of its commands as that player. All lookups and saves go through the
 * plugin's IO object, keyed by block location.
 */
package de.bellarel.bccommandsign;

import de.bellarel.bccommandsign.command.BccsCommand;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * The listener used to react on the {@link PlayerInteractEvent} event.
 *
 */
public class BccsListener implements Listener {

    private BcCommandSignPlugin plugin;

    public BccsListener(BcCommandSignPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Reacts on the interact event when clicking on a sign.
     *
     * @param e
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        // Only block clicks matter; clicks in the air have no block to look up.
        if (e.getAction() == Action.LEFT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            boolean hasPendingAction = plugin.getPendingActions().containsKey(e.getPlayer().getName());

            // A queued action skips both the sign-type check and the USE permission check, so an
            // editor can target any block. The action is then cancelled further down if the block
            // is unsuitable.
            if (e.getClickedBlock() != null
                    && (e.getClickedBlock().getType() == Material.SIGN
                    || e.getClickedBlock().getType() == Material.SIGN_POST
                    || e.getClickedBlock().getType() == Material.WALL_SIGN
                    || hasPendingAction)
                    && (plugin.getPermissionHandler().checkPermission(BccsPermission.USE, e.getPlayer()) || hasPendingAction)) {
                // is this a command sign?
                ArrayList<String> cmds = plugin.getBccsIO().getCommandSign(e.getClickedBlock().getLocation());

                if (cmds != null || hasPendingAction) {
                    // is a command sign
                    e.setCancelled(true);

                    if (hasPendingAction) {
                        // Without a stored sign, only CREATE can proceed, and only on a sign
                        // block. With a stored sign, every action proceeds, so DELETE, ADD,
                        // REMOVE, REMOVEALL and INFO below always see a non-null cmds.
                        if (cmds == null && (plugin.getPendingActions().get(e.getPlayer().getName()).getCmd() != BccsCommand.CREATE
                                || (e.getClickedBlock().getType() != Material.SIGN && e.getClickedBlock().getType() != Material.SIGN_POST && e.getClickedBlock().getType() != Material.WALL_SIGN))) {
                            plugin.getMessageHandler().sendErrorMsg(BccsMessage.ACTION_CANCELLED, e.getPlayer());
                        } else {
                            // check the pending action
                            switch (plugin.getPendingActions().get(e.getPlayer().getName()).getCmd()) {
                                case CREATE:
                                    // Creating over an existing command sign is refused rather
                                    // than overwriting its commands.
                                    if (cmds != null) {
                                        plugin.getMessageHandler().sendErrorMsg(BccsMessage.ALREADY_A_COMMANDSIGN, e.getPlayer());
                                    } else {
                                        // With no arguments the sign is saved with an empty list,
                                        // which still marks it as a command sign. Arguments are
                                        // joined with spaces and one leading slash is dropped,
                                        // e.g. ["/say", "hi"] gives "say hi".
                                        ArrayList<String> nsCmds = new ArrayList<>();
                                        if (plugin.getPendingActions().get(e.getPlayer().getName()).getArgs().length > 0) {
                                            String cmd = StringUtils.join(plugin.getPendingActions().get(e.getPlayer().getName()).getArgs(), " ");
                                            if (cmd.startsWith("/")) {
                                                cmd = cmd.substring(1);
                                            }
                                            nsCmds.add(cmd);
                                        }

                                        plugin.getBccsIO().saveSign(e.getClickedBlock().getLocation(), nsCmds);
                                        plugin.getMessageHandler().sendSuccessMsg(BccsMessage.ACTION_SUCCESS, e.getPlayer());
                                    }
                                    break;
                                case DELETE:
                                    // delete sign
                                    plugin.getBccsIO().removeSign(e.getClickedBlock().getLocation());
                                    plugin.getMessageHandler().sendSuccessMsg(BccsMessage.ACTION_SUCCESS, e.getPlayer());
                                    break;
                                // Uses the same join and slash handling as CREATE. The command is
                                // appended at the end; an identical command already on the sign is
                                // kept, giving a duplicate.
                                case ADD:
                                    String cmd = StringUtils.join(plugin.getPendingActions().get(e.getPlayer().getName()).getArgs(), " ");
                                    if (cmd.startsWith("/")) {
                                        cmd = cmd.substring(1);
                                    }
                                    cmds.add(cmd);
                                    plugin.getBccsIO().saveSign(e.getClickedBlock().getLocation(), cmds);
                                    plugin.getMessageHandler().sendSuccessMsg(BccsMessage.ACTION_SUCCESS, e.getPlayer());
                                    break;
                                case REMOVE:
                                    // Reuses the variable declared in the ADD case, since all
                                    // cases share the switch block's scope.
                                    cmd = StringUtils.join(plugin.getPendingActions().get(e.getPlayer().getName()).getArgs(), " ");
                                    if (cmd.startsWith("/")) {
                                        cmd = cmd.substring(1);
                                    }
                                    // The text must match a stored command exactly after slash
                                    // stripping; List.remove(Object) drops only the first match
                                    // when duplicates exist.
                                    if (cmds.contains(cmd)) {
                                        cmds.remove(cmd);
                                        plugin.getBccsIO().saveSign(e.getClickedBlock().getLocation(), cmds);
                                        plugin.getMessageHandler().sendSuccessMsg(BccsMessage.ACTION_SUCCESS, e.getPlayer());
                                    } else {
                                        plugin.getMessageHandler().sendErrorMsg(BccsMessage.COMMAND_NOT_FOUND, e.getPlayer());
                                    }
                                    break;
                                // Unlike DELETE, this keeps the sign registered, just with an
                                // empty command list.
                                case REMOVEALL:
                                    plugin.getBccsIO().saveSign(e.getClickedBlock().getLocation(), new ArrayList<String>());
                                    plugin.getMessageHandler().sendSuccessMsg(BccsMessage.ACTION_SUCCESS, e.getPlayer());
                                    break;
                                case INFO:
                                    plugin.getMessageHandler().sendInfoMsg(BccsMessage.COMMANDS_ON_THIS_SIGN, e.getPlayer());
                                    if (cmds.isEmpty()) {
                                        plugin.getMessageHandler().sendErrorMsg(BccsMessage.NO_COMMANDS_ON_THIS_SIGN, e.getPlayer());
                                    } else {
                                        for (String acmd : cmds) {
                                            e.getPlayer().sendMessage(ChatColor.GOLD + "- " + ChatColor.WHITE + acmd);
                                        }
                                    }
                                    break;
                            }
                        }

                        // The click consumes the queued action whatever the outcome (success,
                        // error or cancellation), so a retry needs a new command.
                        plugin.getPendingActions().remove(e.getPlayer().getName());
                    } else {
                        // perform action
                        for (String cmd : cmds) {
                            plugin.getServer().dispatchCommand(e.getPlayer(), cmd);
                        }
                    }
                }
            }
        }
    }
}
