/*
 * Stores command signs in two MySQL tables: one row per sign location in the sign table, and one
 * row per command in the command table, linked by signId. Each public method looks up the sign row
 * by the location string from LocationConverter, then reads, replaces or deletes the command rows
 * under that id. Both removal paths delete the commands before the sign row. Queries come from
 * BccsQuery through prepare, and connection settings come from the plugin config.
 */
package de.bellarel.bccommandsign.io.database;

import de.bellarel.bccommandsign.BcCommandSignPlugin;
import de.bellarel.bccommandsign.io.BccsIO;
import de.bellarel.bccore.io.database.BCDatabaseException;
import de.bellarel.bccore.io.database.BCMySQLDatabaseIO;
import de.bellarel.bccore.utils.LocationConverter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;

public class BccsDatabaseIO extends BCMySQLDatabaseIO implements BccsIO {

    /**
     * Only the table-creation failure goes to this logger; cleanup logs under a logger named after
     * the class.
     */
    private static final Logger logger = Logger.getLogger("Minecraft");
    /**
     * Version of this table
     */
    private static final int VERSION = 1;

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    /**
     * Create database connection
     *
     * @param plugin
     * @throws BCDatabaseException
     */
    public BccsDatabaseIO(BcCommandSignPlugin plugin) throws BCDatabaseException {
        // Every config key has a default: an empty prefix, database "bccs" on localhost port 3306,
        // and an empty username and password. A config with none of these keys still makes a
        // connection attempt.
        super(plugin,
                plugin.getConfig().getString("prefix", ""),
                plugin.getConfig().getString("database", "bccs"),
                plugin.getConfig().getString("username", ""),
                plugin.getConfig().getString("password", ""),
                plugin.getConfig().getString("host", "localhost"),
                plugin.getConfig().getInt("port", 3306));
        this.plugin = plugin;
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
        // Stays empty when the sign exists but has no command rows, so callers can tell this case
        // from the null returned for an unknown location.
        ArrayList<String> cmds = new ArrayList();

        try {
            PreparedStatement ps = prepare(BccsQuery.SELECT_SIGN_BY_LOCATION);
            ps.setString(1, LocationConverter.getString(location));
            ResultSet rs = ps.executeQuery();

            // last() is false only on an empty result, so a location with no sign row gives null.
            // first() then moves back to the first row, and its id is used if several rows share
            // the location.
            if (!rs.last()) {
                return null;
            }

            rs.first();

            ps = prepare(BccsQuery.SELECT_SIGN_COMMANDS);
            ps.setInt(1, rs.getInt("id"));
            rs = ps.executeQuery();

            while (rs.next()) {
                cmds.add(rs.getString("command"));
            }

        } catch (Exception ex) {
            // Any SQL or conversion failure reaches the caller as an unchecked
            // IllegalStateException with the cause attached.
            throw new IllegalStateException(ex);
        }

        return cmds;
    }

