/*
 * Provides a form screen that creates or edits one StoredCommand, covering its name, command text
 * and optional shortcut key. ModCommandScreen opens it with null for a new entry or with an
 * existing command to edit. Saving upserts into CommandStorage, has the parent reload its list and
 * switches back to the parent. The shortcut button turns on a capture mode in which keyPressed
 * takes the next keyboard key as the shortcut. Each change to the shortcut state goes through
 * updateShortcutButton so the button label stays current.
 */
package com.example.client.screen;

import com.example.client.CommandStorage;
import com.example.client.ModClientActions;
import com.example.client.StoredCommand;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class CommandEditScreen extends Screen {
	private final ModCommandScreen parentScreen;
	private final StoredCommand editingCommand;
	private final CommandStorage storage = CommandStorage.getInstance();

	private EditBox nameField;
	private EditBox commandField;
	private Button shortcutButton;
	private Component statusMessage = Component.empty();
	/**
	 * Holds the key name as returned by InputConstants.Key.getName(). An empty string means no
	 * shortcut.
	 */
	private String shortcutKey = "";
	/**
	 * While this is true, keyPressed consumes every key and nothing reaches the default screen
	 * handling.
	 */
	private boolean capturingShortcut;

	public CommandEditScreen(ModCommandScreen parentScreen, StoredCommand editingCommand) {
		super(Component.literal(editingCommand == null ? "新增指令" : "編輯指令"));
		this.parentScreen = parentScreen;
		this.editingCommand = editingCommand;
	}

	@Override
	protected void init() {
		// init runs again on every resize. The first run loads the shortcut and the field values
		// from editingCommand, later runs keep the unsaved ones. The capture state is reset each time.
		final boolean firstInit = this.nameField == null;
		// The values are read before clearWidgets, because the old boxes are replaced below.
		final String name = firstInit ? (this.editingCommand == null ? "" : this.editingCommand.name()) : this.nameField.getValue();
		final String command = firstInit ? (this.editingCommand == null ? "" : this.editingCommand.command()) : this.commandField.getValue();
		this.clearWidgets();
		this.capturingShortcut = false;
		if (firstInit) {
			this.shortcutKey = this.editingCommand == null ? "" : this.editingCommand.shortcutKey();
		}

		// At width 300 this gives 276 and fieldX 12. At width 500 it gives 360 and fieldX 70.
		final int contentWidth = Math.min(360, this.width - 24);
		final int fieldX = Math.max(12, (this.width - contentWidth) / 2);

		this.nameField = new EditBox(this.font, fieldX, 42, contentWidth, 18, Component.literal("名稱"));
		this.nameField.setMaxLength(64);
		this.nameField.setValue(name);
		this.nameField.setHint(Component.literal("指令名稱"));
		this.addRenderableWidget(this.nameField);

		this.commandField = new EditBox(this.font, fieldX, 78, contentWidth, 18, Component.literal("指令"));
		this.commandField.setMaxLength(32767);
		this.commandField.setValue(command);
		this.commandField.setHint(Component.literal("例如：say hello"));
		this.addRenderableWidget(this.commandField);

		// The shortcut button is 92 narrower than the content, which leaves a 4-pixel gap before
		// the 88-wide clear button at the right edge.
		this.shortcutButton = this.addRenderableWidget(Button.builder(this.shortcutButtonMessage(), button -> this.startShortcutCapture())
				.bounds(fieldX, 114, contentWidth - 92, 18)
				.build());
		this.addRenderableWidget(Button.builder(Component.literal("清除"), button -> this.clearShortcut())
				.bounds(fieldX + contentWidth - 88, 114, 88, 18)
				.build());

		this.addRenderableWidget(Button.builder(Component.literal("儲存"), button -> this.save())
				.bounds(fieldX, this.height - 28, 88, 18)
				.build());
		this.addRenderableWidget(Button.builder(Component.literal("取消"), button -> this.onClose())
				.bounds(fieldX + contentWidth - 88, this.height - 28, 88, 18)
				.build());
		this.setInitialFocus(this.nameField);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		// Same layout formula as init, so the panel and labels line up with the widgets.
		final int contentWidth = Math.min(360, this.width - 24);
		final int fieldX = Math.max(12, (this.width - contentWidth) / 2);
		final int contentRight = fieldX + contentWidth;
		graphics.fill(fieldX - 8, 24, contentRight + 8, this.height - 36, 0x22000000);

		graphics.text(this.font, Component.literal(this.editingCommand == null ? "新增一條指令" : "編輯這條指令"), fieldX, 12,
				0xFFFFFFFF, true);
		graphics.text(this.font, Component.literal("名稱"), fieldX, 34, 0xFFB8B8B8, true);
		graphics.text(this.font, Component.literal("指令"), fieldX, 70, 0xFFB8B8B8, true);
		graphics.text(this.font, Component.literal("快捷鍵"), fieldX, 106, 0xFFB8B8B8, true);
		// An empty status draws nothing. Each action that sets the status replaces the previous
		// text.
		if (!this.statusMessage.getString().isEmpty()) {
			graphics.text(this.font, this.statusMessage, 12, 144, 0xFFFFB0B0, true);
		}

		// The super call comes last so the widgets are drawn over the panel and labels.
		super.extractRenderState(graphics, mouseX, mouseY, delta);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		if (this.capturingShortcut) {
			// Escape is consumed here, so during capture it cancels capture instead of closing the
			// screen.
			if (event.isEscape()) {
				this.capturingShortcut = false;
				this.statusMessage = Component.literal("已取消快捷鍵設定");
				this.updateShortcutButton();
				return true;
			}

			InputConstants.Key key = InputConstants.getKey(event);
			// Only keyboard keysyms are accepted, and mouse buttons or unknown keys are rejected.
			// Capture stays on until a valid key or Escape.
			if (key == InputConstants.UNKNOWN || key.getType() != InputConstants.Type.KEYSYM) {
				this.statusMessage = Component.literal("請按鍵盤上的按鍵");
				return true;
			}

			// The machine key name is stored rather than the display text, so keyForShortcut can
			// resolve it again later.
			this.shortcutKey = key.getName();
			this.capturingShortcut = false;
			this.statusMessage = Component.literal("快捷鍵已設定為 " + key.getDisplayName().getString());
			this.updateShortcutButton();
			return true;
		}

		// Outside capture, default handling applies, and Escape there ends in onClose, which
		// returns to the parent.
		return super.keyPressed(event);
	}

	@Override
	public void onClose() {
		// Leaves without writing anything, so unsaved edits are discarded.
		this.minecraft.setScreen(this.parentScreen);
	}

	private void save() {
		// Both fields are trimmed. An empty command stops the save with a message, while an empty
		// name falls back to a default label.
		String name = this.nameField.getValue().trim();
		String command = this.commandField.getValue().trim();

		if (command.isBlank()) {
			this.statusMessage = Component.literal("指令不能是空白");
			return;
		}

		if (name.isBlank()) {
			name = "未命名指令";
		}

		// A new entry gets its id from StoredCommand.create. An edited entry keeps its id so the
		// upsert replaces the stored copy instead of adding a second one.
		StoredCommand stored = this.editingCommand == null
				? StoredCommand.create(name, command, this.shortcutKey)
				: new StoredCommand(this.editingCommand.id(), name, command, this.shortcutKey);
		this.storage.upsert(stored);
		// The parent reloads its list and clamps its scroll to the new count before it is shown
		// again.
		this.parentScreen.refreshFromStorage();
		this.minecraft.setScreen(this.parentScreen);
	}

	private void startShortcutCapture() {
		this.capturingShortcut = true;
		this.statusMessage = Component.literal("請直接按下要設定的鍵，ESC 可取消");
		this.updateShortcutButton();
	}

	private void clearShortcut() {
		this.shortcutKey = "";
		this.capturingShortcut = false;
		this.statusMessage = Component.literal("快捷鍵已清除");
		this.updateShortcutButton();
	}

	private void updateShortcutButton() {
		// The guard covers calls made before init has created the button.
		if (this.shortcutButton != null) {
			this.shortcutButton.setMessage(this.shortcutButtonMessage());
		}
	}

	private Component shortcutButtonMessage() {
		if (this.capturingShortcut) {
			return Component.literal("請按下快捷鍵...");
		}

		if (this.shortcutKey == null || this.shortcutKey.isBlank()) {
			return Component.literal("設定快捷鍵");
		}

		// The stored name is mapped back to a key to get a display name that can be read.
		InputConstants.Key key = ModClientActions.keyForShortcut(this.shortcutKey);
		// A stored name that the game does not know is shown as the raw string.
		String label = key == InputConstants.UNKNOWN ? this.shortcutKey : key.getDisplayName().getString();
		return Component.literal("快捷鍵: " + label);
	}
}
