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
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return types.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        types.put(x + "," + y + "," + z, type);
    }
}
