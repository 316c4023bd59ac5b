package de.bellarel.bccore.permission;

import org.bukkit.command.CommandSender;

/**
 * Checks a sender's permissions.
 */
public class BCPermissionHandler {

    /**
     * @param permission the permission
     * @param sender the sender
     * @return whether the sender has the permission
     */
    public boolean checkPermission(BCPermission permission, CommandSender sender) {
        // The server's own hasPermission decides, for players and the console alike.
        return sender.hasPermission(permission.getFullPermissionString());
    }
}
