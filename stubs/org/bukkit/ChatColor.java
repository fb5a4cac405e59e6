// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum ChatColor {
    /**
     * Only five of Bukkit's colors exist here.
     */
    AQUA('b'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
