// Stand-in for Minecraft's window (the game is not served here): it only knows which keys are held.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
	public final Set<Integer> pressedKeys = new HashSet<>();
}
