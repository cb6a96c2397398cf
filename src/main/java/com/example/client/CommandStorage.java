/*
 * Keeps the user's saved commands as an in-memory list backed by a pretty-printed JSON array in
 * the Fabric config directory. The single shared instance reads the file once, when the class is
 * first used. upsert and remove change the list and then rewrite the whole file through save, so
 * after each successful write the file matches the list. Callers get an unmodifiable snapshot from
 * getCommands and must go through upsert or remove to change anything. A read error keeps whatever
 * entries were parsed before it, and a write error is only logged.
 */
package com.example.client;

import com.example.ExampleMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;

public class CommandStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Created eagerly, so config/modid/commands.json is read the first time any code touches this
     * class.
     */
    private static final CommandStorage INSTANCE = new CommandStorage();

    private final Path file;
    private final List<StoredCommand> commands = new ArrayList<>();

    private CommandStorage() {
        this.file = FabricLoader.getInstance().getConfigDir().resolve("modid").resolve("commands.json");
        // Must run after file is assigned, because load reads from it.
        load();
    }

    public static CommandStorage getInstance() {
        return INSTANCE;
    }

    public List<StoredCommand> getCommands() {
        // Hands out an unmodifiable copy. A list a caller already holds does not change after
        // later upserts, and callers cannot edit the stored list directly.
        return List.copyOf(commands);
    }

    public void upsert(StoredCommand command) {
        Objects.requireNonNull(command, "command");
        // Matching is by id only. A record from withName keeps its id, so it replaces the old
        // entry at the same position. A record with a new id is appended to the end.
        int existingIndex = indexOf(command.id());
        if (existingIndex >= 0) {
            commands.set(existingIndex, command);
        } else {
            commands.add(command);
        }
        save();
    }

    public void remove(String id) {
        int index = indexOf(id);
        if (index >= 0) {
            commands.remove(index);
            save();
        }
    }

    public void load() {
        // Cleared first, so a missing or malformed file leaves an empty list instead of stale
        // entries.
        commands.clear();
        if (!Files.exists(file)) {
            return;
        }

        try {
            String raw = Files.readString(file, StandardCharsets.UTF_8);
            JsonElement element = JsonParser.parseString(raw);
            if (!element.isJsonArray()) {
                ExampleMod.LOGGER.warn("Ignoring malformed command file: {}", file);
                return;
            }

            JsonArray array = element.getAsJsonArray();
            for (JsonElement child : array) {
                if (!child.isJsonObject()) {
                    continue;
                }

                JsonObject object = child.getAsJsonObject();
                String id = readString(object, "id");
                String name = readString(object, "name");
                String command = readString(object, "command");
                String shortcutKey = readString(object, "shortcutKey");
                // Entries with a blank id or command are dropped, and a blank name gets a fixed
                // placeholder. Duplicate ids are all kept, but indexOf only finds the first of
                // them.
                if (!id.isBlank() && !command.isBlank()) {
                    commands.add(new StoredCommand(id, name.isBlank() ? "未命名指令" : name, command, shortcutKey));
                }
            }
        } catch (Exception exception) {
            ExampleMod.LOGGER.error("Failed to load stored commands from {}", file, exception);
        }
    }

    public void save() {
        try {
            // Creates the modid folder if it is absent. The whole list is written each time,
            // replacing the previous file contents.
            Files.createDirectories(file.getParent());
            JsonArray array = new JsonArray();
            for (StoredCommand command : commands) {
                JsonObject object = new JsonObject();
                object.addProperty("id", command.id());
                object.addProperty("name", command.name());
                object.addProperty("command", command.command());
                object.addProperty("shortcutKey", command.shortcutKey());
                array.add(object);
            }
            Files.writeString(file, GSON.toJson(array), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            ExampleMod.LOGGER.error("Failed to save stored commands to {}", file, exception);
        }
    }

    private int indexOf(String id) {
        for (int i = 0; i < commands.size(); i++) {
            if (commands.get(i).id().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Missing keys and non-primitive values such as objects or arrays read as the empty string.
     * Values are trimmed, so "  " also counts as blank.
     */
    private static String readString(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonPrimitive()
            ? object.get(key).getAsString().trim()
            : "";
    }
}
