// Stand-in for Minecraft's GuiEventListener: something that can take a click.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    boolean m_6375_(double mouseX, double mouseY, int button);
}
