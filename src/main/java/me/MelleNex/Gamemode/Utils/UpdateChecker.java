package me.MelleNex.Gamemode.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Asks the update API at "update-url" for the newest version of the resource, off the server
     * thread, and hands the first word of the answer to the consumer. A failed lookup is logged and
     * the consumer is not called.
     */
    public void getVersion(Consumer<String> consumer) {
        // The id is appended as is; an unset update-url gives "null" plus the id, which fails as a
        // URL and is only logged.
        String url = plugin.getConfig().getString("update-url") + resourceId;
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try (InputStream inputStream = new URL(url).openStream(); Scanner scanner = new Scanner(inputStream)) {
                if (scanner.hasNext()) {
                    // An empty answer calls nothing; the consumer runs off the server thread.
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                plugin.getLogger().info("Cannot look for updates: " + exception);
            }
        });
    }
}
