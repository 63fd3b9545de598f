// Stand-in for Minecraft's GuiGraphics: the renderer side, which draws nothing here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

/**
 * Draw methods here render nothing, unlike Minecraft's GuiGraphics.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }
    public void m_280653_(Font font, Component text, int x, int y, int color) {}
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
    public void m_280637_(int x, int y, int width, int height, int color) {}
    public int m_280430_(Font font, Component text, int x, int y, int color) { return x; }
    public int m_280488_(Font font, String text, int x, int y, int color) { return x; }
}
