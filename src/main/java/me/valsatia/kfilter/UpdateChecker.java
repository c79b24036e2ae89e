package me.valsatia.kfilter;

import java.io.IOException;
import java.net.URI;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks SpigotMC for a resource's latest version; the system property kfilter.updateUrl points it
 * elsewhere.
 */
public class UpdateChecker {
    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    public void getLatestVersion(Consumer<String> consumer) {
        // Off the main thread, so a slow answer never holds up the server.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            String url = System.getProperty("kfilter.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
            try (Scanner scanner = new Scanner(URI.create(url).toURL().openStream())) {
                if (scanner.hasNext()) {
                    // Only the first whitespace-separated token is passed on, on the async thread.
                    // An empty answer or a failed request never calls the consumer.
                    consumer.accept(scanner.next());
                }
            } catch (IOException e) {
                plugin.getLogger().info("Unable to check for updates: " + e.getMessage());
            }
        });
    }
}
