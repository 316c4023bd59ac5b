// Stand-in for the server's console: loads SQLibrary's stand-in and the plug-in of plugin.yml,
// then reads standard input as the lines of one player, named by the first argument and granted
// the permissions that follow it, and prints what the player receives.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import lib.PatPeter.SQLibrary.SQLibrary;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public final class Console {

    private Console() {
    }

    /** Loads SQLibrary's stand-in when asked, then the plug-in of plugin.yml. */
    public static void start(Server server, boolean sqlibrary) throws ReflectiveOperationException {
        if (sqlibrary) {
            server.loadPlugin(new StringReader(SQLibrary.DESCRIPTION));
        }
        server.loadPlugin(new InputStreamReader(Console.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
    }

    /** Runs one line: "/command", "place X Y Z MATERIAL" or "click X Y Z" (a right-click). */
    public static void handle(Server server, Player player, String line) {
        String[] w = line.trim().split("\\s+");
        if (line.startsWith("/")) {
            server.dispatchCommand(player, line.substring(1));
        } else if (w[0].equals("place") && w.length == 5) {
            block(server, w).setType(Material.valueOf(w[4]));
        } else if (w[0].equals("click") && w.length == 4) {
            server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(server, w)));
        } else {
            System.out.println("Lines: /command, place X Y Z MATERIAL, click X Y Z");
        }
    }

    private static Block block(Server server, String[] w) {
        return server.getWorld("world").getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        start(server, true);
        Player player = new Player(args[0], Arrays.copyOfRange(args, 1, args.length)) {
            @Override
            public void sendMessage(String message) {
                System.out.println(message.replaceAll("\u00a7.", ""));
            }
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                handle(server, player, line);
            }
        }
        server.getPluginManager().disablePlugins();
    }
}
