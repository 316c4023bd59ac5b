// Stand-in for the Bukkit server API: the block types that the plug-in tells apart.
package org.bukkit;

/**
 * Only these four types exist here, unlike Bukkit's full list.
 */
public enum Material {
    AIR, SIGN, SIGN_POST, WALL_SIGN
}
