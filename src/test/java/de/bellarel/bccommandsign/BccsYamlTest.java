/*
 * Drives the command-sign plug-in on the YAML store by sending console lines as players, then
 * checks the text each player receives. run clears a player's messages first, so each call returns
 * only what its own lines produced, joined by newlines. onClick sends a subcommand and returns
 * only the output of the click that follows it. The tests cover create, add, remove, info, delete,
 * cleanup, permissions, the executor's checks and keeping signs across a restart.
 */
package de.bellarel.bccommandsign;

import static org.junit.Assert.assertEquals;

import org.bukkit.Console;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The sign jobs on the YAML store, through the plug-in as the stand-in server loads it.
 */
public class BccsYamlTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Server server;

    private final Player alex = new Player("Alex", "bccs.use", "bccs.edit");

    @Before
    public void start() throws Exception {
        server = new Server(tmp.getRoot());
        Console.start(server, false);
    }

    /**
     * Runs console lines as the player.
     *
     * @return what the player received, a line each, without colours
     */
    private String run(Player player, String... lines) {
        player.getMessages().clear();
        for (String line : lines) {
            Console.handle(server, player, line);
        }
        // Each colour code is a section sign plus one character, and the regex drops both.
        return String.join("\n", player.getMessages()).replaceAll("\u00a7.", "");
    }

    /**
     * Sends "/bccs command" as alex, then clicks the block at x 64 1.
     *
     * @return what alex received on the click
     */
    private String onClick(String command, int x) {
        run(alex, "/bccs " + command);
        // The second run clears the subcommand's own reply, so a result such as Done. is the one
        // that comes with the click.
        return run(alex, "click " + x + " 64 1");
    }

    @Test
    public void create() {
        run(alex, "place 1 64 1 SIGN", "place 3 64 1 WALL_SIGN");
        assertEquals("[BCCS] Done.", onClick("create /say hi", 1));
        assertEquals("Unknown command of Alex: /say hi", run(alex, "click 1 64 1"));
        assertEquals("[BCCS] This sign is a command sign already.", onClick("create me", 1));
        // Nothing was placed at x 2, so the click hits no sign and the pending create is
        // cancelled.
        assertEquals("[BCCS] That is no command sign - cancelled.", onClick("create me", 2));
        assertEquals("[BCCS] Done.", onClick("create", 3));
        // A sign created without a command sends nothing when clicked.
        assertEquals("", run(alex, "click 3 64 1"));
    }

    @Test
    public void addRemoveAndInfo() {
        run(alex, "place 1 64 1 SIGN");
        onClick("create say a", 1);
        onClick("add /say b", 1);
        assertEquals("[BCCS] Done.", onClick("add say c", 1));
        assertEquals("[BCCS] Commands on this sign:\n- say a\n- say b\n- say c", onClick("info", 1));
        assertEquals("[BCCS] That command is not on this sign.", onClick("remove say x", 1));
        // The command given as /say a still matches the stored say a.
        assertEquals("[BCCS] Done.", onClick("remove /say a", 1));
        assertEquals("Unknown command of Alex: /say b\nUnknown command of Alex: /say c", run(alex, "click 1 64 1"));
        onClick("removeall", 1);
        assertEquals("", run(alex, "click 1 64 1"));
        // A sign with no commands gives the header line followed by a second prefixed line.
        assertEquals("[BCCS] Commands on this sign:\n[BCCS] This sign has no commands.", onClick("info", 1));
    }

    @Test
    public void delete() {
        run(alex, "place 1 64 1 SIGN");
        onClick("create say a", 1);
        assertEquals("[BCCS] Done.", onClick("delete", 1));
        assertEquals("", run(alex, "click 1 64 1"));
        assertEquals("[BCCS] That is no command sign - cancelled.", onClick("info", 1));
    }

    @Test
    public void cleanup() {
        run(alex, "place 1 64 1 SIGN", "place 2 64 1 SIGN_POST");
        onClick("create say a", 1);
        onClick("create", 2);
        // Two signs were stored and the air at x 1 makes one of them stale, so 1 of 2 is deleted;
        // a second run finds 0 of 1.
        assertEquals("[BCCS] 1 of 2 stored signs deleted.", run(alex, "place 1 64 1 AIR", "/bccs cleanup"));
        assertEquals("[BCCS] 0 of 1 stored signs deleted.", run(alex, "/bccs cleanup"));
    }

    @Test
    public void useNeedsPermission() {
        run(alex, "place 1 64 1 SIGN");
        onClick("create say a", 1);
        // Without bccs.use, a click runs nothing and sends nothing.
        assertEquals("", run(new Player("Bob"), "click 1 64 1"));
        assertEquals("Unknown command of Bob: /say a", run(new Player("Bob", "bccs.use"), "click 1 64 1"));
    }

    @Test
    public void executorChecks() {
        Player bob = new Player("Bob", "bccs.use");
        assertEquals("[BCCS] You may not do that.", run(bob, "/bccs create say a"));
        // The head command alone lists only the subcommands the sender may use; this sender may
        // use none of them, so only the header comes back.
        assertEquals("[BCCS] Commands:", run(bob, "/bccs"));
        assertEquals("[BCCS] Usage: /bccs delete", run(alex, "/bccs delete now"));
        assertEquals("[BCCS] Usage: /bccs add <command>", run(alex, "/commandsign add"));
        // An unknown name under the second head command gives the help: the header plus one line
        // for each usable subcommand, 8 lines in all.
        assertEquals(8, run(alex, "/commandsign nothing").split("\n").length);
        run(alex, "place 1 64 1 SIGN", "/commandsign create say a", "click 1 64 1");
        assertEquals("Unknown command of Alex: /say a", run(alex, "click 1 64 1"));
    }

    @Test
    public void signsKeptAcrossRestart() throws Exception {
        run(alex, "place 1 64 1 SIGN");
        onClick("create say a", 1);
        server.getPluginManager().disablePlugins();
        server = new Server(tmp.getRoot());
        Console.start(server, false);
        // The new server starts from the same folder, so the command comes from the file written
        // before the plug-ins were disabled; the block itself is placed again.
        assertEquals("Unknown command of Alex: /say a", run(alex, "place 1 64 1 SIGN", "click 1 64 1"));
    }
}
