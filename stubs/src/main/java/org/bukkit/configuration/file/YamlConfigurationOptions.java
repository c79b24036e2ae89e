// Stand-in for the Bukkit API: the header written above the YAML when saving.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    String header;

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    // Defaults are always copied in (see ConfigurationSection.addDefault).
    public YamlConfigurationOptions copyDefaults(boolean value) {
        // Argument ignored, unlike Bukkit.
        return this;
    }

    public boolean copyDefaults() {
        return true;
    }
}
