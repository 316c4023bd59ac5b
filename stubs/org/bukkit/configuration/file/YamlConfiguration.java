// Stand-in for the Bukkit server API: a YAML file's configuration.
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {

    /** An empty configuration when the file is missing or unreadable. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // Every failure passes silently here, whereas Bukkit logs all but a missing file.
        try {
            config.load(file);
        } catch (Exception e) {
            // missing or unreadable: empty
        }
        return config;
    }
}
