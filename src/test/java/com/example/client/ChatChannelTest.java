/*
 * Opens chat with T and drives the channel tabs and Enter through Game.run, checking the printed
 * screen, the channel kept in ModClientState and what reaches the connection. Game.reset does not
 * touch the channel, so each test first sets it back to DEFAULT.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Chat channel tabs and sending through the chat screen, with ChatScreenMixin applied by the host. Tab n is at
 * x 15 + 26n, y 215: 區域 at 15, 房間 at 41, 私人 at 145. The input's text is drawn at (8, 230).
 */
class ChatChannelTest {
	@BeforeEach
	void reset() {
		Game.reset();
		ModClientState.getInstance().setSelectedChannel(ModChannel.DEFAULT);
	}

	@Test
	void tabsSelectTheChannelAndAddOrTakeOffTheMsgPrefix() throws Exception {
		String chat = Game.run("key t");
		for (String label : List.of("區域", "房間", "公共", "語音", "廣告", "私人")) {
			assertTrue(chat.contains(" #FFE0E0E0 " + label + "\n"), label);
		}

		// Clicking 私人 a second time keeps it selected, and the tab puts /msg in front of the text
		// typed after it.
		chat = Game.run("click 145 215", "click 145 215", "type bob hi");
		assertTrue(chat.contains("text 8,230 #FFE0E0E0 /msg bob hi\n"));
		assertTrue(chat.contains("fill 131,211 157,227 #6600B7FF\n") && chat.contains("text 138,215 #FFFFFFFF 私人\n"));
		assertEquals(ModChannel.PRIVATE, ModClientState.getInstance().selectedChannel());

		// Switching to 房間 takes the /msg prefix back off, and the choice is written to
		// client-state.json at once.
		chat = Game.run("click 41 215", "type !");
		assertTrue(chat.contains("text 8,230 #FFE0E0E0 bob hi!\n") && chat.contains("text 34,215 #FFFFFFFF 房間\n"));
		assertTrue(Files.readString(Path.of("config/modid/client-state.json")).contains("\"selectedChannel\": \"ROOM\""));
	}

	@Test
	void enterSendsWithTheChannelsPrefixAndClosesChat() {
		assertEquals("screen: none\n", Game.run("key t", "type hi", "key enter"));
		// A message of only a space sends nothing, which is why SENT below has no entry for it.
		Game.run("key t", "type /home", "key enter", "key t", "type  ", "key enter");
		Game.run("key t", "click 15 215", "type hi", "key enter", "key t", "type /home", "key enter");
		// A tab clicked after typing still adds its prefix, and the next chat opens with 私人 and
		// its prefix already set.
		Game.run("key t", "type bob hi", "click 145 215", "key enter", "key t", "type bob hi", "key enter");
		assertEquals(List.of("chat: hi", "command: home", "chat: ^hi", "command: home", "command: msg bob hi", "command: msg bob hi"),
				Game.SENT);
	}
}
