/*
 * Handles the /kf command for players: the first argument picks list, add, remove, clearchat or
 * reload, and each subcommand checks its own permission before it checks its argument count.
 * Banned words are keys of the banned_words section of the plugin config, obtained through
 * Main.getInst(), and each key's value is its replacement text. Add and remove change that section
 * in memory and then save it to disk. Console senders are turned away before any subcommand runs,
 * and an unrecognised subcommand falls through to return false.
 */
package me.valsatia.kfilter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class BaseCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Colour strings use & codes, which translateAlternateColorCodes turns into section-sign
        // codes; every reply below starts with this prefix.
        String prefix = ChatColor.translateAlternateColorCodes('&', "&f[&6KFilter&f] ");
        String noPerms = prefix + ChatColor.translateAlternateColorCodes('&', "&4Error: &cYou don't have permission to use this command.");
        String addToConfig = prefix + ChatColor.translateAlternateColorCodes('&', "&4Error: &cYou have to add at least one banned word directly to the config first.");
        Main main = Main.getInst();
        FileConfiguration config = main.getConfig();
        // This is null when the config has no banned_words section, and the subcommands check for
        // that before using it.
        ConfigurationSection banned_words = config.getConfigurationSection("banned_words");
        // Only players may run /kf; the console gets a line on standard output and true, so no
        // usage text is shown.
        if (!(sender instanceof Player)) {
            System.out.println("You can't use this command in console!");
            return true;
        }
        Player player = (Player) sender;
        // The display name can differ from the account name, and it is only used in the clearchat
        // banner.
        String playerName = player.getDisplayName();

        // A bare /kf shows a credit banner and needs no permission.
        if (args.length == 0) {
            player.sendMessage("");
            player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "KFilter");
            player.sendMessage(ChatColor.GOLD + "Created by " + ChatColor.GREEN + "PluginDev#0001");
            return true;
        }

        // LIST
        if (args[0].equalsIgnoreCase("list")) {
            if (!player.hasPermission("kf.list")) {
                player.sendMessage(noPerms);
                return true;
            }
            // Any extra argument, e.g. /kf list all, gets the format hint instead of the list.
            if (args.length != 1) {
                player.sendMessage(prefix + ChatColor.RED + "Incorrect Format:");
                player.sendMessage(prefix + ChatColor.GREEN + "Correct Format: " + ChatColor.GRAY + "/kf list");
                return true;
            }
            if (player.hasPermission("kf.list")) {
                // This counts the whole config's top-level keys, not banned_words, so when a
                // banned_words section exists the header is printed even if the section is empty.
                if (config.getKeys(false).size() > 0) {
                    player.sendMessage("");
                    player.sendMessage(ChatColor.GREEN + "" + ChatColor.UNDERLINE + "Banned Words");
                    player.sendMessage("");
                    if (banned_words != null) {
                        // getKeys(false) gives only the direct child keys, which are the banned
                        // words themselves and not their replacements.
                        for (String banned : banned_words.getKeys(false)) {
                            player.sendMessage(ChatColor.RED + banned);
                        }
                    }
                    player.sendMessage("");
                    return true;
                } else if (config.getKeys(false).size() == 0) {
                    player.sendMessage(addToConfig);
                    return true;
                }
            }
        }

        // REMOVE
        if (args[0].equalsIgnoreCase("remove")) {
            if (!player.hasPermission("kf.manage")) {
                player.sendMessage(noPerms);
                return true;
            }
            // Remove takes exactly one word, so both /kf remove and /kf remove a b get the hint.
            if (args.length != 2 && player.hasPermission("kf.manage")) {
                player.sendMessage(prefix + ChatColor.RED + "Incorrect Format:");
                player.sendMessage(prefix + ChatColor.GREEN + "Correct Format: " + ChatColor.GRAY + "/kf remove <word>");
                return true;
            }
            if (args.length == 2 && player.hasPermission("kf.manage")) {
                if (config.getKeys(false).size() > 0) {
                    String word = args[1];
                    if (banned_words != null) {
                        // The lookup is by exact key, so the case must match the stored word.
                        if (banned_words.contains(word)) {
                            // Setting a path to null deletes the key from the section, and
                            // saveConfig then writes the whole config to disk.
                            banned_words.set(word, null);
                            main.saveConfig();
                            player.sendMessage(prefix + ChatColor.AQUA + word + ChatColor.GREEN + " has been unbanned.");

                        } else if (!banned_words.contains(word)) {
                            player.sendMessage(prefix + ChatColor.RED + "Error: That word isn't banned!");
                        }
                    }
                }
                if (config.getKeys(false).size() == 0) {
                    player.sendMessage(addToConfig);
                }
            }
            // Every remove path ends here with true; when banned_words is missing but the config
            // has keys, nothing is sent.
            return true;
        }

        // ADD
        if (args[0].equalsIgnoreCase("add")) {
            if (!player.hasPermission("kf.manage")) {
                player.sendMessage(noPerms);
                return true;
            }
            // Add needs a word and a replacement, so fewer than three arguments shows the hint.
            if (args.length < 3 && player.hasPermission("kf.manage")) {
                player.sendMessage(prefix + ChatColor.RED + "Incorrect Format:");
                player.sendMessage(prefix + ChatColor.GREEN + "Correct Format: " + ChatColor.GRAY + "/kf add <word> <replacement>");
                return true;
            }
            if (args.length == 3 && player.hasPermission("kf.manage")) {
                if (config.getKeys(false).size() > 0) {
                    String word = args[1];
                    String replacement = args[2];
                    if (banned_words != null) {
                        if (!banned_words.contains(word)) {
                            // Stores the pair under the word as key, e.g. /kf add heck h*ck stores
                            // banned_words.heck as h*ck, which the chat listener reads back by
                            // key.
                            banned_words.set(word, replacement);
                            main.saveConfig();
                            // Reloading after the save rereads the file, so later getConfig()
                            // calls made by the chat listener see the saved state.
                            main.reloadConfig();
                            player.sendMessage(prefix + ChatColor.AQUA + word + ChatColor.GREEN + " has been banned.");
                            return true;
                        } else if (banned_words.contains(word)) {
                            player.sendMessage(prefix + ChatColor.RED + "Error: That word is already banned!");
                            return true;
                        }
                    }
                }
                if (config.getKeys(false).size() == 0) {
                    player.sendMessage(addToConfig);
                    return true;
                }
            }
            // For a replacement of several words, the arguments from index 2 onward are joined
            // with a space after each, so /kf add x a b stores "a b " including the trailing
            // space.
            if (args.length > 3 && player.hasPermission("kf.manage")) {
                if (config.getKeys(false).size() > 0) {
                    String word = args[1];
                    StringBuilder message = new StringBuilder();
                    for (int i = 2; i < args.length; i++) {
                        message.append(args[i]).append(" ");
                    }
                    String replacement = message.toString();
                    if (banned_words != null) {
                        if (!banned_words.contains(word)) {
                            banned_words.set(word, replacement);
                            main.saveConfig();
                            main.reloadConfig();
                            player.sendMessage(prefix + ChatColor.AQUA + word + " " + ChatColor.GRAY + "has been banned.");
                            return true;
                        } else if (banned_words.contains(word)) {
                            player.sendMessage(prefix + ChatColor.DARK_RED + "Error: " + ChatColor.RED + "That word is already banned!");
                        }
                    }
                } else if (config.getKeys(false).size() == 0) {
                    player.sendMessage(addToConfig);
                }
            }
        }

        // CLEARCHAT
        if (args[0].equalsIgnoreCase("clearchat")) {
            if (!player.hasPermission("kf.clearchat")) {
                player.sendMessage(noPerms);
                return true;
            }
            if (args.length != 1) {
                player.sendMessage(prefix + ChatColor.RED + "Incorrect Format:");
                player.sendMessage(prefix + ChatColor.GREEN + "Correct Format: " + ChatColor.GRAY + "/kf clearchat");
                return true;
            }

            if (player.hasPermission("kf.clearchat")) {
                // 150 empty broadcasts fill every player's chat with blank lines before the
                // banner.
                for (int x = 0; x < 150; x++) {
                    Bukkit.broadcastMessage("");
                }
                Bukkit.broadcastMessage(ChatColor.GOLD + "|-------------------+====+-------------------|");
                Bukkit.broadcastMessage(ChatColor.BOLD + " The chat has been cleared by: " + ChatColor.BOLD + "" + ChatColor.GREEN + playerName);
                Bukkit.broadcastMessage(ChatColor.GOLD + "|-------------------+====+-------------------|");
            }
            return true;
        }

        // RELOAD
        if (args[0].equalsIgnoreCase("reload")) {
            if (!player.hasPermission("kf.reload")) {
                player.sendMessage(noPerms);
                return true;
            }
            if (args.length != 1) {
                player.sendMessage(prefix + ChatColor.RED + "Incorrect Format:");
                player.sendMessage(prefix + ChatColor.GREEN + "Correct Format: " + ChatColor.GRAY + "/kf reload");
                return true;
            }
            if (player.hasPermission("kf.reload")) {
                // Rereads config.yml from disk, discarding in-memory changes that were not saved;
                // the listener uses it on its next getConfig() call.
                main.reloadConfig();
                player.sendMessage(prefix + ChatColor.RED + "The config has been reloaded.");
            }
            return true;
        }
        // Unknown subcommands return false, which makes Bukkit send the command's usage text from
        // plugin.yml.
        return false;
    }
}
