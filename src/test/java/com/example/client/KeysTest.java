/*
 * Presses keys through Game.run and checks what the tick handler does: K opens the command list,
 * F6 sends the selected command, and a stored shortcut key sends its own command.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.client.screen.ModCommandScreen;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * In game: the keys that ExampleModClient registers and its tick handler.
 */
class KeysTest {
	private final CommandStorage storage = CommandStorage.getInstance();

	@BeforeEach
	void reset() {
		Game.reset();
	}

	@Test
	void openKeyOpensTheCommandScreen() {
		Game.run("key k");
		assertInstanceOf(ModCommandScreen.class, Game.CLIENT.screen);
	}

	@Test
	void runSelectedKeySendsTheSelectedCommandOrElseTheFirst() {
		StoredCommand spawn = StoredCommand.create("出生點", "/spawn");
		StoredCommand home = StoredCommand.create("家", "home");
		this.storage.upsert(spawn);
		this.storage.upsert(home);

		// A command stored without a slash is sent as is; once the selected id names no stored
		// command, F6 falls back to the first one.
		ModClientState.getInstance().setSelectedCommandId(home.id());
		Game.run("key f6");
		this.storage.remove(home.id());
		Game.run("key f6");
		assertEquals(List.of("command: home", "command: spawn"), Game.SENT);
	}

	@Test
	void shortcutSendsOncePerPressAndNotWhileAScreenIsOpen() {
		// A key name edited by hand into the config is skipped, and the list shows it as stored.
		this.storage.upsert(StoredCommand.create("壞鍵", "/spawn", "key.keyboard.nope"));
		this.storage.upsert(StoredCommand.create("家", "/home", "key.keyboard.g"));
		// Holding G across three ticks sends once, and a later press and release sends again.
		Game.run("press g", "tick 3", "release g", "tick", "key g");
		assertEquals(List.of("command: home", "command: home"), Game.SENT);

		// With the chat screen open, G sends nothing.
		Game.run("key t", "key g");
		assertEquals(2, Game.SENT.size());
		assertTrue(Game.run("key escape", "key k").contains("key.keyboard.nope"));
	}
}
