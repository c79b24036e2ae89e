/*
 * Serves as the plugin entry point. The constructor stores the instance in a static field that the
 * command executor and the chat listener read through getInst(). onEnable writes the default
 * config if none exists, registers the listener and the kf executor, and starts bStats metrics. It
 * then compares the running version with the one the update checker reports.
 */
package me.valsatia.kfilter;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main inst;

    public Main() {
        inst = this;
    }

    public static Main getInst() {
        return inst;
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();
        getConfig().options().copyDefaults();
        PluginManager pm = Bukkit.getServer().getPluginManager();
        pm.registerEvents(new EventHandle(), this);
        getCommand("kf").setExecutor(new BaseCommand());

        // Metrics
        int pluginId = 11032;
        new Metrics(this, pluginId);

        // Update Checker
        new UpdateChecker(this, 89602).getLatestVersion(version -> {
            // The comparison ignores case, and any other string is reported as a newer version
            // being available.
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                String inDate = ChatColor.GREEN + "KFilter is up to date.";
                Bukkit.getConsoleSender().sendMessage(inDate);
            } else {
                String outOfDate = ChatColor.RED + "Error: " + ChatColor.GRAY + "A new version of KFilter is available.";
                Bukkit.getConsoleSender().sendMessage(outOfDate);
            }
        });
    }
}
