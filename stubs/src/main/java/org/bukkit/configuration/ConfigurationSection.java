// Stand-in for the Bukkit API: a YAML section, keys in file order, dotted paths reaching into
// nested sections.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return map.get(path);
        }
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? null : section.get(path.substring(dot + 1));
    }

    // A null value removes the key.
    public void set(String key, Object value) {
        // The key is taken as is, while Bukkit's set follows dots into sections.
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return contains(path);
    }

    // Only the top level: no caller asks for a deep listing.
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    // No separate defaults layer: a default is copied in at once where no value is.
    public void addDefault(String key, Object value) {
        if (!isSet(key)) {
            set(key, value);
        }
    }

    // Loaded YAML in: nested maps become sections.
    protected void putAll(Map<?, ?> values) {
        values.forEach((key, value) -> {
            Object entry = value;
            if (value instanceof Map) {
                ConfigurationSection section = new ConfigurationSection();
                section.putAll((Map<?, ?>) value);
                entry = section;
            }
            map.put(String.valueOf(key), entry);
        });
    }

    protected Map<String, Object> toMap() {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((key, value) -> values.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
        return values;
    }
}
