/*
 * Turns the pause-menu button on, opens the command list from it, then switches it off with the
 * list's ESC顯示 toggle and checks both the saved setting and the reopened pause menu.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.client.screen.ModCommandScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.PauseScreen;

import org.junit.jupiter.api.Test;

/**
 * The 「ESC顯示」 toggle and the pause menu's Mod 指令 button at (150, 115).
 */
class PauseMenuTest {
	@Test
	void toggleShowsOrHidesThePauseMenuButton() throws Exception {
		Game.reset();
		ModClientState.getInstance().setShowPauseButton(true);

		assertTrue(Game.run("key escape").contains("Mod 指令"));
		Game.run("click 150 115");
		assertInstanceOf(ModCommandScreen.class, Game.CLIENT.screen);

		assertTrue(Game.run("click 350 15").contains("ESC顯示: 關"));
		assertTrue(Files.readString(Path.of("config/modid/client-state.json")).contains("\"showPauseButton\": false"));
		// 取消 returns to the pause menu, whose init runs again and now skips the button.
		String pauseMenu = Game.run("click 350 220");
		assertInstanceOf(PauseScreen.class, Game.CLIENT.screen);
		assertFalse(pauseMenu.contains("Mod 指令"));
	}
}
