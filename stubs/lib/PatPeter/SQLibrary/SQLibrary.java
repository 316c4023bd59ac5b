// Stand-in for the SQLibrary plug-in: a plug-in that is loaded under the name SQLibrary and
// does nothing else.
package lib.PatPeter.SQLibrary;

import org.bukkit.plugin.java.JavaPlugin;

public class SQLibrary extends JavaPlugin {

    /** Its plugin.yml. */
    public static final String DESCRIPTION = "name: SQLibrary\nmain: " + SQLibrary.class.getName();
}
