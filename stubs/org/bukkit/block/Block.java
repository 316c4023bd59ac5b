// Stand-in for the Bukkit server API: the block at a whole-coordinate location of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

    private final Location location;

    public Block(Location location) {
        this.location = location;
    }

    public Material getType() {
        return location.getWorld().getType(location);
    }

    public void setType(Material type) {
        location.getWorld().setType(location, type);
    }

    public Location getLocation() {
        return location;
    }
}
