// Stand-in for the Bukkit API: a command that a plugin.yml declares.
package org.bukkit.command;

public class Command {
    private final String usage;
    private CommandExecutor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    // When the executor answers false, the sender gets the usage, the label for <command>.
    public void execute(CommandSender sender, String label, String[] args) {
        // No permission check, unlike Bukkit.
        if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
