/*
 * Provides the help page and the config reload for the gamemode command; the help lines and the
 * prefix are loaded from the config into static strings. Reload rereads the config file, then
 * refreshes the messages in all three utility classes through Main.loadVariables.
 */
package me.MelleNex.Gamemode.Utils;

import me.MelleNex.Gamemode.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class GamemodeUtils {

    /**
     * Used here only in the reload confirmation.
     */
    public static String prefix;
    public static String survival;
    public static String creative;
    public static String adventure;
    public static String spectator;
    public static String admin;
    public static String check;
    public static String reload;

    /**
     * The Help.* texts are appended after fixed command syntax in helpPage, so they only need to
     * describe each command.
     */
    public static void loadVariables() {
        prefix = Main.getInstance().getConfig().getString("Gamemode.Prefix").replace("&", "§");
        survival = Main.getInstance().getConfig().getString("Help.Survival").replace("&", "§");
        creative = Main.getInstance().getConfig().getString("Help.Creative").replace("&", "§");
        adventure = Main.getInstance().getConfig().getString("Help.Adventure").replace("&", "§");
        spectator = Main.getInstance().getConfig().getString("Help.Spectator").replace("&", "§");
        admin = Main.getInstance().getConfig().getString("Help.Admin").replace("&", "§");
        check = Main.getInstance().getConfig().getString("Help.Check").replace("&", "§");
        reload = Main.getInstance().getConfig().getString("Help.Reload").replace("&", "§");
    }

    public static void reloadConfig(Player p) {
        // This is a second permission, on top of gamemode.admin, which the command already
        // required before calling this method.
        if (!p.hasPermission("gamemode.reload")) {
            p.sendMessage(ChatColor.RED + "You dont have permission to perform this command!");
            return;
        }
        // The config must be reread before loadVariables; in the other order the strings would be
        // refilled from the old in-memory values.
        Main.getInstance().reloadConfig();
        Main.loadVariables();
        p.sendMessage(prefix + " " + ChatColor.GREEN + "Plugin reloaded successfully!");
        Bukkit.getServer().getConsoleSender().sendMessage("===================================================");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Gamemode Plugin has been reloaded");
        Bukkit.getServer().getConsoleSender().sendMessage("===================================================");
    }

    public static void helpPage(Player p) {
        p.sendMessage(ChatColor.WHITE + "-----------------------------------------");
        p.sendMessage(ChatColor.AQUA + "Gamemode Help");
        // The numbers listed match the numeric forms the command accepts: 0 survival, 1 creative,
        // 2 adventure, 3 spectator.
        p.sendMessage(ChatColor.YELLOW + "/gm 0 : " + survival);
        p.sendMessage(ChatColor.YELLOW + "/gm 1 : " + creative);
        p.sendMessage(ChatColor.YELLOW + "/gm 2 : " + adventure);
        p.sendMessage(ChatColor.YELLOW + "/gm 3 : " + spectator);
        p.sendMessage(ChatColor.YELLOW + "/gm [0-3] <player> : " + admin);
        p.sendMessage(ChatColor.YELLOW + "/gm check <player> : " + check);
        p.sendMessage(ChatColor.YELLOW + "/gm reload : " + reload);
        p.sendMessage(ChatColor.WHITE + "-----------------------------------------");
    }


}
