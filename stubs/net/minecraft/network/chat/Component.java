// Stand-in for Minecraft's chat Component: a translation key or a literal text.
package net.minecraft.network.chat;

public record Component(String text) {
    /**
     * The key stays untranslated here. Minecraft resolves it through the loaded language.
     */
    public static Component m_237115_(String key) { return new Component(key); }
    public static Component m_237113_(String text) { return new Component(text); }
    public static Component m_237119_() { return new Component(""); }
}
