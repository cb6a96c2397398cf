/*
 * Turns stored commands and typed text into commands or chat sent through the player's connection.
 * ModClientState supplies the selected command and channel, and CommandStorage supplies the
 * command list. tickCommandShortcuts polls each command's shortcut key and fires that command once
 * per press, remembering key state per id between calls. Every sending method returns quietly when
 * there is no player or connection, so calling it outside a world sends nothing.
 */
package com.example.client;

import com.example.client.screen.ModCommandScreen;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;

public final class ModClientActions {
    private static final ModClientState STATE = ModClientState.getInstance();
    private static final CommandStorage STORAGE = CommandStorage.getInstance();
    /**
     * Last seen pressed state for each command id, used to detect the released-to-pressed edge
     * across calls.
     */
    private static final Map<String, Boolean> SHORTCUT_STATE = new HashMap<>();

    private ModClientActions() {
    }

    public static ModClientState state() {
        return STATE;
    }

    public static void openCommandScreen(Minecraft client) {
        if (client == null) {
            return;
        }
        client.setScreen(new ModCommandScreen(client.screen));
    }

    public static void tickCommandShortcuts(Minecraft client) {
        // Shortcuts are ignored while any screen is open, so typing into a screen does not fire
        // commands.
        if (client == null || client.player == null || client.player.connection == null || client.screen != null || client.getWindow() == null) {
            return;
        }

        Set<String> activeIds = new HashSet<>();
        for (StoredCommand command : STORAGE.getCommands()) {
            activeIds.add(command.id());
            String shortcutKey = command.shortcutKey();
            if (shortcutKey == null || shortcutKey.isBlank()) {
                SHORTCUT_STATE.remove(command.id());
                continue;
            }

            InputConstants.Key key = keyForShortcut(shortcutKey);
            // Only keyboard keys are polled. Mouse-button names or unknown names clear that id's
            // state and are skipped.
            if (key == InputConstants.UNKNOWN || key.getType() != InputConstants.Type.KEYSYM) {
                SHORTCUT_STATE.remove(command.id());
                continue;
            }

            // Run only on the transition from released to pressed, not while held.
            boolean pressed = InputConstants.isKeyDown(client.getWindow(), key.getValue());
            boolean wasPressed = SHORTCUT_STATE.getOrDefault(command.id(), false);
            if (pressed && !wasPressed) {
                executeCommand(client, command);
            }
            SHORTCUT_STATE.put(command.id(), pressed);
        }

        // Drops the state of ids whose command was deleted, so the map does not grow and a
        // re-added id starts as released.
        SHORTCUT_STATE.keySet().retainAll(activeIds);
    }

    /**
     * The key for a stored shortcut name, or UNKNOWN when the game does not know the name, such as
     * one edited by hand in the config.
     */
    public static InputConstants.Key keyForShortcut(String shortcutKey) {
        try {
            return InputConstants.getKey(shortcutKey);
        } catch (IllegalArgumentException e) {
            return InputConstants.UNKNOWN;
        }
    }

    public static void executeSelectedCommand(Minecraft client) {
        if (client == null || client.player == null || client.player.connection == null) {
            return;
        }

        // Falls back to the first stored command when the selected id matches none. With an empty
        // list the result is null, and executeCommand returns without sending.
        StoredCommand selected = STORAGE.getCommands().stream()
            .filter(command -> command.id().equals(STATE.selectedCommandId()))
            .findFirst()
            .orElseGet(() -> STORAGE.getCommands().isEmpty() ? null : STORAGE.getCommands().getFirst());

        executeCommand(client, selected);
    }

    public static void executeCommand(Minecraft client, StoredCommand command) {
        if (client == null || client.player == null || client.player.connection == null || command == null) {
            return;
        }

        String raw = command.command().trim();
        // One leading slash is stripped before sendCommand, e.g. "/time set day" is sent as "time
        // set day".
        if (raw.startsWith("/")) {
            raw = raw.substring(1);
        }
        if (!raw.isBlank()) {
            client.player.connection.sendCommand(raw);
        }
    }

    public static void sendChatMessage(Minecraft client, String message) {
        if (client == null || client.player == null || client.player.connection == null) {
            return;
        }

        String raw = message == null ? "" : message.trim();
        if (raw.isBlank()) {
            return;
        }

        ModChannel channel = STATE.selectedChannel();
        if (channel == ModChannel.DEFAULT) {
            if (raw.startsWith("/")) {
                client.player.connection.sendCommand(raw.substring(1));
            } else {
                client.player.connection.sendChat(raw);
            }
            return;
        }

        if (channel.isPrivateMessage()) {
            // Text that does not already start with /msg is turned into that command. For example,
            // "Steve hi" becomes "/msg Steve hi" and is sent as "msg Steve hi".
            if (!raw.startsWith("/msg")) {
                raw = "/msg " + raw;
            }
            client.player.connection.sendCommand(raw.substring(1));
            return;
        }

        // Slash commands skip the channel prefix, even on prefixed channels.
        if (raw.startsWith("/")) {
            client.player.connection.sendCommand(raw.substring(1));
            return;
        }

        // For example, on REGION the text "hello" is sent as chat "^hello".
        client.player.connection.sendChat(channel.prefix() + raw);
    }
}
