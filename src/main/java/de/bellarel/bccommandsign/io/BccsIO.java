package de.bellarel.bccommandsign.io;

import java.util.ArrayList;

import org.bukkit.Location;

/**
 * Storage for the commands bound to a sign, keyed by the sign's location; cleanup returns a
 * two-element array of total count, then deleted count.
 */
public interface BccsIO {

    /**
     * Get commands of a sign.
     * 
     * @param location
     * @return 
     */
    public ArrayList<String> getCommandSign(Location location);

    /**
     * Save a command sign.
     * 
     * @param location
     * @param commands
     */
    public void saveSign(Location location, ArrayList<String> commands);

    /**
     * Remove a command sign.
     * 
     * @param location
     */
    public void removeSign(Location location);
    
    /**
     * Remove all invalid blocks.
     * 
     * @return total count and deleted count
     */
    public int[] cleanup();

}
