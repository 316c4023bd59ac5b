package de.bellarel.bccommandsign.io.yaml;

import de.bellarel.bccommandsign.io.BccsIO;
import de.bellarel.bccore.BCCorePlugin;
import de.bellarel.bccore.io.yaml.BCYamlIO;
import de.bellarel.bccore.utils.LocationConverter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

/**
 * YAML storage: each sign is a list under "signs.<Base64 of location string>"; encoding the key
 * keeps characters in the location string, such as dots, from splitting the YAML path.
 */
public class BccsYamlIO extends BCYamlIO implements BccsIO {

    private static final int VERSION = 1;

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    /**
     * Constructor.
     * 
     * @param plugin
     * @param name
     */
    public BccsYamlIO(BCCorePlugin plugin, String name) {
        super(plugin, name);
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="API">
    /**
     * Get commands of a sign.
     * 
     * @param location
     * @return 
     */
    @Override
    public ArrayList<String> getCommandSign(Location location) {
        List<String> cmds = getConfig().getList("signs." + Base64Coder.encodeString(LocationConverter.getString(location)));
        
        // A missing key means no sign, so null is returned, matching the database storage.
        if (cmds == null) {
            return null;
        }
        
        ArrayList<String> alCmds = new ArrayList();
        alCmds.addAll(cmds);
        
        return alCmds;
    }

    /**
     * Save a command sign.
     * 
     * @param location
     * @param commands 
     */
    @Override
    public void saveSign(Location location, ArrayList<String> commands) {        
        // A null list is stored as empty, so the sign still exists with no commands.
        if (commands == null) {
            commands = new ArrayList();
        }
        
        getConfig().set("signs." + Base64Coder.encodeString(LocationConverter.getString(location)), commands);
        // Every change is written to disk straight away.
        this.saveConfig();
    }

    /**
     * Remove a command sign.
     * 
     * @param location 
     */
    @Override
    public void removeSign(Location location) {
        // Setting a key to null removes it from the configuration.
        getConfig().set("signs." + Base64Coder.encodeString(LocationConverter.getString(location)), null);
        this.saveConfig();
    }
    
    /**
     * Remove all invalid blocks.
     * 
     * @return total count and deleted count
     */
    @Override
    public int[] cleanup() {
        // Counts the direct children of "signs" only; 0 when the section is missing, and then the
        // loop and the save below are skipped.
        int totalCount = (getConfig().getConfigurationSection("signs")!=null)?getConfig().getConfigurationSection("signs").getKeys(false).size():0;
        int deleteCount = 0;
        
        if (totalCount > 0) {
            Location location;

            for (String loc : getConfig().getConfigurationSection("signs").getKeys(false)) {            
                // Keys are Base64-decoded back into the location string before the block is looked
                // up.
                location = LocationConverter.getLocation(Base64Coder.decodeString(loc), getPlugin());            
                if (location!=null && location.getBlock().getType() != Material.SIGN && location.getBlock().getType() != Material.SIGN_POST && location.getBlock().getType() != Material.WALL_SIGN) {
                    deleteCount++;
                    // The key is rebuilt from the location, so it only removes the entry when the
                    // converter's string round-trips to the same key.
                    getConfig().set("signs." + Base64Coder.encodeString(LocationConverter.getString(location)), null);
                }
            }
            
            // A single save after the loop writes all removals at once.
            this.saveConfig();
        }
        
        return new int[]{totalCount, deleteCount};
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Implementations">
    /**
     * Nothing to create for YAML storage
     */
    @Override
    public void onFirstCreate() {        
    }

    /**
     * No downgrade possible
     *
     * @return false
     */
    @Override
    public boolean onDowngrade(int fromVersion) {
        return false;
    }

    /**
     * Upgrade not possible
     *
     * @return false
     */
    @Override
    public boolean onUpgrade(int fromVersion) {
        return false;
    }

    /**
     * Get version of this module
     *
     * @return
     */
    @Override
    public int getVersion() {
        return VERSION;
    }

    // </editor-fold>
}
