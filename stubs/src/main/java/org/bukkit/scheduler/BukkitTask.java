// Stand-in for the Bukkit API: a scheduled task, of which no caller asks anything.
package org.bukkit.scheduler;

public class BukkitTask {
}
