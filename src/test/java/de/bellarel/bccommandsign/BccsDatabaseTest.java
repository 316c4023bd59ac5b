/*
 * Runs the command-sign jobs with the database store switched on, then reads the resulting rows
 * over a separate JDBC connection to check that signs and their commands end up in test_sign and
 * test_command. Each test first drops the tables, so the plug-in starts with no stored version.
 * The last test checks when the plug-in uses the YAML store instead.
 */
package de.bellarel.bccommandsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.bellarel.bccommandsign.io.database.BccsDatabaseIO;
import de.bellarel.bccommandsign.io.yaml.BccsYamlIO;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.bukkit.Console;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MySQL store against the MariaDB of the README: database, user and password "bccs" on
 * localhost.
 */
public class BccsDatabaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Connection connection;

    private Statement stat;

    private final Player alex = new Player("Alex", "bccs.use", "bccs.edit");

    @Before
    public void dropTables() throws Exception {
        connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/bccs", "bccs", "bccs");
        stat = connection.createStatement();
        // Dropping test_version as well makes the next start read version 0 and run the
        // first-create hook.
        stat.executeUpdate("DROP TABLE IF EXISTS test_sign, test_command, test_version");
    }

    @After
    public void close() throws Exception {
        connection.close();
    }

    /** Starts a server whose config.yml turns the database on at the port. */
    private Server start(boolean sqlibrary, int port) throws Exception {
        File config = new File(tmp.getRoot(), "plugins/BCCommandSign/config.yml");
        config.getParentFile().mkdirs();
        // The file is written before the server starts, so the plug-in reads these settings as it
        // loads; the prefix test_ gives the table names queried below.
        Files.write(config.toPath(), ("use_database: true\nhost: localhost\nport: " + port
                + "\ndatabase: bccs\nusername: bccs\npassword: bccs\nprefix: test_\n").getBytes());
        Server server = new Server(tmp.getRoot());
        Console.start(server, sqlibrary);
        return server;
    }

    private Object store(Server server) {
        return ((BcCommandSignPlugin) server.getPluginManager().getPlugin("BCCommandSign")).getBccsIO();
    }

    private void run(Server server, String... lines) {
        for (String line : lines) {
            Console.handle(server, alex, line);
        }
    }

    /** The rows of a one-column query, a line each. */
    private String rows(String sql) throws Exception {
        StringBuilder rows = new StringBuilder();
        ResultSet rs = stat.executeQuery(sql);
        while (rs.next()) {
            rows.append(rs.getString(1)).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void createAddDelete() throws Exception {
        Server server = start(true, 3306);
        // Create and add take effect on the click that follows them; the leading slash of /say a
        // is not stored, as the next check shows.
        run(server, "place 1 64 1 SIGN", "/bccs create /say a", "click 1 64 1", "/bccs add say b", "click 1 64 1");
        assertEquals("world;1;64;1\n", rows("SELECT loc FROM test_sign"));
        assertEquals("say a\nsay b\n", rows("SELECT command FROM test_command ORDER BY id"));
        alex.getMessages().clear();
        run(server, "click 1 64 1");
        assertEquals("[Unknown command of Alex: /say a, Unknown command of Alex: /say b]", alex.getMessages().toString());
        run(server, "/bccs delete", "click 1 64 1");
        // The two results are joined, so the check passes only when deleting the sign also removed
        // its commands.
        assertEquals("", rows("SELECT loc FROM test_sign") + rows("SELECT command FROM test_command"));
    }

    @Test
    public void cleanup() throws Exception {
        Server server = start(true, 3306);
        run(server, "place 1 64 1 SIGN", "place 2 64 1 SIGN", "/bccs create say a", "click 1 64 1", "/bccs create", "click 2 64 1");
        alex.getMessages().clear();
        // Air at x 1 leaves one stored sign without its block, and cleanup removes it with its
        // command say a; the second sign never had commands.
        run(server, "place 1 64 1 AIR", "/bccs cleanup");
        // Colour codes are not stripped here, so the counts 1 and 2 arrive wrapped in them.
        assertTrue(alex.getMessages().get(0).endsWith("1\u00a7a of \u00a7b2\u00a7a stored signs deleted."));
        assertEquals("world;2;64;1\n", rows("SELECT loc FROM test_sign"));
        assertEquals("", rows("SELECT command FROM test_command"));
    }

    @Test
    public void fallsBackToYaml() throws Exception {
        assertTrue(store(start(true, 3306)) instanceof BccsDatabaseIO);
        assertTrue(store(start(false, 3306)) instanceof BccsYamlIO);
        // No database is expected to answer at port 1, so the connection fails and the YAML store
        // is used.
        assertTrue(store(start(true, 1)) instanceof BccsYamlIO);
        // With the stored version changed, the database store's version hook refuses the tables,
        // and the test expects YAML.
        stat.executeUpdate("UPDATE test_version SET version = 2");
        assertTrue(store(start(true, 3306)) instanceof BccsYamlIO);
    }
}
