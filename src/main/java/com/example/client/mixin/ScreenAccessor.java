package com.example.client.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Lets mixins on Screen subclasses reach Screen's protected members. The targets are named, since
 * Mixin cannot infer them from the modid$ names.
 */
@Mixin(Screen.class)
public interface ScreenAccessor {
	@Accessor("minecraft")
	Minecraft modid$getMinecraft();

	@Invoker("addRenderableWidget")
	<T extends AbstractWidget> T modid$addRenderableWidget(T widget);
}
