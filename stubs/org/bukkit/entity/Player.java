// Stand-in for the Bukkit server API: a player with a set of granted permissions, who keeps the
// messages received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();

    public Player(String name, String... permissions) {
        this.name = name;
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only names granted exactly count here; Bukkit also applies permission defaults.
        return permissions.contains(permission);
    }

    public List<String> getMessages() {
        return messages;
    }
}
