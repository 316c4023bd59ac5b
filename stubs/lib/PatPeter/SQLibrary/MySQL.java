// Stand-in for the SQLibrary plug-in's MySQL database: opens a JDBC connection through the MySQL
// driver.
package lib.PatPeter.SQLibrary;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MySQL {

    private final Logger logger;
    private final String prefix;
    private final String url;
    private final String username;
    private final String password;
    private Connection connection;

    public MySQL(Logger logger, String prefix, String hostname, int port, String database, String username, String password) {
        this.logger = logger;
        this.prefix = prefix;
        this.url = "jdbc:mysql://" + hostname + ":" + port + "/" + database;
        this.username = username;
        this.password = password;
    }

    /** Connects; false, and the error logged, when that fails. */
    public boolean open() {
        try {
            connection = DriverManager.getConnection(url, username, password);
            return true;
        } catch (SQLException e) {
            logger.log(Level.SEVERE, prefix + "Could not connect to " + url + ": " + e.getMessage());
            return false;
        }
    }

    public Connection getConnection() {
        return connection;
    }
}
