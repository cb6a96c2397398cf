/*
 * Opens the list with K and drives it and the editor with clicks, keys and scrolls through
 * Game.run, then checks the printed screen, CommandStorage's list and the JSON files under
 * config/modid. The list draws row n's name at y 40 + 24n and its command 9 pixels below, so y 69
 * hits the second row.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.client.screen.CommandEditScreen;
import com.example.client.screen.ModCommandScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The command list and editor through ModCommandScreen and CommandEditScreen as the client shows them. Row n's
 * 執行, 編輯 and 刪除 are at x 300, 350 and 390, y 45 + 24n; 新增指令 and 儲存 at (50, 220), 取消 at (350, 220); the
 * editor's name field at (50, 50), command field at (50, 85), 設定快捷鍵 at (100, 120) and 清除 at (350, 120).
 */
class CommandScreenTest {
	private final CommandStorage storage = CommandStorage.getInstance();

	@BeforeEach
	void reset() {
		Game.reset();
	}

	@Test
	void addRefusesABlankCommandAndNamesABlankName() throws Exception {
		// Saving with a blank command keeps the editor open with a warning and stores nothing; 家
		// went into the name field, which has focus first.
		String editor = Game.run("key k", "click 50 220", "type 家", "click 50 220");
		assertTrue(editor.contains("指令不能是空白"));
		assertEquals(List.of(), this.storage.getCommands());

		// Backspace empties the name, so the saved entry gets the default name 未命名指令 instead of
		// being refused.
		String list = Game.run("click 50 50", "key backspace", "click 50 85", "type /home", "click 50 220");
		assertInstanceOf(ModCommandScreen.class, Game.CLIENT.screen);
		assertTrue(list.contains("text 20,40 #FFFFFFFF 未命名指令\ntext 20,49 #FFB0B0B0 /home\n"));
		assertTrue(Files.readString(Path.of("config/modid/commands.json")).contains("\"name\": \"未命名指令\""));
	}

	@Test
	void editKeepsIdAndPlaceAndCancelKeepsTheCommand() {
		StoredCommand spawn = StoredCommand.create("出生點", "/spawn");
		this.storage.upsert(spawn);
		this.storage.upsert(StoredCommand.create("家", "/home"));

		String editor = Game.run("key k", "click 350 45");
		assertTrue(editor.contains("出生點") && editor.contains("/spawn"));
		// The typed text is appended to /spawn; the saved entry keeps its id and first place, so
		// it equals spawn.withCommand.
		Game.run("click 50 85", "type  2", "click 50 220");
		assertEquals(List.of(spawn.withCommand("/spawn 2"), this.storage.getCommands().get(1)), this.storage.getCommands());

		// 取消 returns to the list and leaves the second row's /home as stored.
		Game.run("click 350 69", "click 50 85", "type  2", "click 350 220");
		assertInstanceOf(ModCommandScreen.class, Game.CLIENT.screen);
		assertEquals("/home", this.storage.getCommands().get(1).command());
	}

	@Test
	void deleteRemovesTheRowAndItsEntry() throws Exception {
		this.storage.upsert(StoredCommand.create("出生點", "/spawn"));
		this.storage.upsert(StoredCommand.create("家", "/home"));

		// Deleting row 0 moves 家 up to y 40 and rewrites commands.json at once.
		String list = Game.run("key k", "click 390 45");
		assertFalse(list.contains("出生點"));
		assertTrue(list.contains("text 20,40 #FFFFFFFF 家"));
		assertFalse(Files.readString(Path.of("config/modid/commands.json")).contains("spawn"));
	}

	@Test
	void runSendsTheCommandWithoutItsSlashAndCloses() {
		this.storage.upsert(StoredCommand.create("家", "/home"));
		assertEquals("screen: none\n", Game.run("key k", "click 300 45"));
		assertEquals(List.of("command: home"), Game.SENT);
	}

	@Test
	void leftClickOnARowSelectsIt() throws Exception {
		this.storage.upsert(StoredCommand.create("出生點", "/spawn"));
		StoredCommand home = StoredCommand.create("家", "/home");
		this.storage.upsert(home);

		// A click with button 1 selects nothing; a plain click marks the row with ● and saves its
		// id to client-state.json.
		assertFalse(Game.run("key k", "click 100 69 1").contains("● 家"));
		assertTrue(Game.run("click 100 69").contains("text 20,64 #FFFFFFFF ● 家"));
		assertTrue(Files.readString(Path.of("config/modid/client-state.json")).contains(home.id()));
	}

	@Test
	void shortcutIsCapturedCancelledRefusedAndCleared() {
		this.storage.upsert(StoredCommand.create("家", "/home"));

		// Escape during capture cancels only the capture: the editor stays open and the button
		// gets its label back.
		String editor = Game.run("key k", "click 350 45", "click 100 120", "key escape");
		assertInstanceOf(CommandEditScreen.class, Game.CLIENT.screen);
		assertTrue(editor.contains("已取消快捷鍵設定") && editor.contains("設定快捷鍵"));

		// A key with no keyboard name is refused, and capture keeps waiting.
		editor = Game.run("click 100 120", "key unknown");
		assertTrue(editor.contains("請按鍵盤上的按鍵") && editor.contains("請按下快捷鍵..."));
		assertTrue(Game.run("key g").contains("快捷鍵: G"));
		assertTrue(Game.run("click 50 220").contains("/home  [G]"));

		// 清除 stores the shortcut as an empty string, so the list shows no key tag.
		assertFalse(Game.run("click 350 45", "click 350 120", "click 50 220").contains("[G]"));
		assertEquals("", this.storage.getCommands().get(0).shortcutKey());
	}

	@Test
	void scrollMovesOneRowWithinBounds() {
		for (int i = 1; i <= 8; i++) {
			this.storage.upsert(StoredCommand.create("指令 " + i, "say " + i));
		}

		assertTrue(Game.run("key k").contains("1 / 8"));
		// A scroll of -3 still moves one row, and a negative amount moves down the list.
		String list = Game.run("scroll 100 100 -3");
		assertTrue(list.contains("2 / 8") && list.contains("text 20,40 #FFFFFFFF 指令 2"));
		// Scrolling stops at 3 / 8 with eight commands, and a positive amount moves back up.
		assertTrue(Game.run("scroll 100 100 -1", "scroll 100 100 -1").contains("3 / 8"));
		assertTrue(Game.run("scroll 100 100 1").contains("2 / 8"));
	}
}
