/*
 * Switches game modes and sends the configured confirmations, either to a player changing their
 * own mode or to both an admin and the target. Every message is a static string filled by
 * loadVariables from the Gamemode and Admin config sections, with '&' turned into Minecraft's
 * colour-code sign. Until that runs, the message fields are null.
 */
package me.MelleNex.Gamemode.Utils;

import me.MelleNex.Gamemode.Main;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class GamemodeSystem {
    public static String survival;
    public static String creative;
    public static String adventure;
    public static String spectator;
    public static String adminsurvival;
    public static String admincreative;
    public static String adminadventure;
    public static String adminspectator;
    /**
     * Also used by CheckUtils for its own unknown-player case.
     */
    public static String playernotfound;

    public static void loadVariables() {
        // Gamemode.* keys hold the lines a player sees about their own mode. Admin.* keys hold the
        // confirmation sent to whoever changed someone else's mode.
        survival = Main.getInstance().getConfig().getString("Gamemode.Survival").replace("&", "§");
        creative = Main.getInstance().getConfig().getString("Gamemode.Creative").replace("&", "§");
        adventure = Main.getInstance().getConfig().getString("Gamemode.Adventure").replace("&", "§");
        spectator = Main.getInstance().getConfig().getString("Gamemode.Spectator").replace("&", "§");
        adminsurvival = Main.getInstance().getConfig().getString("Admin.Survival").replace("&", "§");
        admincreative = Main.getInstance().getConfig().getString("Admin.Creative").replace("&", "§");
        adminadventure = Main.getInstance().getConfig().getString("Admin.Adventure").replace("&", "§");
        adminspectator = Main.getInstance().getConfig().getString("Admin.Spectator").replace("&", "§");
        playernotfound = Main.getInstance().getConfig().getString("Gamemode.PlayerNotFound").replace("&", "§");
    }

    /**
     * The four self-mode methods share one shape: set the mode, then send the matching Gamemode.*
     * line.
     */
    public static void survival(Player p) {
        p.setGameMode(GameMode.SURVIVAL);
        p.sendMessage(survival);
    }

    public static void creative(Player p) {
        p.setGameMode(GameMode.CREATIVE);
        p.sendMessage(creative);
    }

    public static void adventure(Player p) {
        p.setGameMode(GameMode.ADVENTURE);
        p.sendMessage(adventure);
    }

    public static void spectator(Player p) {
        p.setGameMode(GameMode.SPECTATOR);
        p.sendMessage(spectator);
    }

    /**
     * Null means the name matched no online player in the command's lookup. The target gets the
     * same line as a self-change and the admin gets the Admin.* line, so an admin naming themself
     * receives both.
     */
    public static void adminSurvival(Player p, Player selected) {
        if (selected == null) {
            p.sendMessage(playernotfound);
        } else {
            selected.setGameMode(GameMode.SURVIVAL);
            selected.sendMessage(survival);
            p.sendMessage(adminsurvival);
        }
    }

    public static void adminCreative(Player p, Player selected) {
        if (selected == null) {
            p.sendMessage(playernotfound);
        } else {
            selected.setGameMode(GameMode.CREATIVE);
            selected.sendMessage(creative);
            p.sendMessage(admincreative);
        }
    }

    public static void adminAdventure(Player p, Player selected) {
        if (selected == null) {
            p.sendMessage(playernotfound);
        } else {
            selected.setGameMode(GameMode.ADVENTURE);
            selected.sendMessage(adventure);
            p.sendMessage(adminadventure);
        }
    }

    public static void adminSpectator(Player p, Player selected) {
        if (selected == null) {
            p.sendMessage(playernotfound);
        } else {
            selected.setGameMode(GameMode.SPECTATOR);
            selected.sendMessage(spectator);
            p.sendMessage(adminspectator);
        }
    }
}
