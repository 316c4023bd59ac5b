package de.bellarel.bccore;

import de.bellarel.bccore.command.BCCommandExecutor;
import de.bellarel.bccore.message.BCMessageHandler;
import de.bellarel.bccore.permission.BCPermissionHandler;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of a plug-in built on this core: it holds the plug-in's message and permission handlers
 * and hands its commands to one executor.
 */
public abstract class BCCorePlugin extends JavaPlugin {

    /**
     * The versions of the core's API, oldest first; the last is this core's.
     */
    public enum API_VERSION {
        _1, _2, _3
    }

    private BCMessageHandler messageHandler;

    private BCPermissionHandler permissionHandler;

    /**
     * Sets up the core for this plug-in and writes the default config.yml when there is none.
     *
     * @param name the plug-in's name, for the log
     * @param messageHandler the handler of the plug-in's messages
     * @param minApi the oldest API version the plug-in works with
     * @return whether this core's API version reaches minApi
     */
    protected boolean initCore(String name, BCMessageHandler messageHandler, API_VERSION minApi) {
        // The handlers are set before the version check, so they are in place even when initCore
        // returns false.
        this.messageHandler = messageHandler;
        this.permissionHandler = new BCPermissionHandler();
        saveDefaultConfig();
        API_VERSION[] versions = API_VERSION.values();
        Logger.getLogger("Minecraft").info(name + " uses bcCore API " + versions[versions.length - 1]);
        // Enum order decides: with _3 as the last constant, a minApi of _1, _2 or _3 passes. The
        // result only reports; nothing here stops the plug-in.
        return versions[versions.length - 1].compareTo(minApi) >= 0;
    }

    /**
     * Sets the executor on every head command of its commands.
     *
     * @param executor the executor
     */
    protected void setCommandExecutor(BCCommandExecutor executor) {
        for (String head : executor.getHeadCommands()) {
            // Each head must be declared in plugin.yml. getCommand gives null for an unknown name,
            // and this line then throws.
            getCommand(head).setExecutor(executor);
        }
    }

    /**
     * @return the message handler
     */
    public BCMessageHandler getMessageHandler() {
        // Null until initCore has run.
        return messageHandler;
    }

    /**
     * @return the permission handler
     */
    public BCPermissionHandler getPermissionHandler() {
        return permissionHandler;
    }
}
