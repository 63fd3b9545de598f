// Stand-in for Minecraft's Font: a plain type, nothing is drawn.
package net.minecraft.client.gui;

public class Font {
}
