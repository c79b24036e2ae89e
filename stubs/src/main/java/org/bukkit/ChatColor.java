// Stand-in for the Bukkit API: the colours the plug-in uses, as section-sign codes.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), GOLD('6'), BOLD('l'), UNDERLINE('n');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Unlike Bukkit, this keeps the code's case.
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])", "\u00A7$1");
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
