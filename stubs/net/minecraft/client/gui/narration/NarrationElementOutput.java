// Stand-in for Minecraft's narration output: a plain type.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
