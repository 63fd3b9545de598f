/*
 * Draws a selector box showing the chosen option and, when expanded, a list of options that a
 * click turns into a new selection. The list is drawn only by renderDropdown, which a caller must
 * invoke separately from m_87963_. m_6375_ opens and closes the list on a click in the box,
 * calling onOpen with this widget before each opening. A click on a row stores that option, passes
 * it to onSelect and refreshes the label. renderDropdown and m_6375_ place the list by the same
 * rule, so clicks hit the rows that were drawn.
 */
package g90per.gui;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class ShaderDropdown extends AbstractWidget {
    private final List<String> options;
    private final Consumer<String> onSelect;
    private final Consumer<ShaderDropdown> onOpen;
    private String selected;
    private boolean expanded = false;

    public ShaderDropdown(int x, int y, int width, int height,
                          List<String> options, String current,
                          Consumer<String> onSelect, Consumer<ShaderDropdown> onOpen) {
        super(x, y, width, height, Component.m_237119_());
        this.options = options;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.selected = current;
        updateMessage();
    }

    private void updateMessage() {
        // A null selection shows the translated "none" key instead of a name.
        this.m_93666_(selected == null ? Component.m_237115_("gui.biome_shader_switch.none") : Component.m_237113_(truncate(selected, this.f_93618_)));
    }

    private String truncate(String text, int maxWidth) {
        // This allows one character per 6 pixels after subtracting 20, with a floor of 3 so that
        // maxChars - 2 stays at least 1. For example, width 140 gives (140 - 20) / 6 = 20, so a
        // 25-character name becomes its first 18 characters plus "..", which is 20 in total.
        int maxChars = Math.max(3, (maxWidth - 20) / 6);
        if (text.length() > maxChars) {
            return text.substring(0, maxChars - 2) + "..";
        }
        return text;
    }

    @Override
    public void m_87963_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        // The box is lighter while hovered.
        int bgColor = m_198029_() ? 0xFF555555 : 0xFF333333;
        gg.m_280509_(m_252754_(), m_252907_(), m_252754_() + this.f_93618_, m_252907_() + this.f_93619_, bgColor);
        gg.m_280637_(m_252754_(), m_252907_(), this.f_93618_, this.f_93619_, 0xFFAAAAAA);
        Component text = this.m_6035_();
        gg.m_280430_(Minecraft.m_91087_().f_91062_, text, m_252754_() + 4, m_252907_() + (this.f_93619_ - 8) / 2, 0xFFFFFF);
        gg.m_280488_(Minecraft.m_91087_().f_91062_, "▼", m_252754_() + this.f_93618_ - 12, m_252907_() + (this.f_93619_ - 8) / 2, 0xAAAAAA);
    }

    public void renderDropdown(GuiGraphics gg, int mouseX, int mouseY) {
        if (!expanded) return;
        gg.m_280168_().m_85836_();
        // This shifts drawing by 1000 on the third axis so the list lies over earlier drawing. The
        // call at the end of the method undoes the shift.
        gg.m_280168_().m_252880_(0, 0, 1000);
        int itemHeight = this.f_93619_;
        int listHeight = options.size() * itemHeight;
        int listY = m_252907_() + this.f_93619_;
        int screenBottom = Minecraft.m_91087_().m_91268_().m_85446_();
        // The list flips above the box when it would pass screenBottom. For example, with y 200,
        // height 20, 5 options and a bottom of 260, 220 + 100 > 260, so listY becomes 100.
        if (listY + listHeight > screenBottom) listY = m_252907_() - listHeight;
        // A rectangle one pixel larger on each side acts as a black outline behind the list body.
        gg.m_280509_(m_252754_() - 1, listY - 1, m_252754_() + this.f_93618_ + 1, listY + listHeight + 1, 0xFF000000);
        gg.m_280509_(m_252754_(), listY, m_252754_() + this.f_93618_, listY + listHeight, 0xFF222222);
        gg.m_280637_(m_252754_(), listY, this.f_93618_, listHeight, 0xFFAAAAAA);
        for (int i = 0; i < options.size(); i++) {
            int itemY = listY + i * itemHeight;
            boolean hovered = mouseX >= m_252754_() && mouseX < m_252754_() + this.f_93618_ && mouseY >= itemY && mouseY < itemY + itemHeight;
            int itemBg = hovered ? 0xFF666666 : 0xFF222222;
            gg.m_280509_(m_252754_(), itemY, m_252754_() + this.f_93618_, itemY + itemHeight, itemBg);
            String opt = options.get(i);
            Component label = opt == null ? Component.m_237115_("gui.biome_shader_switch.none") : Component.m_237113_(truncate(opt, this.f_93618_));
            int textColor = hovered ? 0xFFFFAA : 0xFFFFFF;
            gg.m_280430_(Minecraft.m_91087_().f_91062_, label, m_252754_() + 4, itemY + (itemHeight - 8) / 2, textColor);
        }
        gg.m_280168_().m_85849_();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Returns false unless both f_93624_ and f_93623_ are set.
        if (!this.f_93624_ || !this.f_93623_) return false;
        if (mouseX >= m_252754_() && mouseX < m_252754_() + this.f_93618_ && mouseY >= m_252907_() && mouseY < m_252907_() + this.f_93619_) {
            // onOpen runs only on the transition to expanded, before the flag flips.
            if (!expanded) onOpen.accept(this);
            expanded = !expanded;
            return true;
        }
        if (expanded) {
            int itemHeight = this.f_93619_;
            int listY = m_252907_() + this.f_93619_;
            int screenBottom = Minecraft.m_91087_().m_91268_().m_85446_();
            // This must match the placement in renderDropdown, or clicks would select a different
            // row than the one drawn.
            if (listY + options.size() * itemHeight > screenBottom) listY = m_252907_() - options.size() * itemHeight;
            for (int i = 0; i < options.size(); i++) {
                int itemY = listY + i * itemHeight;
                if (mouseX >= m_252754_() && mouseX < m_252754_() + this.f_93618_ && mouseY >= itemY && mouseY < itemY + itemHeight) {
                    selected = options.get(i);
                    onSelect.accept(selected);
                    updateMessage();
                    expanded = false;
                    return true;
                }
            }
            // A click outside both the box and the list closes the list and returns false, leaving
            // the click unconsumed.
            expanded = false;
        }
        return false;
    }

    public boolean isExpanded() { return expanded; }
    /**
     * Collapses the list without calling onSelect or changing the selection.
     */
    public void close() { expanded = false; }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        this.m_168802_(output);
    }
}
