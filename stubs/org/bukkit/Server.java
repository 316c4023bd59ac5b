// Stand-in for the Bukkit server: loads plug-ins from their description, holds the worlds and
// runs the registered plug-in commands.
package org.bukkit;

import java.io.File;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File root;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final World world = new World("world");

    /** A server whose plug-ins keep their data under root/plugins/. */
    public Server(File root) {
        this.root = root;
    }

    /** Loads the plug-in that a plugin.yml describes (name, main, commands) and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(Reader description) throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(description);
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Object> cmds = (Map<String, Object>) yml.getOrDefault("commands", new HashMap<>());
        for (String name : cmds.keySet()) {
            // Aliases and permissions in plugin.yml are ignored here, unlike Bukkit.
            commands.put(name, new PluginCommand(name));
        }
        String name = (String) yml.get("name");
        plugin.init(this, name, new File(root, "plugins/" + name));
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Runs a command line, without its slash, as the sender; false when no plug-in runs it. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        // Names are matched case-sensitively here, whereas Bukkit lowercases the typed label
        // first.
        PluginCommand command = commands.get(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command of " + sender.getName() + ": /" + line);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
