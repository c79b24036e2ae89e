// Stand-in for the Bukkit API: an online player.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public Player(String name, Collection<String> permissions) {
        super(name, permissions);
    }

    public String getDisplayName() {
        // Always the name.
        return name;
    }
}
