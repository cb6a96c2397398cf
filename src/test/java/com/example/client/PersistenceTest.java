/*
 * Writes commands.json and client-state.json by hand, reloads the singletons from them and
 * compares what comes back. These tests skip Game.reset, so each writes the files it reads before
 * loading them.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Saving and loading commands.json and client-state.json under config/modid in the game directory (target/game).
 */
class PersistenceTest {
	private static final Path DIR = Path.of("config", "modid");

	@Test
	void upsertAndRemoveAreSavedAndLoaded() throws Exception {
		CommandStorage storage = CommandStorage.getInstance();
		Files.createDirectories(DIR);
		Files.writeString(DIR.resolve("commands.json"), "[]");
		storage.load();

		StoredCommand home = StoredCommand.create("家", "/home", "key.keyboard.g");
		StoredCommand spawn = StoredCommand.create("出生點", "spawn");
		storage.upsert(home);
		storage.upsert(spawn);
		// Upserting an existing id replaces that entry in place, so after the removal and a
		// reload, home with /home 2 comes first and the blank-named entry second.
		storage.upsert(home.withCommand("/home 2"));
		storage.remove(spawn.id());
		storage.upsert(StoredCommand.create("", "say hi"));

		storage.load();
		List<StoredCommand> loaded = storage.getCommands();
		assertEquals(2, loaded.size());
		assertEquals(home.withCommand("/home 2"), loaded.get(0));
		assertEquals("say hi", loaded.get(1).command());
		assertTrue(Files.readString(DIR.resolve("commands.json")).contains("\"shortcutKey\": \"key.keyboard.g\""));
	}

	@Test
	void malformedCommandFilesLoadAsTheCommentsSay() throws Exception {
		CommandStorage storage = CommandStorage.getInstance();
		Files.createDirectories(DIR);
		Files.writeString(DIR.resolve("commands.json"), "{\"id\": \"a\", \"command\": \"home\"}");
		storage.load();
		// A top-level object instead of an array loads as no commands.
		assertEquals(List.of(), storage.getCommands());

		Files.writeString(DIR.resolve("commands.json"), """
				[1, {"id": " ", "command": "home"}, {"id": "b", "command": " "},
				 {"id": "c", "name": " ", "command": " spawn "}, {"id": "d", "name": ["x"], "command": "home"}]
				""");
		// Only c and d survive: the number, the blank id and the blank command are dropped; both
		// odd names become 未命名指令, c's command is trimmed and a missing shortcutKey becomes empty.
		storage.load();
		assertEquals(List.of(new StoredCommand("c", "未命名指令", "spawn", ""), new StoredCommand("d", "未命名指令", "home", "")),
				storage.getCommands());
	}

	@Test
	void clientStateKeepsChannelSelectionAndPauseToggle() throws Exception {
		ModClientState state = ModClientState.getInstance();
		state.setSelectedChannel(ModChannel.PRIVATE);
		state.setSelectedCommandId("c");
		state.setShowPauseButton(false);

		// Each setter saves at once, so a reload after setting REGION returns REGION along with
		// the two values set earlier.
		state.setSelectedChannel(ModChannel.REGION);
		state.load();
		assertEquals(ModChannel.REGION, state.selectedChannel());
		assertEquals("c", state.selectedCommandId());
		assertFalse(state.showPauseButton());

		// An unknown channel loads as DEFAULT and a missing showPauseButton as true; save then
		// writes these values back.
		Files.writeString(DIR.resolve("client-state.json"), "{\"selectedChannel\": \"nowhere\"}");
		state.load();
		assertEquals(ModChannel.DEFAULT, state.selectedChannel());
		assertTrue(state.showPauseButton());
		state.save();
	}
}
