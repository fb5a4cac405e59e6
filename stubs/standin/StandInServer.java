// Stand-in for a Minecraft server, written for this project: it loads the plugin named by the
// plugin.yml on the class path, lets players join and runs typed commands. It is not a game server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server {
    public final List<String> consoleMessages = new CopyOnWriteArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
            consoleMessages.add(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Thread> tasks = new CopyOnWriteArrayList<>();
    private final JavaPlugin plugin;

    /**
     * Loads and enables the plugin, with its data folder in folder/plugins/NAME.
     */
    public StandInServer(File folder) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey());
            commands.put(entry.getKey(), command);
            for (Object alias : (List<?>) entry.getValue().get("aliases")) {
                commands.put(alias.toString(), command);
            }
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()), commands);
        plugin.onEnable();
    }

    /**
     * Exact match on the lower-cased name only; Bukkit's getPlayer also accepts a unique name
     * prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return (listener, plugin) -> listeners.add(listener);
    }

    public BukkitScheduler getScheduler() {
        return (plugin, task) -> {
            Thread thread = new Thread(task);
            // Each async task gets a new daemon thread and the plugin argument is ignored; Bukkit
            // runs such tasks on its scheduler's pooled threads and returns a task that can be
            // cancelled.
            thread.setDaemon(true);
            tasks.add(thread);
            thread.start();
            return new BukkitTask() {
            };
        };
    }

    /**
     * Waits, five seconds at the most each, for the tasks started so far to end.
     */
    public void awaitTasks() throws InterruptedException {
        for (Thread task : tasks) {
            task.join(5000);
        }
    }

    /**
     * Puts the player online and hands a PlayerJoinEvent to each listener's join handlers.
     */
    public void join(StandInPlayer player) throws ReflectiveOperationException {
        players.put(player.name.toLowerCase(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player);
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Only PlayerJoinEvent handlers are called, in whatever order getMethods gives,
                // with no event priority; Bukkit orders handlers by priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerJoinEvent.class) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    /**
     * Runs a command line without its slash, such as "gm 1 Alex". False when no command has
     * the name or alias it starts with.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        // Returns the executor's own answer and checks no plugin.yml permission; Bukkit's
        // PluginCommand tests that permission first and sends the usage text when the executor
        // returns false.
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void stop() {
        plugin.onDisable();
    }

    /**
     * Reads lines from standard input: "join NAME [op] [PERMISSION...]", "as NAME COMMAND [ARGS...]",
     * "stop", or a command typed at the console.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("join") && words.length > 1) {
                boolean op = words.length > 2 && words[2].equals("op");
                server.join(new StandInPlayer(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length)));
            } else if (words[0].equals("as") && words.length > 2) {
                Player player = server.getPlayer(words[1]);
                if (player == null || !server.dispatchCommand(player, line.trim().split("\\s+", 3)[2])) {
                    System.out.println("Unknown player or command: " + line.trim());
                }
            } else if (!words[0].isEmpty() && !server.dispatchCommand(server.console, line)) {
                System.out.println("Unknown command: " + line.trim());
            }
        }
        server.stop();
    }

    /**
     * An online player: an operator has every permission, others only those granted.
     */
    public static class StandInPlayer implements Player {
        public final List<String> messages = new CopyOnWriteArrayList<>();
        private final String name;
        private final boolean op;
        private final List<String> permissions;
        private GameMode gameMode = GameMode.SURVIVAL;

        public StandInPlayer(String name, boolean op, String... permissions) {
            this.name = name;
            this.op = op;
            this.permissions = Arrays.asList(permissions);
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
            messages.add(message);
        }

        public boolean hasPermission(String name) {
            return op || permissions.contains(name);
        }

        public boolean isOp() {
            return op;
        }

        public GameMode getGameMode() {
            return gameMode;
        }

        public void setGameMode(GameMode mode) {
            gameMode = mode;
        }
    }
}
