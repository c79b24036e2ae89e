/*
 * Rewrites chat messages using the banned_words config section, where each key is a banned word
 * and its value the replacement. Each space-separated piece of the original message is checked
 * against the keys. The first matching key rewrites the whole message case-insensitively and ends
 * the key loop for that piece.
 */
package me.valsatia.kfilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EventHandle implements Listener {

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        Main mainClass = Main.getInst();
        String message = e.getMessage();
        String[] words = message.split(" ");
        FileConfiguration config = mainClass.getConfig();
        ConfigurationSection banned_words = config.getConfigurationSection("banned_words");
        for (String word : words) {
            if (banned_words != null) {
                for (String bWord : banned_words.getKeys(false)) {
                    String word_lower = word.toLowerCase();
                    String word_upper = word.toUpperCase();
                    // A piece matches when its lowercased or uppercased form contains the key, or
                    // when the piece, with or without a leading space, equals the key ignoring
                    // case; e.g. key bad matches the piece Badly through its lowercase form badly.
                    if (word.equalsIgnoreCase(bWord) || word_lower.contains(bWord) || word_upper.contains(bWord) || (" " + word).equalsIgnoreCase(bWord) || (" " + word_lower).equalsIgnoreCase(bWord) || (" " + word_upper).equalsIgnoreCase(bWord)) {
                        String replacement = config.getString("banned_words." + bWord);
                        if (replacement != null) {
                            if (bWord.startsWith(" ")) {
                                // The key and the replacement are both quoted, so regex characters
                                // are taken literally; a key that starts with a space gets a space
                                // put back before its replacement.
                                message = message.replaceAll("(?i)" + Pattern.quote(bWord), " " + Matcher.quoteReplacement(replacement));
                            } else {
                                message = message.replaceAll("(?i)" + Pattern.quote(bWord), Matcher.quoteReplacement(replacement));
                            }
                        }
                        e.setMessage(message);
                        break;
                    }
                }
            }
        }
    }
}
