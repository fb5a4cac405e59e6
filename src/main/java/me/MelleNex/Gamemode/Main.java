/*
 * Plugin entry point: it saves the default config, loads every message string into static fields
 * of the utility classes, registers the command executor and a join listener, and reports whether
 * the plugin version differs from the fetched one. The static instance set in onEnable is how the
 * utility classes reach the config, so it must be assigned before loadVariables runs.
 */
package me.MelleNex.Gamemode;

import me.MelleNex.Gamemode.Commands.Gamemode;
import me.MelleNex.Gamemode.Utils.CheckUtils;
import me.MelleNex.Gamemode.Utils.GamemodeSystem;
import me.MelleNex.Gamemode.Utils.GamemodeUtils;
import me.MelleNex.Gamemode.Utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Set in onEnable and read through getInstance; it stays null until the plugin is enabled.
     */
    private static Main instance;

    @Override
    public void onEnable() {
        instance = this;
        // Writes the bundled config only when none exists yet, so the getString lookups in
        // loadVariables find their keys on first start.
        saveDefaultConfig();
        Main.loadVariables();
        getCommand("gamemode").setExecutor(new Gamemode());
        Bukkit.getPluginManager().registerEvents(this, this);
        Bukkit.getConsoleSender().sendMessage("-----------------------------");
        Bukkit.getConsoleSender().sendMessage("Gamemode Plugin Enabled!");
        Bukkit.getConsoleSender().sendMessage("Plugin develloped by Kestrel");
        Bukkit.getConsoleSender().sendMessage("-----------------------------");
        // The fetched version is compared with the plugin description's version, ignoring case.
        // Any difference, older or newer, is reported as an update. This startup check ignores the
        // update-check setting.
        new UpdateChecker(this, 94116).getVersion(version -> {
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                Bukkit.getConsoleSender().sendMessage("You are on the latest version of Gamemode.");
            } else {
                Bukkit.getConsoleSender().sendMessage("There is a new update available of Gamemode.");
            }
        });

    }

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("-----------------------------");
        Bukkit.getConsoleSender().sendMessage("Gamemode Plugin Disabled!");
        Bukkit.getConsoleSender().sendMessage("Plugin develloped by Kestrel");
        Bukkit.getConsoleSender().sendMessage("-----------------------------");
    }

    /**
     * Refills the messages of all three utility classes. It also runs after a config reload, so
     * edited texts take effect without a restart.
     */
    public static void loadVariables() {
        GamemodeUtils.loadVariables();
        CheckUtils.loadVariables();
        GamemodeSystem.loadVariables();
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        // Join-time checks respect the update-check flag, notify operators only, and stay silent
        // when the versions match.
        if (this.getConfig().getBoolean("update-check")) {
            if (p.isOp()) {
                new UpdateChecker(this, 94116).getVersion(version -> {
                    if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                        return;
                    }
                    p.sendMessage("There is a new update available of Gamemode.");
                });
            }
        }

    }
}
