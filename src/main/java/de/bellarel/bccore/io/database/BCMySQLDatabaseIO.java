package de.bellarel.bccore.io.database;

import de.bellarel.bccore.BCCorePlugin;
import de.bellarel.bccore.io.BCIO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

import lib.PatPeter.SQLibrary.MySQL;

/**
 * A store in a MySQL database through SQLibrary, which keeps its version in the table
 * prefix+"version".
 */
public abstract class BCMySQLDatabaseIO extends BCIO {

    /**
     * The plug-in.
     */
    protected BCCorePlugin plugin;

    /**
     * The prefix of the table names.
     */
    protected String prefix;

    /**
     * The open database.
     */
    protected MySQL db;

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    /**
     * Connects and runs the version hooks.
     *
     * @param plugin the plug-in
     * @param prefix the prefix of the table names
     * @param database the database
     * @param username the user
     * @param password the user's password
     * @param host the server's host
     * @param port the server's port
     * @throws BCDatabaseException when it cannot connect, or a hook finds the version unusable
     */
    public BCMySQLDatabaseIO(BCCorePlugin plugin, String prefix, String database, String username, String password, String host, int port) throws BCDatabaseException {
        this.plugin = plugin;
        this.prefix = prefix;
        // The log prefix reads "[<plug-in name>] ".
        db = new MySQL(Logger.getLogger("Minecraft"), "[" + plugin.getName() + "] ", host, port, database, username, password);
        if (!db.open()) {
            throw new BCDatabaseException("Could not connect to " + host + ":" + port + "/" + database);
        }
        try (Statement stat = db.getConnection().createStatement()) {
            // The table is created first, so the SELECT below also works on a first run.
            stat.executeUpdate("CREATE TABLE IF NOT EXISTS `" + prefix + "version` (`version` int(11) NOT NULL)");
            ResultSet rs = stat.executeQuery("SELECT version FROM `" + prefix + "version`");
            // An empty table reads as 0, which checkVersion takes as a new store. Only the first
            // row is read.
            int stored = rs.next() ? rs.getInt(1) : 0;
            // The hooks run before the version is rewritten, so a refused version stays as stored.
            if (!checkVersion(stored)) {
                throw new BCDatabaseException("Version " + stored + " of the tables cannot be used");
            }
            // Delete, then insert, leaves the table with exactly one row, holding getVersion().
            stat.executeUpdate("DELETE FROM `" + prefix + "version`");
            PreparedStatement ps = db.getConnection().prepareStatement("INSERT INTO `" + prefix + "version` (`version`) VALUES (?)");
            ps.setInt(1, getVersion());
            ps.execute();
        } catch (SQLException e) {
            // Only the message crosses; the SQLException itself is dropped.
            throw new BCDatabaseException(e.getMessage());
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="API">
    /**
     * Prepares a query with the prefix filled in; the result of a query can move both ways, and a
     * MANIPULATION_WITH_RESULT query returns its generated keys.
     *
     * @param query the query
     * @return the statement
     * @throws SQLException when it cannot be prepared
     */
    protected PreparedStatement prepare(BCQuery query) throws SQLException {
        // Every %s takes the prefix. "SELECT loc FROM %ssign" with prefix "test_" becomes "SELECT
        // loc FROM test_sign". A literal percent sign must be written %%.
        String sql = String.format(query.getRawQuery(), prefix);
        if (query.getType() == BCQuery.BCQueryType.MANIPULATION_WITH_RESULT) {
            // The keys are read through getGeneratedKeys() after execution.
            return db.getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        }
        // QUERY and MANIPULATION both get this scrollable, read-only statement.
        return db.getConnection().prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    }

    // </editor-fold>
}
