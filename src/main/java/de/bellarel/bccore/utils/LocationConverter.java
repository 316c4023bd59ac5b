package de.bellarel.bccore.utils;

import de.bellarel.bccore.BCCorePlugin;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Turns a block location into the string "world;x;y;z" and back.
 */
public final class LocationConverter {

    private LocationConverter() {
    }

    /**
     * @param location the location
     * @return its world and block coordinates as "world;x;y;z"
     */
    public static String getString(Location location) {
        // Block coordinates are floored integers, so x 1.7 gives 1 and -0.5 gives -1. Yaw and
        // pitch are dropped.
        return location.getWorld().getName() + ";" + location.getBlockX() + ";" + location.getBlockY() + ";" + location.getBlockZ();
    }

    /**
     * @param string a string of getString
     * @param plugin the plug-in whose server holds the world
     * @return the location, or null when the world is unknown or the string does not parse
     */
    public static Location getLocation(String string, BCCorePlugin plugin) {
        String[] parts = string.split(";");
        // Any count of parts other than four gives null, including a world name that holds ";".
        World world = parts.length == 4 ? plugin.getServer().getWorld(parts[0]) : null;
        if (world == null) {
            return null;
        }
        try {
            // The location is the block's corner, with zero fractions.
            return new Location(world, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
