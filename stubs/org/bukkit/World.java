// Stand-in for the Bukkit server API: a named world that holds the type of each block.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.block.Block;

public class World {

    private final String name;
    private final Map<String, Material> types = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(new Location(this, x, y, z));
    }

    /** The type of the block at the location; AIR where none was set. */
    public Material getType(Location location) {
        return types.getOrDefault(key(location), Material.AIR);
    }

    public void setType(Location location, Material type) {
        types.put(key(location), type);
    }

    private static String key(Location location) {
        return location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ();
    }
}
