// Stand-in for Minecraft's mouse button event (the game is not served here), in GUI coordinates.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
