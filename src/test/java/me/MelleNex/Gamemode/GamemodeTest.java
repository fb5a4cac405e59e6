/*
 * Drives the Gamemode plugin end to end through StandInServer: each test builds a server in its
 * own JUnit temporary folder, joins players with chosen permissions or op status, runs typed
 * command lines and checks the messages and game modes recorded on the players and the console.
 * Each new StandInServer on the same folder loads and enables the plugin again, so the config.yml
 * written by the first start persists and can be edited between starts. The update tests start a
 * local HTTP server, point update-url at it, and wait for the asynchronous lookup threads before
 * asserting.
 */
package me.MelleNex.Gamemode;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import com.sun.net.httpserver.HttpServer;
import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;
import standin.StandInServer.StandInPlayer;
import standin.UpdateApi;

class GamemodeTest {

    static {
        // The default update-url must not leave this machine: HTTPS goes to a closed local port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
    }

    /**
     * JUnit gives each test method a new empty directory, so a config.yml written or edited in one
     * test never reaches another.
     */
    @TempDir
    File folder;

    /**
     * Steve is not op, so hasPermission is true only for the two names listed here.
     */
    private final StandInPlayer admin = new StandInPlayer("Steve", false, "gamemode.admin", "gamemode.reload");
    private final StandInPlayer alex = new StandInPlayer("Alex", false);
    /**
     * An operator gets true from hasPermission for every name, which the update tests rely on for
     * the join notice.
     */
    private final StandInPlayer op = new StandInPlayer("Op", true);

    /**
     * Players join after the plugin is enabled, so any join listener it registered during onEnable
     * sees both of them.
     */
    private StandInServer server() throws Exception {
        StandInServer server = new StandInServer(folder);
        server.join(admin);
        server.join(alex);
        return server;
    }

    private File config() {
        return new File(folder, "plugins/Gamemode/config.yml");
    }

    /**
     * String.replace changes every occurrence; a target that is not in the file leaves it as it
     * was and raises nothing, so a mistyped target silently keeps the old value.
     */
    private void editConfig(String target, String replacement) throws IOException {
        Path path = config().toPath();
        Files.write(path, new String(Files.readAllBytes(path), UTF_8).replace(target, replacement).getBytes(UTF_8));
    }

    @Test
    void enableSavesConfigAndStopPrintsBanner() throws Exception {
        // No players are needed here; construction alone runs onEnable, which must print the
        // banner and copy config.yml into plugins/Gamemode.
        StandInServer server = new StandInServer(folder);
        assertTrue(server.consoleMessages.contains("Gamemode Plugin Enabled!"));
        assertTrue(config().isFile());
        server.stop();
        assertTrue(server.consoleMessages.contains("Gamemode Plugin Disabled!"));
    }

    @Test
    void ownModeByNameAndNumberThroughBothNames() throws Exception {
        StandInServer server = server();
        assertTrue(server.dispatchCommand(admin, "gamemode creative"));
        assertEquals(GameMode.CREATIVE, admin.getGameMode());
        // The alias gm has to reach the same executor, and the number 2 is expected to select
        // Adventure.
        server.dispatchCommand(admin, "gm 2");
        assertEquals(GameMode.ADVENTURE, admin.getGameMode());
        assertEquals(asList("§aYour game mode is now Creative.", "§aYour game mode is now Adventure."), admin.messages);
    }

    @Test
    void anotherPlayersModeAndOfflineTarget() throws Exception {
        StandInServer server = server();
        // Lower-case alex still finds Alex because StandInServer keys online players by their
        // lower-cased name.
        server.dispatchCommand(admin, "gm 3 alex");
        assertEquals(GameMode.SPECTATOR, alex.getGameMode());
        assertEquals(asList("§aYour game mode is now Spectator."), alex.messages);
        // Nobody never joined, so the lookup finds no player; the expected list also carries the
        // success message from the first command.
        server.dispatchCommand(admin, "gm survival Nobody");
        assertEquals(asList("§aThe player is now in Spectator.", "§cThat player is not online."), admin.messages);
    }

    @Test
    void checkTellsTargetsModeOrNotFound() throws Exception {
        StandInServer server = server();
        alex.setGameMode(GameMode.ADVENTURE);
        server.dispatchCommand(admin, "gm check Alex");
        server.dispatchCommand(admin, "gm check Nobody");
        assertEquals(asList("§eThe player is in Adventure.", "§cThat player is not online."), admin.messages);
    }

