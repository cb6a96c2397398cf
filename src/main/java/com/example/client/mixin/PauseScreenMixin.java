package com.example.client.mixin;

import com.example.client.ModClientActions;
import com.example.client.ModClientState;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a button to the pause menu that opens the command screen, while the 「ESC顯示」 toggle is on.
 */
@Mixin(PauseScreen.class)
public abstract class PauseScreenMixin {
	// init runs again whenever the menu is shown, so a toggle change applies the next time it opens.
	@Inject(method = { "init" }, at = { @At("TAIL") })
	private void modid$addCommandScreenButton(CallbackInfo ci) {
		if (!ModClientState.getInstance().showPauseButton()) {
			return;
		}

		// The cast goes through Object because this mixin class is not a Screen subtype at compile time.
		Screen screen = (Screen) (Object) this;
		((ScreenAccessor) this).modid$addRenderableWidget(
				Button.builder(Component.literal("Mod 指令"), button -> ModClientActions.openCommandScreen(((ScreenAccessor) this).modid$getMinecraft()))
						.bounds(screen.width / 2 - 102, screen.height / 4 + 48, 204, 20)
						.build());
	}
}
