/*
 * Checks that constructing the Forge entry point, with a client over a temporary game folder,
 * writes the default config file, registers the mod event bus under the mod id and installs a
 * config screen factory. The test also checks that the factory's screen hands control back to its
 * parent when closed.
 */
package g90per.forge;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.Window;
import dev.architectury.platform.forge.EventBuses;
import g90per.Biome_shader_switch;
import g90per.gui.BiomeShaderConfigScreen;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Biome_shader_switchForgeTest {
    @TempDir
    Path gameDir;

    @Test
    void startWritesDefaultConfigAndRegistersTheConfigScreen() throws Exception {
        // The client is built first because its constructor sets the static instance, and its
        // window supplies the size that screens are laid out in.
        Minecraft mc = new Minecraft(gameDir.toFile(), new Window(427, 240));
        new Biome_shader_switchForge();

        // 3000 is the default switch delay; only the presence of that key and value in the written
        // JSON is checked.
        assertTrue(Files.readString(gameDir.resolve("config/biome_shader_switch.json")).contains("\"switchDelayMs\": 3000"));
        assertSame(FMLJavaModLoadingContext.get().getModEventBus(),
                EventBuses.getModEventBus(Biome_shader_switch.MOD_ID).orElseThrow());

        Screen parent = new Screen(Component.m_237113_("Mods")) {};
        Screen screen = ModLoadingContext.get().getExtension(ConfigScreenHandler.ConfigScreenFactory.class)
                .screenFunction().apply(mc, parent);
        assertInstanceOf(BiomeShaderConfigScreen.class, screen);
        mc.m_91152_(screen);
        // Closing the config screen must leave the parent as the current screen, not an empty one.
        screen.m_7379_();
        assertSame(parent, mc.f_91080_);
    }
}
