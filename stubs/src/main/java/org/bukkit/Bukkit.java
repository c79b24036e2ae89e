// Stand-in for the Bukkit API: static access to the running Server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    // No sign-in service stands behind the stand-in.
    public static boolean getOnlineMode() {
        return false;
    }

    public static String getVersion() {
        // This text is fixed here, while Bukkit reports the running server's version.
        return "stand-in";
    }

    public static String getName() {
        return "Stand-in";
    }
}
