/*
 * Holds the configured chat line for each game mode and sends the line matching another player's
 * current mode to the asking player. The strings are static and stay null until loadVariables
 * runs, which Main does on enable and on reload.
 */
package me.MelleNex.Gamemode.Utils;

import me.MelleNex.Gamemode.Main;

import org.bukkit.entity.Player;

public class CheckUtils {

    public static String check_survival;
    public static String check_creative;
    public static String check_adventure;
    public static String check_spectator;

    /**
     * Each '&' becomes the section sign Minecraft uses for colour codes, so "&aSurvival" turns
     * into "§aSurvival" and shows green.
     */
    public static void loadVariables() {
        check_survival = Main.getInstance().getConfig().getString("Check.Survival").replace("&", "§");
        check_creative = Main.getInstance().getConfig().getString("Check.Creative").replace("&", "§");
        check_adventure = Main.getInstance().getConfig().getString("Check.Adventure").replace("&", "§");
        check_spectator = Main.getInstance().getConfig().getString("Check.Spectator").replace("&", "§");
    }

    public static void check(Player p, Player selected) {
        if (selected == null) {
            // Reuses GamemodeSystem's player-not-found text, so GamemodeSystem.loadVariables must
            // also have run.
            p.sendMessage(GamemodeSystem.playernotfound);
        } else {
            switch (selected.getGameMode()) {
                case CREATIVE:
                    p.sendMessage(check_creative);
                    break;
                case SURVIVAL:
                    p.sendMessage(check_survival);
                    break;
                case ADVENTURE:
                    p.sendMessage(check_adventure);
                    break;
                case SPECTATOR:
                    p.sendMessage(check_spectator);
                    break;
                // A mode outside the four handled ones sends nothing.
                default:
                    break;
            }
        }
    }
}
