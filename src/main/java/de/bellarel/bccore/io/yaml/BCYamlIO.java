package de.bellarel.bccore.io.yaml;

import de.bellarel.bccore.BCCorePlugin;
import de.bellarel.bccore.io.BCIO;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A store in the YAML file &lt;name&gt;.yml of the plug-in's data folder, which keeps its version
 * under "version".
 */
public abstract class BCYamlIO extends BCIO {

    private final BCCorePlugin plugin;
    private final File file;
    private final FileConfiguration config;

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    /**
     * Loads the file and runs the version hooks.
     *
     * @param plugin the plug-in
     * @param name the file's name without .yml
     * @throws IllegalStateException when a hook finds the file's version unusable
     */
    public BCYamlIO(BCCorePlugin plugin, String name) {
        this.plugin = plugin;
        file = new File(plugin.getDataFolder(), name + ".yml");
        // Bukkit gives an empty configuration for a missing file, so it reads version 0 and
        // onFirstCreate runs. config is set before the hooks, so they can use getConfig().
        config = YamlConfiguration.loadConfiguration(file);
        int stored = config.getInt("version", 0);
        // The file is left untouched when a hook refuses.
        if (!checkVersion(stored)) {
            throw new IllegalStateException(file + " has version " + stored + ", which cannot be used");
        }
        // The version, along with whatever the hooks put in, is saved at once, so a first run
        // creates the file.
        config.set("version", getVersion());
        saveConfig();
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="API">
    /**
     * @return the file's content
     */
    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * Writes the content to the file.
     */
    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed save is only logged; callers cannot tell.
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save " + file, e);
        }
    }

    /**
     * @return the plug-in
     */
    public BCCorePlugin getPlugin() {
        return plugin;
    }

    // </editor-fold>
}
