// Stand-in for a Minecraft server: loads the jars in plugins/, then takes one player's lines
// from standard input, a line starting with / being a command and any other chat.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Collection<Player> players = new CopyOnWriteArrayList<>();
    private final CommandSender console = new CommandSender("CONSOLE", Set.of());
    private final BukkitScheduler scheduler = new BukkitScheduler() {
        // There is no tick loop: a task for the main thread runs at once.
        @Override
        public BukkitTask runTask(Plugin plugin, Runnable task) {
            task.run();
            return new BukkitTask();
        }

        @Override
        public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
            new Thread(task).start();
            return new BukkitTask();
        }
    };

    public Server() {
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return players;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public void broadcastMessage(String message) {
        players.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    public Player join(String name, Collection<String> permissions) {
        Player player = new Player(name, permissions);
        players.add(player);
        return player;
    }

    // A typed command, without its slash.
    public void dispatch(CommandSender sender, String line) {
        String[] parts = line.split(" ");
        Command command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }
    }

    // A player's line: a command when it starts with /, else chat.
    public void input(Player player, String line) throws ReflectiveOperationException {
        if (line.startsWith("/")) {
            dispatch(player, line.substring(1));
            return;
        }
        // This event cannot be cancelled, unlike Bukkit's, and it runs on the calling thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(line);
        pluginManager.callEvent(event);
        broadcastMessage("<" + player.getDisplayName() + "> " + event.getMessage());
    }

    // Loads a plug-in's jar or class folder and enables it, its data folder pluginsFolder/<name>.
    public void loadPlugin(File file, File pluginsFolder) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        // Only usage is read from each command's entry. Aliases, permission and description are
        // ignored here, unlike Bukkit.
        description.getCommands().forEach((name, values) -> commands.put(name, new Command(String.valueOf(values.get("usage")))));
        plugin.enable(description, new File(pluginsFolder, description.getName()));
    }

    // Arguments: the player's name, then its permissions.
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File plugins = new File("plugins");
        for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.loadPlugin(jar, plugins);
        }
        Player player = server.join(args[0], Arrays.asList(args).subList(1, args.length));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.input(player, in.nextLine());
        }
        // Plug-ins may leave threads of their own running, so the end of input stops the JVM.
        System.exit(0);
    }
}