    /**
     * Save a command sign.
     * 
     * @param location
     * @param commands 
     */
    @Override
    public void saveSign(Location location, ArrayList<String> commands) {
        PreparedStatement ps;
        ResultSet rs;
        int id;

        try {
            ps = prepare(BccsQuery.SELECT_SIGN_BY_LOCATION);
            ps.setString(1, LocationConverter.getString(location));
            rs = ps.executeQuery();

            // A new location gets a sign row, and its id is read from the insert's generated keys.
            if (!rs.first()) {
                ps = prepare(BccsQuery.INSERT_SIGN);
                ps.setString(1, LocationConverter.getString(location));
                ps.execute();

                ResultSet generatedKeys = ps.getGeneratedKeys();
                generatedKeys.first();
                id = generatedKeys.getInt(1);
            } else {
                id = rs.getInt("id");
            }

            // Old commands are deleted before the list is written, so saving replaces the command
            // set instead of appending. Saving ["a","b"] over ["c"] leaves only rows a and b.
            ps = prepare(BccsQuery.DELETE_ALL_SIGN_COMMANDS);
            ps.setInt(1, id);
            ps.execute();
            
            // A null commands list throws here after the delete has already run, leaving the sign
            // with no commands; the exception is passed on to the caller.
            for (String cmd : commands) {
                ps = prepare(BccsQuery.INSERT_COMMAND);
                ps.setInt(1, id);
                ps.setString(2, cmd);
                ps.execute();
            }
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Remove a command sign.
     * 
     * @param location 
     */
    @Override
    public void removeSign(Location location) {
        try {
            PreparedStatement ps = prepare(BccsQuery.SELECT_SIGN_BY_LOCATION);
            ps.setString(1, LocationConverter.getString(location));
            ResultSet rs = ps.executeQuery();

            // A location without a sign row does nothing. Commands are deleted first so that no
            // command row is left pointing at a deleted sign id.
            if (rs.first()) {
                ps = prepare(BccsQuery.DELETE_ALL_SIGN_COMMANDS);
                ps.setInt(1, rs.getInt("id"));
                ps.execute();
                
                ps = prepare(BccsQuery.DELETE_SIGN_BY_ID);
                ps.setInt(1, rs.getInt("id"));
                ps.execute();
            }            
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
    
    /**
     * Remove all invalid blocks.
     * 
     * @return total count and deleted count
     */
    @Override
    public int[] cleanup() {
        int totalCount = 0;
        int deleteCount = 0;
        PreparedStatement ps;
        ResultSet rs;
        try {
            ps = prepare(BccsQuery.SELECT_SIGNS);
            rs = ps.executeQuery();
            
            Location location;

            while (rs.next()) {
                // Every row counts toward the total, whether or not it is deleted.
                totalCount++;
                
                location = LocationConverter.getLocation(rs.getString("loc"), plugin);            
                // Rows whose location resolves to null are kept. Only resolved locations whose
                // block is none of the three sign materials are removed, so 5 rows with 2 on
                // non-sign blocks give {5, 2}.
                if (location!=null && location.getBlock().getType() != Material.SIGN && location.getBlock().getType() != Material.SIGN_POST && location.getBlock().getType() != Material.WALL_SIGN) {
                    deleteCount++;
                    
                    ps = prepare(BccsQuery.DELETE_ALL_SIGN_COMMANDS);
                    ps.setInt(1, rs.getInt("id"));
                    ps.execute();
                    
                    ps = prepare(BccsQuery.DELETE_SIGN_BY_ID);
                    ps.setInt(1, rs.getInt("id"));
                    ps.execute();
                }
            }
        } catch (Exception ex) {
            // An error partway through the scan is logged, not thrown, and the counts reached so
            // far are still returned.
            Logger.getLogger(BccsDatabaseIO.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return new int[]{totalCount, deleteCount};
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Implementations">
    /**
     * Create tables
     */
    @Override
    public void onFirstCreate() {
        // Both statements use IF NOT EXISTS, so running this again leaves existing tables and data
        // alone. The try-with-resources closes the statement in every case.
        try (Statement stat = db.getConnection().createStatement()) {

            stat.executeUpdate("CREATE TABLE IF NOT EXISTS `" + prefix + "sign` ("
                    + "`id` int(11) NOT NULL AUTO_INCREMENT,"
                    + "  `loc` varchar(512) DEFAULT NULL,"
                    + "  PRIMARY KEY (`id`)"
                    + ") ENGINE=MyISAM DEFAULT CHARSET=utf8 AUTO_INCREMENT=1;");

            // No foreign key ties signId to the sign table, which is why the removal paths delete
            // command rows themselves.
            stat.executeUpdate("CREATE TABLE IF NOT EXISTS `" + prefix + "command` ("
                    + "  `id` int(11) NOT NULL AUTO_INCREMENT,"
                    + "  `signId` int(11) NOT NULL,"
                    + "  `command` TEXT NOT NULL,"
                    + "  PRIMARY KEY (`id`)"
                    + ") ENGINE=MyISAM DEFAULT CHARSET=utf8 AUTO_INCREMENT=1;");

        } catch (SQLException ex) {
            // The failure is logged and not rethrown, so the caller gets no signal that the tables
            // are missing.
            logger.log(Level.SEVERE, "[BCCS] Failed to create tables ", ex);
        }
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
