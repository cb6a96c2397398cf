/*
 * Lists the stored commands in a scrolling panel, with run, edit and delete buttons on each row
 * and a toggle for the pause-button flag. Only visibleRows sets of row buttons exist, and they are
 * reused as the list scrolls: a slot plus scrollOffset gives the index into commands, resolved by
 * getCommandForSlot at draw or click time. updateVisibleRows re-reads CommandStorage, clamps the
 * scroll and hides the buttons of slots with no command, so it runs after every change to the list
 * or the scroll. Clicking a row stores its id as the selection in ModClientState, and rendering
 * highlights the row whose id matches.
 */
package com.example.client.screen;

import com.example.client.CommandStorage;
import com.example.client.ModClientActions;
import com.example.client.ModClientState;
import com.example.client.StoredCommand;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class ModCommandScreen extends Screen {
	private static final int CONTENT_WIDTH = 440;
	private static final int LIST_TOP = 36;
	private static final int ROW_HEIGHT = 24;
	private static final int BUTTON_WIDTH = 40;
	private static final int BUTTON_HEIGHT = 18;
	private static final int BUTTON_GAP = 3;

	private final Screen parentScreen;
	private final CommandStorage storage = CommandStorage.getInstance();
	private final ModClientState state = ModClientState.getInstance();
	/**
	 * Holds one entry per visible slot, where the list index is the slot number counted from the
	 * top of the panel.
	 */
	private final List<RowWidgets> rows = new ArrayList<>();

	/**
	 * A snapshot of the storage list, replaced each time storage is re-read.
	 */
	private List<StoredCommand> commands = List.of();
	/**
	 * Index of the command shown in the top slot, kept within 0 to maxScrollOffset. It survives a
	 * re-init, so the list keeps its place on resize or on return from the editor.
	 */
	private int scrollOffset;
	private int visibleRows;

	public ModCommandScreen(Screen parentScreen) {
		super(Component.literal("Mod 指令"));
		this.parentScreen = parentScreen;
	}

	public Screen getParentScreen() {
		return this.parentScreen;
	}

	@Override
	protected void init() {
		this.commands = this.storage.getCommands();
		// The 52 pixels below are reserved for the bottom buttons. At height 240 this gives (240 -
		// 36 - 52) / 24 = 6 rows, and there is always at least one.
		this.visibleRows = Math.max(1, (this.height - LIST_TOP - 52) / ROW_HEIGHT);
		this.scrollOffset = clamp(this.scrollOffset, 0, this.maxScrollOffset());

		this.clearWidgets();
		this.rows.clear();

		// At width 600 this gives contentX 80 and width 440. At width 300 the centring goes
		// negative, so contentX becomes 12 and the width 276.
		final int contentX = Math.max(12, (this.width - CONTENT_WIDTH) / 2);
		final int contentWidth = Math.min(CONTENT_WIDTH, this.width - 24);
		final int contentRight = contentX + contentWidth;
		// 3 * 40 + 2 * 3 = 126 pixels for the three row buttons.
		final int rowButtonTotalWidth = BUTTON_WIDTH * 3 + BUTTON_GAP * 2;
		final int buttonsX = contentX + contentWidth - rowButtonTotalWidth;

		for (int slot = 0; slot < this.visibleRows; slot++) {
			final int rowY = LIST_TOP + slot * ROW_HEIGHT;
			final int buttonY = rowY + 2;
			// Each button captures its slot number, not a command, so after scrolling it acts on
			// whichever command now occupies that slot.
			final int rowSlot = slot;
			Button runButton = this.addRenderableWidget(Button.builder(Component.literal("執行"), button -> this.runRow(rowSlot))
					.bounds(buttonsX, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT)
					.build());
			Button editButton = this.addRenderableWidget(Button.builder(Component.literal("編輯"), button -> this.editRow(rowSlot))
					.bounds(buttonsX + BUTTON_WIDTH + BUTTON_GAP, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT)
					.build());
			Button deleteButton = this.addRenderableWidget(Button.builder(Component.literal("刪除"), button -> this.deleteRow(rowSlot))
					.bounds(buttonsX + (BUTTON_WIDTH + BUTTON_GAP) * 2, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT)
					.build());
			this.rows.add(new RowWidgets(runButton, editButton, deleteButton));
		}

		// The label is rebuilt after the flip so the button shows the new on or off state.
		this.addRenderableWidget(Button.builder(Component.literal(this.escToggleLabel()), button -> {
			this.state.setShowPauseButton(!this.state.showPauseButton());
			button.setMessage(Component.literal(this.escToggleLabel()));
		}).bounds(contentRight - 92, 8, 92, BUTTON_HEIGHT).build());

		this.addRenderableWidget(Button.builder(Component.literal("新增指令"), button -> this.openEditor(null))
				.bounds(contentX, this.height - 28, 92, BUTTON_HEIGHT)
				.build());
		this.addRenderableWidget(Button.builder(Component.literal("返回"), button -> this.onClose())
				.bounds(contentX + contentWidth - 92, this.height - 28, 92, BUTTON_HEIGHT)
				.build());

		// Hides the buttons of slots beyond the end of the list before the first frame.
		this.updateVisibleRows();
		this.setInitialFocus();
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		final int contentX = Math.max(12, (this.width - CONTENT_WIDTH) / 2);
		final int contentWidth = Math.min(CONTENT_WIDTH, this.width - 24);
		final int contentRight = contentX + contentWidth;
		graphics.fill(contentX - 8, LIST_TOP - 16, contentRight + 8, this.height - 36, 0x22000000);

		graphics.text(this.font, Component.literal("Mod 指令管理"), contentX, 10, 0xFFFFFFFF, true);
		graphics.text(this.font, Component.literal("按鍵設定請到 Minecraft 的控制項"), contentX, 24, 0xFFB8B8B8, true);
		// Shows the first visible position over the total. For example, offset 2 with 10 commands
		// gives "3 / 10".
		String scrollInfo = this.commands.isEmpty() ? "0 / 0" : (this.scrollOffset + 1) + " / " + this.commands.size();
		graphics.text(this.font, Component.literal(scrollInfo), contentRight - 40, 10, 0xFFB8B8B8, true);

		for (int slot = 0; slot < this.visibleRows; slot++) {
			final int rowY = LIST_TOP + slot * ROW_HEIGHT;
			StoredCommand command = this.getCommandForSlot(slot);
			// Selection is matched by id, so it follows the command across scrolling and reloads.
			final boolean selected = command != null && command.id().equals(this.state.selectedCommandId());

			graphics.fill(contentX, rowY, contentRight, rowY + ROW_HEIGHT - 2, selected ? 0x6640678A : 0x331B2028);
			graphics.fill(contentX, rowY, contentRight, rowY + 1, selected ? 0x99D5E4F7 : 0x662A3240);

			if (command != null) {
				// At full width this leaves 440 - 126 - 14 = 300 pixels for text. Both lines are
				// cut to fit that width.
				int availableWidth = Math.max(0, contentWidth - BUTTON_WIDTH * 3 - BUTTON_GAP * 2 - 14);
				String title = this.font.plainSubstrByWidth((selected ? "● " : "") + (command.name().isBlank() ? "未命名指令" : command.name()), availableWidth);
				String previewLine = command.command();
				String shortcut = shortcutLabel(command);
				if (!shortcut.isBlank()) {
					previewLine = previewLine + "  [" + shortcut + "]";
				}
				String preview = this.font.plainSubstrByWidth(previewLine, availableWidth);
				graphics.text(this.font, Component.literal(title), contentX + 8, rowY + 4, 0xFFFFFFFF, true);
				graphics.text(this.font, Component.literal(preview), contentX + 8, rowY + 13, 0xFFB0B0B0, true);
			}
		}

		super.extractRenderState(graphics, mouseX, mouseY, delta);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean isHandled) {
		// Widgets get the click first, so pressing a row button does not also select that row.
		if (super.mouseClicked(event, isHandled)) {
			return true;
		}

		// Only button 0 selects, which is the primary mouse button.
		if (event.button() == 0) {
			StoredCommand clicked = this.getCommandAt(event.x(), event.y());
			if (clicked != null) {
				this.state.setSelectedCommandId(clicked.id());
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		final int maxOffset = this.maxScrollOffset();
		// When every command fits, the event is not consumed.
		if (maxOffset <= 0) {
			return false;
		}

		// Each event moves one row whatever its magnitude. Positive amounts move toward the start
		// of the list.
		if (verticalAmount > 0) {
			this.scrollOffset--;
		} else if (verticalAmount < 0) {
			this.scrollOffset++;
		}

		this.scrollOffset = clamp(this.scrollOffset, 0, maxOffset);
		this.updateVisibleRows();
		return true;
	}

	@Override
	public void onClose() {
		this.minecraft.setScreen(this.parentScreen);
	}

	/**
	 * Called by CommandEditScreen after a save so this list matches storage again.
	 */
	public void refreshFromStorage() {
		this.commands = this.storage.getCommands();
		this.scrollOffset = clamp(this.scrollOffset, 0, this.maxScrollOffset());
		this.updateVisibleRows();
	}

	private void openEditor(StoredCommand command) {
		this.minecraft.setScreen(new CommandEditScreen(this, command));
	}

	private StoredCommand getCommandAt(double mouseX, double mouseY) {
		final int contentX = Math.max(12, (this.width - CONTENT_WIDTH) / 2);
		final int contentWidth = Math.min(CONTENT_WIDTH, this.width - 24);

		// The edges are included in both the horizontal and vertical tests.
		if (mouseX < contentX || mouseX > contentX + contentWidth) {
			return null;
		}

		for (int slot = 0; slot < this.visibleRows; slot++) {
			final int rowY = LIST_TOP + slot * ROW_HEIGHT;
			// The hit area is the 22-pixel row body. A click in the 2-pixel gap between rows
			// matches no slot and returns null.
			if (mouseY >= rowY && mouseY <= rowY + ROW_HEIGHT - 2) {
				return this.getCommandForSlot(slot);
			}
		}

		return null;
	}

	private void runRow(int rowSlot) {
		StoredCommand command = this.getCommandForSlot(rowSlot);
		// Running needs a live player connection, so outside a world the click does nothing.
		if (command == null || this.minecraft.player == null || this.minecraft.player.connection == null) {
			return;
		}

		// A blank command neither runs nor closes the screen.
		if (!command.command().isBlank()) {
			ModClientActions.executeCommand(this.minecraft, command);
			this.minecraft.setScreen(null);
		}
	}

	private void editRow(int rowSlot) {
		StoredCommand command = this.getCommandForSlot(rowSlot);
		if (command != null) {
			this.openEditor(command);
		}
	}

	private void deleteRow(int rowSlot) {
		StoredCommand command = this.getCommandForSlot(rowSlot);
		if (command == null) {
			return;
		}

		// After the reload, the clamp pulls the offset back when the removal shortens the list.
		// For example, 10 commands with 6 rows at offset 4 become 9 commands with offset 3.
		this.storage.remove(command.id());
		this.commands = this.storage.getCommands();
		this.scrollOffset = clamp(this.scrollOffset, 0, this.maxScrollOffset());
		this.updateVisibleRows();
	}

	private void updateVisibleRows() {
		// Storage is re-read here as well, so every caller sees current data even if it skipped
		// its own reload.
		this.commands = this.storage.getCommands();
		this.scrollOffset = clamp(this.scrollOffset, 0, this.maxScrollOffset());

		for (int slot = 0; slot < this.rows.size(); slot++) {
			RowWidgets widgets = this.rows.get(slot);
			int commandIndex = this.scrollOffset + slot;
			boolean visible = commandIndex >= 0 && commandIndex < this.commands.size();

			widgets.runButton.visible = visible;
			widgets.runButton.active = visible;
			widgets.editButton.visible = visible;
			widgets.editButton.active = visible;
			widgets.deleteButton.visible = visible;
			widgets.deleteButton.active = visible;

			// Positions are recomputed from the current width. Hidden slots keep their old
			// positions.
			if (visible) {
				final int rowY = LIST_TOP + slot * ROW_HEIGHT;
				final int rowButtonTotalWidth = BUTTON_WIDTH * 3 + BUTTON_GAP * 2;
				final int contentX = Math.max(12, (this.width - CONTENT_WIDTH) / 2);
				final int contentWidth = Math.min(CONTENT_WIDTH, this.width - 24);
				final int buttonsX = contentX + contentWidth - rowButtonTotalWidth;
				final int buttonY = rowY + 4;
				widgets.runButton.setX(buttonsX);
				widgets.runButton.setY(buttonY);
				widgets.editButton.setX(buttonsX + BUTTON_WIDTH + BUTTON_GAP);
				widgets.editButton.setY(buttonY);
				widgets.deleteButton.setX(buttonsX + (BUTTON_WIDTH + BUTTON_GAP) * 2);
				widgets.deleteButton.setY(buttonY);
			}
		}
	}

	private StoredCommand getCommandForSlot(int rowSlot) {
		int commandIndex = this.scrollOffset + rowSlot;
		if (commandIndex < 0 || commandIndex >= this.commands.size()) {
			return null;
		}
		return this.commands.get(commandIndex);
	}

	private int maxScrollOffset() {
		// For example, 10 commands with 6 visible rows gives 4. A list that fits gives 0.
		return Math.max(0, this.commands.size() - this.visibleRows);
	}

	private String escToggleLabel() {
		return this.state.showPauseButton() ? "ESC顯示: 開" : "ESC顯示: 關";
	}

	private static String shortcutLabel(StoredCommand command) {
		// A missing or blank shortcut gives an empty label, so the preview line gets no bracketed
		// suffix.
		if (command == null || command.shortcutKey() == null || command.shortcutKey().isBlank()) {
			return "";
		}

		// A key name that the game does not know is shown as stored.
		InputConstants.Key key = ModClientActions.keyForShortcut(command.shortcutKey());
		return key == InputConstants.UNKNOWN ? command.shortcutKey() : key.getDisplayName().getString();
	}

	private static int clamp(int value, int min, int max) {
		// When max is below min, min wins. Here max is never below 0.
		return Math.max(min, Math.min(max, value));
	}

	private record RowWidgets(Button runButton, Button editButton, Button deleteButton) {
	}
}
