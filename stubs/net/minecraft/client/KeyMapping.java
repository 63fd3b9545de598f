// Stand-in for Minecraft's KeyMapping: counts the presses that the host makes.
package net.minecraft.client;

public class KeyMapping {
    public final String name;
    public final int keyCode;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        // The category is dropped here. Minecraft's KeyMapping keeps it and registers the mapping.
        this.keyCode = keyCode;
    }

    public void click() { clickCount++; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
