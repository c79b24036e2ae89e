// Stand-in for the Bukkit API: prints what it is sent, and keeps it for tests.
package org.bukkit.command;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

public class CommandSender {
    protected final String name;
    private final Collection<String> permissions;
    private final List<String> received = new CopyOnWriteArrayList<>();

    public CommandSender(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public boolean hasPermission(String permission) {
        // Only the listed permissions count; Bukkit also grants by operator status and permission
        // defaults.
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println(this instanceof Player ? "[" + name + "] " + message : message);
    }

    public List<String> getReceived() {
        return received;
    }
}
