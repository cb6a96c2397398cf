/*
 * An immutable saved command whose id ties it to CommandStorage entries, shortcut key state and
 * the selected-command setting.
 */
package com.example.client;

import java.util.UUID;

public record StoredCommand(String id, String name, String command, String shortcutKey) {
    public static StoredCommand create(String name, String command) {
        // A fresh random UUID gives each created command a new id, so upsert appends it instead of
        // replacing an entry.
        return new StoredCommand(UUID.randomUUID().toString(), name, command, "");
    }

    public static StoredCommand create(String name, String command, String shortcutKey) {
        return new StoredCommand(UUID.randomUUID().toString(), name, command, shortcutKey == null ? "" : shortcutKey);
    }

    /**
     * The with methods keep the id, so passing the result to upsert replaces the original entry.
     */
    public StoredCommand withName(String name) {
        return new StoredCommand(id, name, command, shortcutKey);
    }

    public StoredCommand withCommand(String command) {
        return new StoredCommand(id, name, command, shortcutKey);
    }

    public StoredCommand withShortcutKey(String shortcutKey) {
        return new StoredCommand(id, name, command, shortcutKey == null ? "" : shortcutKey);
    }
}
