// Stand-in for the Bukkit server API: a command that a plug-in registers in its plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    /**
     * This is null until set here, whereas Bukkit falls back to the owning plug-in.
     */
    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
