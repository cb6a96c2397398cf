/*
 * Adds a row of channel tabs above the chat input and sends typed chat through the mod instead of
 * the vanilla path. The init hook creates one blank-labelled button per channel, and the render
 * hook draws the labels and the highlight at the same computed positions. Clicking a tab stores
 * the channel in ModClientState, and the render hook reads it back every frame. Sending is
 * intercepted at the start of handleChatInput, and blank input is left to the vanilla handler.
 */
package com.example.client.mixin;

import com.example.client.ModChannel;
import com.example.client.ModClientActions;
import com.example.client.ModClientState;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatScreen.class)
public abstract class ChatScreenMixin {
	/**
	 * Both the init and render hooks use these sizes, so buttons and drawn labels stay aligned as
	 * long as positions come only from these constants.
	 */
	private static final int CHANNEL_BUTTON_WIDTH = 24;
	private static final int CHANNEL_BUTTON_HEIGHT = 14;
	private static final int CHANNEL_BUTTON_GAP = 2;
	private static final int CHANNEL_START_X = 2;

	private record ChannelEntry(ModChannel channel, String label) {
	}

	/**
	 * The array order sets the left-to-right tab order, because each entry's index drives its x
	 * position.
	 */
	private static final ChannelEntry[] CHANNELS = new ChannelEntry[] {
			new ChannelEntry(ModChannel.REGION, "區域"),
			new ChannelEntry(ModChannel.ROOM, "房間"),
			new ChannelEntry(ModChannel.PUBLIC, "公共"),
			new ChannelEntry(ModChannel.VOICE, "語音"),
			new ChannelEntry(ModChannel.ADVERTISEMENT, "廣告"),
			new ChannelEntry(ModChannel.PRIVATE, "私人")
	};

	/**
	 * ChatScreen's own input box, bound by Mixin, which is used both for positioning and for
	 * editing its text.
	 */
	@Shadow
	protected EditBox input;

	@Inject(method = { "extractRenderState" }, at = { @At("TAIL") })
	private void modid$renderChannelTabs(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta,
			CallbackInfo ci) {
		// The tab row sits one gap above the input box. This must match the y in addChannelButtons
		// or labels will drift off their buttons.
		int y = this.input.getY() - CHANNEL_BUTTON_HEIGHT - CHANNEL_BUTTON_GAP;
		ModChannel selected = ModClientState.getInstance().selectedChannel();

		for (int i = 0; i < CHANNELS.length; i++) {
			// For example, the third tab (i = 2) starts at 2 + 2 * (24 + 2) = 54.
			int x = CHANNEL_START_X + i * (CHANNEL_BUTTON_WIDTH + CHANNEL_BUTTON_GAP);
			if (CHANNELS[i].channel() == selected) {
				// The frame extends one pixel past the button on every side, and its colour is
				// partly transparent (alpha 0x66).
				graphics.fill(x - 1, y - 1, x + CHANNEL_BUTTON_WIDTH + 1, y + CHANNEL_BUTTON_HEIGHT + 1, 0x6600B7FF);
			}

			int color = CHANNELS[i].channel() == selected ? 0xFFFFFFFF : 0xFFE0E0E0;
			// The buttons are built with empty text, so this draw is the only place a label
			// appears. It is centred at x + 12 and drawn 3 pixels below the tab's top.
			graphics.centeredText(((ScreenAccessor) this).modid$getMinecraft().font, Component.literal(CHANNELS[i].label()),
					x + CHANNEL_BUTTON_WIDTH / 2, y + 3, color);
		}
	}

	/**
	 * Runs after the vanilla init so that input already exists and has its position.
	 */
	@Inject(method = { "init" }, at = { @At("TAIL") })
	private void addChannelButtons(CallbackInfo ci) {
		int y = this.input.getY() - CHANNEL_BUTTON_HEIGHT - CHANNEL_BUTTON_GAP;
		for (int i = 0; i < CHANNELS.length; i++) {
			int x = CHANNEL_START_X + i * (CHANNEL_BUTTON_WIDTH + CHANNEL_BUTTON_GAP);
			addChannelButton(x, y, CHANNEL_BUTTON_WIDTH, CHANNEL_BUTTON_HEIGHT, CHANNELS[i].channel());
		}
	}

	// Non-blank chat input is sent through the mod instead of the vanilla handler.
	@Inject(method = { "handleChatInput" }, at = { @At("HEAD") }, cancellable = true)
	private void modid$handleChatInput(String message, boolean addToHistory, CallbackInfo ci) {
		// Null or blank text returns without cancelling, so the vanilla handler still gets it.
		if (message == null || message.isBlank()) {
			return;
		}

		// After the mod sends the message the screen closes, and cancelling stops the vanilla
		// handler from sending it a second time.
		ModClientActions.sendChatMessage(((ScreenAccessor) this).modid$getMinecraft(), message);
		((ScreenAccessor) this).modid$getMinecraft().setScreen(null);
		ci.cancel();
	}

	private void addChannelButton(int x, int y, int width, int height, ModChannel channel) {
		// The cast through Object is needed because the mixin class is not statically a
		// ChatScreen.
		ChatScreen screen = (ChatScreen) (Object) this;
		((ScreenAccessor) this).modid$addRenderableWidget(
				Button.builder(Component.empty(), button -> {
					ModClientState.getInstance().setSelectedChannel(channel);
					String current = this.input.getValue();

					// Private channel adds the /msg prefix, other channels strip it.
					if (channel.isPrivateMessage()) {
						if (!current.startsWith("/msg ")) {
							this.input.setValue("/msg " + current);
						}
					} else if (current.startsWith("/msg ")) {
						// The 5 is the length of "/msg ", so "/msg Bob hi" becomes "Bob hi". Only
						// one leading prefix is removed.
						this.input.setValue(current.substring(5));
					}

					// Clicking the tab moved focus to the button, so focus returns to the input
					// with the cursor at the end, where typing continues after any prefix.
					this.input.setFocused(true);
					screen.setFocused(this.input);
					this.input.setCursorPosition(this.input.getValue().length());
				}).bounds(x, y, width, height).build());
	}

}
