// Stand-in for Minecraft's client (net.minecraft.client.Minecraft): the one instance that the host made.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.io.File;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final File f_91069_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final Window window;

    public Minecraft(File gameDirectory, Window window) {
        this.f_91069_ = gameDirectory;
        this.window = window;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public Window m_91268_() {
        return window;
    }

    // 打开界面，按窗口的 GUI 缩放尺寸初始化
    public void m_91152_(Screen screen) {
        // Unlike Minecraft's setScreen, a null screen stays null here, even with no level loaded.
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }
}
