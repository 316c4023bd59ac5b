// Stand-in for the Bukkit server API: a chat colour that prints as its colour code.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), AQUA('b'), GREEN('a'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
