/*
 * Handles the gamemode command for players who hold gamemode.admin, and picks a branch by argument
 * count. One argument selects help, reload, or a mode for the sender. Two arguments apply a mode
 * to a named player, or report that player's mode. The work is delegated to GamemodeSystem,
 * CheckUtils and GamemodeUtils, whose message strings must already have been loaded from the
 * config.
 */
package me.MelleNex.Gamemode.Commands;

import me.MelleNex.Gamemode.Utils.CheckUtils;
import me.MelleNex.Gamemode.Utils.GamemodeSystem;
import me.MelleNex.Gamemode.Utils.GamemodeUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Gamemode implements CommandExecutor {
    /**
     * Returns true on every path, so Bukkit never prints the command's usage text. Unmatched words
     * and three or more arguments end silently.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (command.getName().equalsIgnoreCase("gamemode")) {

            // The players-only check runs first, so a console sender is refused before its
            // permissions are looked at.
            if (!(sender instanceof Player)) {
                sender.sendMessage("This command can be only made by players!");
                return true;
            }

            if (!(sender.hasPermission("gamemode.admin"))) {
                sender.sendMessage(ChatColor.RED + "You dont have permission to perform this command!");
                return true;
            }

            if ((args.length == 0)) {
                sender.sendMessage("Use /gamemode help");
                return true;
            }

            // The cast holds because every non-player sender has already returned above.
            Player p = (Player) sender;

            if (args.length == 1) {
                // Matching ignores case, and each mode also accepts its number: "Creative" and "1"
                // both reach GamemodeSystem.creative. Any other single word does nothing.
                if (args[0].equalsIgnoreCase("help")) {
                    GamemodeUtils.helpPage(p);
                } else if (args[0].equalsIgnoreCase("reload")) {
                    GamemodeUtils.reloadConfig(p);
                } else if (args[0].equalsIgnoreCase("survival") || args[0].equalsIgnoreCase("0")) {
                    GamemodeSystem.survival(p);
                } else if (args[0].equalsIgnoreCase("creative") || args[0].equalsIgnoreCase("1")) {
                    GamemodeSystem.creative(p);
                } else if (args[0].equalsIgnoreCase("adventure") || args[0].equalsIgnoreCase("2")) {
                    GamemodeSystem.adventure(p);
                } else if (args[0].equalsIgnoreCase("spectator") || args[0].equalsIgnoreCase("3")) {
                    GamemodeSystem.spectator(p);
                }

                return true;
            }

            if ((args.length == 2)) {
                // The name is looked up before the subcommand is known. An offline or unknown name
                // gives null here, and each called method answers null with the player-not-found
                // message.
                Player selected = Bukkit.getServer().getPlayer(args[1]);
                if (args[0].equalsIgnoreCase("check")) {
                    CheckUtils.check(p, selected);
                } else if (args[0].equalsIgnoreCase("survival") || args[0].equalsIgnoreCase("0")) {
                    GamemodeSystem.adminSurvival(p, selected);
                } else if (args[0].equalsIgnoreCase("creative") || args[0].equalsIgnoreCase("1")) {
                    GamemodeSystem.adminCreative(p, selected);
                } else if (args[0].equalsIgnoreCase("adventure") || args[0].equalsIgnoreCase("2")) {
                    GamemodeSystem.adminAdventure(p, selected);
                } else if (args[0].equalsIgnoreCase("spectator") || args[0].equalsIgnoreCase("3")) {
                    GamemodeSystem.adminSpectator(p, selected);
                }
            }
            return true;
        }
        return true;
    }
}
