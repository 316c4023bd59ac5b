// Stand-in for the Bukkit server API: a map of values on dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected Map<String, Object> map;

    protected ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    /** The map that holds the last part of the path; created on the way when create is set. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(String path, boolean create) {
        Map<String, Object> m = map;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1 && m != null; i++) {
            Object next = m.get(parts[i]);
            if (!(next instanceof Map) && create) {
                next = new LinkedHashMap<String, Object>();
                m.put(parts[i], next);
            }
            m = next instanceof Map ? (Map<String, Object>) next : null;
        }
        return m;
    }

    private Object get(String path) {
        Map<String, Object> m = parent(path, false);
        return m == null ? null : m.get(path.substring(path.lastIndexOf('.') + 1));
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @SuppressWarnings("rawtypes")
    public List getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List) value : null;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    /**
     * The deep flag is ignored and only top-level keys come back, unlike Bukkit, where true also
     * lists nested keys as dotted paths.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    public void set(String path, Object value) {
        String key = path.substring(path.lastIndexOf('.') + 1);
        if (value == null) {
            Map<String, Object> m = parent(path, false);
            if (m != null) {
                m.remove(key);
            }
        } else {
            parent(path, true).put(key, value);
        }
    }
}
