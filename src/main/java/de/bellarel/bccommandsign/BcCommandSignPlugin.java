/*
 * Bootstraps the command-sign plugin: it checks the core library version, registers the command
 * executor, picks a storage back end and registers the sign listener. Storage is a database when
 * the config asks for one, the SQLibrary plugin is present and the connection opens; otherwise it
 * falls back to a YAML store. The pending-action map created here is shared: the command executor
 * fills it by sender name and the listener consumes it on that sender's next block click.
 */
package de.bellarel.bccommandsign;

import de.bellarel.bccommandsign.command.BccsCommand;
import de.bellarel.bccommandsign.command.BccsCommandExecutor;
import de.bellarel.bccommandsign.io.BccsIO;
import de.bellarel.bccommandsign.io.database.BccsDatabaseIO;
import de.bellarel.bccommandsign.io.yaml.BccsYamlIO;
import de.bellarel.bccore.BCCorePlugin;
import de.bellarel.bccore.command.BCCommand;
import de.bellarel.bccore.message.BCMessageHandler;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;

public class BcCommandSignPlugin extends BCCorePlugin {

    /**
     * The logger.
     */
    private static final Logger LOGGER = Logger.getLogger("Minecraft");

    /**
     * The required minimum API version.
     */
    private static final API_VERSION MIN_API = API_VERSION._3;

    /**
     * The prefix.
     */
    public static final String PREFIX = "[BCCS] ";

    /**
     * The pending action.
     */
    private HashMap<String, BccsCommandExecutor.ACTION> pendingActions;

    /**
     * The listener of this plugin.
     */
    private BccsListener listener;

    /**
     * The plugin IO.
     */
    private BccsIO bccsIO;

    @Override
    public void onEnable() {
        // init core
        boolean coreOk = initCore("BellaRel CommandSign",
                new BCMessageHandler(this, getConfig().getString("language", "en"), BcCommandSignPlugin.PREFIX, ChatColor.GOLD, ChatColor.AQUA, ChatColor.GREEN, ChatColor.RED, ChatColor.AQUA), MIN_API);

        // On failure the method returns before the map, listener and storage are created, so they
        // stay null.
        if (!coreOk) {
            getServer().getPluginManager().disablePlugin(this);
            LOGGER.log(Level.SEVERE, "Minimum bcCore version could not be found - disabling bcCommandSign.");
            return;
        }

        // cmds
        setCommandExecutor(new BccsCommandExecutor(this, new BCCommand[][]{BccsCommand.values()}));

        // utils
        pendingActions = new HashMap<>();
        listener = new BccsListener(this);

        // setup io
        if (getConfig().getBoolean("use_database", false)) {
            // database
            if (getServer().getPluginManager().getPlugin("SQLibrary") != null) {
                // Any exception while opening the database leaves bccsIO null, which triggers the
                // YAML fallback below.
                try {
                    bccsIO = new BccsDatabaseIO(this);
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, "Failed to establish database connection - disabling it and using YAML file instead. Error was: {0}", e.getMessage());
                }
            } else {
                LOGGER.log(Level.INFO, "SQLibrary plugin not found - disabling database and using YAML file instead.");
            }
        }
        // One null check covers all three fallback routes: database off in config, SQLibrary
        // missing, or the connection failing. Storage is set before the listener is registered, so
        // event handling never sees a null store.
        if (getBccsIO() == null) {
            // database io failed or not set - fallback
            bccsIO = new BccsYamlIO(this, "commandsigns");
        }

        // register events
        getServer().getPluginManager().registerEvents(listener, this);

        LOGGER.info("BCCommandSign enabled!");
    }

    @Override
    public void onDisable() {
        LOGGER.info("BCCommandSign disabled!");
    }

    /**
     * @return the pendingActions
     */
    public HashMap<String, BccsCommandExecutor.ACTION> getPendingActions() {
        return pendingActions;
    }

    /**
     * @return the bccsIO
     */
    public BccsIO getBccsIO() {
        return bccsIO;
    }
}
