/*
 * Holds client settings as a JSON object in the Fabric config directory: a showPauseButton flag,
 * the shortcut for opening the command screen, the selected command id and the chat channel. The
 * shared instance loads the file on first use. Every setter writes the whole object back at once,
 * so callers have no separate save step. Setters turn null into an empty string or DEFAULT, which
 * keeps the getters non-null for ModClientActions, where selectedCommandId is compared with equals
 * and selectedChannel with ==.
 */
package com.example.client;

import com.example.ExampleMod;
import com.example.client.screen.ModCommandScreen;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

public final class ModClientState {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final ModClientState INSTANCE = new ModClientState();

    private final Path file;
    private boolean showPauseButton = true;
    private String openCommandScreenShortcutKey = "";
    private String selectedCommandId = "";
    private ModChannel selectedChannel = ModChannel.DEFAULT;

    private ModClientState() {
        this.file = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("modid")
            .resolve("client-state.json");
        // Runs after file is set. When no file exists the field initializers stay in effect, so
        // showPauseButton starts true and the strings start empty.
        load();
    }

    public static ModClientState getInstance() {
        return INSTANCE;
    }

    public boolean showPauseButton() {
        return showPauseButton;
    }

    public void setShowPauseButton(boolean showPauseButton) {
        this.showPauseButton = showPauseButton;
        save();
    }

    public String openCommandScreenShortcutKey() {
        return openCommandScreenShortcutKey;
    }

    public void setOpenCommandScreenShortcutKey(String openCommandScreenShortcutKey) {
        this.openCommandScreenShortcutKey = openCommandScreenShortcutKey == null ? "" : openCommandScreenShortcutKey;
        save();
    }

    public String selectedCommandId() {
        return selectedCommandId;
    }

    public void setSelectedCommandId(String selectedCommandId) {
        this.selectedCommandId = selectedCommandId == null ? "" : selectedCommandId;
        save();
    }

    public ModChannel selectedChannel() {
        return selectedChannel;
    }

    public void setSelectedChannel(ModChannel selectedChannel) {
        this.selectedChannel = selectedChannel == null ? ModChannel.DEFAULT : selectedChannel;
        save();
    }

    public void load() {
        // A missing file leaves the current values untouched instead of resetting them.
        if (!Files.exists(file)) {
            return;
        }

        try {
            JsonObject object = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            // A missing key keeps true as the default. readString makes the other keys default to
            // empty, and an empty channel name maps to DEFAULT through fromId.
            this.showPauseButton = object.has("showPauseButton") ? object.get("showPauseButton").getAsBoolean() : true;
            this.openCommandScreenShortcutKey = readString(object, "openCommandScreenShortcutKey");
            this.selectedCommandId = readString(object, "selectedCommandId");
            this.selectedChannel = ModChannel.fromId(readString(object, "selectedChannel"));
        } catch (Exception exception) {
            // Parse failures, including a file whose root is not an object, are logged and do not
            // stop construction. Fields assigned before the failure keep their new values.
            ExampleMod.LOGGER.error("Failed to load client state from {}", file, exception);
        }
    }

    public void save() {
        try {
            Files.createDirectories(file.getParent());
            JsonObject object = new JsonObject();
            object.addProperty("showPauseButton", showPauseButton);
            object.addProperty("openCommandScreenShortcutKey", openCommandScreenShortcutKey);
            object.addProperty("selectedCommandId", selectedCommandId);
            // Stored by constant name, which fromId reads back case-insensitively.
            object.addProperty("selectedChannel", selectedChannel.name());
            Files.writeString(file, GSON.toJson(object), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            ExampleMod.LOGGER.error("Failed to save client state to {}", file, exception);
        }
    }

    public void openCommandScreen(Minecraft client) {
        if (client == null) {
            return;
        }
        // Passes the currently open screen, which may be null, to the new screen's constructor.
        client.setScreen(new ModCommandScreen(client.screen));
    }

    private static String readString(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonPrimitive()
            ? object.get(key).getAsString().trim()
            : "";
    }
}