    @Test
    void helpPageShowsHelpTexts() throws Exception {
        server().dispatchCommand(admin, "gm help");
        // The expected total of ten lines and the entries at indices 2 and 8 pin the order of the
        // help page.
        assertEquals(10, admin.messages.size());
        assertEquals("§e/gm 0 : §fSet your game mode to Survival", admin.messages.get(2));
        assertEquals("§e/gm reload : §fReload the messages from config.yml", admin.messages.get(8));
    }

    @Test
    void reloadReadsChangedConfigOnlyWithPermission() throws Exception {
        StandInServer server = server();
        // The file changes after enable, so the new text can only take effect through reload; its
        // & code is expected to come out as §6.
        editConfig("&aYour game mode is now Survival.", "&6Survival again");
        server.dispatchCommand(admin, "gm reload");
        server.dispatchCommand(admin, "gm 0");
        assertEquals(asList("§8[§bGamemode§8] §aPlugin reloaded successfully!", "§6Survival again"), admin.messages);
        // Bea has gamemode.admin but not gamemode.reload, showing that reload needs its own
        // permission.
        StandInPlayer noReload = new StandInPlayer("Bea", false, "gamemode.admin");
        server.join(noReload);
        server.dispatchCommand(noReload, "gm reload");
        assertEquals(asList("§cYou dont have permission to perform this command!"), noReload.messages);
    }

    @Test
    void refusals() throws Exception {
        StandInServer server = server();
        // The console is refused even with a target name, and the refusal lands in
        // consoleMessages.
        server.dispatchCommand(server.getConsoleSender(), "gm 1 Alex");
        assertTrue(server.consoleMessages.contains("This command can be only made by players!"));
        // Alex has no permission, so the mode stays at the SURVIVAL default.
        server.dispatchCommand(alex, "gm 1");
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
        assertEquals(asList("§cYou dont have permission to perform this command!"), alex.messages);
        server.dispatchCommand(admin, "gm");
        assertEquals(asList("Use /gamemode help"), admin.messages);
    }

    /**
     * Starts the server with update-url at a stand-in update API that serves the given version.
     */
    private StandInServer serving(String version, boolean updateCheck) throws Exception {
        // Port 0 takes any free port; only resource 94116 is answered, any other id gets 404.
        HttpServer api = UpdateApi.start(0, Collections.singletonMap("94116", version));
        try {
            // A first start and stop creates config.yml, so the two edits below have a file to
            // change.
            new StandInServer(folder).stop();
            // Only the host part of update-url is swapped; the rest of the configured value, which
            // UpdateChecker joins with the resource id, is kept.
            editConfig("https://api.spigotmc.org/legacy/update.php", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
            editConfig("update-check: true", "update-check: " + updateCheck);
            StandInServer server = new StandInServer(folder);
            server.join(op);
            server.join(alex);
            // Waits up to five seconds per lookup thread, so console and join messages exist
            // before the API is stopped in finally.
            server.awaitTasks();
            return server;
        } finally {
            // Runs even when setup throws, so no test leaves the HTTP server open.
            api.stop(0);
        }
    }

    @Test
    void newerVersionIsToldToConsoleAndJoiningOps() throws Exception {
        StandInServer server = serving("2.0", true);
        assertTrue(server.consoleMessages.contains("There is a new update available of Gamemode."));
        assertEquals(asList("There is a new update available of Gamemode."), op.messages);
        assertTrue(alex.messages.isEmpty());
    }

    @Test
    void sameVersionIsCurrent() throws Exception {
        // Given the expected text, 1.0 is the plugin's own version here; a matching answer must
        // send no notice to the joining op.
        StandInServer server = serving("1.0", true);
        assertTrue(server.consoleMessages.contains("You are on the latest version of Gamemode."));
        assertTrue(op.messages.isEmpty());
    }

    @Test
    void noJoinNoticeWithUpdateCheckOff() throws Exception {
        // With update-check false, the op gets no join notice even though the API offers a newer
        // version.
        serving("2.0", false);
        assertTrue(op.messages.isEmpty());
    }
}
